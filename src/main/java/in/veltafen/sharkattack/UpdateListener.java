package in.veltafen.sharkattack;

/**
 * Called by ListViewAdapter on the UI thread after the leaderboard rows were refreshed.
 */
public interface UpdateListener {

	void onUpdate();
}

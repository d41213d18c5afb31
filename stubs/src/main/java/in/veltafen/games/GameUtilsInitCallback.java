// Stand-in for the maker's games SDK type: the callback run once the SDK has started for the launched app.
package in.veltafen.games;

public interface GameUtilsInitCallback {

	void done();
}

// Stand-in for the maker's games SDK type: the listener given a downloaded profile picture.
package in.veltafen.games;

public interface ProfilePicDownloadListener {

	void done(byte[] imgBytes);
}

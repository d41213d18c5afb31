// Stand-in for the maker's games SDK player record: name, Facebook id and whether Facebook is connected.
package in.veltafen.games;

public class GameUser {

	private final String userName;
	private final String userFBId;
	private final boolean fbConnected;

	public GameUser(String userName, String userFBId, boolean fbConnected) {
		this.userName = userName;
		this.userFBId = userFBId;
		this.fbConnected = fbConnected;
	}

	public boolean isUserFbConnected() {
		return fbConnected;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserFBId() {
		return userFBId;
	}
}

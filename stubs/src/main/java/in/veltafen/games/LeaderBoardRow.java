// Stand-in for the maker's games SDK leaderboard row: one player's name, Facebook id and score.
package in.veltafen.games;

public class LeaderBoardRow {

	public String userName;
	public String fbUserId;
	public int score;

	public LeaderBoardRow(String userName, String fbUserId, int score) {
		this.userName = userName;
		this.fbUserId = fbUserId;
		this.score = score;
	}
}

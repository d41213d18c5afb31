// Stand-in for the maker's games SDK scores: the user's high scores and the friends' leaderboards, kept in memory.
package in.veltafen.games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ScoreHandler {

	private final HashMap<String, Integer> highScores = new HashMap<String, Integer>();
	/** Rows the score service holds, per key. */
	private final HashMap<String, ArrayList<LeaderBoardRow>> serverRows = new HashMap<String, ArrayList<LeaderBoardRow>>();
	/** Rows of the last fetch, per key, lowest score first. */
	private final HashMap<String, ArrayList<LeaderBoardRow>> leaderBoards = new HashMap<String, ArrayList<LeaderBoardRow>>();

	/**
	 * Keeps the higher of the stored and the posted score.
	 */
	public synchronized void postHighScore(String key, int score) {
		Integer old = highScores.get(key);
		if (old == null || score > old) {
			highScores.put(key, score);
		}
	}

	public synchronized int getHighScore(String key) {
		Integer score = highScores.get(key);
		return score == null ? 0 : score;
	}

	/**
	 * Copies the service's rows into the leaderboards, sorted by score, then tells the listener.
	 */
	public void fetchLeaderBoard(LeaderBoardListener listener) {
		synchronized (this) {
			leaderBoards.clear();
			for (String key : serverRows.keySet()) {
				ArrayList<LeaderBoardRow> rows = new ArrayList<LeaderBoardRow>(serverRows.get(key));
				Collections.sort(rows, new Comparator<LeaderBoardRow>() {
					@Override
					public int compare(LeaderBoardRow a, LeaderBoardRow b) {
						return Integer.compare(a.score, b.score);
					}
				});
				leaderBoards.put(key, rows);
			}
		}
		listener.done();
	}

	/**
	 * Null until a fetch has brought the board for this key.
	 */
	public synchronized ArrayList<LeaderBoardRow> getLeaderBoard(String key) {
		return leaderBoards.get(key);
	}

	/**
	 * Test hook: a friend's row that the score service holds.
	 */
	public synchronized void addLeaderBoardRow(String key, LeaderBoardRow row) {
		if (!serverRows.containsKey(key)) {
			serverRows.put(key, new ArrayList<LeaderBoardRow>());
		}
		serverRows.get(key).add(row);
	}
}

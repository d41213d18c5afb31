// Stand-in for the maker's games SDK: the signed-in user, the utilities and the score handler.
package in.veltafen.games;

public class GamesSDK {

	private final GamesUtil gamesUtil = new GamesUtil();
	private final ScoreHandler scoreHandler = new ScoreHandler();
	private volatile GameUser currentUser;

	public GamesUtil getGamesUtil() {
		return gamesUtil;
	}

	/**
	 * Null while no game user is logged in.
	 */
	public GameUser getCurrentGameUser() {
		return currentUser;
	}

	public ScoreHandler getScoreHandler() {
		return scoreHandler;
	}

	/**
	 * Test hook: signs the user in (null signs out).
	 */
	public void signInUser(GameUser user) {
		currentUser = user;
	}
}

package com.fenvonex;

/**
 * What the game (a libGDX listener, on its own thread) tells the screen that hosts it: the
 * counts and positions to show, the sounds to play and the end of the game.
 */
public interface DataCommunication {

	/**
	 * Hands over the game's boost counts so that the host can fill them in.
	 */
	public void getBoostsUsesObj(BoostUsages boostUsages);

	/**
	 * Called once a frame.
	 */
	public void updateBoosts();

	public void removeLoadingScreen();

	public void setNoOfCoins(int noOfCoins);

	public void setNoOfOxygen(int noOfOxygen);

	/**
	 * The diver's and the shark's front x and the map width, all in map pixels.
	 */
	public void setDiverOnDistanceIndicator(float diverX, float sharkX, int mapWidth);

	public void isdiverUp(boolean isDiverUp);

	public void playCoinSound();

	public void playSharkSwimSound();

	public void playSharkBiteSound();

	/**
	 * isWin is true when the diver reached the ship, false when the shark bit.
	 */
	public void gameOver(boolean isWin, int diverDistanceInPct);
}

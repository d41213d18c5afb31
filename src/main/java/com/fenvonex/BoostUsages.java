/*
 * Abstract base that holds per-session counts, used counts and activation flags for the net, speed
 * and multiplier boosts, and declares the button and oxygen callbacks that subclasses must
 * implement.
 */
package com.fenvonex;

public abstract class BoostUsages {
	public int noOfNetBoost = 0;
	public int noOfSpeedBoost = 0;
	public int noOfMultiplierBoost = 0;
	public boolean isMultiplierActivated = false;
	public boolean isNetActivated = false;
	public boolean isSpeedActivated = false;
	public int noOfNetBoostUsed=0;
	public int noOfSpeedBoostUsed=0;
	public int noOfMultiplierBoostUsed=0;
	public abstract void onClickNetButton();
	public abstract void onClickSpeedButton();
	public abstract void onClickMultiplierButton();
	public abstract void onUseOxygen();
}

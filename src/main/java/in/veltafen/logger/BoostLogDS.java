/*
 * Holds the earned and spent counts for one boost kind and copies them into a string map under the
 * BOOST_EARNED and BOOST_USED keys. The BOOST_TYPE constants are the keys UsageLogger uses to look
 * boosts up in its map.
 */
package in.veltafen.logger;

import java.util.HashMap;

public class BoostLogDS {
	public final static String BOOST_EARNED = "BOOST_EARNED";
	public final static String BOOST_USED = "BOOST_USED";
	public static final String BOOST_TYPE_NET = "NET";
	public static final String BOOST_TYPE_OXYGEN = "OXYGEN";
	public static final String BOOST_TYPE_MULTIPLIER = "MULTIPLIER";
	public static final String BOOST_TYPE_SPEED = "SPEED";
	public static final String BOOST_TYPE_COIN ="COIN";
	public static final String BOOST_TYPE_LIFE = "LIFE";


	private String boostName;
	private int earnedBoost, spentBoost;

	public BoostLogDS(String boostName, int earnedBoost, int spentBoost) {
		this.boostName = boostName;
		this.earnedBoost = earnedBoost;
		this.spentBoost = spentBoost;
	}
	
	/**
	 * Leaves spentBoost at Java's default of 0, so addLogs writes "0" as the used count.
	 */
	public BoostLogDS(String boostName, int earnedBoost) {
		this.boostName = boostName;
		this.earnedBoost = earnedBoost;
	}

	/**
	 * Prefixes the stored name, so a boost named "NET" gives "BOOST_NET".
	 */
	public String getEventName() {
		return "BOOST_" + this.boostName;
	}

	public int getEarned() {
		return earnedBoost;
	}

	public int getSpent() {
		return spentBoost;
	}

	/**
	 * Overwrites any earlier values under these two keys. Concatenating with "" turns each count
	 * into text, so 3 becomes "3".
	 */
	public void addLogs(HashMap<String, String> map) {
		map.put(BOOST_EARNED, earnedBoost + "");
		map.put(BOOST_USED, spentBoost + "");
	}
}

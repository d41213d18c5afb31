// Stand-in for the SessionM rewards SDK: counts the actions the game logs.
package com.sessionm.api;

import java.util.HashMap;

public class SessionM {

	private static final SessionM instance = new SessionM();

	private final HashMap<String, Integer> actions = new HashMap<String, Integer>();

	public static SessionM getInstance() {
		return instance;
	}

	public synchronized void logAction(String action) {
		Integer count = actions.get(action);
		actions.put(action, count == null ? 1 : count + 1);
	}
}

package in.veltafen.logger;

import java.util.HashMap;

/**
 * One game setting, e.g. MODE or LANGUAGE, logged with a game.
 */
public class GameSettingsLogDS {

	private String name, value;

	public GameSettingsLogDS(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Puts the value under "SETTING_" + name, e.g. "SETTING_MODE", replacing an earlier one.
	 */
	public void addLogs(HashMap<String, String> map) {
		map.put("SETTING_" + name, value);
	}
}

package in.veltafen.logger;

/**
 * Key-value storage kept across launches; getABTag names the A/B group sent with each event.
 */
public interface StoreInterface {

	void setInteger(String key, int val);

	int getInteger(String key, int defVal);

	void setBoolean(String key, boolean val);

	boolean getBoolean(String key, boolean defVal);

	void setString(String key, String val);

	String getString(String key);

	String getABTag();
}

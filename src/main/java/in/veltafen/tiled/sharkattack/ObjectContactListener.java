package in.veltafen.tiled.sharkattack;

/**
 * Told when the diver touches one of the map's objects, by the object's name (e.g. "Coin").
 */
public interface ObjectContactListener {

	public void handleContact(String objectName);
}

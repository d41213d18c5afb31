package in.veltafen.tiled.sharkattack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;

import in.veltafen.tiled.GameAnimatedSprite;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The map's objects (pickups and the ship, rectangles named by their kind) and the background.
 * Each kind has one 2x2 sheet in the packer directory, "<name>.png": the object is drawn with its
 * first frame and collecting it plays all four.
 */
public class MapObjectsHelper {

	private static final int FRAME_ROWS = 2;
	private static final int FRAME_COLS = 2;
	private static final float FRAME_TIME = 0.1f;

	private Vector<RectangleMapObject> objects = new Vector<RectangleMapObject>();
	private Hashtable<String, GameAnimatedSprite> objectSprites = new Hashtable<String, GameAnimatedSprite>();
	private Texture bgTexture;

	public MapObjectsHelper(TiledMap map, String packerDirectory) {
		for (MapLayer layer : map.getLayers()) {
			for (RectangleMapObject object : layer.getObjects().getByType(RectangleMapObject.class)) {
				objects.add(object);
				if (!objectSprites.containsKey(object.getName()))
					objectSprites.put(object.getName(), new GameAnimatedSprite(packerDirectory + "/" + object.getName() + ".png", FRAME_ROWS, FRAME_COLS, FRAME_TIME));
			}
		}
		bgTexture = new Texture(Gdx.files.internal("data/" + map.getProperties().get("background", String.class)));
	}

	public Vector<RectangleMapObject> getObjects() {
		return objects;
	}

	public Hashtable<String, GameAnimatedSprite> getObjectSprites() {
		return objectSprites;
	}

	public void dispose() {
		bgTexture.dispose();
		for (GameAnimatedSprite sprite : objectSprites.values())
			sprite.getTexture().dispose();
	}

	public void drawBgImage(SpriteBatch spriteBatch, float x, float y, float width, float height) {
		spriteBatch.draw(bgTexture, x, y, width, height);
	}

	/**
	 * Draws the objects not yet collected that lie across the view from x to x + width.
	 */
	public void drawObjects(SpriteBatch spriteBatch, long now, float x, float y, float width, float height) {
		for (RectangleMapObject object : objects) {
			Rectangle rect = object.getRectangle();
			if (object.isVisible() && rect.x + rect.width >= x && rect.x <= x + width)
				spriteBatch.draw(objectSprites.get(object.getName()).getFrame(0), rect.x, rect.y, rect.width, rect.height);
		}
	}
}

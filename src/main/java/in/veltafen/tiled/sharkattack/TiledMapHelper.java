package in.veltafen.tiled.sharkattack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import in.veltafen.tiled.GameAnimatedSprite;

import java.util.Hashtable;

/**
 * One level's Tiled map: layer 0 is the tile layer, the map properties "diver" and "shark" hold
 * the definitions ("<sheet> <body size in pixels> <cols>x<rows>") and "background" the background
 * image, and object layers hold the pickups and the ship. Builds the camera, renders the map and
 * makes the Box2D bodies.
 */
public class TiledMapHelper {

	private String packerDirectory;
	private TiledMap map;
	private OrthogonalTiledMapRenderer renderer;
	private OrthographicCamera camera;
	private int screenWidth, screenHeight;
	private ObjectContactListener contactListener;
	public MapObjectsHelper mapObjectsHelper;

	public void setPackerDirectory(String packerDirectory) {
		this.packerDirectory = packerDirectory;
	}

	public void loadMap(String tmxFile) {
		map = new TmxMapLoader().load(tmxFile);
		renderer = new OrthogonalTiledMapRenderer(map);
		mapObjectsHelper = new MapObjectsHelper(map, packerDirectory);
	}

	public TiledMap getMap() {
		return map;
	}

	private TiledMapTileLayer getTileLayer() {
		return (TiledMapTileLayer) map.getLayers().get(0);
	}

	/**
	 * The map width in pixels.
	 */
	public int getWidth() {
		return (int) (getTileLayer().getWidth() * getTileLayer().getTileWidth());
	}

	/**
	 * The map height in pixels.
	 */
	public int getMapHeight() {
		return (int) (getTileLayer().getHeight() * getTileLayer().getTileHeight());
	}

	public String getSharkDef() {
		return map.getProperties().get("shark", String.class);
	}

	public String getDiverDef() {
		return map.getProperties().get("diver", String.class);
	}

	/**
	 * The size of the view in map pixels.
	 */
	public void setScreenSize(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void prepareCamera() {
		camera = new OrthographicCamera(screenWidth, screenHeight);
		camera.position.set(screenWidth / 2f, screenHeight / 2f, 0);
		camera.update();
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void render() {
		renderer.setView(camera);
		renderer.render();
	}

	public void dispose() {
		renderer.dispose();
		map.dispose();
		mapObjectsHelper.dispose();
	}

	public Body getDiverBody(World world, boolean fixedRotation, BodyDef.BodyType type, float x, float y, float pixelsPerMeter, boolean isSensor) {
		return createBody(world, fixedRotation, type, x, y, getDiverDef(), pixelsPerMeter, isSensor);
	}

	public Body getSharkBody(World world, boolean fixedRotation, BodyDef.BodyType type, float x, float y, float pixelsPerMeter, boolean isSensor) {
		return createBody(world, fixedRotation, type, x, y, getSharkDef(), pixelsPerMeter, isSensor);
	}

	/**
	 * A square of the definition's size whose origin (x, y, in meters) is its lower left corner,
	 * where the sprite is drawn.
	 */
	private Body createBody(World world, boolean fixedRotation, BodyDef.BodyType type, float x, float y, String definition, float pixelsPerMeter, boolean isSensor) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.fixedRotation = fixedRotation;
		bodyDef.position.set(x, y);
		Body body = world.createBody(bodyDef);
		float halfSize = Integer.parseInt(definition.split(" ")[1]) / pixelsPerMeter / 2;
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfSize, halfSize, new Vector2(halfSize, halfSize), 0);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1;
		fixtureDef.friction = 0;
		fixtureDef.isSensor = isSensor;
		body.createFixture(fixtureDef);
		shape.dispose();
		return body;
	}

	/**
	 * The collect animation of each kind of object, and a sprite of one frame to draw it with.
	 */
	public void getCollisionAnimations(Hashtable<String, GameAnimatedSprite> collisionAnimSprites, Hashtable<String, Sprite> collisionSpriteSheets) {
		for (String name : mapObjectsHelper.getObjectSprites().keySet()) {
			GameAnimatedSprite animation = mapObjectsHelper.getObjectSprites().get(name);
			collisionAnimSprites.put(name, animation);
			collisionSpriteSheets.put(name, new Sprite(animation.getFrame(0)));
		}
	}

	/**
	 * Makes the bounds of the play area from the collision file, one chain of edges a line
	 * ("x,y x,y ..." in pixels), and each map object a sensor. The first touch of an object
	 * reports its name to the listener and hides the object.
	 */
	public void loadCollisions(String collisionFile, World world, float pixelsPerMeter, ObjectContactListener listener) {
		contactListener = listener;
		for (String line : Gdx.files.internal(collisionFile).readString().trim().split("\n")) {
			String[] points = line.trim().split(" ");
			Vector2[] vertices = new Vector2[points.length];
			for (int i = 0; i < points.length; i++) {
				String[] xy = points[i].split(",");
				vertices[i] = new Vector2(Float.parseFloat(xy[0]) / pixelsPerMeter, Float.parseFloat(xy[1]) / pixelsPerMeter);
			}
			ChainShape chain = new ChainShape();
			chain.createChain(vertices);
			world.createBody(new BodyDef()).createFixture(chain, 0).setFriction(0);
			chain.dispose();
		}

		for (RectangleMapObject object : mapObjectsHelper.getObjects()) {
			Rectangle rect = object.getRectangle();
			BodyDef bodyDef = new BodyDef();
			bodyDef.position.set((rect.x + rect.width / 2) / pixelsPerMeter, (rect.y + rect.height / 2) / pixelsPerMeter);
			Body body = world.createBody(bodyDef);
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(rect.width / 2 / pixelsPerMeter, rect.height / 2 / pixelsPerMeter);
			body.createFixture(shape, 0).setSensor(true);
			shape.dispose();
			body.setUserData(object);
		}

		world.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				collect(contact.getFixtureA().getBody().getUserData());
				collect(contact.getFixtureB().getBody().getUserData());
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
	}

	private void collect(Object userData) {
		if (userData instanceof MapObject && ((MapObject) userData).isVisible()) {
			((MapObject) userData).setVisible(false);
			contactListener.handleContact(((MapObject) userData).getName());
		}
	}
}

/*
 * Runs one level of a side-scrolling chase: a zero-gravity Box2D world holds a diver that keeps
 * moving right, and the player touches the screen to steer it up while a shark follows behind it.
 * create() loads the tiled map, sprites, bodies, collision objects and boost buttons, and render()
 * then drives every frame: input, velocities, physics step, camera, drawing, and win or lose
 * checks. Collisions come back through handleContact, which counts pickups and queues pickup
 * animations that render() draws. Boost buttons spend inherited boost counters and set inherited
 * activation flags, and render() times these against stateTime. doCleanup() frees resources and
 * sets finished, which stops render().
 */
package in.veltafen.tiled.sharkattack;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.fenvonex.BoostUsages;
import com.fenvonex.DataCommunication;
import com.sessionm.api.SessionM;

import in.veltafen.tiled.GameAnimatedSprite;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class SharkAttackLevelHandler extends BoostUsages implements ApplicationListener,ObjectContactListener {

	private static final float DIVER_START_XPOS = 0;
	private static final float DIVER_START_YPOS = 6;
	private static final int NET_SPRITE_HEIGHT = 128;
	private static final int NET_SPRITE_WIDTH = 1024;
	public static final int PIXELS_PER_METER = 60;
	private static final float SHARK_START_YPOS = 2.5f;
	private static float SHARK_START_XPOS = -15f;
	private static final int FRAME_ROWS_NET = 1;
	private static final int FRAME_COLS_NET = 5;
	private static final int FRAME_ROWS_COIN_ANIM = 2;
	private static final int FRAME_COLS_COIN_ANIM = 2;
	

	private float SHARK_ANIMATION_PER_FRAME = 0.2f; 
	private float DIVER_ANIMATION_PER_FRAME = 0.125f;
	private float NET_ANIMATION_PER_FRAME = 0.5f;
	/**
	 * Nanoseconds between frames of a pickup animation, so 100000000 is 0.1 s.
	 */
	private int COIN_ANIM_FRAME_PERIOD = 100000000;
	
	private float SHARK_VELOCITY = 2.3f;
	private float DIVER_VELOCITY = 2f;
	private int MULTIPLIER_VALUE = 2;
	private float MULTIPLIER_TIME = 5;
	/**
	 * Measured in nanoseconds against loadingTime, but render() overwrites it on every frame.
	 */
	private long LOADING_SCREEN_TIME = 2000000000 ; /*2 Seconds*/
	private boolean isLoadingRemove = false ;

	// boosts button
	
	private static final int SPEEDBOOST_TIME = 5;
	
	private boolean isNetDropped;
	private boolean finished = false;
	

	private SpriteBatch spriteBatch;
	private DataCommunication dataCommunication;
	private TiledMapHelper tiledMapHelper;
	private Box2DDebugRenderer debugRenderer;

	private BoostButton netButton;
	private BoostButton speedButton ;
	private BoostButton multButton ;

	private int OXYGEN_LEVEL ;

	private float stateTime,stateTimeForMultiplierBoost,stateTimeForSpeedBoost;
	private long lastRender ,loadingTime;
	private GameAnimatedSprite diverASprite, sharkASprite , netASprite ;

	private Sprite diverSprite, sharkSprite;
	private World world;
	private Body diver, shark;
	private int noOfCoins,noOfOxygen;
	private int currentLevel,screenWidth, screenHeight,margin;
	private boolean isSharkCollideWithDiver ;
	private boolean isCollideWithShip ;

	private boolean isSharkBite ;
	private int isPopupShown;
	private float sharkXforNet,sharkYforNet, netMoveX, netMoveY,diverXforNet,diverYforNet;
	private float diverPositionForNetBoost;
	private int counter;
	
	private boolean flagForSharkBiteSound = true ;
	
	private Hashtable<String,GameAnimatedSprite> collisionAnimSprites = new  Hashtable<String, GameAnimatedSprite>();
	private Hashtable<String,Sprite> collisionSpriteSheets = new  Hashtable<String, Sprite>();
	private float netDeltaX=0,netDeltaY=0;
	/**
	 * Pixels the thrown net advances per rendered frame; frames are paced to at least about 30 ms.
	 */
	private int netDistanceCoverin30ms = 10;
	/**
	 * Pixel distance the diver must cover after throwing a net before the shark is released;
	 * create() replaces it with half the camera width.
	 */
	private int DISTANCE_GAP_NETTED_SHARK = 650;
	private int cameraWidth = -1 ;
	private int mapHeight = -1 ;
	float currentZoom = 1.0f ;
	float incr = 0.05f;
	float MIN_ZOOM = 0.5f ;
	float MAX_ZOOM = 1.0f ;
	/**
	 * Cap for the per-frame speed ramp in render(); the constructor recomputes it because this
	 * initializer only sees the default DIVER_VELOCITY.
	 */
	float MAX_DIVER_VELOCITY = DIVER_VELOCITY * 1.5f ;
	float speedIncr = .0005f;
	/**
	 * Fraction of the view width at which the diver is held: the camera centre sits (0.5 - 0.3) of
	 * a view width ahead of the diver.
	 */
	float CAMERA_POSITION_WRT_SCREEN_WIDTH = 0.3f;
	
	/**
	 * Live pickup animations keyed by the colliding object's name; handleContact only ever adds
	 * entries, and render() draws every one of them each frame.
	 */
	Hashtable<String,Vector<CollisionAnimation>> collisionAnimationLists = new  Hashtable<String, Vector<CollisionAnimation>>();
	private int coinsBeforMultiplierUsed;
	private int updatedCoin;
	
	//constructor
	public SharkAttackLevelHandler() {}

	/**
	 * The velocities arrive in tenths, so a sharkVelocity of 23 becomes 2.3 m/s. sharkDistance is
	 * stored negated and is later used as a multiple of half the camera width.
	 */
	public SharkAttackLevelHandler(int margin,DataCommunication dtCom, int currentLevelNo, int diverVelocity,
			float sharkDistance, int sharkVelocity, int multiplierFactor) {
		
		this.margin = margin;
		currentLevel = currentLevelNo;
		SHARK_VELOCITY = (float) (sharkVelocity/10.0) ;
		DIVER_VELOCITY = (float) (diverVelocity/10.0) ;
		// SHARK_START_XPOS is static, so this value is shared by every handler, and the last one
		// constructed decides it.
		SHARK_START_XPOS = -sharkDistance ;
		MULTIPLIER_VALUE = multiplierFactor;
		MAX_DIVER_VELOCITY = DIVER_VELOCITY * 1.5f ;
		
		System.out.println("currentLevelNo......" + currentLevelNo);
		System.out.println("diverVelocity......" + DIVER_VELOCITY);
		System.out.println("sharkDistance......" + sharkDistance);
		System.out.println("sharkVelocity......" + SHARK_VELOCITY);
		System.out.println("multiplierFactor......" + multiplierFactor);
		dataCommunication = dtCom;
		dataCommunication.getBoostsUsesObj(this);
		
	}

	/**
	 * Maps a screen x in pixels to camera units, for example with cameraWidth 1066 on an 800 px
	 * wide screen a touch at 400 gives 533; integer division truncates.
	 */
	private int getXCoOrdinateAccordingToCamera(int x) {
		return cameraWidth * x / Gdx.graphics.getWidth();
	}
	
	/**
	 * Maps a bottom-up screen y to camera units, using the full view height of mapHeight plus a
	 * margin above and below.
	 */
	private int getYCoOrdinateAccordingToCamera(int y) {
		return (mapHeight + margin*2) * y / Gdx.graphics.getHeight();
	}

	@Override
	public void create() {
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		
		tiledMapHelper = new TiledMapHelper();
		tiledMapHelper.setPackerDirectory("data/packer");
		
		// Game level to play.
		tiledMapHelper.loadMap("data/world/level1/SharkAttack_level"+ currentLevel + ".tmx");
		mapHeight = tiledMapHelper.getMapHeight();
		// Keeps the screen aspect ratio with a view height of mapHeight + 2*margin, for example an
		// 800x480 screen with mapHeight 640 and margin 0 gives a cameraWidth of 1066.
		cameraWidth = (int) (((float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight()) * (mapHeight + margin*2));
		tiledMapHelper.setScreenSize(cameraWidth, mapHeight + margin*2);
		tiledMapHelper.prepareCamera();
		
	    // Graphic initialization
	    final int frameColsShark = 2;
	    final int frameRowsShark = 2;
	    final int frameColsDiver = 8;
	    final int frameRowsDiver = 2;
	  	System.out.println("X: CameraWidth: " + cameraWidth);
		System.out.println("X: screenWidth: " + screenWidth);
	  	System.out.println("X: CameraHeight: " + (mapHeight + margin*2));
		System.out.println("X: screenHeight: " + screenHeight);
	  	System.out.println( "SHARK_START_XPOS: " + SHARK_START_XPOS);
		// Each definition is split on spaces: token 0 is an image path under data/, and token 2
		// holds the frame grid as COLSxROWS.
		String[] sharkDefs = tiledMapHelper.getSharkDef().split(" ");
		String []diverDef = tiledMapHelper.getDiverDef().split(" ");

		int sharkSpriteRows = frameRowsShark;
		int sharkSpriteCols = frameColsShark;
		int diverSpriteRows = frameRowsDiver;
		int diverSpriteCols = frameColsDiver;

		String []diverDim = diverDef[2].split("x");
		String []sharkDim = sharkDefs[2].split("x");
		
		// If parsing fails, any values parsed before the failure are kept and the rest stay at the
		// 2x2 shark and 8x2 diver defaults.
		try {
			sharkSpriteCols = Integer.parseInt(sharkDim[0]);
			sharkSpriteRows = Integer.parseInt(sharkDim[1]);
			diverSpriteCols = Integer.parseInt(diverDim[0]);
			diverSpriteRows = Integer.parseInt(diverDim[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		sharkASprite = new GameAnimatedSprite("data/" + sharkDefs[0], sharkSpriteRows, sharkSpriteCols,SHARK_ANIMATION_PER_FRAME);
		diverASprite = new GameAnimatedSprite("data/" + diverDef[0], diverSpriteRows, diverSpriteCols,DIVER_ANIMATION_PER_FRAME);
		netASprite = new GameAnimatedSprite("data/net.png",FRAME_ROWS_NET ,FRAME_COLS_NET,NET_ANIMATION_PER_FRAME);
		spriteBatch = new SpriteBatch();
		stateTime = 0f;

		// Each Sprite is sized to one frame of its sheet, and render() swaps in the current
		// animation frame every tick.
		diverSprite = new Sprite(diverASprite.getTexture(), 0, 0, diverASprite.getTexture().getWidth()/diverSpriteCols ,diverASprite.getTexture().getHeight()/diverSpriteRows);
		sharkSprite = new Sprite(sharkASprite.getTexture(), 0, 0, sharkASprite.getTexture().getWidth()/sharkSpriteCols, sharkASprite.getTexture().getHeight()/sharkSpriteRows);
		DISTANCE_GAP_NETTED_SHARK = cameraWidth/2;
		
		spriteBatch.dispose();
		spriteBatch = new SpriteBatch();
		tiledMapHelper.getCollisionAnimations(collisionAnimSprites, collisionSpriteSheets);
		// Physics initialization
		world = new World(new Vector2(0, 0), true);
		
		// The diver is dynamic, so Box2D moves it and reports its contacts, while the shark is
		// kinematic and moves only at the velocity render() sets.
		diver = tiledMapHelper.getDiverBody(world,true, BodyDef.BodyType.DynamicBody, DIVER_START_XPOS , DIVER_START_YPOS, PIXELS_PER_METER, false);
		// Half the camera width in meters
		float sharkOffset = (cameraWidth/2)/(float)PIXELS_PER_METER;
		
		// Places the shark a number of half-view-widths to the left, then shifts it by half its
		// own width. With cameraWidth 960, sharkDistance 1.5 and a 120 px sprite, 8 m * -1.5 - 1 m
		// gives -13 m.
		sharkOffset = (SHARK_START_XPOS * sharkOffset) - (sharkSprite.getWidth()/2f)/PIXELS_PER_METER;
		System.out.print("SharkOffset : " + sharkOffset);
		shark = tiledMapHelper.getSharkBody(world,true, BodyDef.BodyType.KinematicBody, sharkOffset, SHARK_START_YPOS, PIXELS_PER_METER, true);
		// Passing this as the listener routes object contacts to handleContact.
		tiledMapHelper.loadCollisions("data/shark_attack_map_1.collision.txt", world,PIXELS_PER_METER,this);
		debugRenderer = new Box2DDebugRenderer();

		lastRender = System.nanoTime();
		loadingTime = System.nanoTime();

		//INITIALIZING BUTTONS

		int gap = 10;
		int x = 10 ;
		int starty = 20;

		// Buttons are placed in camera units from the view's left and bottom. With 64 px images,
		// the speed button sits at x 84 and the multiplier button above them at x 47, y 94.
		netButton = new BoostButton("net_button.png",x,starty);
		speedButton =new BoostButton("speed_button.png",x+gap+netButton.getWidth(),starty);
		multButton = new BoostButton("multiplier_button.png",x + ((gap + netButton.getWidth())/2),gap + starty + netButton.getHeight());

		netButton.setEnabled(true);
		speedButton.setEnabled(true);
		multButton.setEnabled(true);
		
	}

	@Override
	public void render() {
		if (finished) return;
		
		// Refreshes the inherited boost counters before this frame's button states are derived
		// from them.
		dataCommunication.updateBoosts();

        LOADING_SCREEN_TIME = 30000000 ;

        // With LOADING_SCREEN_TIME at 30 ms the threshold here is zero, so the loading screen is
        // removed on the first render, and game logic starts once 30 ms have passed since
        // create().
        if (System.nanoTime() - loadingTime >= LOADING_SCREEN_TIME - 30000000 && !isLoadingRemove ){
                dataCommunication.removeLoadingScreen();
                isLoadingRemove = true ;
        }

		// Game logic runs only once the loading delay has passed.
        if (System.nanoTime() - loadingTime >= LOADING_SCREEN_TIME ){
        	
        	// Both speeds grow by 0.0005 per frame until the diver reaches 1.5 times its starting
        	// speed; from 2 to 3 m/s that takes 2000 frames.
        	if(DIVER_VELOCITY < MAX_DIVER_VELOCITY) {
	        	DIVER_VELOCITY+=speedIncr;
	        	SHARK_VELOCITY+=speedIncr;
        	}

        	long now = System.nanoTime();
			boolean isDiverUp = false ;

			// Buttons are enabled from the counters on every frame, so a button appears as soon as
			// a pickup adds a boost and disappears when the last one is spent.
			if(noOfMultiplierBoost > 0) {
				multButton.setEnabled(true);
			} else {
				multButton.setEnabled(false);
			}
			
			if(noOfNetBoost > 0) {
				netButton.setEnabled(true);
			} else {
				netButton.setEnabled(false);
			}
			
			if(noOfSpeedBoost > 0) {
				speedButton.setEnabled(true);
			} else {
				speedButton.setEnabled(false);
			}

			// A touch goes to the first enabled button it hits; a touch that hits no button steers
			// the diver upward instead.
			if (Gdx.input.isTouched() == true) {
				int touchx = Gdx.input.getX();
				int touchy = Gdx.input.getY();
				int centerx = (int)tiledMapHelper.getCamera().position.x;
				int centery = (int)tiledMapHelper.getCamera().position.y;
				
				if (netButton.handleTouch(touchx, touchy,centerx,centery) == true)
					onClickNetButton();
				else if (speedButton.handleTouch(touchx, touchy,centerx,centery) == true)
					onClickSpeedButton();
				else if (multButton.handleTouch(touchx, touchy,centerx,centery) == true)
					onClickMultiplierButton();
				else
					isDiverUp = true;
			}

			float diverVelocity = DIVER_VELOCITY;

			// The speed boost lasts SPEEDBOOST_TIME seconds of stateTime. While it runs, the diver
			// moves at double speed and the shark's charge is cancelled on each frame.
			if(isSpeedActivated) {
				if(stateTime >= stateTimeForSpeedBoost + SPEEDBOOST_TIME){
					isSpeedActivated = false;
				}else{
					diverVelocity = DIVER_VELOCITY * 2;
					isSharkBite = false;
				}
			}

			// The diver always moves diagonally: down-right by default and up-right while the
			// screen is touched.
			diver.setLinearVelocity(new Vector2(diverVelocity, -diverVelocity));

			if (isDiverUp && diver.getLocalCenter().y < Gdx.graphics.getHeight()) {
				diver.setLinearVelocity(new Vector2(diverVelocity, diverVelocity));
			}

			// Once the shark has reached the diver, the diver stops unless a net is active.
			if (isSharkCollideWithDiver && !isNetActivated) {
				diver.setLinearVelocity(new Vector2(0, 0));
			}

			boolean sharkZooming = false ;
			// While charging, the shark aims its nose (right edge, vertical middle) at the diver's
			// centre at SHARK_VELOCITY + 2. For example, dx 300 and dy -400 give vH 500, so 4.3
			// m/s splits into vX 2.58 and vY -3.44.
			if (isSharkBite) {
				if(flagForSharkBiteSound) {
					dataCommunication.playSharkSwimSound();
					flagForSharkBiteSound = false ;
				}
				float velocity = SHARK_VELOCITY + 2;
				float diverX = (diverSprite.getX() + (diverSprite.getWidth() / 2f));
				float diverY = (diverSprite.getY() + (diverSprite.getHeight() / 2f));

				float sharkXOffset = (sharkSprite.getWidth());
				float sharkX = (sharkSprite.getX() + sharkXOffset);
				float sharkY = (sharkSprite.getY() + (sharkSprite.getHeight() / 2f));

				float vH = (float)Math.sqrt((diverX - sharkX)*(diverX - sharkX) + (diverY - sharkY)*(diverY - sharkY));
				float vX = (diverX-sharkX)*velocity/vH;
				float vY = (diverY-sharkY)*velocity/vH;
				
				shark.setLinearVelocity(new Vector2(vX, vY));
				
				sharkZooming = true ;
				
			} else {
				flagForSharkBiteSound = true ;
				// Otherwise the shark only tracks the diver vertically: it rises if the diver is
				// more than 1 m above it, sinks if the diver is below it, and holds its height in
				// between.
				float upDir = 0;
				if (diver.getPosition().y > shark.getPosition().y + 1) {
					upDir = 1;
				} else if (diver.getPosition().y < shark.getPosition().y) {
					upDir = -1;
				}
				shark.setLinearVelocity(new Vector2(SHARK_VELOCITY, SHARK_VELOCITY * upDir));
				
			}

			
			// Adjust zoom level while the shark charges
			if(sharkZooming) {
				// Zoom moves by 0.05 per frame between 0.5 and 1.0, so a full swing takes about 10
				// frames.
				if(currentZoom > MIN_ZOOM) {
					currentZoom -= incr;
				}
			}else {
				if(currentZoom < MAX_ZOOM) {
					currentZoom += incr;
				}
			}
			
			// A netted shark is held still on every frame. Once the diver has travelled
			// DISTANCE_GAP_NETTED_SHARK pixels past the throw point, all chase and net state
			// resets, and counter returns to 0 so the next throw captures fresh start positions.
			if (isNetActivated && !isSharkCollideWithDiver) {
				if(diverSprite.getX() >= diverPositionForNetBoost + DISTANCE_GAP_NETTED_SHARK) {
					isSharkBite = false;
					isSharkCollideWithDiver = false;
					isNetActivated = false;
					isNetDropped = false;
					counter = 0;
				}

				shark.setLinearVelocity(new Vector2(0, 0));
			}

			// Advances physics by the frame time with 3 velocity and 3 position iterations, before
			// sprites are placed from body positions.
			world.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);

			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			Gdx.gl.glClearColor(0, 0.5f, 0.9f, 0);


			stateTime += Gdx.graphics.getDeltaTime();

			netASprite.updateTexture(stateTime,true);
			diverASprite.updateTexture(stateTime,true);
			sharkASprite.updateTexture(stateTime,true);

			// Keeps the diver 30% from the view's left edge; with cameraWidth 1000 the camera
			// centre is 200 px ahead of the diver. The clamps below keep the view inside the map,
			// and y is then fixed to the map's middle.
			tiledMapHelper.getCamera().position.x = (PIXELS_PER_METER * diver.getPosition().x) + (0.5f - CAMERA_POSITION_WRT_SCREEN_WIDTH) * cameraWidth ;
			tiledMapHelper.getCamera().position.y = PIXELS_PER_METER * diver.getPosition().y;

			if(tiledMapHelper.getCamera().position.x < cameraWidth/2) {
				tiledMapHelper.getCamera().position.x = cameraWidth/2;
			}

			if(tiledMapHelper.getCamera().position.x >= tiledMapHelper.getWidth() - cameraWidth/2) {
				tiledMapHelper.getCamera().position.x = tiledMapHelper.getWidth() - cameraWidth/2 ;
			}

			tiledMapHelper.getCamera().position.y = mapHeight/2;
			tiledMapHelper.getCamera().update();

			////////////////////////////////////////////////// Render Map //////////////////////////////
			spriteBatch.setProjectionMatrix(tiledMapHelper.getCamera().combined);
			spriteBatch.begin();
			////////////////////////////////////////////////// Render BG image //////////////////////////////
			tiledMapHelper.mapObjectsHelper.drawBgImage(spriteBatch, tiledMapHelper.getCamera().position.x-cameraWidth/2,tiledMapHelper.getCamera().position.y-mapHeight/2, cameraWidth, mapHeight);
			
			spriteBatch.end();

			// The tile layers are drawn between the background batch and the object batch, so
			// tiles appear over the background and under everything else.
			tiledMapHelper.render();

			spriteBatch.setProjectionMatrix(tiledMapHelper.getCamera().combined);
			spriteBatch.begin();

			// During the multiplier window only coins gained since activation are scaled: 10 coins
			// before, 14 now and a factor of 2 give 14 + 4 = 18. At expiry the last scaled total
			// becomes the real count.
			if(isMultiplierActivated) {
				if(stateTime >= stateTimeForMultiplierBoost + MULTIPLIER_TIME){
					isMultiplierActivated = false;
					noOfCoins = updatedCoin;
				}else{
					updatedCoin = noOfCoins + (noOfCoins - coinsBeforMultiplierUsed)*(MULTIPLIER_VALUE-1);
					dataCommunication.setNoOfCoins(updatedCoin);
				}

			}else{
				dataCommunication.setNoOfCoins(noOfCoins);
			}
			dataCommunication.setNoOfOxygen(noOfOxygen);
			
			tiledMapHelper.mapObjectsHelper.drawObjects(spriteBatch, now, tiledMapHelper.getCamera().position.x-cameraWidth/2,tiledMapHelper.getCamera().position.y-mapHeight/2, cameraWidth, mapHeight);
			////////////////////////////////////////////////// Render Diver & Shark //////////////////////////////
			diverSprite.setPosition(PIXELS_PER_METER *diver.getPosition().x,PIXELS_PER_METER * diver.getPosition().y);
			diverSprite.setRegion(diverASprite.getTextureRegion());
			diverSprite.draw(spriteBatch);

			sharkSprite.setPosition(PIXELS_PER_METER * shark.getPosition().x, PIXELS_PER_METER * shark.getPosition().y);
			sharkSprite.setRegion(sharkASprite.getTextureRegion());
			sharkSprite.draw(spriteBatch);

			// Each queued animation is drawn with the sprite sheet registered under its object
			// name.
			Iterator<String> collisionListsIter = collisionAnimationLists.keySet().iterator();
			while(collisionListsIter.hasNext()){
				final String key = collisionListsIter.next();
				final Vector<CollisionAnimation> animationList = collisionAnimationLists.get(key);
				for(int index = 0 ; index < animationList.size() ; index++ ){
					CollisionAnimation anim = animationList.elementAt(index);
					Sprite spriteSheet = collisionSpriteSheets.get(key);
					anim.drawFrame(spriteBatch, spriteSheet,now);			
				}
			}
			
			//Button Loading
			netButton.paintButton(spriteBatch, (int)tiledMapHelper.getCamera().position.x,(int)tiledMapHelper.getCamera().position.y);
			speedButton.paintButton(spriteBatch, (int)tiledMapHelper.getCamera().position.x,(int)tiledMapHelper.getCamera().position.y);
			multButton.paintButton(spriteBatch, (int)tiledMapHelper.getCamera().position.x,(int)tiledMapHelper.getCamera().position.y);

			if (isNetActivated && !isSharkCollideWithDiver) {

				// The first net frame captures where the net starts (the diver) and the
				// diver-to-shark offset that sets its path.
				if (counter == 0) {
					sharkXforNet = sharkSprite.getX();
					sharkYforNet = sharkSprite.getY();
					diverXforNet = diverSprite.getX();
					diverYforNet = diverSprite.getY();
					
					netDeltaX = diverSprite.getX() - sharkSprite.getX();
					netDeltaY = diverSprite.getY() - sharkSprite.getY();
				}

				counter += netDistanceCoverin30ms;
				netMoveX = counter;
				
				// This reduces to netDeltaY*netMoveX/netDeltaX, so the net follows the straight line
				// from diver to shark: with netDeltaX 200, netDeltaY 50 and netMoveX 40, netMoveY
				// is 10.
				netMoveY = ((netDeltaY*netMoveX + netDeltaX*diverYforNet)/netDeltaX) - diverYforNet ;
				
				// The small flying net is drawn while its leading edge is still right of 20% into
				// the shark sprite. After that, the large net is drawn over the shark, aligned to
				// the shark's right edge.
				if(diverXforNet - netMoveX - netASprite.getTextureRegion().getRegionWidth()/5 >  (sharkSprite.getX() + sharkSprite.getWidth()*0.2f)) {
					spriteBatch.draw(netASprite.getTextureRegion(), diverXforNet - netMoveX, diverYforNet - netMoveY,netASprite.getTextureRegion().getRegionWidth(), netASprite.getTextureRegion().getRegionHeight());
				} else {
					spriteBatch.draw(netASprite.getLargeNetTexture() , sharkSprite.getX() + (sharkSprite.getWidth() - netASprite.getTextureRegion().getRegionWidth()), sharkSprite.getY(),netASprite.getTextureRegion().getRegionWidth(), netASprite.getTextureRegion().getRegionHeight());
				}
				
				isNetDropped = true;

			}
		
			// isPopupShown guards the game-over calls, so only the first ending in a level (ship
			// reached or shark bite) is reported.
			if (isPopupShown == 0 && isCollideWithShip) {
				isPopupShown++;
				dataCommunication.gameOver(true, getDiverDistanceInPct());
			}

			// Positions here are sprite pixels. The shark counts as having reached the diver when
			// its nose passes 40% of the diver's width, and as biting it at 50%.
			if (sharkSprite.getX()+sharkSprite.getWidth() >= diverSprite.getX() + diverSprite.getWidth()*.4f ) {
				isSharkCollideWithDiver = true;
			}

			//shark bite
			if (isPopupShown == 0 && (sharkSprite.getX()+sharkSprite.getWidth() >= diverSprite.getX() + diverSprite.getWidth()/2f )) {
				isPopupShown++;
				shark.setLinearVelocity(0,0);
				dataCommunication.playSharkBiteSound();
				dataCommunication.gameOver(false, getDiverDistanceInPct());
			}

			// The charge begins once the shark's nose is within half a view width, less 1.5 shark
			// widths, of the diver's left edge; with cameraWidth 1000 and a 100 px shark that is
			// 350 px.
			if(sharkSprite.getX()+sharkSprite.getWidth() >= diverSprite.getX() - cameraWidth/2 + (sharkSprite.getWidth()*1.5) &&  isSharkBite == false) {
				isSharkBite = true;
			}

			dataCommunication.setDiverOnDistanceIndicator(diverSprite.getX()+diverSprite.getWidth(),sharkSprite.getX()+sharkSprite.getWidth(),tiledMapHelper.getWidth());
			dataCommunication.isdiverUp(isDiverUp);

			spriteBatch.end();

			now = System.nanoTime();
			// Pads every frame to at least about 30 ms; a frame that took 12 ms sleeps 18 ms. An
			// interrupted sleep just ends early.
			if (now - lastRender < 30000000) {
				try {
					Thread.sleep(30 - (now - lastRender) / 1000000);
				} catch (InterruptedException e) {
				}
			}
			lastRender = System.nanoTime();
		}
	}


	

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		System.out.println("On dispose ============================");
		if (!finished)
			doCleanup();
	}
	
	/**
	 * Setting finished makes render() and most click handlers return at once, so the cleared
	 * references are not used afterwards. What the level made is freed first.
	 */
	public void doCleanup() {
		finished = true;
		world.dispose();
		spriteBatch.dispose();
		debugRenderer.dispose();
		tiledMapHelper.dispose();
		// Frees the textures held by the net, diver and shark animations.
		for (GameAnimatedSprite sprite : new GameAnimatedSprite[] { netASprite, diverASprite, sharkASprite })
			sprite.getTexture().dispose();
		for (BoostButton button : new BoostButton[] { netButton, speedButton, multButton })
			button.buttonImg.getTexture().dispose();
		netASprite = null;
		diverASprite = null;
		collisionAnimSprites = null;
		collisionSpriteSheets = null;
		dataCommunication = null;
		tiledMapHelper = null;
		diverSprite = null;
		sharkSprite = null;
		spriteBatch = null;
		world = null;
		diver = null;
		shark = null;
		netButton = null;
		speedButton = null;
		multButton = null;
		debugRenderer = null;
	}

	/**
	 * A boost button placed in camera units: posx is measured from the view's left edge and posy
	 * from the bottom. enabled controls both drawing and hit testing.
	 */
	class BoostButton {
		private boolean enabled = false ;
		int posx,posy;
		Sprite buttonImg;
		int width;
		int height;

		BoostButton(String imgName, int posx, int posy) {
			this.posx = posx ; 
			this.posy = posy ;
			Texture texture = new Texture(Gdx.files.internal("data/" + imgName));
			buttonImg = new Sprite(texture);
			width = (int)buttonImg.getWidth();
			height = (int)buttonImg.getHeight();
		}

		public boolean handleTouch(int touchx, int touchy,int centerx,int centery) {
			
			if(enabled) {
				// Touch y grows downward, so it is flipped before being mapped into the bottom-up
				// camera units that posy uses; centerx and centery are not used in the test.
				int flippedTouchY = screenHeight - touchy ;
				int currposx = posx;
				touchx = getXCoOrdinateAccordingToCamera(touchx);
				flippedTouchY = getYCoOrdinateAccordingToCamera(flippedTouchY);
				if(enabled && (touchx > currposx) && (touchx < width+currposx) && (flippedTouchY > posy) && (flippedTouchY < posy+height) )
					return true;
			}

			return false;
		}

		public void paintButton(SpriteBatch spriteBatch,int centerx,int centery) {
			if(enabled) {
				// Adding the camera centre minus half the view width pins the button to the
				// visible left edge as the camera scrolls.
				buttonImg.setPosition(posx+centerx-cameraWidth/2,posy);
				buttonImg.draw(spriteBatch);
			}
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

	}

	@Override
	public void onClickNetButton() {
		
		if(finished) return;
		
		// A net cannot be thrown while one is in flight or once the shark has reached the diver.
		// Throwing records the diver's x as the start of the release distance.
		if (!isNetActivated && noOfNetBoost > 0 && !isSharkCollideWithDiver) {
			isNetActivated = true;
			diverPositionForNetBoost = diverSprite.getX();
			noOfNetBoost--;
			noOfNetBoostUsed++;
			logSessionMAction("NET_BOOST_USED");
		
		}
	}


	@Override
	public void onClickMultiplierButton() {
		
		if(finished) return;
		// Records the time and coin count at activation; render() scales only coins gained after
		// this point.
		if(!isMultiplierActivated && noOfMultiplierBoost > 0 && !isSharkCollideWithDiver){
			
			isMultiplierActivated = true;
			stateTimeForMultiplierBoost = stateTime;
			coinsBeforMultiplierUsed = noOfCoins;
			noOfMultiplierBoost --;
			noOfMultiplierBoostUsed++;
			
		}
		
	}

	@Override
	public void onClickSpeedButton() {
		
		// Starts the boost clock from the current stateTime, which render() compares against
		// SPEEDBOOST_TIME.
		if( !isSpeedActivated && noOfSpeedBoost > 0 && !isSharkCollideWithDiver) {
			
			isSpeedActivated = true;
			stateTimeForSpeedBoost = stateTime;
			noOfSpeedBoost--;
			noOfSpeedBoostUsed++;
			logSessionMAction("SPEED_BOOST_USED");
			
		}
	}
	
	@Override
	public void onUseOxygen() {
		if(finished) return;
	}


	@Override
	public void handleContact(String objectName) {
		// Any object with a registered animation queues a new instance at the diver's current
		// pixel position, which replaces the constructor's 100,100. The name then decides which
		// counter to bump, and names without a case only get the animation.
		if( objectName != null ){
			
			GameAnimatedSprite collisionAnimationSprite =  collisionAnimSprites.get(objectName);
			Sprite sprite = collisionSpriteSheets.get(objectName);
			
			if(collisionAnimationSprite != null){
				
				Vector<CollisionAnimation> animList = collisionAnimationLists.get(objectName);
				if(animList == null){
					animList = new Vector<SharkAttackLevelHandler.CollisionAnimation>();
					collisionAnimationLists.put(objectName, animList);
				}
				CollisionAnimation collisionAnim = new CollisionAnimation(100,100, collisionAnimationSprite, false,COIN_ANIM_FRAME_PERIOD);
				collisionAnim.x = diver.getPosition().x * PIXELS_PER_METER;
				collisionAnim.y = diver.getPosition().y * PIXELS_PER_METER;
				animList.add(collisionAnim);
			}
			
			if(objectName.equals("Coin")){
				noOfCoins++;
				dataCommunication.playCoinSound();
			}
			else if(objectName.equals("Oxygen")){
				noOfOxygen++;
				
			}
			else if(objectName.equals("TrapPower")){
				noOfNetBoost++;
				
			}
			else if(objectName.equals("Multiplier")){
				noOfMultiplierBoost++;
				
			}
			else if(objectName.equals("TimeBonus")){
				noOfSpeedBoost++;
				
			}
			else if(objectName.equals("Ship")){
				// Reaching the ship only sets a flag; render() then reports a win.
				isCollideWithShip = true;
				
			}
		}
	}

	public int getDiverX() {
		// Whole metres of the diver's x, or 0 once cleanup has cleared the body.
		return diver != null ? (int)diver.getPosition().x : 0;
	}
	
	public int getDiverDistanceInPct() {
		int pct = 0;
		if (diver != null) {
			// The cast applies before the multiplication, so 12.7 m becomes 12 * 60 = 720 px.
			// Against a 200-tile layer with 32 px tiles (6400 px), that reports 11 percent.
			int dist = (int)diver.getPosition().x * PIXELS_PER_METER;
			int levelDistance = ((TiledMapTileLayer)tiledMapHelper.getMap().getLayers().get(0)).getWidth() * (int)((TiledMapTileLayer)tiledMapHelper.getMap().getLayers().get(0)).getTileWidth();
			pct = (int)((100f * dist) / levelDistance);
		    System.out.println("distance Travelled =" + dist + " LevelDistance=" + levelDistance + " Percentage=" + pct);
		    System.out.println("distance Travelled =" + dist + " LevelDistance=" + levelDistance + " Percentage=" + pct);
		    System.out.println("distance Travelled =" + dist + " LevelDistance=" + levelDistance + " Percentage=" + pct);

		}
		return pct;
	}

	
	/**
	 * Exceptions from getInstance as well as logAction fall into the catch, so analytics never
	 * interrupts a boost click.
	 */
	public static void logSessionMAction(String actionName) {
		try {
			SessionM.getInstance().logAction(actionName);
		}catch (Exception e) {
			// Analytics failures are ignored
		}
		
	}
	
	
/**
 * One run of a pickup animation, drawn at a fixed world position using a 2x2 frame grid.
 */
class CollisionAnimation
{
	public int currentIndex;
	public long lastPaintTime;
	public float x;
	public float y;
	public GameAnimatedSprite animationSprite;
	public boolean looping;
	public int frameTimePeriod;
	
	
	public CollisionAnimation(float x, float y , GameAnimatedSprite animationSprite , boolean isLoop , int time){
		this.x = x;
		this.y = y;
		this.animationSprite = animationSprite;
		this.looping = isLoop;
		this.frameTimePeriod = time;
	}
	
	public void drawFrame(SpriteBatch spriteBatch,Sprite paintSprite,long now){
		
		// Advances one frame when more than frameTimePeriod ns have passed. On the first call
		// lastPaintTime is 0, so the index moves to 1 at once.
		if(now - lastPaintTime > frameTimePeriod){
			lastPaintTime = now;
			currentIndex++;
			if(looping && currentIndex >= FRAME_COLS_COIN_ANIM*FRAME_ROWS_COIN_ANIM)
				currentIndex = 0;
		}
		
		// A non-looping animation stops drawing after its fourth frame, but it stays in its list.
		if(currentIndex < FRAME_COLS_COIN_ANIM*FRAME_ROWS_COIN_ANIM){
			paintSprite.setPosition(x, y); 
			paintSprite.setRegion(animationSprite.getFrame(currentIndex));
			paintSprite.draw(spriteBatch);
		}
	}
}

	

}

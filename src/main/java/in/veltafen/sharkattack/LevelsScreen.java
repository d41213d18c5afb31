/*
 * Shows the level picker for one theme: it reads the theme number from the launching intent, lays
 * out a header, logo, sound toggle, bottom bar, ad area and a six-column level grid as percentages
 * of the screen, and opens the tutorial or the game-start popup when an unlocked level is tapped.
 * onCreate must run initialiseComponents() before alignComponents(), because the layout step uses
 * the views and theme that the first step fills in. The isBackPress flag is shared by the back
 * handler, the grid click handler, onPause and onResume. It keeps background music playing while
 * moving to the next screen, and the music is stopped only when the screen is left any other way.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.CommonTools;
import com.common.GameVariables;
import com.common.GlobalVariables;
import com.common.LevelsGridAdapter;
import com.common.SoundManager;
import com.common.Theme;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

/*****************************************************************************************
 * 1.0 L E V E L S C R E E N
 * *****************************************************************************************
 * 1.1 Description: This class used for to display the levels in game 
 *****************************************************************************************/
public class LevelsScreen extends Activity implements GameVariables
{
	
	private Context context;
	private SharedPreferences preferenceObj;
	private Theme currentTheme;
	private RelativeLayout layout;
	private TextView lblHeader;
	private ImageView imgSound;
	private ImageView imgLogo;
	private ImageView imgBottomBar;
	private GridView levelsGrid;	 
	public RelativeLayout adMediationLayout;
	private Bundle bundleObj;
	private RelativeLayout.LayoutParams param [];
	private boolean instructionPopupStatus;
	private SoundManager soundManager;
	private int themeNumber = 1;
	private boolean isBackPress = false; 
	
	 
	
	/***************************************************************************************
	 * onCreate:
	 * 			Description:	Sets up the screen, then calls initialiseComponents() and alignComponents().
	 * 							Logs the screen opening if the previous screen was a different one.
	 * 				Input:		Bundle savedInstanceState 
	 * 				Output:		
	 * ************************************************************************************/
	
	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		setContentView(R.layout.level_screen);  
		CommonTools.printMessageOnScreen ("================On create level screen...") ; 
		CommonTools.init ( this,false ) ; 
		initialiseComponents();
		alignComponents(); 
		
		SharkAttackPersistentStore store = SharkAttackPersistentStore.getInstance(this);
		// The screen open is logged only when the stored previous screen is something else. The
		// value is then set to LEVEL_SCREEN, so a re-create while it still holds LEVEL_SCREEN logs
		// nothing.
		String previousScreen = store.getString("PREVIOUS_SCREEN") ; 
		if(! previousScreen.equalsIgnoreCase("LEVEL_SCREEN")){
			UsageLogger.LogScreenOpen("LEVEL_SCREEN", SharkAttackPersistentStore.getInstance(this).
					getString("PREVIOUS_SCREEN"));
			SharkAttackPersistentStore.getInstance(this).setString("PREVIOUS_SCREEN", "LEVEL_SCREEN");
		}
	}// E N D        O F     O N C R E A T E   M E T H O D ..............

	/***************************************************************************************
	 * onBackPressed:
	 * ***********************************************************************************/
	 
	@Override
	public void onBackPressed ()
	{
		// The flag makes the coming onPause skip stopping the background music, so it carries on
		// into the theme screen.
		isBackPress = true ; 
		Intent intent = new Intent(this,ThemeScreen.class); 
			startActivity(intent);
			finish();
	}

	
	/***************************************************************************************
	 * onPause:
	 * ***********************************************************************************/
	
	@Override
	protected void onPause ()
	{
		super.onPause ();
		// When the flag is set, the leave was to another screen of the game, so the music is left
		// playing. The flag is cleared here so that a later pause, such as going to the home
		// screen, does stop the music.
		if ( ! isBackPress ) {
			SoundManager.stopBackgroundSound () ;	
		}
		else
			isBackPress = false ;
		
	}
	
	/***************************************************************************************
	 * onDestroy:
	 * ************************************************************************************/
	
	@Override
	protected void onDestroy ()
	{
		super.onDestroy ();
		CommonTools.printMessageOnScreen ("================Finish level screen.....") ; 
		// The pool is released only if initialiseComponents created the manager. The fields are
		// then nulled so the destroyed activity's views and theme are no longer held by this
		// object.
		if(soundManager != null) {
			soundManager.mSoundPool.release ();	
		}
		context = null;
		preferenceObj = null;
		currentTheme = null;
		layout = null;
		lblHeader = null;
		imgSound = null;
		imgLogo = null;
		imgBottomBar = null;
		levelsGrid = null;
		bundleObj = null;
		param = null;
		soundManager = null;
	}
	
	/***************************************************************************************
	 * onStart:
	 * 
	 * ************************************************************************************/ 
	@Override
	protected void onStart ()
	{ 
		super.onStart (); 
	}

	/***************************************************************************************
	 * onStop:
	 * ************************************************************************************/ 
	@Override
	protected void onStop ()
	{ 
		super.onStop ();  
	}

	@Override
	protected void onResume ()
	{
		// A new adapter is built on every resume, so the grid is filled again for the current
		// themeNumber each time the screen comes back to the foreground.
		levelsGrid.setAdapter( new LevelsGridAdapter(this, themeNumber));
		// Music is started unless a back or level tap set isBackPress, because in that case the
		// music was never stopped.
		if ( ! isBackPress ) {
			SoundManager.initMusic ( getApplicationContext() ) ;
		}
		super.onResume ();
	}
 
	/***************************************************************************************
	 * initializeComponents:
	 * 			Description:	Initialize the components 
	 * 				Input:		
	 * 				Option:		 
	 * ************************************************************************************/
	public void initialiseComponents()
	{
		 
		CommonTools.init(this,false); 
		context=this;
		GlobalVariables.setlevelActivity(this);
		
		// Precondition: the launching intent must carry a theme_number extra. That number picks
		// the Theme, which gives the background and header text, and it is used in the lock query.
		bundleObj=this.getIntent().getExtras();
		themeNumber=bundleObj.getInt("theme_number");  
		System.out.println("Theme number:::::::::::::::::::"+themeNumber);
		CommonTools.printMessageOnScreen ("themeNumber....levle..."+themeNumber) ;
		currentTheme=new Theme(themeNumber, false,context);
		preferenceObj=getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
		instructionPopupStatus=preferenceObj.getBoolean("instruction_popup_status", true);
		 
		// The click sound is registered as id 1. Both the sound toggle and the level tap play it
		// with playSound(1).
		soundManager = new SoundManager () ; 
		soundManager.initSounds(getBaseContext());
	    soundManager.addSound(1, R.raw.file1); 
		
	    GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		preferenceObj=getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
		// The stored sound setting wins when present. Otherwise the current global value is kept
		// as the default.
		GlobalVariables.IS_SOUND_ON = preferenceObj.getBoolean("sound_status", GlobalVariables.IS_SOUND_ON); 
		
		layout=(RelativeLayout) findViewById(R.id.LevelScreen_layout); 
		adMediationLayout = (RelativeLayout) findViewById ( R.id.LevelScreen_adView) ;
		 
		
		
		layout.setBackgroundResource(currentTheme.getBackgroundId());
		// LEVEL SCREEN COMPONENTS
		lblHeader = (TextView) findViewById(R.id.LevelScreen_lblHeader);   
		imgSound=(ImageView) findViewById(R.id.LevelScreen_imgSound); 
		imgLogo=(ImageView) findViewById(R.id.LevelScreen_imgLogo);  
		imgBottomBar=(ImageView) findViewById(R.id.LevelScreen_imgBottomBar); 
		 
		//LEVELS GRID
		levelsGrid=(GridView) findViewById(R.id.LevelScreen_levelGrid);  
		// Six columns means grid position p is level p+1, counted left to right and row by row.
		// For example, position 7 is level 8, the second cell of the second row.
		levelsGrid.setNumColumns(6);		
		
	}
	
	
	/***************************************************************************************
	 * alignComponents:
	 * 			Description:	Align the components at their best position
	 * 				Input:		
	 * 				Output:		
	 * ************************************************************************************/
	
	
	public void alignComponents()
	{
	
		// pos is pre-incremented before each use, so the header, grid, logo, bottom bar, sound
		// icon and ad area take slots 0 to 5 in that order.
		int pos = -1 ;
		param=new RelativeLayout.LayoutParams[8];
		
		layout.setBackgroundResource(currentTheme.getBackgroundId()); 
		
		// Sizes are percent of the screen in integer math, multiplied before divided. On a
		// 1000×1000 screen the header is 800×140, with 100 left and 30 top.
		param[++pos]=new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH*80/100, CommonTools.SCREEN_HEIGHT*14/100);
		param[pos].leftMargin=CommonTools.SCREEN_WIDTH*10/100;
		param[pos].topMargin=CommonTools.SCREEN_HEIGHT*3/100;
		lblHeader.setLayoutParams(param[pos]);
		lblHeader.setText(currentTheme.getThemeName()); 
		lblHeader.setTextSize(CommonTools.TEXT_SIZE*1.8f);  
		lblHeader.setTextColor(Color.parseColor("#08f6fb"));
		lblHeader.setGravity(Gravity.CENTER); 
		lblHeader.setTypeface(GlobalVariables.fontGrobold);
		CommonTools.setBorder ( lblHeader,layout,CommonTools.TEXT_SIZE * 1.8f, "#000000",
								CommonTools.TEXT_SIZE / 4.0f ) ; 
		
	
		// With height 1000 and ADMOB_HEIGHT 100, the grid is 680 tall starting at 200. It
		// therefore ends at 880, exactly where the bottom bar begins.
		param[++pos]=new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH*84/100, CommonTools.SCREEN_HEIGHT*78/100 - CommonTools.ADMOB_HEIGHT );
		param[pos].leftMargin=CommonTools.SCREEN_WIDTH*8/100;
		param[pos].topMargin=CommonTools.SCREEN_HEIGHT*20/100; 
		levelsGrid.setNumColumns(6);
		levelsGrid.setLayoutParams(param[pos]);
		levelsGrid.setVerticalScrollBarEnabled(false);  
		levelsGrid.setOnItemClickListener ( levelGridClickListener  ); 
		
		
		// CommonTools.TOP_MARGIN and LEFT_MARGIN are shared static values that are reused as
		// scratch space here. Any other code reading them afterwards sees whatever was written
		// last.
		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT * 2 / 100 ;
		CommonTools.LEFT_MARGIN = CommonTools.SCREEN_WIDTH * 3 / 100 ; 
		param[++pos]=new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH*20/100, CommonTools.SCREEN_HEIGHT*15/100);
		param[pos].topMargin=CommonTools.TOP_MARGIN ;
		param[pos].leftMargin = CommonTools.LEFT_MARGIN ; 
		imgLogo.setLayoutParams(param[pos]);
		imgLogo.setBackgroundResource(R.drawable.shark_attack_logo); 
		
		// The bar starts 2% of the height above the ad strip and is ADMOB_HEIGHT plus 2% tall, so
		// it reaches the screen bottom. With height 1000 and ad height 100, the top is 880 and the
		// height is 120.
		CommonTools.TOP_MARGIN = CommonTools.SCREEN_HEIGHT - CommonTools.ADMOB_HEIGHT 
										- CommonTools.SCREEN_HEIGHT * 2 / 100;
		
		param[++pos]=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
							CommonTools.ADMOB_HEIGHT + CommonTools.SCREEN_HEIGHT * 2 / 100 );
		param[pos].topMargin=CommonTools.TOP_MARGIN;
		
		imgBottomBar.setLayoutParams(param[pos]);
		imgBottomBar.setBackgroundResource(R.drawable.bottom_strip); 
		
		// The sound icon sits 1% lower than the bar's top, for example at 890 in the same numbers.
		CommonTools.TOP_MARGIN += CommonTools.SCREEN_HEIGHT * 1 / 100 ;		
		
		// The icon's width equals ADMOB_HEIGHT. The ad area below starts at the same left margin
		// plus that width, so the ad sits just to the right of the icon.
		param[++pos]=new RelativeLayout.LayoutParams(CommonTools.ADMOB_HEIGHT, CommonTools.SCREEN_HEIGHT*14/100); 
		param[pos].topMargin=CommonTools.TOP_MARGIN ; 
		param[pos].leftMargin = CommonTools.SCREEN_WIDTH * 5 / 100 ;
		imgSound.setLayoutParams(param[pos]);
		
		
		
		if(GlobalVariables.IS_SOUND_ON) {
			imgSound.setBackgroundResource(R.drawable.sound_on); 
		}
		else {
			imgSound.setBackgroundResource(R.drawable.sound_off); 
		}
		
		imgSound.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The click sound plays before the state flips. The new setting is written with
				// commit, which saves synchronously, so it is stored before the music is stopped
				// or restarted.
				SharedPreferences.Editor editor = preferenceObj.edit();
				soundManager.playSound ( 1 ) ;
				if(GlobalVariables.IS_SOUND_ON) {
					GlobalVariables.IS_SOUND_ON = false;
					imgSound.setBackgroundResource(R.drawable.sound_off);
					editor.putBoolean("sound_status", false);
					editor.commit() ; 
					SoundManager.stopBackgroundSound(); 
					 
				}
				else {
					GlobalVariables.IS_SOUND_ON = true;
					imgSound.setBackgroundResource(R.drawable.sound_on);
					editor.putBoolean("sound_status", true);
					editor.commit();  
					SoundManager.initMusic ( getApplicationContext() ) ;
				}
			} 
		});
		
		
		param[++pos]=new RelativeLayout.LayoutParams(
																RelativeLayout.LayoutParams.MATCH_PARENT ,  
																	RelativeLayout.LayoutParams.WRAP_CONTENT  ) ;
		// The ad area's top is the top of the ad strip, for example 900 when the height is 1000
		// and ADMOB_HEIGHT is 100.
		param[pos].topMargin = CommonTools.SCREEN_HEIGHT - CommonTools.ADMOB_HEIGHT ;
		param[pos].leftMargin = 
								CommonTools.SCREEN_WIDTH *5 / 100  + CommonTools.ADMOB_HEIGHT ;
		adMediationLayout.setGravity (Gravity.CENTER_HORIZONTAL) ;
		adMediationLayout.setLayoutParams(param[pos]);
	} 
	
  
  
  
  /*
   * S u p p o r t i v e  M e t h o d s 
   */
  
  private void initAds () {
	 } 
  

  /***********
   * E v e n t   H a n d l e r s 
   ***********/
	AdapterView.OnItemClickListener levelGridClickListener = new AdapterView.OnItemClickListener () {

		@Override
		public void onItemClick (  AdapterView <?> parent, View view, 
													int position, long id  ) {
				// The lock table is queried for level position+1 of the current theme with
				// isLock=0. When no row matches, the level is locked and the tap does nothing.
				Intent intent;
				// only unlocked levels of the current theme can be opened
				boolean isLevelUnlocked = CommonTools.dbObj.selectToRecordExists(
						"SELECT * FROM tbl_themes_level WHERE level"
						+"="+(position+1)+" AND isLock=0 AND theme="+themeNumber);
					
					if(isLevelUnlocked) {  
						// Setting isBackPress keeps the music playing through the move to the next
						// screen, as in onBackPressed.
						isBackPress = true ; 
						preferenceObj.edit();  
						preferenceObj.getBoolean("instruction_popup_status", false);
						soundManager.playSound(1);  
						// Level 1, at position 0, goes to the tutorial and every other level goes
						// to the start popup. Both receive the level and theme numbers, and this
						// screen finishes.
						if(position==0){
							intent = new Intent(LevelsScreen.this,TutorialActivity.class);
							intent.putExtra("level", (position+1));
							intent.putExtra("theme", themeNumber);
							startActivity(intent);
							finish();
							
						} 
						else{ 
							intent = new Intent(LevelsScreen.this,GameStartPopup.class); 
							intent.putExtra("level", (position+1));
							intent.putExtra("theme",themeNumber);
							startActivity(intent);
							finish();	
						}	
							
					}
			}
		}; 
	
	
	
	
  
  
} // E N D       O F            L E V E L S C R E E N    C L A S S


// E N D       O F            L E V E L S C R E E N     F I L E

/*
 * Shows the full-screen story picture with a Skip button. initializeComponents finds the views and
 * loads the click sound, and alignComponents then lays them out from the screen size. Skip starts
 * HomePageActivity and finishes this screen; onDestroy releases the sound pool.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.CommonTools;
import com.common.GlobalVariables;
import com.common.SoundManager;

import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.garnoria.sharkattacks.test.R;

/**
 * Class Name : StoryScreenActivity Purpose : Shows the story once the subscription is confirmed;
 * Skip opens the home screen.
 */
public class StoryScreenActivity extends Activity implements View.OnClickListener {

	private ImageView imgStory;
	private Button btnSkip;
	private RelativeLayout.LayoutParams[] params;
	private SoundManager soundManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_screen);
		initializeComponents();
		alignComponents();
		String previousScreen = SharkAttackPersistentStore.getInstance(this).getString(UsageLogger.PREVIOUS_SCREEN);
		// Only a change of screen is logged: if the stored previous screen is already this one, no
		// open event is sent.
		if (!"STORY_SCREEN".equalsIgnoreCase(previousScreen)) {
			UsageLogger.LogScreenOpen("STORY_SCREEN", previousScreen);
			SharkAttackPersistentStore.getInstance(this).setString(UsageLogger.PREVIOUS_SCREEN, "STORY_SCREEN");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundManager != null)
			soundManager.mSoundPool.release();
		imgStory = null;
		btnSkip = null;
		params = null;
		soundManager = null;
	}

	public void initializeComponents() {
		// Runs first in setup, ahead of alignComponents, which reads CommonTools' screen sizes.
		CommonTools.init(this, false);
		if (GlobalVariables.fontGrobold == null)
			GlobalVariables.fontGrobold = Typeface.createFromAsset(getAssets(), "font/GROBOLD.ttf");
		imgStory = (ImageView) findViewById(R.id.StoryScreen_imgStory);
		btnSkip = (Button) findViewById(R.id.StoryScreen_btnSkip);
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());
		soundManager.addSound(1, R.raw.file1);
	}

	public void alignComponents() {
		params = new RelativeLayout.LayoutParams[2];
		// The story art fills the screen; Skip sits in the bottom right corner.
		params[0] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH, CommonTools.SCREEN_HEIGHT);
		imgStory.setLayoutParams(params[0]);
		imgStory.setBackgroundResource(R.drawable.story_image);

		// Skip is 20% by 12% of the screen at 78% from the left and 84% from the top, so it ends
		// 2% short of the right edge and 4% short of the bottom.
		params[1] = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH * 20 / 100, CommonTools.SCREEN_HEIGHT * 12 / 100);
		params[1].topMargin = CommonTools.SCREEN_HEIGHT * 84 / 100;
		params[1].leftMargin = CommonTools.SCREEN_WIDTH * 78 / 100;
		btnSkip.setLayoutParams(params[1]);
		btnSkip.setBackgroundResource(R.drawable.button);
		btnSkip.setText(R.string.story_skip_str);
		btnSkip.setTypeface(GlobalVariables.fontGrobold);
		btnSkip.setTextSize(CommonTools.TEXT_SIZE * 1.2f);
		btnSkip.setTextColor(Color.parseColor("#fff213"));
		CommonTools.setShadowOnText(btnSkip);
		btnSkip.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The click plays for every view routed here, before the check for Skip.
		soundManager.playSound(1);
		if (view.equals(btnSkip)) {
			// The home screen reads this extra to slide its buttons in.
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("is_come_from_story_screen", true);
			startActivity(intent);
			// Finishing takes the story off the back stack, so Back on the home screen does not
			// return here.
			finish();
		}
	}
}

/*
 * Shows the splash screen on launch and reads the saved mobile number, language position and
 * first-time flag from shared preferences. It then checks the subscription status for that number
 * with an HTTP GET whose body is a status string such as "success|1" or "fail|3". With a network,
 * waitForInit registers the launch with the games SDK, and its callback runs initialize.
 * initialize then either sends a first-time user to MobileActivation or asks for the status again
 * on a worker thread and routes by it. Without a network, an alert that only offers to exit is
 * shown.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.GameVariables;
import com.veltafen.android.crosspromotion.AlertHandler;

import in.veltafen.games.GameUtilsInitCallback;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.logger.SharkAttackPersistentStore;
import in.veltafen.logger.UsageLogger;
import in.veltafen.spiceextrautils.SpiceExtraUtils;
import in.garnoria.sharkattacks.test.R;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SplashActivity extends Activity implements GameVariables {

	ImageView imgLoadingScreen;
	private LinearLayout flashScreenLayout;
	private SharedPreferences preferenceObj;
	boolean isConnected;
	/**
	 * Static and public, filled in onCreate from the "Mobilenumber" preference; it is null when
	 * nothing is stored, and string concatenation then puts the text null into the query.
	 */
	public static String mob_no;
	/**
	 * Defaults to false when the key is absent, so a fresh install is routed to MobileActivation;
	 * the fail|3 and fail|4 branches write false back.
	 */
	boolean checkFirstTime;
	String subscriptionStatus;
	/**
	 * Language selector used by every message here: 0 picks the arabic_ resources and any other
	 * value the eng_ ones.
	 */
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);	
		SpiceExtraUtils.startSupports(this);
		
		UsageLogger.appLaunched(getApplicationContext());
		setContentView(R.layout.splash_screen);
		
		SharedPreferences sp = getSharedPreferences("Mobilenumber", MODE_PRIVATE);
		mob_no = sp.getString("Mobilenumber", null);

		SharedPreferences positionSp = getSharedPreferences("position", MODE_PRIVATE);
		position = positionSp.getInt("position", 0);
		
		SharedPreferences firstCheck = getSharedPreferences("isFirstTime", MODE_PRIVATE);
		checkFirstTime = firstCheck.getBoolean("isFirstTime", false);

		ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// A null active network means no connection, and a network that is still connecting counts
		// as connected.
		isConnected = activeNetwork != null &&
		activeNetwork.isConnectedOrConnecting();
		
		System.out.println("Mob::::::::::::" + mob_no);

		HttpClient client = new DefaultHttpClient();

		String url = "http://subscriptions.example/games/ChkSubs.php?mobile="+mob_no+"&gameid=sharkattack";

		try {

			HttpGet httpget = new HttpGet(url);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			 // BasicResponseHandler returns the body as a string and throws for non-success HTTP
			 // statuses; any exception skips the checks below and leaves subscriptionStatus null.
			 subscriptionStatus = client.execute(httpget, responseHandler);
             
             System.out.println("status:::::::::::::::::" + subscriptionStatus);
             
             // Only "success|1" starts the progress task and only fail|2, fail|3 and fail|4 show
             // the activation popup; any other reply, such as success|0 or fail|1, does nothing
             // here.
             if(subscriptionStatus.equals("success|1")){
            	 new LoadViewTask().execute();
             }
             
             if(subscriptionStatus.equals("fail|2")||subscriptionStatus.equals("fail|4")|| subscriptionStatus.equals("fail|3"))
             {
            	 showPopup();
             }

		} catch (Exception e) {
			e.printStackTrace();
		}




		flashScreenLayout = (LinearLayout) this.findViewById(R.id.flash_screen_layout);
		preferenceObj = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);

		// Routing continues only after the games SDK reports that its launch handling is done.
		if (isConnected) {
			waitForInit();
		} 
		else {
			String message;
			
			if(position == 0)
				message = getString(R.string.arabic_checkConnetion);
			else
				message = getString(R.string.eng_checkConnection);
			
			String title = "INTERNET CONNECTION ERROR";

			// The single EXIT button closes the dialog and finishes the activity, so an offline
			// launch never goes past the splash.
			DialogInterface.OnClickListener leftClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					finish(); 
				}
			};

			AlertHandler.showAlert(SplashActivity.this, title, message,
					"EXIT", null,null,null, leftClickListener,
					null,null);
		}
		// Recorded on every launch path, including the offline one, before any routing callback
		// has run.
		SharkAttackPersistentStore.getInstance(this).setString("PREVIOUS_SCREEN", "SPLASH_SCREEN");
	}

	@Override
	public void onBackPressed() {
		// Calls finish directly rather than super.onBackPressed, so back always ends the splash.
		super.finish();
	}



	@Override
	protected void onPause() {

		super.onPause();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flashScreenLayout = null;
		System.gc();
	}

	private void waitForInit() {
		// The done callback first starts routing through initialize and then reads the AB tag
		// properties.
		GamesSDKImpl.getGamesSdk().getGamesUtil().appLaunched(SplashActivity.this, new GameUtilsInitCallback() {

			@Override
			public void done() {
				initialize();

				String abProp = GamesSDKImpl.getGamesSdk().getGamesUtil().getAbTagProps();
				try {
					JSONObject jsonAbProp = new JSONObject(abProp);
					// For example, properties {"Coins":500} set GAME_START_COINS to 500; malformed
					// JSON or a missing key is swallowed and leaves the previous value.
					HomePageActivity.GAME_START_COINS = jsonAbProp.getInt("Coins");
				} catch (Exception e) {
				}
			}
		}, true);
	}

	private void initialize() {

		// Runs on a separate thread because sendRequest blocks on the network; all UI work from it
		// is posted with runOnUiThread.
		Thread initThread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// Short delay before continuing
					Thread.sleep(100);

				} 
				catch (Exception e) {
					e.printStackTrace();
				}

				finally{

					
					// A user not yet marked as past first launch goes to activation with the
					// splash extra, and no status request is made.
					if(!checkFirstTime){
						Intent i = new Intent(SplashActivity.this,
								MobileActivation.class);
						i.putExtra("is_come_from_splash", true);
						startActivity(i);
						finish();
					}
					else{
						
						final String url = "http://subscriptions.example/games/ChkSubs.php?mobile="+mob_no+"&gameid=sharkattack";
						
						// status is null when the final request fails; the constant-first equals
						// calls below then all return false, and no branch runs.
						final String status = sendRequest(url);   //// To check whether subscription is on or off
						
                        if("fail|1".equals(status))
                        {
                        	runOnUiThread(new Runnable() {
    							public void run() {
    								
    								if(position == 0)
    									{
    									Toast toast = Toast.makeText(getApplicationContext(),
    							                R.string.arabic_reactivate, 5000); 
    									
    									// Casts the default toast view to a LinearLayout and its
    									// first child to a TextView to shrink only the Arabic
    									// reactivate message to size 12.
    									TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);    
    									v.setTextSize(12);
    									toast.show();
    									}
    								
    								else
    									Toast.makeText(getApplicationContext(),
    										R.string.eng_reactvate, 5000).show();
    								
    							}
    						});
                        	
                        }
                        if("fail|2".equals(status))
                        {
                        	runOnUiThread(new Runnable() {
    							public void run() {
    								
    								if(position == 0)
    									Toast.makeText(getApplicationContext(),
    							                R.string.arabic_fail2, 5000).show();
    								
    								else
    									Toast.makeText(getApplicationContext(),
    										R.string.eng_fail2, 5000).show();
    								
    							}
    						});
                        	
                        }
                        if("fail|3".equals(status)){
                        	
                        	 // fail|3 and fail|4 reset the first-time flag to false, so the next
                        	 // launch is routed to MobileActivation, and they then show the
                        	 // activation popup on the UI thread.
                        	 SharedPreferences flashSp = getSharedPreferences("isFirstTime", MODE_PRIVATE); 
                        	 flashSp.edit().putBoolean("isFirstTime", false).commit();			

                        	runOnUiThread(new Runnable() {
    							public void run() {
    								
    								showPopup();
    								
    							}
    						});
                        	
                        }

                        if("fail|4".equals(status))
                        {
                        	 SharedPreferences flashSp = getSharedPreferences("isFirstTime", MODE_PRIVATE); 
                        	 flashSp.edit().putBoolean("isFirstTime", false).commit();						
                        	
                        	runOnUiThread(new Runnable() {
     							public void run() {
     								
     								showPopup();
     								
     							}
     						});
                        	
                        }
						// success|1 and success|0 take the same path: open StoryScreenActivity
						// with CLEAR_TOP and the splash extra, then finish the splash.
						if ("success|1".equals(status)) {
							Intent storyIntent = new Intent(
									SplashActivity.this, StoryScreenActivity.class);
							storyIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							storyIntent.putExtra("is_come_from_splash", true);
							startActivity(storyIntent);
							finish();
						} 
						if ("success|0".equals(status)) {

							Intent storyIntent = new Intent(
									SplashActivity.this, StoryScreenActivity.class);
							storyIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							storyIntent.putExtra("is_come_from_splash", true);
							startActivity(storyIntent);
							finish();
						}
					}

				}
			}
			
			
			// Sends the same GET twice on one client and discards the first body; only the second
			// body is returned, or null if that request throws.
			private String sendRequest(String url)
			{
				
				HttpClient client = new DefaultHttpClient();
				
	             
	             HttpGet httpgetforstatus = new HttpGet(url);
			
			
			ResponseHandler<String> responseHandlerforstatus = new BasicResponseHandler();
			try {
				 client.execute(httpgetforstatus, responseHandlerforstatus);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			    HttpGet httpget = new HttpGet(url);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				
				String status = null;
				try {
					status = client.execute(httpget, responseHandler);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				System.out.println("status report:::::::::::::::at send re    " + status);
				return status;
			
			}
		});

		initThread.start();

	}


     /**
      * Called both from onCreate on the UI thread and from the worker thread through
      * runOnUiThread. Activate opens MobileActivation without the splash extra, Cancel only
      * closes; both finish the splash.
      */
     public void showPopup()
     {
    	 String message;

    	 if(position == 0)
    		 message = getString(R.string.arabic_fail3fail4);
    	 else
    		 message = getString(R.string.eng_fail3fail4);

     String title = "SUBSCRIPTION STATUS";

     DialogInterface.OnClickListener leftClickListener = new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
             dialog.cancel();
             Intent i = new Intent(SplashActivity.this,
						MobileActivation.class);
					startActivity(i);
             finish(); 
         }

     };
     DialogInterface.OnClickListener rightClickListener = new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
             dialog.cancel();
             finish();
         }

     };

     AlertHandler.showAlert(this, title, message, "Activate",
             "Cancel",null,null, leftClickListener, rightClickListener,
             null); 
     
     
     }
     
     /**
      * Shows a progress dialog that cannot be cancelled and waits in the background on its own
      * monitor. The loop runs for counter 0 through 4, five waits of 105000 ms each, and publishes
      * 25, 50, 75, 100 and then 125 as progress before onPostExecute closes the dialog.
      */
     private class LoadViewTask extends AsyncTask<Void, Integer, Void>
		{
			private ProgressDialog progressDialog;
			
			//Before running code in separate thread
			@Override
			protected void onPreExecute()
			{
				//Create a new progress dialog
				
				if(position == 0)
					progressDialog = ProgressDialog.show(SplashActivity.this,"تحميل ...", "تطبيق التحميل، يرجى الانتظار ...", false,false);
				else
					progressDialog = ProgressDialog.show(SplashActivity.this,"Loading", "Loading Application, please wait...", false, false);
	 
			}
	 
			//The code to be executed in a background thread.
			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					// wait requires holding the task's own monitor, which this block provides; an
					// interrupt ends the loop early and still returns null.
					synchronized (this)
					{
						//Initialize an integer (that will act as a counter) to zero
						int counter=0;
						
                        //While the counter is at most four
						while(counter <= 4)
						{
							//Wait 105000 milliseconds
							this.wait(21*5000);
							//Increment the counter
							counter++;
							//Set the current progress.
							//This value is going to be passed to the onProgressUpdate() method.
							publishProgress(counter*25);
							
							
						}
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				return null;
			}
	 
			
			
			//Update the progress
			@Override
			protected void onProgressUpdate(Integer... values)
			{
				//set the current progress of the progress dialog
				progressDialog.setProgress(values[0]);
			}
	 
			//after executing the code in the thread
			@Override
			protected void onPostExecute(Void result)
			{
				//close the progress dialog
				if(progressDialog != null && progressDialog.isShowing()){
					// The null and isShowing checks keep dismiss from running on a dialog that was
					// never created or is already closed.
					progressDialog.dismiss();
				}
			}
		}

}

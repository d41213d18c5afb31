/*
 * Shows an activation screen where the user picks a language and enters a mobile number, then
 * checks that number against a remote subscription service. The spinner callback stores the chosen
 * row in position, and every later message uses it to pick between the Arabic strings (0) and the
 * English ones (any other value). A tap on the activate button calls sendData only when a network
 * is connected and the field is not empty. sendData matches the service's plain-text reply against
 * fixed codes. On "success|0" it saves the number, reports success to a second endpoint and moves
 * on to StoryScreenActivity; the other codes show a message or a closing popup.
 */
package in.veltafen.sharkattack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.android.crosspromotion.AlertHandler;

import in.garnoria.sharkattacks.test.R;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class MobileActivation extends Activity implements AdapterView.OnItemSelectedListener
{
	TextView mobileno , selectlanguage , footer , appname;
	EditText editnumber;
	Button activate;
	String getmobilenumber,result;
	HttpResponse response;
	Socket socket;
	SharedPreferences myPref;
	/**
	 * Spinner row id from onItemSelected: 0 selects the Arabic texts, any other value the English
	 * ones.
	 */
	int position;
	public static String storedNumber;
	public static boolean sharedpref;
	int width=0,height=0;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_activation_layout);
		
		context = this;
		initializeComponents();

		Spinner spinner = (Spinner) findViewById(R.id.chooselanguge);
		spinner.setOnItemSelectedListener(this);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.planets_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		activate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				getmobilenumber =editnumber.getText().toString();
				System.out.println("mobile num::::::::::"+getmobilenumber);

				ConnectivityManager cm  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

				// With no active or connecting network the tap does nothing and shows no message.
				if(isConnected)
				{
					// Only a completely empty field counts as missing; a number of spaces is sent
					// as it is.
					if(getmobilenumber.equalsIgnoreCase(""))
					{
						if(position==0)
						{
							Toast.makeText(getApplicationContext(), R.string.arabic_mobilenull, Toast.LENGTH_LONG).show();
						}
						else
						{
							Toast.makeText(getApplicationContext(), R.string.eng_mobilenull, Toast.LENGTH_LONG).show();
						}

					}
					else
					{
						// sendData runs directly inside this click listener, so its HTTP calls run
						// on the thread that delivers the click.
						sendData(getmobilenumber);
					}

				}
			}
		});
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	private void sendData(String mobileNumber) {
		Log.i(getClass().getSimpleName(), "send  task - start");
		HttpClient httpClient = new DefaultHttpClient();
		System.out.println("Mobile number::::::::::::::"+mobileNumber);
		// The text from the field is appended as the mobile query parameter exactly as typed, with
		// no encoding.
		String url = "http://activation.example/subscription/ChkSubs.php?mobile="+mobileNumber+"&gameid=sharkattack";

		try {
			HttpGet httpget = null;
			ResponseHandler<String> responseHandler = null;

			HttpGet httpgetforstatus;
			ResponseHandler<String> responseHandlerforstatus;

			httpgetforstatus =  new HttpGet(url);
			responseHandlerforstatus = new BasicResponseHandler();

			// The check URL is requested twice. The body of this first request is discarded, and
			// only the second response is kept in result.
			httpClient.execute(httpgetforstatus, responseHandlerforstatus);

			httpget = new HttpGet(url);
			responseHandler = new BasicResponseHandler();

			// BasicResponseHandler returns the body as a String and throws an
			// HttpResponseException, which is a ClientProtocolException, for status codes of 300
			// or more. Such a failure goes to the outer catch, and the user sees nothing.
			result = httpClient.execute(httpget, responseHandler);
			System.out.println("response::::::::::::::"+result);
			// The comparisons below need an exact match of the whole body. A reply with
			// surrounding whitespace or any other code gives no feedback.
			if(result.equals("success|0"))
			{
				// Saves the field value, not the parameter. The two are equal here because onClick
				// passes the field itself.
				getSharedPreferences("Mobilenumber", MODE_PRIVATE).edit().putString("Mobilenumber", getmobilenumber).commit();

				// The same status URL is then fetched twice, each time in its own try, so a
				// failure there still lets the activation finish.
				String  urlforstatus = "http://activation.example/subscription/ActivationStatus.php?mobile="+getmobilenumber+"&gameid=sharkattack&ActivationStatus=success";

				httpgetforstatus =  new HttpGet(urlforstatus);
				responseHandlerforstatus = new BasicResponseHandler();

				try {
					httpClient.execute(httpgetforstatus, responseHandlerforstatus);
				} catch (ClientProtocolException e) {
					
					e.printStackTrace();
				} catch (IOException e) {
					
					e.printStackTrace();
				}


				httpget = new HttpGet(urlforstatus);
				responseHandler = new BasicResponseHandler();

				try {
					String status = httpClient.execute(httpget, responseHandler);
					Toast.makeText(context, "Successfull status::::"+status, 20000).show();
				} catch (ClientProtocolException e) {
					
					e.printStackTrace();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
				// isFirstTime is true after a successful activation; the fail|3 and fail|4
				// branches set it to false.
				getSharedPreferences("isFirstTime", MODE_PRIVATE).edit().putBoolean("isFirstTime", true).commit();
				
				Intent verifying = new Intent(getApplicationContext(),
						StoryScreenActivity.class);
				verifying.putExtra("is_come_from_splash", true);
				startActivity(verifying);
				// The activity finishes, but the checks below still run on the same result. None
				// of them matches "success|0".
				finish();
			}

			// This is the only code compared without regard to case.
			if(result.equalsIgnoreCase("success|1"))
			{
				runOnUiThread(new Runnable()
				{
					public void run() 
					{
						// For Arabic, the toast's first child view is taken as the message
						// TextView and its text size is set to 12 before showing.
						if(position==0)
						{
							Toast toast = Toast.makeText(getApplicationContext(), R.string.arabic_reactivate, 25000);
							LinearLayout toastLayout = (LinearLayout) toast.getView();

							TextView messageTextView = (TextView) toastLayout.getChildAt(0);
							messageTextView.setTextSize(12);
							toast.show();

						}
						else
						{	
							Toast.makeText(getApplicationContext(), R.string.eng_reactvate, 25000).show();
						}
					}
				});

			}
			// fail|1 and fail|2 show the same fail2 message.
			if(result.equals("fail|1"))
			{
				if(position==0)
				{
					Toast.makeText(getApplicationContext(), R.string.arabic_fail2, 5000).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), R.string.eng_fail2, 5000).show();
				}
			}
			if(result.equals("fail|2"))
			{
				if(position==0)
				{
					Toast.makeText(getApplicationContext(), R.string.arabic_fail2, 5000).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), R.string.eng_fail2, 5000).show();
				}
			}
			// fail|3 and fail|4 are handled the same way: they clear isFirstTime and show the
			// popup, which closes the activity.
			if(result.equals("fail|3"))
			{
				getSharedPreferences("isFirstTime", MODE_PRIVATE).edit().putBoolean("isFirstTime", false).commit();
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						showPopup();
					}
				});
			}
			if(result.equals("fail|4"))
			{
				getSharedPreferences("isFirstTime", MODE_PRIVATE).edit().putBoolean("isFirstTime", false).commit();
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						showPopup();
					}
				});
			}

		} catch (ClientProtocolException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		Log.i(getClass().getSimpleName(), "send  task - end");
	}

	private void initializeComponents()
	{
		activate =(Button)findViewById(R.id.activatebutton);
		editnumber=(EditText)findViewById(R.id.editNumber);
		mobileno =(TextView)findViewById(R.id.mobileNumber);
		selectlanguage =(TextView)findViewById(R.id.selectlanguage);
		footer = (TextView)findViewById(R.id.footer);
		appname = (TextView)findViewById(R.id.appname);		
	}

	/**
	 * Back finishes this screen directly through super.finish.
	 */
	public void onBackPressed()
	{
		super.finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// Uses the row id rather than pos. For the ArrayAdapter set in onCreate, the two are the
		// same because its getItemId returns the position.
		position = (int) id;

		// Also stored in the "position" preferences file so that the choice outlasts this screen.
		getSharedPreferences("position", MODE_PRIVATE).edit().putInt("position",(int)id).commit();

		if(id==0)
		{
			mobileno.setText(R.string.arabic_please_enter);
			footer.setText(R.string.arabic_footer);
			selectlanguage.setText(R.string.arabic_Select_Language);
			activate.setText(R.string.arabic_activate);
			appname.setText(R.string.arabic_appname);
		}
		else
		{
			mobileno.setText(R.string.eng_please_enter);
			footer.setText(R.string.eng_footer);
			selectlanguage.setText(R.string.eng_Select_Language);
			activate.setText(R.string.eng_activate);
			appname.setText(R.string.eng_appname);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Falls back to the Arabic labels but leaves position and the app name unchanged.
		mobileno.setText(R.string.arabic_please_enter);
		footer.setText(R.string.arabic_footer);
		selectlanguage.setText(R.string.arabic_Select_Language);
		activate.setText(R.string.arabic_activate);
	}

	/**
	 * The message follows position, while the title and button text are always the English
	 * literals below.
	 */
	public void showPopup()
	{
		String message;
		if(position==0)
		{
			message = getString(R.string.arabic_fail3fail4);
		}
		else
		{	
			message = getString(R.string.eng_fail3fail4);
		}

		String title = "SUBSCRIPTION STATUS";
		String rightBtnText = "Cancel";

		DialogInterface.OnClickListener rightClickListener = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface alertDialog,int whichDialog) 
			{
				// Cancel dismisses the dialog and then closes this activity.
				alertDialog.cancel();
				finish();
			}
		};
		AlertHandler.showAlert(MobileActivation.this, title, message, null, rightBtnText, null, null, null, rightClickListener, null);
	}



}

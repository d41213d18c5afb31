// Stand-in for the maker's extra utilities: support start-up and the feedback mail.
package in.veltafen.spiceextrautils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SpiceExtraUtils {

	/**
	 * The support services (crash reports, reminders) have no counterpart here: nothing starts.
	 */
	public static void startSupports(Activity activity) {
	}

	/**
	 * Opens a mail to the feedback address, its subject naming the app.
	 */
	public static void feedBack(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@example.com"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " feedback");
		activity.startActivity(intent);
	}
}

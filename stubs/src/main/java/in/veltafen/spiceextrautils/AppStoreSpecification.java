// Stand-in for the maker's store links: the app's store page and the maker's other apps.
package in.veltafen.spiceextrautils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppStoreSpecification {

	public static void showReviewPopUP(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public static void showMore(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Veltafen")));
	}
}

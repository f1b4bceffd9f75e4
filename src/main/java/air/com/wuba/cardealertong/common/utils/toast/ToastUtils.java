/*
 * Shows short toasts through the application context, so callers need no Activity. The int
 * overload shows the number itself as text, not a string resource.
 */
package air.com.wuba.cardealertong.common.utils.toast;

import air.com.wuba.cardealertong.App;

import android.widget.Toast;

public class ToastUtils {

	public static void showToast(int message) {
		Toast.makeText(App.getApp().getApplicationContext(), "" + message,
				Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String message) {
		Toast.makeText(App.getApp().getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}

}

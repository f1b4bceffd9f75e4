/*
 * Shows short toasts on the application context, so callers do not need an Activity.
 */
package car.wuba.saas.login.ui;

import android.widget.Toast;

import car.wuba.saas.baseRes.application.BaseApp;

public class ToastUtils {

    /**
     * The int is shown as its digits, e.g. 42 displays "42"; it is not looked up as a string
     * resource.
     */
    public static void showToast(int msg) {

        Toast.makeText(BaseApp.getInstance().getApplicationContext(), msg + "", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {

        Toast.makeText(BaseApp.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }


}

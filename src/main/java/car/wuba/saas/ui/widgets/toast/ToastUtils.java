package car.wuba.saas.ui.widgets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short toast shown with the given context's application context, so adapters and callbacks
 * that hold any context can show one. An empty message shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

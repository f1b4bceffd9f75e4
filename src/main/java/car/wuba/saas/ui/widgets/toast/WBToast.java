/*
 * Builds short, centered toasts that use their own view: a transparent LinearLayout holding a
 * fixed-width TextView with a drawable background, white 16 sp text, and an icon above the text
 * chosen by Style. Both make overloads return the toast without showing it, so the caller must
 * call show(). The string-resource overload resolves the text and then delegates.
 */
package car.wuba.saas.ui.widgets.toast;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import car.wuba.saas.ui.R;

public class WBToast {

    public static Toast make(Activity context, String message, Style style) {
        // The toast is created from the application context, while its view is built from the
        // activity.
        Toast toast = new Toast(context.getApplicationContext());
        View view = getView(context, message, style);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is returned unshown.
        return toast;
    }

    public static Toast make(Activity context, int resid, Style style) {
        // resid must name a string resource, or getString throws.
        return make(context, context.getString(resid), style);
    }

    private static View getView(Activity context, String message, Style style) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Density is applied before truncating to an int: at 2.75, 10 becomes 27 px.
        int llPaddingLeft = (int) (10 * metrics.density);
        int llPaddingRight = (int) (10 * metrics.density);
        int llPaddingTop = (int) (16 * metrics.density);
        int llPaddingBottom = (int) (16 * metrics.density);
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER);
        // The outer layout is fully transparent, so only the TextView's drawable background shows.
        ll.setBackgroundColor(Color.parseColor("#00000000"));
        TextView tv = new TextView(context);
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ui_common_custom_toast_bg));
        // The width scales with density: 178 at density 2.0 gives 356 px.
        tv.setWidth((int) (178 * metrics.density));
        tv.setPadding(llPaddingLeft, llPaddingTop, llPaddingRight, llPaddingBottom);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        // The size passed as a plain number is read as scaled pixels (sp).
        tv.setTextSize(16);
        // A null style or any other value adds no icon, and the text is shown alone.
        if (style == Style.SUCCESS) {
            // The icon goes in the top slot, above the text, with a gap of 10 dp.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ui_common_toast_success, 0, 0);
            tv.setCompoundDrawablePadding((int) (10 * metrics.density));
        } else if (style == Style.FAIL) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ui_common_toast_failture, 0, 0);
            tv.setCompoundDrawablePadding((int) (10 * metrics.density));
        } else if (style == Style.ALERT) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ui_common_toast_alert, 0, 0);
            tv.setCompoundDrawablePadding((int) (10 * metrics.density));
        }

        tv.setText(message);
        ll.addView(tv);
        return ll;
    }

}

/*
 * Builds IMAlert dialogs with the app's white alert theme. Each createAlert overload fills in
 * defaults (no title, no second button, no content view, NO_GRAVITY alignment) and ends in the
 * nine-argument version. That version configures the builder, hides the negative button when no
 * title is given for it, and makes the back key dismiss the dialog. The dialog is returned to the
 * caller, and these methods don't call show on it.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;

public class IMAlertUtil {
    public static IMAlert createAlert(Context context, String message, String postiveTitle) {

        // The one-button overloads pass new IMAlertClickListener(true, null) when the caller gives
        // no listener.
        return createAlert(context, message, postiveTitle, new IMAlertClickListener(true, null));
    }

    public static IMAlert createAlert(Context context, String message,
                                      String postiveTitle, IMAlertClickListener postClickListener) {

        return createAlert(context, null, message, postiveTitle, null, null,
                postClickListener, null);
    }


    public static IMAlert createAlert(Context context, CharSequence title,
                                      String message, String postiveTitle) {

        return createAlert(context, title, message, postiveTitle, new IMAlertClickListener(true, null));
    }

    public static IMAlert createAlert(Context context, CharSequence title,
                                      String message, String postiveTitle,
                                      IMAlertClickListener postClickListener) {

        return createAlert(context, title, message, postiveTitle, null, null,
                postClickListener, null);
    }

    /**
     * 创建指定了Message文字对齐方向的Alert
     *
     * @param context
     * @param message
     * @param postiveTitle
     * @return
     */
    public static IMAlert createAlert(Context context, String message, int messageAlign,
                                      String postiveTitle, IMAlertClickListener postiveClickListener) {
        return createAlert(context, null, message, postiveTitle, null, null, messageAlign,
                postiveClickListener, null);
    }


    public static IMAlert createAlert(Context context, CharSequence title,
                                      String message, String postTitle, String negativeTitle,
                                      View contentView, IMAlertClickListener postClickListener,
                                      IMAlertClickListener negClickListener) {

        // Message alignment defaults to Gravity.NO_GRAVITY here.
        return createAlert(context, title, message, postTitle, negativeTitle, contentView, Gravity.NO_GRAVITY, postClickListener, negClickListener);
    }

    /**
     * 创建指定了Message文字对齐方向的Alert
     *
     * @param context
     * @param title
     * @param message
     * @param postTitle
     * @param negativeTitle
     * @param contentView
     * @param messageAlign
     * @param postClickListener
     * @param negClickListener
     * @return
     */
    public static IMAlert createAlert(Context context, CharSequence title,
                                      String message, String postTitle, String negativeTitle,
                                      View contentView, int messageAlign, IMAlertClickListener postClickListener,
                                      IMAlertClickListener negClickListener) {
        IMAlert.Builder builder;
        builder = new IMAlert.Builder(context);
        // Style, theme and button background are set before the content, so each alert gets the
        // same look whatever the caller passes.
        builder.setEditable(false);
        builder.setTitleStyle(R.style.custom_alert_title_style);
        builder.setAlertTheme(R.style.custom_white_alert_style);
        builder.setButtonStyle(R.drawable.alert_white_button_background);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setMessageGravity(messageAlign);
        builder.setContentView(contentView);
        builder.setPositiveButton(postTitle, postClickListener);
        // The second button appears only when negativeTitle is non-blank. A null, empty or
        // all-space title hides it with View.GONE, and negClickListener is then ignored.
        if (StringUtils.isNotBlank(negativeTitle) && StringUtils.isNotEmpty(negativeTitle)) {
            builder.setNegativeButton(negativeTitle, negClickListener);
        } else {
            builder.setIsShowNegativeButton(View.GONE);
        }
        IMAlert imAlert = builder.create();
        imAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Checking getRepeatCount() == 0 dismisses on the first back event only, not on
                // repeats while the key is held.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still runs.
                return false;
            }
        });
        return imAlert;
    }
}

package car.wuba.saas.ui.dialogs;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The re-login prompt's library side: the notification that asks the user to sign in again.
 */
public class ReLoginDialog {

    /** the id the re-login notification is posted under */
    private static final int LOGIN_NOTIFICATION_ID = 1;

    private static final ReLoginDialog INSTANCE = new ReLoginDialog();

    private ReLoginDialog() {
    }

    public static ReLoginDialog getInstance() {
        return INSTANCE;
    }

    /** Removes the re-login notification from the status bar. */
    public void removeLoginNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(LOGIN_NOTIFICATION_ID);
        }
    }
}

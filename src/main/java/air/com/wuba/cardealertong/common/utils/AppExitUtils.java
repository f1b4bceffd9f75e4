package air.com.wuba.cardealertong.common.utils;

import android.app.NotificationManager;
import android.content.Context;

import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;

/** What the app lets go of when the user leaves it from the menu: its listeners and its notifications. */
public class AppExitUtils {

    private static AppExitUtils sInstance;
    private final Context mContext;

    private AppExitUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppExitUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppExitUtils(context);
        }
        return sInstance;
    }

    public void onAppExit() {
        NewNotify.getInstance().removeAllNotify();
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}

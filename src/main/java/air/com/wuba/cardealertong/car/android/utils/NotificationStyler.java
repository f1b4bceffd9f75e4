package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.R;

import androidx.core.app.NotificationCompat;

/**
 * Gives the app's notifications their icon.
 */
public class NotificationStyler {

    public static NotificationCompat.Builder setBuilderIcon(NotificationCompat.Builder builder) {
        if (builder != null) {
            builder.setSmallIcon(R.drawable.app_icon);
        }
        return builder;
    }
}

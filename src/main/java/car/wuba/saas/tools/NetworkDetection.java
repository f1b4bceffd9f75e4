package car.wuba.saas.tools;

import android.content.Context;

/**
 * Whether the device is online; the app's NetworkDetection (common.utils) asks the system.
 */
public final class NetworkDetection {

    private NetworkDetection() {
    }

    public static Boolean getIsNetworkConnected(Context context) {
        return air.com.wuba.cardealertong.common.utils.NetworkDetection.getIsNetworkConnected(context);
    }
}

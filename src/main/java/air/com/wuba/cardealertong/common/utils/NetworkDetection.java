package air.com.wuba.cardealertong.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkDetection {
    private NetworkDetection() { }
    /**
     * get network info
     * 
     * @param context
     *            context
     * @return NetworkInfo
     */
    private static NetworkInfo getNetworkInfo(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * get network info of the given type
     * 
     * @param context
     *            context
     * @param networkType
     *            type
     * @return NetworkInfo
     */
    private static NetworkInfo getNetworkInfo(final Context context,
            final int networkType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getNetworkInfo(networkType);
    }

    /**
     * network is connect?
     * 
     * @param context
     *            context
     * @return Boolean
     */
    public static Boolean getIsNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo networkInfo = getNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * wifi is Connected?
     * 
     * @param context
     *            context
     * @return Boolean
     */
    public static Boolean getIsWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo networkInfo = getNetworkInfo(context,
                ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * gprs is connected?
     * 
     * @param context
     *            context
     * @return Boolean
     */
    public static Boolean getIsMobileConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo networkInfo = getNetworkInfo(context,
                ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }
}

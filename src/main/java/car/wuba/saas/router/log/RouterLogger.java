/*
 * Static logging switch for the router: messages reach Android's error-level log only while
 * LogEnable is true, which is false until set.
 */
package car.wuba.saas.router.log;

import android.util.Log;

public class RouterLogger {

    public static boolean LogEnable;

    public static void log(String tag, String str) {
        if (LogEnable) Log.e(tag, str);
    }

    public static void log(String str) {
        log("Router", str);
    }

}

/*
 * Starts CSTLogUpIntentService in one of two modes. Given a LogBean, it sends that one new log.
 * With isLocal true and no bean, it resends the logs stored on disk.
 */
package air.com.wuba.cardealertong.car.android.model.logup;

import android.content.Context;
import android.content.Intent;

public class CSTLogUpHelper {

    public static void startLogUp(Context context, LogBean logBean) {
        Intent intent = new Intent(context, CSTLogUpIntentService.class);
        intent.putExtra("isLocal", false);
        intent.putExtra("logBean", logBean);
        context.startService(intent);
    }

    public static void startLogUp(Context context) {
        Intent intent = new Intent(context, CSTLogUpIntentService.class);
        intent.putExtra("isLocal", true);
        context.startService(intent);
    }

    /**
     * LOGIN is the only log type constant defined here.
     */
    public interface LogType {
        String LOGIN = "login";
    }
}

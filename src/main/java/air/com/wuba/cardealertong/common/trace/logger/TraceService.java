/*
 * A Service that takes trace records as Intent extras and forwards them to Logger.traceLogger. The
 * static trace overloads pack a key, a value and optional extension pairs under the constants
 * below, then start the service. onStartCommand unpacks them into LogInfo and drops any record
 * whose key is empty or missing. It returns START_NOT_STICKY, so the system does not recreate the
 * service after killing it just to deliver a null intent.
 */
package air.com.wuba.cardealertong.common.trace.logger;

import air.com.wuba.cardealertong.common.model.alarm.AlarmLogger;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class TraceService extends Service {
    /**
     * These extra names are shared by the trace overloads and LogInfo.setLogInfo; renaming one
     * side breaks the other.
     */
    public static final String KEY = "k";
    public static final String VALUE = "v";
    public static final String EXT_PARAM1 = "ext_param1";
    public static final String EXT_PARAM2 = "ext_param2";
    public static final String EXT_VALUE1 = "ext_value1";
    public static final String EXT_VALUE2 = "ext_value2";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // onCreate runs before the first onStartCommand, so AlarmLogger and Logger are initialized
        // before any record is forwarded.
        AlarmLogger.getInstance().init(this);
        Logger.initLogger(this);
        Logger.d("BUGFIX", "TraceService onCreate " + this);
        Logger.d("tracedev", "initLogger");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("BUGFIX", "TraceService onStartCommand");
        Logger.d("tracedev", "TraceService onStartCommand");
        LogInfo logInfo = new LogInfo();
        logInfo.setLogInfo(intent);
        // Extras the shorter overloads omit read back as null; only the key is required.
        if (!TextUtils.isEmpty(logInfo.k)) {
            Logger.traceLogger(logInfo.k, logInfo.v, logInfo.extendParam1, logInfo.extendValue1, logInfo.extendParam2, logInfo.extendValue2);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void trace(Context context, String k) {
        Intent it = new Intent(context, TraceService.class);
        it.putExtra(KEY, k);
        context.startService(it);
    }

    public static void trace(Context context, String k, String v) {
        Intent it = new Intent(context, TraceService.class);
        it.putExtra(KEY, k);
        it.putExtra(VALUE, v);
        context.startService(it);
    }

    public static void trace(Context context, String k, String v, String extendParam1, String extendValue1) {
        Intent it = new Intent(context, TraceService.class);
        it.putExtra(KEY, k);
        it.putExtra(VALUE, v);
        it.putExtra(EXT_PARAM1, extendParam1);
        it.putExtra(EXT_VALUE1, extendValue1);
        context.startService(it);
    }

    public static void trace(Context context, String k, String v, String extendParam1, String extendValue1, String extendParam2, String extendValue2) {
        Intent it = new Intent(context, TraceService.class);
        it.putExtra(KEY, k);
        it.putExtra(VALUE, v);
        it.putExtra(EXT_PARAM1, extendParam1);
        it.putExtra(EXT_VALUE1, extendValue1);
        it.putExtra(EXT_PARAM2, extendParam2);
        it.putExtra(EXT_VALUE2, extendValue2);
        context.startService(it);
    }

    /**
     * Calls Logger directly instead of starting this service.
     */
    public static void uploadNow() {
        Logger.uploadTraceImmediately();
    }

    private class LogInfo {
        String k = null;
        String v = null;
        String extendParam1 = null;
        String extendValue1 = null;
        String extendParam2 = null;
        String extendValue2 = null;

        /**
         * A null intent leaves every field null, so onStartCommand drops the record.
         */
        private void setLogInfo(Intent intent) {
            if (intent != null) {
                k = intent.getStringExtra(KEY);
                v = intent.getStringExtra(VALUE);
                extendParam1 = intent.getStringExtra(EXT_PARAM1);
                extendValue1 = intent.getStringExtra(EXT_VALUE1);
                extendParam2 = intent.getStringExtra(EXT_PARAM2);
                extendValue2 = intent.getStringExtra(EXT_VALUE2);
            }
        }
    }

}

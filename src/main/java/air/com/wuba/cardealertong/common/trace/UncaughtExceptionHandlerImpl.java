/*
 * Records a crash report through Logger.trace under the key "crash" when an uncaught throwable
 * reaches it. It then hands the same thread and throwable to the default handler that was captured
 * when the class was initialized. The report is the throwable's message and stack traces,
 * flattened by formatCrashMsg into one query-style line prefixed with app version, system version
 * and device model.
 */
package air.com.wuba.cardealertong.common.trace;

import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 捕获未被应用层处理的异常，并记录日志。
 *
 */
public class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UncaughtExceptionHandlerImpl";

    private static final String TRACE_KEY = "crash";
    private static Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    static {
        // Read once during class initialization, so it holds whichever default handler existed at
        // that moment, not one set later.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private Context mContext;

    UncaughtExceptionHandlerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // A null message is appended as the text "null" by Writer.append.
            printWriter.append(ex.getMessage());
            ex.printStackTrace(printWriter);
            String stackTrace = Log.getStackTraceString(ex);
            Throwable ternimal = ex.getCause();

            // Walks the cause chain to its end, appending each cause's trace in turn.
            while (ternimal != null) {
                ternimal.printStackTrace(printWriter);
                ternimal = ternimal.getCause();
            }

            String result = writer.toString();
            String msgStr = formatCrashMsg(result);
            printWriter.close();
            Logger.trace(TRACE_KEY, msgStr);

        } catch (Exception e) {
            // Any failure while building or recording the report is logged and swallowed, so the
            // forwarding below still happens.
            Logger.e(TAG, "处理未知异常错误", e);
        }
        // Forwarding lets the previously installed handler carry out its normal crash handling
        // after the report is recorded.
        mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
    }

    private String formatCrashMsg(String ex) {
        StringBuilder builder = new StringBuilder();
        builder.append("&versionname=");
        builder.append(AndroidUtil.getVersionName(mContext));
        builder.append("&versioncode=");
        builder.append(AndroidUtil.getVersionCode(mContext));
        builder.append("&systemversion=");
        builder.append(AndroidUtil.getSystemVersion(mContext));
        builder.append("&model=");
        builder.append(AndroidUtil.getModel(mContext));

        builder.append("&stack=");
        //处理一下错误堆栈，把换行符替换为##，把空格和tab替换为-
        builder.append(ex.replaceAll("\\n", "##")
                .replaceAll("\\s", "-"));
        return builder.toString();
    }

}

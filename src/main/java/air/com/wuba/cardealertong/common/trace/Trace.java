/*
 * Static entry point for logging. init creates one TraceImpl on its first call with a non-null
 * context, and trace and uploadTraceImmediately forward to it. Calls made before init only log an
 * error and drop the entry.
 */
package air.com.wuba.cardealertong.common.trace;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;

public class Trace {
    private static ITrace mTracer;

    /**
     * 应用初始化
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Later init calls keep the first tracer and its context; the completion message below is
        // still logged each time.
        if (mTracer == null) {
            mTracer = new TraceImpl(context);
        }
        Logger.d("Trace", "日志上报模块初始化完成，崩溃处理已注册");
    }

    /**
     * 记录一条日志
     */
    public static void trace(String k, String v, String extendParam1, String extendValue1, String extendParam2,
            String extendValue2) {
        if (mTracer != null) {
            mTracer.trace(k, v, extendParam1, extendValue1, extendParam2, extendValue2);
        } else {
            Logger.e("Trace", "日志上报模块没有初始化，请在项目入口调用Trace.init");
        }
    }

    /**
     * 立即上报日志
     */
    public static void uploadTraceImmediately() {
        if (mTracer != null) {
            mTracer.uploadTraceImmediately();
        } else {
            Logger.e("Trace", "日志上报模块没有初始化，请在项目入口调用Trace.init");
        }
    }
}

package air.com.wuba.cardealertong.common.trace.logger;

import air.com.wuba.cardealertong.common.trace.ITrace;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;

/**
 * 日志上报模块
 */
public class TraceLogger {
	/**
	 * Holds the single tracer for the process; it stays null until init is called with a non-null
	 * context, and every call before that only logs an error.
	 */
	private static ITrace mTracer = null;

	/**
	 * 初始化日志上报模块
	 * @param context 为null时不做任何处理
	 */
	public static void init(Context context) {
		if (context != null) {
			// A second init keeps the first tracer, so the screen-off receiver is registered only
			// once.
			if (mTracer == null) {
				mTracer = new TraceLoggerImpl(context);
			}
			Logger.d("Trace", "日志上报模块初始化完成，崩溃处理已注册");
		}
	}

	/**
	 * @param k 日志key
	 * @param v 日志value
	 * @param extendParam1 这个日志的扩展参数1
	 * @param extendValue1 这个日志的扩展值1
	 * @param extendParam2 这个日志的扩展参数2
	 * @param extendValue2 这个日志的扩展值2
	 */
	public static void trace(String k, String v, String extendParam1, String extendValue1, String extendParam2, String extendValue2) {
		if (mTracer != null) {
			mTracer.trace(k, v, extendParam1, extendValue1, extendParam2, extendValue2);
		} else {
			Logger.e("Trace", "日志上报模块没有初始化，请在项目入口调用Trace.init");
		}
	}

	/**
	 * 立即上传log
	 */
	public static void uploadTraceImmediately() {
		if (mTracer != null) {
			mTracer.uploadTraceImmediately();
		} else {
			Logger.e("Trace", "日志上报模块没有初始化，请在项目入口调用Trace.init");
		}
	}
}

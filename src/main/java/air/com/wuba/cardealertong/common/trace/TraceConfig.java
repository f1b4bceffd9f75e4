/*
 * Holds the log upload settings and builds the paths of the main and temporary log files under the
 * public external storage directory xinghe/log. Each path is computed on first request and cached
 * in a static field, so later calls return the same string.
 */
package air.com.wuba.cardealertong.common.trace;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class TraceConfig {
	private static String mTraceFilePath;
	private static String mTempTraceFilePath;
	private final static String ROOT_DIR = "xinghe" + File.separator + "log";
	private final static String TRACE_FILE_NAME = "trace.log";
	private final static String TEMP_TRACE_FILE_NAME = "trace_temp.log";

	public static final String LOG_UPLOAD_URL = "http://app.example/logreport/up?s=1"; // 单条日志上报URL
	public static final String LOG_BAT_UPLOAD_URL = "http://app.example/logreport/batup"; // 多条日志上报URL

	public static final String CLIENT_TYPE = "android"; // 客户端平台

	/**
	 * Public and non-final: TraceImpl re-reads it on each trace call, so a new value takes effect
	 * at the next trace. 20 * 60 * 1000 = 1,200,000 ms.
	 */
	public static int LOG_UPLOAD_INTERVAL = 20 * 60 * 1000; // 默认：20分钟上传一次日志

	public static String getTraceFilePath(Context context) {
		if (mTraceFilePath == null) {
			File file = Environment.getExternalStoragePublicDirectory(ROOT_DIR);
			mTraceFilePath = file.getPath() + File.separator + TRACE_FILE_NAME;
		}
		return mTraceFilePath;
	}

	public static String getTempTraceFilePath(Context context) {
		if (mTempTraceFilePath == null) {
			File file = Environment.getExternalStoragePublicDirectory(ROOT_DIR);
			mTempTraceFilePath = file.getPath() + File.separator + TEMP_TRACE_FILE_NAME;
		}
		return mTempTraceFilePath;
	}
}

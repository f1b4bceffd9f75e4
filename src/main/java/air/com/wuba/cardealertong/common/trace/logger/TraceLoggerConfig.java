/*
 * Holds the upload endpoints, the client type, the upload interval and the paths of the trace file
 * and its temp copy under the app's private files directory. Each path is built on its first
 * request and cached in a static field, so the Context given on that first call fixes it.
 * LOG_UPLOAD_INTERVAL can change at runtime: the upload service overwrites it with the interval
 * the server returns, and TraceLoggerImpl compares against it to decide when to re-register its
 * alarm.
 */
package air.com.wuba.cardealertong.common.trace.logger;

import android.content.Context;

import java.io.File;

/**
 * 日志上传模块相关配置<br/>
 *     日志文件拥有一个TraceLoggerConfig#TRACE_FILE_NAME文件和一个TraceLoggerConfig#TEMP_TRACE_FILE_NAME临时文件，<br/>
 * 上传前将日志文件重命名为临时文件，临时文件保存需要上传但尚未上传的日志内容；
 * <p/>
 */
public class TraceLoggerConfig {
	public static final String LOG_UPLOAD_URL = "http://trace.example/logreport/up?s=1";

	/**
	 * This is the address that the upload service posts compressed logs to, after passing it
	 * through ServerSetting.rewrite.
	 */
	public static final String LOG_BAT_UPLOAD_URL = "http://trace.example/logreport/batup";
	public static final String CLIENT_TYPE = "android";
	
	/**
	 * 临时文件名称，立即上传时交换trace file和temp file而不是直接读取trace file
	 */
	private static final String TEMP_TRACE_FILE_NAME = "trace_logger_temp.log";
	private static final String TRACE_FILE_NAME = "trace_logger.log";

	/**
	 * 日志保存根目录，位于应用私有目录下
	 */
	private static final String ROOT_DIR = 	"demoapp" + File.separator + "log";

	/**
	 * 日志文件路径，首次获取时生成
	 */
	private static String mTraceFilePath = null;
	private static String mTempTraceFilePath = null;

	/**
	 * 日志上传间隔
	 */
	public static int LOG_UPLOAD_INTERVAL = 20 * 60 * 1000;
	
	/**
	 * Produces <filesDir>/demoapp/log/trace_logger.log. The value is cached, so the Context passed
	 * on later calls is ignored. Only the path string is built here; the directory is not created.
	 */
	public static String getTraceFilePath(Context context) {
		if (mTraceFilePath == null) {
			File directory = new File(context.getFilesDir(), ROOT_DIR);
			mTraceFilePath = directory.getPath() + File.separator + TRACE_FILE_NAME;
		}
		return mTraceFilePath;
	}

	public static String getTempTraceFilePath(Context context) {
		if (mTempTraceFilePath == null) {
			File directory = new File(context.getFilesDir(), ROOT_DIR);
			mTempTraceFilePath = directory.getPath() + File.separator + TEMP_TRACE_FILE_NAME;
		}
		return mTempTraceFilePath;
	}
}

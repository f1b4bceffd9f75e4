/*
 * Appends timestamped log lines to files on external storage. The default paths are built once, at
 * class load, from getSDCardPath. saveLogToLocal adds a yy-MM-dd HH:mm:ss stamp to each entry,
 * creates any missing directory and file, and then appends. Both overloads are synchronized on the
 * class, which also serializes use of the shared SimpleDateFormat.
 */
package air.com.wuba.cardealertong.car.android.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 操作sdcard工具类，如log保存等等
 */
public class SDCardUtil {

    /**
     * These paths are fixed when the class loads; mounting or unmounting storage later does not
     * change them.
     */
    private static String log_path = getSDCardPath() + "/kp_myself_log/kp_log.log";
    public static String http_log_path = getSDCardPath() + "/kp_myself_log/kp_http_log.log";
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized saveLogToLocal.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

    /**
     * 判断设备是否有SDCard
     *
     * @return
     */
    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sdcard的路径
     *
     * @return
     */
    public static String getSDCardPath() {
        if (!hasSDCard()) {
            return null;
        } else {
            File sdDir = Environment.getExternalStorageDirectory();
            String sdPath = sdDir.getAbsolutePath();
            return sdPath;
        }
    }

    /**
     * 调用此方法需要特加权限
     */
    public synchronized static boolean saveLogToLocal(String content) {

        // Passing null selects the default log_path.
        return saveLogToLocal(content, null);
    }

    public synchronized static boolean saveLogToLocal(String content, String logFilePath) {
        boolean result = true;
        Date date = new Date();
        String format = sdf.format(date);
        // Each entry becomes the stamp, two spaces, the content, and then a CRLF line ending.
        content = format + "  " + content + "\r\n";
        try {
            int index_01;
            if (TextUtils.isEmpty(logFilePath)) {
                // The last '/' separates the directory from the file name. For example,
                // "/x/kp_myself_log/kp_log.log" gives the directory "/x/kp_myself_log". A custom
                // path must contain a '/', because substring is given this index.
                index_01 = SDCardUtil.log_path.lastIndexOf("/");
            } else {
                index_01 = logFilePath.lastIndexOf("/");
            }

            String substring = (TextUtils.isEmpty(logFilePath) ? SDCardUtil.log_path : logFilePath).substring(0, index_01);
            File path_log = new File(substring);
            if (!path_log.exists()) {
                // mkdirs creates every missing parent directory in one call.
                path_log.mkdirs();
            }

            File file_log = new File(TextUtils.isEmpty(logFilePath) ? SDCardUtil.log_path : logFilePath);
            if (!file_log.exists()) {
                file_log.createNewFile();
            }
            // Opened in append mode (true), so earlier entries are kept.
            FileOutputStream fos = new FileOutputStream(file_log, true);
            if (fos != null) {
                try {
                    fos.write(content.getBytes());
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when the write throws.
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            // Any IO failure prints the stack trace and makes the method return false instead of
            // throwing.
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}

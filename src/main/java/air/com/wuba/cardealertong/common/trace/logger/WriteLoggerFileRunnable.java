/*
 * Builds one ampersand-joined trace record from a key, an optional value and up to two extra
 * name/value pairs, adding user, device, channel and version fields, then stores it on a
 * background thread. run formats the record first. It then appends the record to a local trace
 * file when external storage is available, or otherwise sends it as the query of a GET request.
 * The channel is read once when the object is built, while user data is read at run time. Any
 * exception while storing is logged and dropped.
 */
package air.com.wuba.cardealertong.common.trace.logger;

import air.com.wuba.cardealertong.common.impush.IMPushUtils;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import com.dortefen.android.library.network.http.ServerSetting;

public class WriteLoggerFileRunnable implements Runnable {

    private final String TAG = "WriteLoggerFileRunnable";

    /**
     * When null, run still formats the record but neither logs nor stores it.
     */
    private final Context mContext;
    private final String channelId;

    private final String traceKey;
    private final String traceValue;
    /**
     * Optional extra pair, written only when its name is non-empty.
     */
    private final String extendParam1;
    private final String extendValue1;
    private final String extendParam2;
    private final String extendValue2;

    public WriteLoggerFileRunnable(Context context, String traceKey, String traceValue, String extendParam1, String extendValue1, String extendParam2, String extendValue2) {
        super();
        this.mContext = context;

        this.traceKey = traceKey;
        this.traceValue = traceValue;
        this.extendParam1 = extendParam1;
        this.extendValue1 = extendValue1;
        this.extendParam2 = extendParam2;
        this.extendValue2 = extendValue2;

        // Read once here, on the constructing thread, and reused by formatTraceMsg.
        channelId = AndroidUtil.getChannel(mContext);
    }

    @Override
    public void run() {
        // 先进行格式化
        String formatTraceMsg = formatTraceMsg(traceKey, traceValue, extendParam1, extendValue1, extendParam2, extendValue2);
        if (mContext != null) {
            Logger.d(TAG, "  写入日志：", formatTraceMsg);
            Logger.w("BUGFIX", formatTraceMsg);
            try {
                // With external storage the record is kept locally; otherwise it is uploaded at
                // once.
                if (AndroidUtil.isSdcardAvailable()) {
                    log2File(formatTraceMsg);
                } else {
                    log2Server(formatTraceMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "线程写入日志异常", e);
            }
        }
    }

    /**
     * 格式化事件
     */
    private String formatTraceMsg(String traceKey, String traceValue,
                                  String extendParam1, String extendValue1,
                                  String extendParam2, String extendValue2) {
        // For key login, with no value or extras, uid 5, industry 2 and not VIP, the result is
        // t=android&os=<os>&uid=5&industryid=2&isvip=false&fromid=<channel>&k=login&v=<version>
        // followed by a newline.
        StringBuilder sb = new StringBuilder();
        Logger.d("BUGFIX", "formatTraceMsg " + mContext);

        // 用户信息
        User user = User.getInstance();

        sb.append("t=").append("android");
        sb.append("&os=").append(AndroidUtil.getSystemVersion(mContext));

        long tempId = 0L;
        if (user != null) {
            tempId = user.getUid();
            // A non-positive uid falls back to the id kept by the push module.
            if (tempId <= 0L && shouldReloadData(traceKey)) {
                tempId = IMPushUtils.getUserId(mContext);
            }
        }
        sb.append("&uid=").append(tempId).append("");

        int industryId = 0;
        if (user != null) {
            industryId = user.getIndustryID();
            // Only negative industry ids trigger the fallback; zero is kept.
            if (industryId <= -1 && shouldReloadData(traceKey)) {
                industryId = IMPushUtils.getUserRole(mContext);
            }
        }
        sb.append("&industryid=").append(industryId);

        // With no user, the isvip field is left empty.
        sb.append("&isvip=");
        if (user != null) {
            sb.append(user.isVip());
        }

        // 渠道编号
        sb.append("&fromid=").append(channelId);

        // 事件
        sb.append("&k=").append(traceKey);

        // 版本号
        sb.append("&v=").append(AndroidUtil.getAppVersionName(mContext));

        // 事件 Value
        if (!TextUtils.isEmpty(traceValue)) {
            sb.append("&v0=").append(traceValue);
        }

        // 扩展
        if (!TextUtils.isEmpty(extendParam1)) {
            // A null value is written as the text null.
            sb.append("&").append(extendParam1).append("=").append(extendValue1);
        }
        if (!TextUtils.isEmpty(extendParam2)) {
            sb.append("&").append(extendParam2).append("=").append(extendValue2);
        }

        // Ends each record so appended records stay one per line.
        sb.append("\n");

        return sb.toString();
    }

    private boolean shouldReloadData(String traceKey) {
        return true;
    }

    /**
     * 写文件
     */
    private void log2File(String logTraceInfo) throws Exception {
        File f = new File(TraceLoggerConfig.getTraceFilePath(mContext));
        // A missing path, or a directory in its place, is replaced by a new empty file with its
        // parent folders.
        if (!f.exists() || f.isDirectory()) {
            FileUtil.deleteFileDir(f);
            FileUtil.createNewFileAndParentDir(f);
        }

        String separator = System.getProperty("line.separator");

        // Opened in append mode so each run adds a record after the earlier ones.
        FileOutputStream fos = new FileOutputStream(f, true);
        OutputStreamWriter osw = null;
        try {
            osw = new OutputStreamWriter(fos, "utf-8");
            osw.write(logTraceInfo);
            osw.flush();
            fos.flush();
        } finally {
            if (osw != null) {
                // Closing osw closes fos as well; fos is also closed directly in case the writer
                // was never created.
                osw.close();
            }
            fos.close();
        }
    }

    /**
     * 发写日志到服务器
     */
    private void log2Server(String logTraceInfo) throws Exception {
        // The record follows "s=1" after an "&", its values URL-encoded and its trailing newline
        // left out of the query.
        URL url = new URL(ServerSetting.rewrite(new StringBuilder("http://trace.example/logreport/up?s=1&").append(Uri.encode(logTraceInfo.trim(), "&=")).toString()));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Charset", "utf-8");

        InputStreamReader isr = null;
        try {
            // The response body is read in full only to log it.
            isr = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer responseResult = new StringBuffer();
            String responseString = null;
            while ((responseString = reader.readLine()) != null) {
                responseResult.append(responseString);
            }

            Logger.d(TAG, "服务器返回结果", responseResult.toString());
        } finally {
            if (conn != null) {
                // The connection is released even when reading fails, before the reader is closed.
                conn.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

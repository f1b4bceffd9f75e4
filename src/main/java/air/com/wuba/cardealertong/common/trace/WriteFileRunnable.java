/*
 * Builds one behaviour-log record from a key, an optional value and up to two extra name/value
 * pairs, and delivers it from run on whatever thread executes the runnable. When external storage
 * is reported available, the record is appended as a UTF-8 line to the file at
 * TraceConfig.getTraceFilePath. Otherwise it is sent at once as the query string of a GET request.
 * The appended file is the one TraceUploadService renames and uploads in bulk. Nothing is written
 * or sent when the context passed in is null.
 */
package air.com.wuba.cardealertong.common.trace;

import air.com.wuba.cardealertong.App;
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

public class WriteFileRunnable implements Runnable {
    private final String TAG = "WriteFileRunnable";
    private final String channelId;
    private final Context mContext;
    private final String key;
    private final String value;
    private final String extendParam1;
    private final String extendValue1;

    private final String extendParam2;
    private final String extendValue2;

    public WriteFileRunnable(Context context, String key, String value,
                             String extendParam1, String extendValue1,
                             String extendParam2, String extendValue2) {
        // The channel is taken from the application object, not from the context argument, and is
        // fixed at construction time.
        channelId = AndroidUtil.getChannel((App.getApp()));
        this.mContext = context;
        this.key = key;
        this.value = value;
        this.extendParam1 = extendParam1;
        this.extendValue1 = extendValue1;

        this.extendParam2 = extendParam2;
        this.extendValue2 = extendValue2;
    }

    @Override
    public void run() {
        String msg = formatTraceMsg(key, value, extendParam1, extendValue1, extendParam2, extendValue2);
        // A null context skips delivery, although the message has already been built above.
        if (mContext != null) {
            Logger.d(TAG, "  写入日志：", msg);
            try {
                // Storage availability picks the route on each run, and a record never goes both
                // ways.
                if (AndroidUtil.isSdcardAvailable()) {
                    log2File(msg);
                } else {
                    log2Server(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "线程写入日志异常", e);
            }
        }
    }

    /**
     * 构建称bang帮通专用用户行为日志格式<br/>
     * 差值完成为类似这种格式的字符串：<br/>
     * “<br/>
     * t=android&os=xxx&model=xxx&uid=xxx&industryid=19&isvip=false&fromid=bb&k=openapp&v=4.0.0<br/>
     * 或者<br/>
     * t=android&os=xxx&model=xxx&uid=xxx&industryid=19&isvip=false&fromid=bb&k=openapp&v=4.0.0&v0=10002<br/>
     * ”<br/>
     */
    private String formatTraceMsg(String key, String value,
                                  String extendParam1, String extendValue1,
                                  String extendParam2, String extendValue2) {

        User localUser = User.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("t=");
        sb.append("android");
        sb.append("&os=");
        sb.append(AndroidUtil.getSystemVersion(App.getApp()));
        sb.append("&model=");
        sb.append(AndroidUtil.getModel(App.getApp()));
        sb.append("&uid=");
        // A null user leaves uid, industryid and isvip empty but keeps their keys, giving
        // "&uid=&industryid=&isvip=&fromid=...".
        if (localUser != null) {
            sb.append(localUser.getUid());
        }
        sb.append("");
        sb.append("&industryid=");
        if (localUser != null) {
            sb.append(localUser.getIndustryID());
        }
        sb.append("&isvip=");
        if (localUser != null) {
            sb.append(String.valueOf(localUser.isVip()));
        }
        sb.append("&fromid=");
        sb.append(channelId);
        sb.append("&k=");
        sb.append(key);
        sb.append("&v=");
        sb.append(AndroidUtil.getAppVersionName(App.getApp()));
        // The value goes under the fixed name v0 and only when it is non-empty; v always carries
        // the app version name.
        if (!TextUtils.isEmpty(value)) {
            sb.append("&v0=");
            sb.append(value);
        }
        // An extra pair is added only when its name is non-empty; a named pair with a null value
        // appends the text "null".
        if (!TextUtils.isEmpty(extendParam1)) {
            sb.append("&");
            sb.append(extendParam1);
            sb.append("=");
            sb.append(extendValue1);
        }
        if (!TextUtils.isEmpty(extendParam2)) {
            sb.append("&");
            sb.append(extendParam2);
            sb.append("=");
            sb.append(extendValue2);
        }
        // The trailing newline makes each record one line in the trace file; log2Server trims it
        // off before sending.
        sb.append("\n");
        return sb.toString();
    }

    /**
     * 将日志写入到文件
     *
     * @throws Exception
     */
    private void log2File(String msg) throws Exception {
        FileOutputStream os;
        OutputStreamWriter osw;
        // 创建文件
        File traceFile = new File(TraceConfig.getTraceFilePath(mContext));
        // A directory on the trace path is deleted and replaced by a new empty file; an existing
        // regular file is kept and appended to.
        if (!traceFile.exists() || traceFile.isDirectory()) {
            FileUtil.deleteFileDir(traceFile);
            FileUtil.createNewFileAndParentDir(traceFile);
        }
        // 获取换行符
        System.getProperty("line.separator");
        // 写入文件
        os = new FileOutputStream(traceFile, true);
        try {
            osw = new OutputStreamWriter(os, "utf-8");
            osw.write(msg);
            osw.flush();
            os.flush();
            osw.close();
        } finally {
            // Closing os in finally releases the file if the write throws; after osw has closed
            // normally, this second close has no further effect.
            os.close();
        }
    }

    /**
     * 上传日志到日志服务器
     *
     * @param msg:日志内容
     * @throws Exception
     */
    private void log2Server(String msg) throws Exception {
        InputStreamReader msgReader = null;
        HttpURLConnection connection;
        //构造http链接地址
        URL url = new URL(ServerSetting.rewrite("http://logs.example/logreport/up?s=1&" + Uri.encode(msg.trim(), "&=")));
        connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "utf-8");
            // 获取结果
            msgReader = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(msgReader);
            StringBuilder strBuffer = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            String result = strBuffer.toString();
            Logger.d(TAG, "服务器返回结果", result);
        } finally {
            // These cleanups run whether or not the read succeeds.
            if (connection != null) {
                connection.disconnect();
            }
            if (msgReader != null) {
                try {
                    msgReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

/*
 * Uploads LogBean records to the /ershouche/log endpoint from the IntentService worker.
 * onHandleIntent picks the mode from the isLocal extra: a new log is posted directly, while local
 * mode posts each serialized file in the app's files/logs folder. LogUpCallback completes the
 * cycle: a failed new log is written into that folder for a later local run, and a successful
 * resend deletes its file. FILE_PATH, set in onCreate, is the folder shared by these steps.
 */
package air.com.wuba.cardealertong.car.android.model.logup;

import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.common.model.config.Config;

import android.app.IntentService;
import android.content.Intent;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CSTLogUpIntentService extends IntentService {
    private String FILE_PATH;

    public CSTLogUpIntentService() {
        super("CSTLogUpIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The base context is only attached once the service is created
        FILE_PATH = getFilesDir().getAbsolutePath() + "/logs";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The default of true means an intent without the isLocal extra is treated as a resend of
        // stored logs.
        boolean isLocal = intent.getBooleanExtra("isLocal", true);
        if (isLocal) {
            logsUpToServer();
        } else {
            LogBean logBean = (LogBean) intent.getSerializableExtra("logBean");
            logUpToServer(logBean);
        }
    }

    private void logsUpToServer() {
        File file = new File(FILE_PATH);
        if (!file.exists()) {
            // Create the log directory
            file.mkdirs();
        }
        // Each log is posted together with its own file path, so the callback can delete exactly
        // that file once the server accepts it.
        File[] files = file.listFiles();
        for (File logFile : files) {
            logUpToServer((LogBean) FileUtils.deserialize(logFile.getAbsolutePath()), logFile.getAbsolutePath());
        }
    }

    private void logUpToServer(final LogBean logBean){
        logUpToServer(logBean, null);
    }

    /**
     * filePath is null for a new log and the stored file's path for a resend. LogUpCallback uses
     * it to choose between saving the log and deleting the file.
     */
    private void logUpToServer(final LogBean logBean, String filePath){

        final String url = Config.BASE_URL+  "/ershouche/log";
        LogUpCallback callback = new LogUpCallback(logBean);
        callback.mFilePath = filePath;
        CarHttpClient.getInstance().post(url, getLogParam(logBean), callback);

    }

    /**
     * Null fields become empty strings, so all five keys are always sent. For example, a bean with
     * no description posts description as "".
     */
    private Map<String, String> getLogParam(LogBean logBean) {
        Map<String,String> param=new HashMap<>();
        param.put("logType", logBean.getLogType() != null ? logBean.getLogType() : "");
        param.put("userName", logBean.getUserName() != null ? logBean.getUserName() : "");
        param.put("statusCode", logBean.getStatusCode() != null ? logBean.getStatusCode() : "");
        param.put("description", logBean.getDescription() != null ? logBean.getDescription() : "");
        param.put("time", logBean.getTime() != null ? logBean.getTime() : "");
        return param;

    }

    private void saveLogToFile(LogBean logBean) {
        // The file name is the formatted time, which is precise to the second. Two logs made in
        // the same second get a numbered suffix, so neither overwrites the other.
        synchronized (CSTLogUpIntentService.class) {
            String filePath = FILE_PATH + "/" + logBean.getTime() + ".log";
            // If the formatted time is T, the names tried are T.log, then T_1.log, then T_2.log,
            // stopping at the first that does not exist.
            for (int i = 1; new File(filePath).exists(); i++) {
                filePath = FILE_PATH + "/" + logBean.getTime() + "_" + i + ".log";
            }
            FileUtils.serialize(filePath, logBean);
        }
    }

    /**
     * Looks only at the unsuffixed name T.log, so a suffixed copy such as T_1.log is not matched.
     */
    private boolean clearLogFromFile(LogBean logBean) {
        String filePath = FILE_PATH + "/" + logBean.getTime() + ".log";
        File file = new File(filePath);
        return FileUtils.deleteFile(file);
    }

    /**
     * Checks the same unsuffixed T.log name as clearLogFromFile, so suffixed copies are not
     * counted.
     */
    private boolean hasSaved(LogBean logBean) {
        String filePath = FILE_PATH + "/" + logBean.getTime() + ".log";
        File file = new File(filePath);
        return file.isFile() && file.exists();
    }

    private class LogUpCallback extends JsonCallback<String> {

        private LogBean mLogBean;
        // Path of the stored copy this log was read from, or null for a new log.
        private String mFilePath;

        public LogUpCallback(LogBean logBean) {
            mLogBean = logBean;
        }

        /**
         * Only new logs are saved. A failed resend keeps its existing file, so it is tried again
         * on the next local run without being written a second time.
         */
        @Override
        public void onError(int statusCode, Exception error) {
            if (mFilePath == null) {
                saveLogToFile(mLogBean);
            }
        }

        /**
         * Deleting only on success keeps the stored copy until the server accepts it. A new log
         * that succeeds is never written to disk.
         */
        @Override
        public void onResponse(String response) {
            if (mFilePath != null) {
                FileUtils.deleteFile(new File(mFilePath));
            }
        }
    }
}

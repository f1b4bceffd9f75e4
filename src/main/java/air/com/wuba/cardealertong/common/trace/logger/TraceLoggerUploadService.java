/*
 * An IntentService, so each upload runs on its worker thread. start() first retries a temp file
 * left behind by an earlier failed upload. Only if that upload succeeds and the file is deleted
 * does it rename the current trace file to the temp name and upload that. The rename separates the
 * content being sent from the trace file path. A failed upload leaves the temp file in place, so
 * the next run picks it up first. upload() compresses the file, POSTs it, and takes a new upload
 * interval from the server's reply.
 */
package air.com.wuba.cardealertong.common.trace.logger;

import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.ZipUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * 日志上传服务，定时或锁屏时启动
 */
public class TraceLoggerUploadService extends IntentService {
    private final String TAG = "TraceLoggerUploadService";

    public TraceLoggerUploadService() {
        super("TraceLoggerUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        start();
    }

    private void start() {
        // With no network, nothing is touched; both files stay for a later run.
        if (!checkNet()) {
            Logger.d(TAG, "网络未连接退出本次日志上传");
        } else {
            File tempFile = getTempFile();
            if (tempFile != null) {
                Logger.d(TAG, "存在未上传的日志，开始重传");
                // The && short-circuits, so the file is deleted only after a successful upload. If
                // the upload or the delete fails, uploadNewLog is skipped, and the rename does not
                // run while the leftover temp file is still present.
                if (upload(tempFile) && deleteTempFile(tempFile)) {
                    /* 上传成功，则上传日志文件 */
                    uploadNewLog();
                }
            } else {
                uploadNewLog();
            }
        }
    }

    /**
     * 将日志文件重命名为临时文件后上传，上传成功则删除临时文件
     */
    private void uploadNewLog() {
        File tempFile = renameTraceFile2TempFile();
        if (tempFile != null) {
            // On failure the temp file is kept and becomes the leftover that start() retries first
            // next time.
            if (upload(tempFile)) {
                deleteTempFile(tempFile);
            }
        }
    }

    /**
     * 检查网络是否已连接
     */
    private boolean checkNet() {
        return NetworkDetection.getIsNetworkConnected(this);
    }

    /**
     * 获取临时文件，如果存在则说明有上次未上传完成的日志
     */
    private File getTempFile() {
        String tempFileName = TraceLoggerConfig.getTempTraceFilePath(this);
        File tempFile = new File(tempFileName);
        if (tempFile.exists()) {
            // A directory at the temp path is removed and treated as no leftover, so the method
            // returns null.
            if (tempFile.isDirectory()) {
                FileUtil.deleteFileDir(tempFile);
            } else {
                return tempFile;
            }
        }
        return null;
    }

    /**
     * 将非空的日志文件重命名为临时日志文件，失败时返回null
     */
    private File renameTraceFile2TempFile() {
        String traceFileName = TraceLoggerConfig.getTraceFilePath(this);
        File traceFile = new File(traceFileName);

        if (traceFile.exists()) {
            if (traceFile.isDirectory()) {
                FileUtil.deleteFileDir(traceFile);
                Logger.e(TAG, "日志文件为目录，除非人为否则不应出现");
            } else {
                String tempFileName = TraceLoggerConfig.getTempTraceFilePath(this);
                File tempFile = new File(tempFileName);
                // An empty trace file is not renamed. The method returns null and nothing is
                // uploaded.
                if (traceFile.length() > 0) {
                    if (traceFile.renameTo(tempFile)) {
                        return tempFile;
                    }
                    Logger.e(TAG, "日志文件重命名失败");
                }
            }
        } else {
            Logger.d(TAG, "没有待上传的日志", traceFileName);
        }
        return null;
    }

    /**
     * 压缩并上传指定文件
     *
     * @param tempFile 待上传的文件
     * @return 服务器返回了有效的上传间隔或文件过大被跳过时为true
     */
    private boolean upload(File tempFile) {
        // flag becomes true only in two cases: the reply carries a positive intertime, or the
        // compressed data exceeds 5 000 000 bytes. An empty or unreadable file, any exception, or
        // a reply without a usable intertime all return false.
        boolean flag = false;
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        try {
            byte[] fileContent = FileUtil.readFileToBytes(tempFile);
            if (fileContent != null && fileContent.length > 0) {
                Logger.d(TAG, "压缩前：", fileContent.length);
                fileContent = ZipUtil.compress(fileContent);
                Logger.d(TAG, "压缩后：", fileContent.length);
                // For example, 6 000 000 compressed bytes skip the network and return true, so the
                // caller deletes the file as handled.
                if (fileContent.length <= 5000000) {
                    URL url = new URL(ServerSetting.rewrite(TraceLoggerConfig.LOG_BAT_UPLOAD_URL));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(6000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("connection", "keep-alive");
                    conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // The length is that of the compressed body, not the original file.
                    conn.setRequestProperty("Content-Length", String.valueOf(fileContent.length));

                    DataOutputStream dop = new DataOutputStream(conn.getOutputStream());
                    dop.write(fileContent);
                    dop.flush();
                    dop.close();

                    in = new InputStreamReader(conn.getInputStream());
                    BufferedReader bufReader = new BufferedReader(in);
                    StringBuffer strBuffer = new StringBuffer();
                    String line = null;
                    while ((line = bufReader.readLine()) != null) {
                        strBuffer.append(line);
                    }
                    String result = strBuffer.toString();
                    Logger.d(TAG, "日志服务器返回结果", result);
                    // An empty reply, or one without intertime, leaves flag false, so the file is
                    // kept and resent on the next run.
                    if (result != null && result.length() > 0) {
                        JSONObject resultObj = new JSONObject(result);
                        if (resultObj.has("intertime")) {
                            // intertime arrives as a string of seconds; "1200" becomes 1 200 000
                            // ms. A non-numeric value throws NumberFormatException, which is
                            // caught and yields false. Zero or a negative value also yields false.
                            int interval = Integer.parseInt(resultObj.getString("intertime"));
                            if (interval > 0) {
                                TraceLoggerConfig.LOG_UPLOAD_INTERVAL = interval * 1000;// 单位为秒
                                Logger.d(TAG, "重置日志上传线程休眠时间为：", TraceLoggerConfig.LOG_UPLOAD_INTERVAL);
                                // 成功
                                flag = true;
                            }
                        }
                    }
                } else {
                    // 大于5M不予上传，视为已处理
                    flag = true;
                }

            }
        } catch (MalformedURLException e) {
            Logger.e(TAG, "上传失败 MalformedURLException ", e);
        } catch (ProtocolException e) {
            Logger.e(TAG, "上传失败 ProtocolException ", e);
        } catch (IOException e) {
            Logger.e(TAG, "上传失败 IOException ", e);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "结果解析失败 ", e);
        } catch (JSONException e) {
            Logger.e(TAG, "结果解析失败 ", e);
        } catch (Exception e) {
            // 最后来个catch (Exception e) 以免产生异常没catch导致程序被强制退出的现象
            Logger.e(TAG, "上传发生未知异常 ", e);
        } finally {
            // Runs after success and failure alike, releasing the connection and the response
            // reader.
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    private boolean deleteTempFile(File tempFile) {
        return FileUtil.deleteFile(tempFile);
    }

}

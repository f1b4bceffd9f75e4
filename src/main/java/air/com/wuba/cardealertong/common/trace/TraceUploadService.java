/*
 * Sends the accumulated trace log to a log server as a compressed POST body, as an IntentService
 * whose onHandleIntent runs on the service's worker thread. In uploadNewLog a pending temp file is
 * preferred; only when none exists is the live trace file renamed onto the temp path, so new
 * records start a fresh trace file while the temp copy is sent. upload compresses and posts the
 * bytes and reports success only when the reply carries a positive intertime, which also rewrites
 * TraceConfig.LOG_UPLOAD_INTERVAL. The temp file is removed only after such a success.
 */
package air.com.wuba.cardealertong.common.trace;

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
 * 日志上传服务类
 *
 */
public class TraceUploadService extends IntentService {
    private final String TAG = "TraceUploadService";

    public TraceUploadService() {
        super("TraceUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        start();
    }

    private void start() {
    }

    /**
     * 上传日志到服务器
     */
    private void uploadNewLog() {
        File tempFile = getTempFile();
        if (tempFile == null) {
            // Returns null when the trace file is missing, is a directory, is empty or cannot be
            // renamed, and then nothing is uploaded this round.
            tempFile = renameTraceFile2TempFile();
        }
        if (tempFile != null) {
            // The temp file is deleted only on a true result. On failure it stays and is sent
            // again before the trace file is renamed onto the same path.
            if (upload(tempFile)) {
                deleteTempFile(tempFile);
            }
        }
    }

    /**
     * 检查网络
     */
    private boolean checkNet() {
        return NetworkDetection.getIsNetworkConnected(this);
    }

    /**
     * 获取待上传的文件
     */
    private File getTempFile() {
        // A directory on the temp path is deleted and treated as no pending file, so callers
        // receive either a regular file or null.
        String tempPath = TraceConfig.getTempTraceFilePath(this);
        File tempFile = new File(tempPath);
        if (tempFile.exists()) {
            if (tempFile.isDirectory()) {
                FileUtil.deleteFileDir(tempFile);
            } else {
                return tempFile;
            }
        }
        return null;
    }

    /**
     * 重命名位临时文件
     */
    private File renameTraceFile2TempFile() {
        File nret = null;
        String filePath = TraceConfig.getTraceFilePath(this);
        File traceFile = new File(filePath);
        if (traceFile != null && traceFile.exists()) {
            if (traceFile.isDirectory()) {
                FileUtil.deleteFileDir(traceFile);
                Logger.e(TAG, "日志文件为目录，除非人为否则不应出现");
            } else {
                String tempFilePath = TraceConfig.getTempTraceFilePath(this);
                File tempFile = new File(tempFilePath);
                // An empty trace file is left in place and yields null, so a zero-length upload is
                // never attempted.
                if (traceFile.length() > 0) {
                    // After a successful rename the trace path is free, and
                    // WriteFileRunnable.log2File creates a new file there on its next write.
                    boolean renameSuccess = traceFile.renameTo(tempFile);
                    if (renameSuccess) {
                        nret = tempFile;
                    } else {
                        Logger.e(TAG, "日志文件重命名失败");
                    }
                }
            }
        } else {
            Logger.d(TAG, "没有待上传的日志", filePath);
        }
        return nret;
    }

    /**
     * 进行上传
     *
     * @param tempFile 上传临时文件
     * @return：上传结果
     */
    private boolean upload(File tempFile) {
        // Stays false unless the reply carries a positive intertime, so every caught exception and
        // every other reply leaves the temp file for a later retry.
        boolean nret = false;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            // 读取内容
            byte[] traceData = FileUtil.readFileToBytes(tempFile);
            // A null or empty read skips the request and returns false.
            if (traceData != null && traceData.length > 0) {
                Logger.d(TAG, "压缩前：", traceData.length);
                traceData = ZipUtil.compress(traceData);
                Logger.d(TAG, "压缩后：", traceData.length);
                // A payload above 5,000,000 bytes after compression is not sent but reported as
                // success, so uploadNewLog deletes the temp file; 6,000,000 compressed bytes
                // return true with no request made.
                if (traceData.length > 5000000) {
                    // 不处理
                    return true;
                }

                // 构建http请求
                URL beginUrl = new URL(ServerSetting.rewrite("http://logs.example/logreport/batup"));
                connection = (HttpURLConnection) beginUrl.openConnection();
                connection.setConnectTimeout(6000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                connection.setRequestProperty("Charset", "UTF-8");

                // Content-Length is the compressed length, matching the exact bytes written below.
                connection.setRequestProperty("Content-Length", String.valueOf(traceData.length));

                // 写入数据
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                // The body must be fully written before getInputStream, which completes the
                // request and waits for the reply.
                dos.write(traceData);
                dos.flush();
                dos.close();

                // 获取结果
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuilder strBuffer = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                String result = strBuffer.toString();
                Logger.d(TAG, "日志服务器返回结果", result);
                if (result != null && result.length() > 0) {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.has("intertime")) {
                        // intertime is read as a string and parsed; a non-numeric value throws
                        // NumberFormatException, is caught below, and the upload counts as failed.
                        int intertime = Integer.parseInt(resultObject.getString("intertime"));
                        if (intertime > 0) {
                            // The value is multiplied by 1000 and stored in a static field of
                            // TraceConfig; a reply of "30" gives 30000.
                            TraceConfig.LOG_UPLOAD_INTERVAL = intertime * 1000;
                            Logger.d(TAG, "重置日志上传线程休眠时间为：", TraceConfig.LOG_UPLOAD_INTERVAL);
                            nret = true;
                        }
                    }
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
            Logger.e(TAG, "上传发生未知异常 ", e);
        } finally {
            // Disconnecting and closing the reader here releases the connection on success and
            // after every caught failure.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return nret;
    }

    /**
     * 删除临时文件
     *
     * @return： 删除结果
     */
    private boolean deleteTempFile(File tempFile) {
        return FileUtil.deleteFile(tempFile);
    }
}

/*
 * Uploads a picture file and keeps the path the server assigns to it, read through
 * getServerImagePosition once the upload completes. The two-argument constructor sends the file
 * through OkHttpUtils to a fixed host into folder DIR_P1BIG. The three-argument constructor posts
 * the raw file through HttpURLConnection on an AsyncTask to the server from UploadUtils, into the
 * folder it is given. Both report through ImageUploaderStateChangeHandler, and the upload begins
 * inside the constructor, so the handler must be ready before construction.
 */
package air.com.wuba.cardealertong.common.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * 上传图片，并记录图片在服务器上的存储位置，调用方通过 getServerImagePosition 获取
 */
public class ImageUploader {
    public static final String DIR_P1BIG = "/p1/big/";
    public static final String DIR_BIDDINGBIG = "/bidding/big/";
    /**
     * Read once per instance; only the AsyncTask path uses it, after passing it through
     * ServerSetting.rewrite.
     */
    private String serverUploadAPI = getUploadServerURL();
    private File currentUploadingFile;
    /**
     * Null until an upload completes, and it stays null after an error.
     */
    private String serverImagePosition;
    private ImageUploaderStateChangeHandler changeHandler;
    /**
     * Only the three-argument constructor and doUpload use this folder; the OkHttp path always
     * sends DIR_P1BIG.
     */
    private String serverDir = DIR_P1BIG;//  /p1/big/  是默认上传的文件夹

    /**
     * 异步上传图片
     *
     * @param fileToUpload
     * @param handler
     */
    public ImageUploader(File fileToUpload, ImageUploaderStateChangeHandler handler) {
        currentUploadingFile = fileToUpload;
        changeHandler = handler;
        // The wrapper handler stores the position on this instance before passing each event on to
        // the caller's handler.
        syncUploadPicFileNew(currentUploadingFile, new ImageUploaderStateChangeHandler() {
            @Override
            public void OnStartUpload() {
                changeHandler.OnStartUpload();
            }

            @Override
            public void OnUploadComplete(String imagePosition) {
                // The callback hands over the full picture URL; the position is its part from the folder on.
                serverImagePosition = imagePosition.substring(imagePosition.indexOf(DIR_P1BIG));
                // The caller's handler receives the full URL, while getServerImagePosition returns
                // the shorter path.
                changeHandler.OnUploadComplete(imagePosition);
            }

            @Override
            public void OnUploadError() {
                changeHandler.OnUploadError();
            }
        });
    }

    /**
     * @param fileToUpload 要上传的文件
     * @param handler      状态监听回调
     * @param dir          上传的文件上传的文件夹
     */
    public ImageUploader(File fileToUpload, ImageUploaderStateChangeHandler handler, String dir) {
        currentUploadingFile = fileToUpload;
        changeHandler = handler;
        // The folder is set before the task starts because doUpload reads it on the worker thread.
        setServerDir(dir);
        startAsynTaskToUpload();
    }

    /**
     * 获取当前上传的文件夹
     *
     * @return
     */
    public String getServerDir() {
        return serverDir;
    }

    /**
     * 设置当前要上传的文件夹
     *
     * @param serverDir
     */
    public void setServerDir(String serverDir) {
        this.serverDir = serverDir;
    }

    /**
     * 通过OkHttp上传图片，结果通过回调返回
     *
     * @param file
     * @param handler
     */
    public static void syncUploadPicFileNew(File file, ImageUploaderStateChangeHandler handler) {
        // Each request gets a new random boundary in its Content-Type header.
        String BOUNDARY = UUID.randomUUID().toString();
        String CONTENT_TYPE = "multipart/form-data";
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Pic-Flash", "1");
            headers.put("Charset", "utf-8");
            headers.put("connection", "keep-alive");
            headers.put("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            headers.put("Pic-Path", DIR_P1BIG);
            headers.put("Pic-Size", "640*0");
            headers.put("Pic-Bulk", "0");
            headers.put("Pic-dpi", "0");
            headers.put("Pic-Cut", "0*0*0*0");
            headers.put("Pic-IsAddWaterPic", "true");
            headers.put("File-Extensions", "jpg");

            // A null file starts no request and fires no callback at all, not even OnUploadError.
            if (file != null) {
                File ok_file = file;
                String ok_url = "http://upload.cdn.example";
                Log.d("UploadUtils", "ok_url：" + ok_url);
                Log.d("UploadUtils", "syncUploadPicFileNew 方法所属线程name：" + Thread.currentThread().getName());
                // asyncExecute returns at once; uploadCallback later calls onBefore, onResponse or
                // onError, which forward to the handler.
                OkHttpUtils.postFile().url(ok_url).file(ok_file).headers(headers).build().
                        asyncExecute(new uploadCallback(handler));
            }

        } catch (Throwable e) {
            // Only failures thrown while building or starting the request land here; network
            // failures arrive through uploadCallback.onError.
            handler.OnUploadError();
            Log.e("UploadUtils", "upload Exception:" + e.getMessage());
        }

    }

    /**
     * 图片上传异步
     */

    private void startAsynTaskToUpload() {
        // A new task is made per instance and run once. onPreExecute and onPostExecute run on the
        // main thread around doUpload, so handler calls from this path reach the UI thread.
        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {

            @Override
            protected void onPreExecute() {
                changeHandler.OnStartUpload();
            }

            @Override
            protected String doInBackground(Object... params) {
                return doUpload();
            }

            @Override
            protected void onPostExecute(String result) {
                // A null result means doUpload failed, so OnUploadError is reported here.
                if (result != null) {
                    serverImagePosition = result;
                    changeHandler.OnUploadComplete(result);
                } else {
                    changeHandler.OnUploadError();
                }

            }
        };
        task.execute();
    }

    /**
     * Runs on the AsyncTask worker thread; the task calls OnStartUpload and OnUploadError on the
     * main thread. The raw file bytes are sent as the body, and the reply text is appended to
     * serverDir to form the stored path.
     */
    private String doUpload() {
        String serverImagePositionLocal = null;
        HttpURLConnection conn = null;
        BufferedOutputStream out = null;
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // Any exception here or below, including a failed read of the file, makes the method
            // return null.
            URL url = new URL(ServerSetting.rewrite(serverUploadAPI));
            conn = (HttpURLConnection) url.openConnection();
            configHTTPRequestPara(conn, getServerDir());

            out = new BufferedOutputStream(conn.getOutputStream());
            fileInputStream = new FileInputStream(
                    this.currentUploadingFile);
            int numReadByte = 0;
            byte[] bytes = new byte[1024];
            // Copies the file in 1024-byte chunks until end of file. The flush pushes buffered
            // bytes out before the reply is read.
            while ((numReadByte = fileInputStream.read(bytes, 0, 1024)) > 0) {
                out.write(bytes, 0, numReadByte);
            }
            out.flush();
            bufferedReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder sb1 = new StringBuilder();
            int ss;
            // The whole reply is read one char at a time in the platform charset. Example: folder
            // "/bidding/big/" and reply "a.jpg" give "/bidding/big/a.jpg".
            while ((ss = bufferedReader.read()) != -1) {
                sb1.append((char) ss);
            }
            serverImagePositionLocal = serverDir + sb1.toString();
            fileInputStream.close();
        } catch (Exception e) {
            serverImagePositionLocal = null;
        } finally {
            // Each resource is closed separately, so a failing close doesn't stop the others or
            // the disconnect.
            closeQuietly(fileInputStream);
            closeQuietly(out);
            closeQuietly(bufferedReader);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return serverImagePositionLocal;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sets a 10-second read and connect timeout and a POST with a request body. The headers match
     * the OkHttp path except that Pic-Path is the chosen folder and Pic-Size differs.
     */
    private static void configHTTPRequestPara(HttpURLConnection conn, String seDir)
            throws ProtocolException {
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(10000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Pic-Flash", "1");
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                + UUID.randomUUID().toString());
        conn.setRequestProperty("Pic-Path", seDir);
        conn.setRequestProperty("Pic-Size", "0*0");
        conn.setRequestProperty("Pic-Bulk", "0");
        conn.setRequestProperty("Pic-dpi", "0");
        conn.setRequestProperty("Pic-Cut", "0*0*0*0");
        conn.setRequestProperty("Pic-IsAddWaterPic", "true");
        conn.setRequestProperty("File-Extensions", "jpg");
    }

    private static String getUploadServerURL() {
        return UploadUtils.getImageServerURL();
    }

    /**
     * Callback contract for both upload paths: OnStartUpload when sending begins, then
     * OnUploadComplete with the server path or OnUploadError.
     */
    public interface ImageUploaderStateChangeHandler {
        public void OnStartUpload();

        public void OnUploadComplete(String imagePosition);

        public void OnUploadError();
    }

    public String getServerImagePosition() {
        return serverImagePosition;
    }

    /**
     * Adapts OkHttpUtils callbacks to the handler. It holds no state beyond the handler, and one
     * is made per upload.
     */
    static class uploadCallback extends JsonCallback<String> {
        private ImageUploaderStateChangeHandler changeHandler;

        public uploadCallback(ImageUploaderStateChangeHandler handler) {
            this.changeHandler = handler;
        }

        @Override
        public void onBefore(Request request) {
            changeHandler.OnStartUpload();
        }

        @Override
        public void onResponse(String response) {
            Log.d("ImageUploader", "response:" + response);
            // An empty or null reply counts as failure. Otherwise the reply is taken as the file
            // name and prefixed with the picture host and DIR_P1BIG to form a full URL.
            if (!TextUtils.isEmpty(response)) {
                String return_file_name = "http://pic.cdn.example" + DIR_P1BIG + response.toString();
                changeHandler.OnUploadComplete(return_file_name);
            } else {
                changeHandler.OnUploadError();
            }
            Log.d("ImageUploader", "onResponse 方法所属线程name：" + Thread.currentThread().getName());
        }

        @Override
        public void inProgress(float progress) {
            // Progress is only logged and never forwarded to the handler.
            Log.e("ImageUploader", "inProgress:" + progress);
        }

        @Override
        public void onError(int code, Exception e) {
            changeHandler.OnUploadError();
            Log.d("ImageUploader", "code:" + code + "  Exception:" + e.getMessage());
        }

        @Override
        public void onAfter() {
            super.onAfter();

        }

    }
}

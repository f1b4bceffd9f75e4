/*
 * Uploads a local image file to the image server by one of two routes, both reporting through the
 * caller's ImageUploaderStateChangeHandler. The two-argument constructor calls the static
 * syncUploadPicFileNew, which posts the file with OkHttpUtils and turns the responses into handler
 * calls through uploadCallback. The three-argument constructor sets the server folder, then runs
 * doUpload on an AsyncTask; doUpload streams the file over an HttpURLConnection whose headers come
 * from configHTTPRequestPara. Each route starts uploading inside the constructor.
 * serverImagePosition stays null until the upload completes, so getServerImagePosition is only
 * meaningful after OnUploadComplete.
 */
package car.wuba.saas.publish.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.publish.common.ConfigUrl;

import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.ServerSetting;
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

public class ImageUploader {

    /**
     * Filled from UploadUtils.getImageServerURL in both constructors, but only doUpload reads it;
     * the OkHttp route fetches the URL again itself.
     */
    private String serverUploadAPI;//图片服务器地址
    public static final String DIR_P1BIG = "/p1/big/";
    public static final String DIR_BIDDINGBIG = "/bidding/big/";
    /**
     * Defaults to DIR_P1BIG. doUpload sends it as the Pic-Path header and also prefixes it to the
     * server's reply. The OkHttp route ignores it and always sends "/p1/big/".
     */
    private String serverDir = DIR_P1BIG;
    private ImageUploaderStateChangeHandler changeHandler;//状态改变的回调
    private File currentUploadingFile;//当前要上传的文件
    private String serverImagePosition;//在服务器上的相对位置，UI层拿到后再用这个位置拼成完整的图片URL, 格式为：/p1/big/xxxxxx.jpg

    /**
     * 构造函数
     *
     * @param file    要上传的文件
     * @param handler 回调函数
     */
    public ImageUploader(File file, ImageUploaderStateChangeHandler handler) {
        serverUploadAPI = ImageUploader.getUploadServerURL();
        currentUploadingFile = file;
        changeHandler = handler;
        // The anonymous handler records the position before forwarding each event unchanged. On
        // this route OnUploadComplete receives the full picture URL, while the AsyncTask route
        // passes only the relative position.
        syncUploadPicFileNew(currentUploadingFile, new ImageUploaderStateChangeHandler() {
            @Override
            public void OnStartUpload() {
                changeHandler.OnStartUpload();
            }

            @Override
            public void OnUploadError() {
                changeHandler.OnUploadError();
            }

            @Override
            public void OnUploadComplete(String url) {
                // The callback hands over the full picture URL; the position is its part from the folder on.
                serverImagePosition = url.substring(url.indexOf(DIR_P1BIG));
                changeHandler.OnUploadComplete(url);
            }

            @Override
            public void OnUploading(String process) {
                changeHandler.OnUploading(process);
            }
        });
    }

    public ImageUploader(File file, ImageUploaderStateChangeHandler handler, String serverDir) {
        serverUploadAPI = ImageUploader.getUploadServerURL();
        currentUploadingFile = file;
        changeHandler = handler;
        // The folder must be set before the task starts, because doUpload reads it through
        // getServerDir both for the header and for the returned position.
        setServerDir(serverDir);
        startAsynTaskToUpload(); //开始异步上传
    }


    public String getServerDir() {
        return serverDir;
    }

    public void setServerDir(String serverDir) {
        this.serverDir = serverDir;
    }

    //上传状态改变接口
    public interface ImageUploaderStateChangeHandler {
        void OnStartUpload();

        void OnUploadError();

        void OnUploadComplete(String serverImagePosition);

        void OnUploading(String process);
    }

    /**
     * Each call builds a fresh header map with a random UUID as the multipart boundary and
     * dispatches the request asynchronously, so results arrive later through uploadCallback. Any
     * Throwable raised while building or dispatching the request is reported once as
     * OnUploadError.
     */
    public static void syncUploadPicFileNew(File file, ImageUploaderStateChangeHandler mHandler) {
        String uuid = UUID.randomUUID().toString();
        try {
            String url = getUploadServerURL();
            Map<String, String> headers = new HashMap<>();
            headers.put("Pic-Flash", "1");
            headers.put("Charset", "utf-8");
            headers.put("connection", "keep-alive");
            headers.put("Content-Type", "multipart/form-data;boundary=" + uuid);
            headers.put("Pic-Path", "/p1/big/");
            headers.put("Pic-Size", "640*0");
            headers.put("Pic-Bulk", "0");
            headers.put("Pic-dpi", "0");
            headers.put("Pic-Cut", "0*0*0*0");
            headers.put("Pic-IsAddWaterPic", "true");
            headers.put("File-Extensions", "jpg");
            // With a null file nothing is sent and the handler is never called, not even
            // OnStartUpload.
            if (file != null) {
                Log.d("UploadUtils", "ok_url：" + url);
                Log.d("UploadUtils", "syncUploadPicFileNew 方法所属线程name：" + Thread
                        .currentThread().getName());
                OkHttpUtils.postFile()
                        .url(url)
                        .file(file)
                        .headers(headers)
                        .build()
                        .asyncExecute(new uploadCallback(mHandler));
            }
        } catch (Throwable t) {
            mHandler.OnUploadError();
            Log.e("UploadUtils", "upload Exception:" + t.getMessage());
        }
    }

    /**
     * * 开始异步上传任务
     */
    private void startAsynTaskToUpload() {
        // onPreExecute runs on the thread that calls execute, before doInBackground runs doUpload
        // on a background thread. The result then returns to onPostExecute.
        AsyncTask task = new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPreExecute() {
                changeHandler.OnStartUpload();
            }

            @Override
            protected String doInBackground(Object... params) {
                //开始上传
                return doUpload();
            }

            // Runs on the main thread. A null result means doUpload failed, so
            // OnUploadError is reported here.
            @Override
            protected void onPostExecute(String s) {
                // doUpload already prefixes the folder, so s is stored as the relative position
                // without further change.
                if (s == null) {
                    changeHandler.OnUploadError();
                    return;
                }
                serverImagePosition = s;
                changeHandler.OnUploadComplete(serverImagePosition);
            }
        };
        task.execute();
    }

    /**
     * 呼叫图片服务器上传图片
     *
     * @return 上传成功后的图片在服务器上的相对位置
     */
    private String doUpload() {
        // Stays null on every exception path, and onPostExecute relies on that null as the only
        // failure signal.
        String res = null;
        HttpURLConnection connection = null;
        BufferedOutputStream ot = null;
        FileInputStream fin = null;
        BufferedReader input = null;

        try {
            URL url = new URL(ServerSetting.rewrite(serverUploadAPI));
            connection = (HttpURLConnection) url.openConnection();

            // Request properties must be set before getOutputStream connects. HttpURLConnection
            // rejects header changes once the connection is open.
            configHTTPRequestPara(connection, getServerDir());

            ot = new BufferedOutputStream(connection.getOutputStream());
            fin = new FileInputStream(currentUploadingFile);

            // The file is copied in 1 KB chunks, and the loop ends when read stops returning a
            // positive count at end of file.
            byte[] b = new byte[1024];
            int len;
            while ((len = fin.read(b, 0, b.length)) > 0) {
                ot.write(b, 0, len);
            }

            ot.flush();

            // The whole response body is read one character at a time and treated as the stored
            // file name. For an HTTP error status, getInputStream throws, which ends up in the
            // catch block and yields null.
            input = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            StringBuilder sbf = new StringBuilder();
            int c1 = 0;
            while ((c1 = input.read()) != -1) {
                sbf.append((char) c1);
            }
            // For example, a reply of "abc.jpg" with folder "/bidding/big/" gives
            // "/bidding/big/abc.jpg".
            res = getServerDir() + sbf.toString();

            fin.close();
        } catch (Exception e) {
            res = null;
        } finally {
            // Streams are closed in reverse order of opening. closeQuietly accepts null, so this
            // also works when the failure came before a stream was created.
            closeQuietly(input);
            closeQuietly(fin);
            closeQuietly(ot);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return res;
    }

    /**
     * Skips null and swallows IOException, so one failing close cannot stop the remaining closes
     * in doUpload's finally block.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 连接参数初始化
     *
     * @param con
     */
    private static void configHTTPRequestPara(HttpURLConnection con, String serverDir) throws ProtocolException {
        // Reads and connects each time out after 10 seconds, and the connection is a POST with
        // output enabled for the raw file bytes. Pic-Size here is "0*0", while the OkHttp route
        // sends "640*0".
        con.setReadTimeout(10000);
        con.setConnectTimeout(10000);
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestMethod("POST");
        con.setRequestProperty("Pic-Flash", "1");
        con.setRequestProperty("Charset", "utf-8");
        con.setRequestProperty("connection", "keep-alive");
        con.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                + UUID.randomUUID().toString());
        con.setRequestProperty("Pic-Path", serverDir);
        con.setRequestProperty("Pic-Size", "0*0");
        con.setRequestProperty("Pic-Bulk", "0");
        con.setRequestProperty("Pic-dpi", "0");
        con.setRequestProperty("Pic-Cut", "0*0*0*0");
        con.setRequestProperty("Pic-IsAddWaterPic", "true");
        con.setRequestProperty("File-Extensions", "jpg");
    }

    private static String getUploadServerURL() {
        return UploadUtils.getImageServerURL();
    }

    public String getServerImagePosition() {
        return serverImagePosition;
    }

    /**
     * Adapts OkHttp callbacks to the handler: onBefore maps to OnStartUpload, inProgress to
     * OnUploading, onResponse to completion or error, and onError to OnUploadError.
     */
    static class uploadCallback extends JsonCallback<String> {

        private ImageUploaderStateChangeHandler changeHandler;

        public uploadCallback(ImageUploaderStateChangeHandler mHandler) {
            changeHandler = mHandler;
        }

        @Override
        public void onBefore(Request request) {
            changeHandler.OnStartUpload();
        }

        @Override
        public void onResponse(String response) {
            Log.d("ImageUploader", "response:" + response);
            // A null or empty reply counts as failure. Otherwise the reply is appended to
            // PIC_DOMAIN_URL plus "/p1/big/", so "abc.jpg" becomes PIC_DOMAIN_URL +
            // "/p1/big/abc.jpg".
            if (!TextUtils.isEmpty(response)) {
                String origin = ConfigUrl.PIC_DOMAIN_URL + DIR_P1BIG;
                String serverImage = response.toString();
                String url = origin + serverImage;
                changeHandler.OnUploadComplete(url);
            } else {
                changeHandler.OnUploadError();
            }
            Log.d("ImageUploader", "onResponse 方法所属线程name：" + Thread.currentThread().getName());
        }

        @Override
        public void inProgress(float progress) {
            Log.e("ImageUploader", "inProgress:" + progress);
            try {
                // The progress is scaled by 100 and truncated by the int cast: 0.456 becomes 45
                // and is reported as "45%".
                int process = (int) (progress * 100);
                Log.e("UploadUtils", "inProgress:" + process + "%");
                changeHandler.OnUploading(process + "%");
            } catch (Exception e) {
            }

        }

        @Override
        public void onError(int statusCode, Exception e) {
            // The handler is notified before logging, so e.getMessage() cannot throw before the
            // error is reported.
            changeHandler.OnUploadError();
            Log.d("ImageUploader", "code:" + statusCode + "  Exception:" + e.getMessage());
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }
    }
}

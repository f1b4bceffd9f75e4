/*
 * Uploads an image file to an image server and reports progress through
 * ImageUploaderStateChangeHandler callbacks, using one of two paths chosen by the constructor, and
 * each path starts the upload inside the constructor itself. The two-argument constructor goes
 * through syncUploadPicFileNew, which posts the file with OkHttpUtils; uploadCallback then turns
 * the server's response into a full picture URL. The three-argument constructor runs doUpload on
 * an AsyncTask, which streams the raw file over an HttpURLConnection set up by
 * configHTTPRequestPara and prefixes the response body with serverDir. Either path stores the
 * server-relative position in serverImagePosition before OnUploadComplete reaches the caller, so
 * getServerImagePosition returns null until then.
 */
package car.wuba.saas.wechat.utils;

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

public class ImageUploader {

    /**
     * The file to send; doUpload reads it on the background thread, and the OkHttp path hands it
     * directly to the request.
     */
    private File currentUploadingFile;
    /**
     * Resolved once for each instance; only doUpload connects to it, while the OkHttp path uses
     * its own literal.
     */
    private String serverUploadAPI = ImageUploader.getUploadServerURL();
    private ImageUploaderStateChangeHandler changeHandler;
    public static final String DIR_P1BIG = "/p1/big/";
    public static final String DIR_BIDDINGBIG = "/bidding/big/";
    /**
     * Defaults to DIR_P1BIG and is replaced by the three-argument constructor before the upload
     * starts; doUpload sends it as Pic-Path and prefixes it to the returned name.
     */
    private String serverDir = DIR_P1BIG;
    // 返回的图片的位置。以/dir/picName (/p1/big/1095318581147w.jpg)的形式返回。如果要显示用p1链接，需要用户自己拼装。
    private String serverImagePosition;

    /**
     * This constructor uploads through OkHttpUtils to the fixed /p1/big/ path; serverImagePosition
     * is set from the picture URL the upload completes with.
     */
    public ImageUploader(File image, ImageUploaderStateChangeHandler handler) {
        this.currentUploadingFile = image;
        this.changeHandler = handler;

        // Wraps the caller's handler so that serverImagePosition is set before OnUploadComplete is
        // forwarded; the other three events pass through unchanged.
        syncUploadPicFileNew(currentUploadingFile, new ImageUploaderStateChangeHandler() {
            @Override
            public void OnUploadComplete(String picUrl) {
                // uploadCallback builds picUrl around DIR_P1BIG, so the cut keeps the path from
                // that point on, for example host + "/p1/big/abc.jpg" becomes "/p1/big/abc.jpg".
                ImageUploader.this.serverImagePosition = picUrl.substring(picUrl.indexOf(DIR_P1BIG));
                ImageUploader.this.changeHandler.OnUploadComplete(picUrl);
            }

            @Override
            public void OnUploading(String precent) {
                ImageUploader.this.changeHandler.OnUploading(precent);
            }

            @Override
            public void OnStartUpload() {
                ImageUploader.this.changeHandler.OnStartUpload();
            }

            @Override
            public void OnUploadError() {
                ImageUploader.this.changeHandler.OnUploadError();
            }
        });
    }

    /**
     * This constructor uploads on an AsyncTask to the given serverDir; serverImagePosition is set
     * once onPostExecute gets a non-null result.
     */
    public ImageUploader(File image, ImageUploaderStateChangeHandler handler, String serverDir) {
        this.currentUploadingFile = image;
        this.changeHandler = handler;
        // The directory has to be set before startAsynTaskToUpload, because doUpload reads
        // getServerDir on the background thread.
        this.setServerDir(serverDir);
        this.startAsynTaskToUpload();
    }

    public String getServerDir() {
        return serverDir;
    }

    public void setServerDir(String serverDir) {
        this.serverDir = serverDir;
    }

    /**
     * Returns before the upload finishes: asyncExecute hands the work to OkHttpUtils, and results
     * reach changeHandler only through uploadCallback.
     */
    public static void syncUploadPicFileNew(File srcFile, final ImageUploaderStateChangeHandler changeHandler) {

        // A fresh random UUID serves as the multipart boundary in the Content-Type header.
        String newName = UUID.randomUUID().toString();

        // 新上传的请更改单独请求头
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Pic-Flash", "1");
            headers.put("Charset", "utf-8");
            headers.put("connection", "keep-alive");
            headers.put("Content-Type", "multipart/form-data;boundary=" + newName);
            // 上传文件的路径 //大图片 /p1/big/ /p4/small/
            headers.put("Pic-Path", DIR_P1BIG);
            // 图片尺寸，width *high
            headers.put("Pic-Size", "640*0");
            // 1 表示批量上传
            headers.put("Pic-Bulk", "0");
            // 压缩之后的dpi,0的时候不做dpi压缩
            headers.put("Pic-dpi", "0");
            // 图片裁剪时候的设置 左 上 右 下
            headers.put("Pic-Cut", "0*0*0*0");
            //水印图片 old参数

            headers.put("Pic-IsAddWaterPic", "true");
            headers.put("File-Extensions", "jpg");

            // With a null file nothing is sent and no callback fires, so the handler hears no
            // event at all.
            if (srcFile != null) {
                String ok_url = "https://upload.image-cdn.example";
                Log.d("UploadUtils", "ok_url：" + ok_url);

                Log.d("UploadUtils", "syncUploadPicFileNew 方法所属线程name：" + Thread.currentThread().getName());
                OkHttpUtils.postFile().url(ok_url)
                        .file(srcFile)
                        .headers(headers)
                        .build().asyncExecute(new uploadCallback(changeHandler));
            }

        } catch (Throwable e) {
            // Only failures while building or enqueuing the request land here; failures after
            // enqueueing arrive through uploadCallback.onError.
            changeHandler.OnUploadError();
            Log.e("UploadUtils", "upload Exception:" + e.getMessage());
        }
    }

    private void startAsynTaskToUpload() {
        // doInBackground runs doUpload off the main thread, and onPostExecute then delivers the
        // result on the main thread.
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return ImageUploader.this.doUpload();
            }

            @Override
            protected void onPostExecute(String result) {
                // A null result means an exception was thrown before the result string was built,
                // and doUpload has already reported it with OnUploadError.
                if (result == null)
                    return;

                ImageUploader.this.serverImagePosition = result;
                ImageUploader.this.changeHandler.OnUploadComplete(result);
            }

        }.execute();
    }

    private String doUpload() {
        // Runs on the AsyncTask worker thread, so in this path OnStartUpload and OnUploadError
        // reach the handler off the main thread.
        changeHandler.OnStartUpload();
        String result = null;
        HttpURLConnection con = null;
        FileInputStream fis = null;
        BufferedReader buffer_r = null;

        try {
            URL url = new URL(serverUploadAPI);
            con = (HttpURLConnection) url.openConnection();
            ImageUploader.configHTTPRequestPara(con, getServerDir());
            BufferedOutputStream bufferedWriter = new BufferedOutputStream(con.getOutputStream());

            fis = new FileInputStream(currentUploadingFile);
            byte[] buffer = new byte[1024];
            int tmp = 0;

            // Copies the file in chunks of up to 1024 bytes; read returns -1 at end of file, which
            // ends the loop.
            while ((tmp = fis.read(buffer, 0, 1024)) > 0)
                bufferedWriter.write(buffer, 0, tmp);
            bufferedWriter.flush();

            StringBuilder sb_recv = new StringBuilder();
            // getInputStream sends the request and waits for the reply; an HTTP error status makes
            // it throw, which leads to the catch and OnUploadError.
            InputStreamReader reader = new InputStreamReader(con.getInputStream());
            buffer_r = new BufferedReader(reader);
            int char_tmp;
            // Reads one char at a time through a reader that uses the platform default charset.
            while ((char_tmp = buffer_r.read()) != -1)
                sb_recv.append((char) char_tmp);
            // For example, a serverDir of "/bidding/big/" and a body of "123.jpg" give
            // "/bidding/big/123.jpg".
            result = getServerDir() + sb_recv.toString();
            fis.close();

        } catch (Exception e) {
            changeHandler.OnUploadError();
        } finally {
            // The finally block also covers the exception path; closeQuietly ignores null, so a
            // stream that was never opened or was already closed causes no trouble.
            closeQuietly(fis);
            closeQuietly(buffer_r);
            if (con != null)
                con.disconnect();
        }

        return result;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Must run before getOutputStream, since request properties can't be changed once the
     * connection is open. Both timeouts are 10 seconds. The headers match syncUploadPicFileNew
     * except that Pic-Path is uploadDir and Pic-Size is "0*0" rather than "640*0".
     */
    private static void configHTTPRequestPara(HttpURLConnection con, String uploadDir) throws ProtocolException {
        // 设置超时时间
        con.setReadTimeout(10000);
        con.setConnectTimeout(10000);

        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestMethod("POST");
        con.setRequestProperty("Pic-Flash", "1");
        con.setRequestProperty("Charset", "utf-8");
        con.setRequestProperty("connection", "keep-alive");
        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + UUID.randomUUID().toString());
        // 上传文件的路径 //大图片 /p1/big/ /p4/small/
        con.setRequestProperty("Pic-Path", uploadDir);
        // 图片尺寸，width *high
        con.setRequestProperty("Pic-Size", "0*0");
        // 1 表示批量上传
        con.setRequestProperty("Pic-Bulk", "0");
        // 压缩之后的dpi,0的时候不做dpi压缩
        con.setRequestProperty("Pic-dpi", "0");
        // 图片裁剪时候的设置 左 上 右 下
        con.setRequestProperty("Pic-Cut", "0*0*0*0");
        //水印图片
        con.setRequestProperty("Pic-IsAddWaterPic", "true");
        con.setRequestProperty("File-Extensions", "jpg");
    }

    public String getServerImagePosition() {
        return serverImagePosition;
    }

    private static String getUploadServerURL() {
        String url = "https://upload.image-cdn.example";
        return url;
    }

    /**
     * Translates OkHttpUtils request events into handler calls: onBefore becomes OnStartUpload,
     * inProgress becomes OnUploading, and onResponse or onError becomes completion or failure.
     */
    static class uploadCallback extends JsonCallback<String> {
        private ImageUploaderStateChangeHandler changeHandler;

        public uploadCallback(ImageUploaderStateChangeHandler changeHandler) {
            this.changeHandler = changeHandler;
        }

        @Override
        public void onBefore(Request request) {
            changeHandler.OnStartUpload();
        }

        @Override
        public void onResponse(String response) {
            Log.d("ImageUploader", "response:" + response);
            //拼装成p1地址
            if (!TextUtils.isEmpty(response)) {
                // Builds an absolute URL on the fixed picture host, for example a response
                // "abc.jpg" becomes host + "/p1/big/abc.jpg".
                String picUrl = "https://pic2.image-cdn.example" + DIR_P1BIG + response.toString();
                changeHandler.OnUploadComplete(picUrl);
            } else {
                // A null or empty response body counts as a failed upload.
                changeHandler.OnUploadError();
            }
            Log.d("ImageUploader", "onResponse 方法所属线程name：" + Thread.currentThread().getName());
        }

        @Override
        public void inProgress(final float progress) {
            Log.e("ImageUploader", "inProgress:" + progress);

            try {
                // Scales by 100 and truncates, so a progress of 0.456 is reported as "45%".
                int pct = (int) (progress * 100);
                Log.e("UploadUtils", "inProgress:" + pct + "%");
                changeHandler.OnUploading(pct + "%");
            } catch (Exception e) {

            }
        }

        @Override
        public void onError(int statusCode, Exception exception) {
            changeHandler.OnUploadError();
            Log.d("ImageUploader", "code:" + statusCode + "  Exception:" + exception.getMessage());
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }
    }

    /**
     * Events arrive as OnStartUpload, then OnUploading only on the OkHttp path, then
     * OnUploadComplete or OnUploadError. OnUploadComplete receives a full URL on the OkHttp path
     * and serverDir plus the returned name on the AsyncTask path.
     */
    public interface ImageUploaderStateChangeHandler {
        /**
         * 表示上传完成
         */
        void OnUploadComplete(String relativePath);

        void OnUploading(String precent);

        void OnStartUpload();

        void OnUploadError();
    }

}

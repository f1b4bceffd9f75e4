package car.wuba.saas.publish.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads the publish forms' pictures to the picture server one file a call, telling the form of
 * the start, the progress text, and the picture's address (null when the upload failed).
 */
public class UploadUtils {

    private static final String TAG = "UploadUtils";
    private static final int TIME_OUT = 30 * 1000;
    private static final String PICTURE_HOST = "http://pic2.cdn.example";

    public interface Callback {
        void uploadOnstart(int position, String mode);

        void uploading(int position, String mode, String progress);

        void uploadOnResult(int position, String url);

        void callBack(int position, boolean completed);
    }

    public static String getImageServerURL() {
        return "http://upload.cdn.example";
    }

    /** Upload settings: the folder on the picture server, /p1/big/ unless set. */
    public static class UploadProcess {
        private String uploadDir = "/p1/big/";

        public String getUploadDir() {
            return uploadDir;
        }

        public void setUploadDir(String uploadDir) {
            this.uploadDir = uploadDir;
        }
    }

    /** Asynchronous despite its name; a null file sends nothing. */
    public static void syncUploadPicFileNew(File file, final int position, String requestURL,
                                            final UploadProcess process, final Callback callback) {
        if (file == null) {
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Pic-Flash", "1");
        headers.put("Charset", "utf-8");
        headers.put("Content-Type", "multipart/form-data;boundary=" + UUID.randomUUID());
        headers.put("Pic-Path", process.getUploadDir());
        headers.put("Pic-Size", "640*0");
        headers.put("File-Extensions", "jpg");
        try {
            OkHttpUtils.postFile().url(requestURL).file(file).headers(headers).build().connTimeOut(TIME_OUT)
                    .asyncExecute(new JsonCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            callback.uploadOnResult(position, TextUtils.isEmpty(response) ? null
                                    : PICTURE_HOST + process.getUploadDir() + response);
                        }

                        @Override
                        public void inProgress(float progress) {
                            callback.uploading(position, "loading_img", Math.round(progress * 100) + "%");
                        }

                        @Override
                        public void onError(int errorCode, Exception e) {
                            Log.d(TAG, "upload failed: " + errorCode);
                            callback.uploadOnResult(position, null);
                        }
                    });
        } catch (Throwable e) {
            Log.e(TAG, "upload Exception:" + e.getMessage());
            callback.uploadOnResult(position, null);
        }
    }
}

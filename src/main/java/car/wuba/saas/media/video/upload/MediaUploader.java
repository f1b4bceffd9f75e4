package car.wuba.saas.media.video.upload;

import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.publish.utils.UploadUtils;

import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts a local file on the picture server, in its /p1/big/ folder; the callback gets the name the
 * server gave it there (the file's address is a picture host, "/p1/big/" and that name).
 */
public class MediaUploader {

    private static final String UPLOAD_DIR = "/p1/big/";

    private static final MediaUploader INSTANCE = new MediaUploader();

    private MediaUploader() {
    }

    public static MediaUploader getInstance() {
        return INSTANCE;
    }

    public void uploadFile(File file, JsonCallback<String> callback) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        Map<String, String> headers = new HashMap<>();
        headers.put("Pic-Path", UPLOAD_DIR);
        headers.put("File-Extensions", dot < 0 ? "jpg" : name.substring(dot + 1));
        OkHttpUtils.postFile().url(UploadUtils.getImageServerURL()).file(file).headers(headers).build()
                .asyncExecute(callback);
    }

    /**
     * As uploadFile above, keeping the bean's upload state: uploading while the file goes up, then
     * uploaded with the file's address as its network path, or failed.
     */
    public void uploadFile(File file, final UploadMediaBean bean, final JsonCallback<String> callback) {
        if (bean != null) {
            bean.setUploadSate(UploadState.UPLOADING);
        }
        uploadFile(file, new JsonCallback<String>() {
            @Override
            public void onResponse(String name) {
                if (bean != null) {
                    bean.setNetworkPath(ServerConfig.DOWNLOAD_SERVER_URL() + UPLOAD_DIR + name);
                    bean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                }
                callback.onResponse(name);
            }

            @Override
            public void onError(int statusCode, Exception error) {
                if (bean != null) {
                    bean.setUploadSate(UploadState.FAIL_UPLOAD);
                }
                callback.onError(statusCode, error);
            }

            @Override
            public void inProgress(float progress) {
                callback.inProgress(progress);
            }
        });
    }
}

package car.wuba.saas.media.video.upload;

import car.wuba.saas.media.video.bean.UploadMediaBean;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;

/**
 * Puts a video on the media file server. Its callback hears the progress in whole percents, each
 * step once, and at the end the video's full address (not only its name, as the pictures' callers
 * get), or the error.
 */
public class VideoUploader {

    private JsonCallback<String> callback;

    public void setCallback(JsonCallback<String> callback) {
        this.callback = callback;
    }

    public void upload(final UploadMediaBean bean) {
        MediaUploader.getInstance().uploadFile(new File(bean.getLocalPath()), bean, new JsonCallback<String>() {
            private int percent;

            @Override
            public void inProgress(float progress) {
                int now = (int) (progress * 100);
                if (now > percent && callback != null) {
                    percent = now;
                    bean.setProgress(now);
                    callback.inProgress(now);
                }
            }

            @Override
            public void onResponse(String name) {
                if (callback != null) {
                    callback.onResponse(bean.getNetworkPath());
                }
            }

            @Override
            public void onError(int statusCode, Exception error) {
                if (callback != null) {
                    callback.onError(statusCode, error);
                }
            }
        });
    }
}

package car.wuba.saas.media.video.upload;

import car.wuba.saas.media.video.bean.UploadMediaBean;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;

/**
 * Puts a picture on the picture server through the media uploader; the callback gets the name it
 * has there, in the /p1/big/ folder. A bean given along keeps the picture's upload state.
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    private ImageUploader() {
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void uploadImage(File file, UploadMediaBean bean, JsonCallback<String> callback) {
        MediaUploader.getInstance().uploadFile(file, bean, callback);
    }
}

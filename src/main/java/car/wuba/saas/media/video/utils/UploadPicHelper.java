package car.wuba.saas.media.video.utils;

import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadFailEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadSuccessEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadingEvent;

import android.text.TextUtils;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.upload.ImageUploader;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.List;

/**
 * Uploads the media manager's pictures, one request each: one not yet uploaded, or whose upload
 * failed, goes up; its state follows, and every change is posted as an event that its cell hears.
 */
public class UploadPicHelper {
    private static final UploadPicHelper INSTANCE = new UploadPicHelper();

    private UploadPicHelper() {
    }

    public static UploadPicHelper getInstance() {
        return INSTANCE;
    }

    public void uploadPicList(List<UploadMediaBean> pics) {
        if (pics == null) {
            return;
        }
        for (UploadMediaBean pic : pics) {
            uploadPic(pic);
        }
    }

    public void uploadPic(final UploadMediaBean pic) {
        if (pic == null || pic.getUploadSate() == UploadState.UPLOADING
                || pic.getUploadSate() == UploadState.SUCCESS_UPLOAD) {
            return;
        }
        final String identify = pic.getIdentifyPath();
        if (TextUtils.isEmpty(pic.getLocalPath()) || !new File(pic.getLocalPath()).exists()) {
            pic.setUploadSate(UploadState.FAIL_UPLOAD);
            EventDispater.getDefault().postEvent(new UploadFailEvent(identify));
            return;
        }
        EventDispater.getDefault().postEvent(new UploadingEvent(identify));
        ImageUploader.getInstance().uploadImage(new File(pic.getLocalPath()), pic, new JsonCallback<String>() {
            @Override
            public void onResponse(String name) {
                EventDispater.getDefault().postEvent(new UploadSuccessEvent(identify));
            }

            @Override
            public void onError(int statusCode, Exception error) {
                EventDispater.getDefault().postEvent(new UploadFailEvent(identify));
            }
        });
    }
}

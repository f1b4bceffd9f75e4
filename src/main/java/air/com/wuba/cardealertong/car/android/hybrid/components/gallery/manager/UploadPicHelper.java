package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager;

import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadState;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadFailEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadSuccessEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadingEvent;
import air.com.wuba.cardealertong.common.utils.ImageUploader;

import android.text.TextUtils;

import car.wuba.saas.eventbus.EventDispater;

import java.io.File;
import java.util.List;

/**
 * Uploads the gallery's pictures to the picture server, one request each: a picture not yet
 * uploaded, or whose upload failed, goes up; its state follows, and every change is posted as an
 * event that the picture's cell hears.
 */
public class UploadPicHelper {
    private static final UploadPicHelper INSTANCE = new UploadPicHelper();

    private UploadPicHelper() {
    }

    public static UploadPicHelper getInstance() {
        return INSTANCE;
    }

    public void uploadPicList(List<UploadImageBean> pics) {
        if (pics == null) {
            return;
        }
        for (UploadImageBean pic : pics) {
            uploadPic(pic);
        }
    }

    public void uploadPic(final UploadImageBean pic) {
        if (pic == null || pic.getUploadState() == UploadState.UPLOADING
                || pic.getUploadState() == UploadState.SUCCESS_UPLOAD) {
            return;
        }
        final String identify = pic.getIdentifyPath();
        if (TextUtils.isEmpty(pic.getLocalPath()) || !new File(pic.getLocalPath()).exists()) {
            pic.setUploadState(UploadState.FAIL_UPLOAD);
            EventDispater.getDefault().postEvent(new UploadFailEvent(identify));
            return;
        }
        pic.setUploadState(UploadState.UPLOADING);
        EventDispater.getDefault().postEvent(new UploadingEvent(identify));
        ImageUploader.syncUploadPicFileNew(new File(pic.getLocalPath()), new ImageUploader.ImageUploaderStateChangeHandler() {
            @Override
            public void OnStartUpload() {
            }

            @Override
            public void OnUploadComplete(String imagePosition) {
                pic.setNetworkPath(imagePosition);
                pic.setUploadState(UploadState.SUCCESS_UPLOAD);
                EventDispater.getDefault().postEvent(new UploadSuccessEvent(identify));
            }

            @Override
            public void OnUploadError() {
                pic.setUploadState(UploadState.FAIL_UPLOAD);
                EventDispater.getDefault().postEvent(new UploadFailEvent(identify));
            }
        });
    }
}

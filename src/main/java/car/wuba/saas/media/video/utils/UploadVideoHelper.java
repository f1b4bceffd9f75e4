package car.wuba.saas.media.video.utils;

import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadFailEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadSuccessEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadingEvent;

import android.text.TextUtils;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.upload.VideoUploader;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;

/**
 * Uploads the media manager's video, as UploadPicHelper does its pictures: the state follows the
 * upload and every change is posted as an event that the video's cell hears.
 */
public class UploadVideoHelper {

    public void startUploadVideo(UploadMediaBean video) {
        if (video == null || video.getUploadSate() == UploadState.UPLOADING) {
            return;
        }
        final String identify = video.getIdentifyPath();
        if (TextUtils.isEmpty(video.getLocalPath()) || !new File(video.getLocalPath()).exists()) {
            video.setUploadSate(UploadState.FAIL_UPLOAD);
            EventDispater.getDefault().postEvent(new UploadFailEvent(identify));
            return;
        }
        EventDispater.getDefault().postEvent(new UploadingEvent(identify));
        VideoUploader uploader = new VideoUploader();
        uploader.setCallback(new JsonCallback<String>() {
            @Override
            public void onResponse(String address) {
                EventDispater.getDefault().postEvent(new UploadSuccessEvent(identify));
            }

            @Override
            public void onError(int statusCode, Exception error) {
                EventDispater.getDefault().postEvent(new UploadFailEvent(identify));
            }
        });
        uploader.upload(video);
    }
}

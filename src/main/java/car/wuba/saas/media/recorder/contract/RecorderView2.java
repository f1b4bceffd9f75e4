package car.wuba.saas.media.recorder.contract;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.recorder.presenter.RecorderController;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

/**
 * View contract of the recorder screen that takes a photo or records a video, then shows it for
 * review before handing it back.
 */
public interface RecorderView2 extends BaseView {
    Activity getActivity();

    CustomGLSurfaceView getCameraPreview();

    RecorderParameters getRecorderParameters();

    RecorderController getRecorderController();

    /**
     * Folder the recordings and photos are kept in, ending with a separator.
     */
    String getOutputDir();

    void onComposeBegin();

    /**
     * @param extra the recording's result as JSON, with its file under "out_path"
     */
    void onRecordComplete(String extra);

    String getResultUrl();

    /**
     * 0 preview, 1 a photo shown, 2 a recorded video shown.
     */
    void setState(int state);

    void setRecordTime(String time);

    void setTips(String tips);

    void showPhotoPath(String path, boolean isLocal);

    void showPhotoDrawable(Drawable drawable);

    void showPhotoBitmap(Bitmap bitmap);

    void showPhotoUrl(String url);

    void playVideo(String videoPath, boolean isRemote);

    void startPlayback();

    void pausePlayback();

    long getMaxRecordTime();

    long getMinRecordTime();

    int getFromTag();

    void showLoading(boolean show, String message);
}

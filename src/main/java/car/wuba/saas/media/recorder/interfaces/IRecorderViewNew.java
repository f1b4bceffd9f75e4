/*
 * Newer recorder view contract that is driven through a single int passed to setState. Tips and an
 * already formatted time string are pushed in, and the minimum and maximum times are read out as
 * longs. It exposes a QRCodeVideoPresenter, shows loading with text, displays a picture from a
 * Drawable, Bitmap or URL, and plays a video by URL.
 */
package car.wuba.saas.media.recorder.interfaces;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.recorder.presenter.QRCodeVideoPresenter;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

public interface IRecorderViewNew extends BaseView {
    public Activity getActivity();

    public RecorderParameters getRecorderParameters();
    public CustomGLSurfaceView getPreview();
    public String getSavePath();

    void onComposeBegin();
    void onComposeFinish(String path);
    public String getResultUrl();
    public void setState(int state);

    public void setTips(String tip);

    /**
     * The time arrives as a preformatted String, not as a number.
     */
    public void updateTime(String time);

    public long getMinTime();

    public long getMaxTime();

    public QRCodeVideoPresenter getQRCodeVideoPresenter();

    public void showLoading(boolean isShow,String text);

    public int getFromType();

    public void showPicture(Drawable iconDrawable);
    public void showPicture(Bitmap iconBitmap);
    public void showPicture(String imageUrl);
    /**
     * The boolean adds cache control to the URL-only overload above.
     */
    public void showPicture(String imageUrl,boolean isNeedCache);
    public void playVideoByUrl(String videoUrl, boolean isAutoPlay);
    public void playVideo();
    public void playVideoCompletion();
}

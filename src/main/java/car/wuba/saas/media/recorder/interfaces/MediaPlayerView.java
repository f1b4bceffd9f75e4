/*
 * Player view contract that hands out its own widgets (the WPlayerVideoView, the gesture text,
 * image and progress bar, the restart layout and the status image) along with a Handler and a
 * SimpleDateFormat, so a caller can drive them directly. It also shows and hides the controls and
 * the seek view, and exposes a boolean getter and setter pair for an over state.
 */
package car.wuba.saas.media.recorder.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseView;

import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.text.SimpleDateFormat;

public interface MediaPlayerView extends BaseView {
    public Activity getAcitvity();

    public WPlayerVideoView getPlayerView();

    public void hideControl();

    public void showControl();

    public void changeConfiguration();

    public boolean getIsToolShow();

    public void showSeekView(boolean isShow);

    public boolean getOver();


    /**
     * Returns a SimpleDateFormat instance, which is not thread-safe, so share it only on one
     * thread.
     */
    public SimpleDateFormat getFormatter();

    public TextView getGestureCurrent();

    public ImageView getGestureImg();

    public ProgressBar getGresturePro();

    public Handler getHandler();

    public LinearLayout getRestartLayout();

    public ImageView getPlayerStatue();

    public void isOver(boolean isOver);
}

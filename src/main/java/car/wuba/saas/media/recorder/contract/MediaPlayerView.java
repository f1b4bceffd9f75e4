package car.wuba.saas.media.recorder.contract;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseView;

import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.text.SimpleDateFormat;

/**
 * The player screen as MediaPlayerPresenter drives it: its widgets, the controls and the seek
 * gesture view.
 */
public interface MediaPlayerView extends BaseView {

    Activity getActivity();

    WPlayerVideoView getVideoView();

    ImageView getStatusImage();

    Handler getHandler();

    void showControls();

    void hideControls();

    boolean isControlsVisible();

    void resetToolFragment();

    void setGestureVisible(boolean visible);

    SimpleDateFormat getTimeFormat();

    ImageView getGestureImage();

    TextView getGestureCurrent();

    ProgressBar getGestureProgress();

    LinearLayout getRestartLayout();

    void setPlaybackCompleted(boolean completed);

    boolean isPlaybackCompleted();
}

package car.wuba.saas.media.recorder.presenter;

import android.view.MotionEvent;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.contract.MediaPlayerView;

import com.dortefen.wplayer.widget.WPlayerVideoView;

/**
 * The player screen's controls: a tap shows the controls (hidden again after a while unless
 * seeking), a horizontal drag seeks, the status image plays and pauses, the restart layout plays
 * again from the start, back closes the screen.
 */
public class MediaPlayerPresenter extends BasePresenter<MediaPlayerView> {

    private static final long HIDE_DELAY = 3000;
    /** Milliseconds of video per pixel of a horizontal drag. */
    private static final int MS_PER_PIXEL = 100;
    private static final int TOUCH_SLOP = 20;

    private boolean fullScreen = false;
    private boolean seeking = false;

    /**
     * Hides the controls; posted when they are shown and removed when the screen pauses.
     */
    public final Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayerView view = getView();
            if (view != null && !seeking) {
                view.hideControls();
            }
        }
    };

    public MediaPlayerPresenter(MediaPlayerView view) {
        onAttachView(view);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
        MediaPlayerView view = getView();
        if (view != null && !seeking) {
            scheduleHide(view);
        }
    }

    private void scheduleHide(MediaPlayerView view) {
        view.getHandler().removeCallbacks(delayedTask);
        view.getHandler().postDelayed(delayedTask, HIDE_DELAY);
    }

    private void togglePlay(MediaPlayerView view) {
        WPlayerVideoView videoView = view.getVideoView();
        if (videoView.isPlaying()) {
            videoView.pause();
            view.getStatusImage().setImageResource(R.drawable.medialib_player_pause);
        } else {
            videoView.start();
            view.getStatusImage().setImageResource(R.drawable.medialib_player_play);
        }
        scheduleHide(view);
    }

    public View.OnClickListener getListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerView view = getView();
                if (view == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.player_back) {
                    if (fullScreen) {
                        view.resetToolFragment();
                    } else {
                        view.getActivity().finish();
                    }
                } else if (id == R.id.player_statue) {
                    togglePlay(view);
                } else if (id == R.id.player_restart) {
                    view.getRestartLayout().setVisibility(View.GONE);
                    view.setPlaybackCompleted(false);
                    view.getVideoView().seekTo(0);
                    view.getVideoView().start();
                    view.getStatusImage().setImageResource(R.drawable.medialib_player_play);
                }
            }
        };
    }

    public View.OnTouchListener getTouchListener() {
        return new View.OnTouchListener() {
            private float downX;
            private int startPosition;
            private int targetPosition;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MediaPlayerView view = getView();
                if (view == null || view.isPlaybackCompleted()) {
                    return false;
                }
                WPlayerVideoView videoView = view.getVideoView();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        startPosition = videoView.getCurrentPosition();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getX() - downX;
                        if (!dragging && Math.abs(dx) > TOUCH_SLOP) {
                            dragging = true;
                            seeking = true;
                            view.setGestureVisible(true);
                        }
                        if (dragging) {
                            int duration = Math.max(0, videoView.getDuration());
                            targetPosition = Math.max(0, Math.min(duration, startPosition + (int) dx * MS_PER_PIXEL));
                            view.getGestureCurrent().setText(view.getTimeFormat().format(targetPosition));
                            view.getGestureProgress().setProgress(targetPosition);
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            videoView.seekTo(targetPosition);
                            view.setGestureVisible(false);
                            dragging = false;
                            setSeeking(false);
                        } else if (view.isControlsVisible()) {
                            view.hideControls();
                        } else {
                            view.showControls();
                            scheduleHide(view);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        };
    }
}

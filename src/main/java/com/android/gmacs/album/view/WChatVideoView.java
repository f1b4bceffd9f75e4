/*
 * Plays one video URL in a TextureView, with an optional bottom bar holding a seek bar, time
 * labels and a play/pause button. Playback starts in steps: the first loadVideo builds a
 * TextureView and waits, then onSurfaceTextureAvailable wraps its texture in a Surface and calls
 * loadVideo again. That second call creates the MediaPlayer and prepares it asynchronously, and
 * onPrepared starts playback. While playing, PlaybackHandler refreshes progress every 100 ms and
 * hides the controls 5 s after playback starts or they are shown. Destroying the surface, or
 * calling resetPlayer, releases player, surface and view together, so the next loadVideo starts
 * over.
 */
package com.android.gmacs.album.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.ScreenUtils;
import com.common.gmacs.utils.StringUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class WChatVideoView extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener,
        View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * These are message codes for the handler: one repaints progress and reschedules itself, the
     * other hides the bottom bar.
     */
    private final static int progressMessage = 1;
    private final static int hideMessage = 2;
    private final static int hideDelayMillis = 5000;

    /**
     * All delayed progress and hide messages go through this handler, so removeMessages on it
     * cancels a pending hide.
     */
    private Handler handler = new PlaybackHandler(this);
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;

    private CoverListener coverListener;
    private SeekBar seekBar;
    private TextView beginTimeView;
    private TextView totalTimeView;
    private ImageView playPauseButton;
    private ImageView fullScreenPlayButton;
    private LinearLayout bottomBar;
    private TextureView textureView;
    private FrameLayout textureContainer;

    /**
     * loadVideo stores muted, showProgress and mUrl so that the second call, made once the surface
     * exists, can repeat the same request.
     */
    private boolean muted;
    private boolean showProgress;
    private String mUrl;
    private boolean isPrepared;
    private boolean isDragging;

    /**
     * Controls start hidden, so the first tap in showProgress mode shows them.
     */
    private boolean controlsHidden = true;

    private OnClickListener onClickListener;
    private OnLongClickListener longClickListener;

    public WChatVideoView(Context context) {
        super(context);
        initView(context);
    }

    public WChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WChatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first available texture gets a Surface. release clears mSurface, so the texture
        // built after a reset is wrapped again.
        if (mSurface == null) {
            mSurface = new Surface(surface);
            loadVideo(mUrl, showProgress, muted);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself. By then release
        // has stopped the player and freed the Surface built on that texture.
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        // The duration is in milliseconds. For example, 65400 ms rounds to 65 s for the total-time
        // label.
        totalTimeView.setText(StringUtil.secondsToClockTime(Math.round(mMediaPlayer.getDuration() / 1000f)));
        onPlay();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isPrepared) {
            playPauseButton.setImageResource(R.drawable.wchat_btn_video_play);
            seekBar.setProgress(seekBar.getMax());
            // Rewinding lets the next onPlay replay from the start, while the seek bar still shows
            // full progress.
            mMediaPlayer.seekTo(0);
            fullScreenPlayButton.setVisibility(VISIBLE);
            if (coverListener != null) {
                coverListener.onVideoCompleted();
            }
            hideControls();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mMediaPlayer == null) {
            return;
        }
        // Only drags by the user seek. updateProgress also triggers this callback, but with
        // fromUser false, so those calls are ignored.
        if (fromUser) {
            seekToPosition(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayer == null) {
            return;
        }
        // While the thumb is held, isDragging stops onPlay and showControls from scheduling a
        // hide.
        isDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayer == null) {
            return;
        }
        isDragging = false;
        // Seeking again on release applies the final thumb position, and resumes playback unless
        // that position is at the end.
        seekToPosition(seekBar.getProgress());
    }

    @Override
    public void onClick(View v) {
        // With controls enabled, a tap shows or hides the bottom bar. Without them, the whole view
        // toggles play and pause and shows the large play button while paused. In both cases the
        // external click listener is called afterwards.
        if (showProgress) {
            if (controlsHidden) {
                showControls();
            } else {
                hideControls();
            }
        } else {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    fullScreenPlayButton.setVisibility(VISIBLE);
                } else {
                    mMediaPlayer.start();
                    fullScreenPlayButton.setVisibility(GONE);
                }
            }
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onLongClick(v);
        }
        // The long press is always consumed, so no click is delivered when it ends.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The first rendered frame is reported to the cover listener. Returning false marks the
        // info event as not handled here.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverListener != null) {
            coverListener.onVideoStarted();
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (textureView != null) {
            int videoWidth = width;
            int videoHeight = height;
            int finalWidth = 0;
            int finalHeight = 0;
            // The aspect ratios are compared by cross-multiplying instead of dividing. For
            // example, a 1080x1920 view and a 1920x1080 video give 1920*1920 > 1080*1080, so the
            // video fills the 1080 width and its height becomes 1080*1080/1920 = 607. When the
            // ratios are equal, both sizes stay 0 and the MATCH_PARENT layout is kept.
            if (getHeight() * width > getWidth() * height) {
                //宽为准
                finalWidth = getWidth();
                finalHeight = (int) (videoHeight * 1.0f * getWidth() / videoWidth);
            } else if (getHeight() * width < getWidth() * height) {
                //高为准
                finalHeight = getHeight();
                finalWidth = (int) (videoWidth * 1.0f * getHeight() / videoHeight);
            }
            if (finalWidth != 0 && finalHeight != 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(finalWidth, finalHeight);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                // The resized texture is centred, leaving empty bands on the sides it does not
                // fill.
                textureView.setLayoutParams(params);
            }
        }
    }

    public void setClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isControlsHidden() {
        return controlsHidden;
    }

    public void loadVideo(String url, boolean showProgress, boolean muted) {
        // A null or empty URL is ignored and nothing changes.
        if (!TextUtils.isEmpty(url)) {
            this.mUrl = url;
            this.showProgress = showProgress;
            this.muted = muted;
            // When there is no surface yet, this call only sets up the texture view. Playback
            // continues from onSurfaceTextureAvailable, which calls this method again.
            if (mSurface == null) {
                setVisibility(VISIBLE);
                // Any old TextureView is removed first so that only one texture sits in the
                // container.
                textureContainer.removeAllViews();
                textureView = new TextureView(getContext());
                textureView.setSurfaceTextureListener(this);
                textureContainer.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                    try {
                        mMediaPlayer.setDataSource(mUrl);
                        mMediaPlayer.setSurface(mSurface);
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.setOnPreparedListener(this);
                        mMediaPlayer.setOnCompletionListener(this);
                        mMediaPlayer.setOnInfoListener(this);
                        mMediaPlayer.setOnVideoSizeChangedListener(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                } else {
                    // When the player already exists, a repeat call just resumes it. It reports
                    // the start itself, since no new first-frame info event will arrive.
                    onPlay();
                    if (coverListener != null) {
                        coverListener.onVideoStarted();
                    }
                }
            }
        }
    }

    public void resetPlayer() {
        // Tears everything down, tells the cover listener that playback ended and hides the
        // controls.
        release();
        if (coverListener != null) {
            coverListener.onVideoCompleted();
        }
        hideControls();
    }

    public void setCoverListener(CoverListener listener) {
        this.coverListener = listener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wchat_video_player_layout, this);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        beginTimeView = (TextView) findViewById(R.id.tv_begin_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        playPauseButton = (ImageView) findViewById(R.id.iv_play_or_pause);
        fullScreenPlayButton = (ImageView) findViewById(R.id.iv_full_screen_play);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
        // From KitKat on, the bar is padded by the navigation bar height so the controls sit above
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bottomBar.setPadding(0, 0, 0, ScreenUtils.navigationBarHeight);
        }
        textureContainer = (FrameLayout) findViewById(R.id.texture_container);
        setOnClickListener(this);
        setOnLongClickListener(this);
        setHapticFeedbackEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing cancels the pending hide, so the controls stay visible while paused.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.wchat_btn_video_play);
                    fullScreenPlayButton.setVisibility(GONE);
                    handler.removeMessages(hideMessage);
                } else {
                    onPlay();
                }
            }
        });
        fullScreenPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlay();
            }
        });
    }

    private void updateProgress() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            int current = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();
            // Progress and max are both in milliseconds. The begin label shows the current
            // position rounded to whole seconds, for example 12600 ms as 13.
            seekBar.setProgress(current);
            seekBar.setMax(duration);
            beginTimeView.setText(StringUtil.secondsToClockTime(Math.round(current / 1000.0f)));
        }
    }

    private void seekToPosition(int position) {
        int duration = mMediaPlayer.getDuration();
        beginTimeView.setText(StringUtil.secondsToClockTime(Math.round(position / 1000)));
        mMediaPlayer.seekTo(position);
        // Seeking to or past the end does not restart playback; any earlier position resumes it.
        if (position < duration) {
            onPlay();
        }
    }

    private void onPlay() {
        // Does nothing when no player exists, for example before the surface is available or after
        // release.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        // The volume is zeroed on every start, so a muted video stays silent after each resume.
        if (muted) {
            mMediaPlayer.setVolume(0, 0);
        }
        playPauseButton.setImageResource(R.drawable.wchat_btn_video_pause);
        fullScreenPlayButton.setVisibility(GONE);
        if (showProgress) {
            // Starts the progress loop, which the handler keeps running only while the player
            // reports playing.
            handler.sendEmptyMessage(progressMessage);
        }
        // Any earlier hide is cancelled and scheduled again, so the bar hides 5 s after the latest
        // start, unless a drag is in progress.
        handler.removeMessages(hideMessage);
        if (!isDragging) {
            handler.sendEmptyMessageDelayed(hideMessage, hideDelayMillis);
        }
    }

    private void hideControls() {
        controlsHidden = true;
        bottomBar.setVisibility(GONE);
    }

    private void showControls() {
        handler.removeMessages(hideMessage);
        controlsHidden = false;
        bottomBar.setVisibility(VISIBLE);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() && !isDragging) {
            handler.sendEmptyMessageDelayed(hideMessage, hideDelayMillis);
        }
    }

    private void release() {
        // The TextureView is dropped along with the surface, so the next loadVideo builds a new
        // one and repeats the setup steps.
        textureContainer.removeAllViews();
        textureView = null;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Holds the view only weakly, so queued messages do not keep a detached view reachable.
     * Messages that arrive after the view is collected are ignored.
     */
    private static class PlaybackHandler extends Handler {
        private WeakReference<WChatVideoView> viewWeakReference;

        PlaybackHandler(WChatVideoView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            WChatVideoView view = viewWeakReference.get();
            if (view != null) {
                switch (msg.what) {
                    case progressMessage:
                        view.updateProgress();
                        // Reschedules itself every 100 ms only while playing. Pausing or
                        // completion ends the loop until onPlay sends a new message.
                        if (view.mMediaPlayer != null && view.mMediaPlayer.isPlaying()) {
                            view.handler.sendEmptyMessageDelayed(progressMessage, 100);
                        }
                        break;
                    case hideMessage:
                        view.hideControls();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Lets the owner react when rendering begins, and when playback completes or the player is
     * reset.
     */
    public interface CoverListener {

        void onVideoStarted();

        void onVideoCompleted();
    }
}

package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

import java.io.IOException;

/**
 * Stand-in for the video player's view (dkplayer is not served): plays its address with Android's
 * MediaPlayer on a surface, with its controller laid over it and told each play state
 * (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed).
 */
public class VideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private String url;
    private boolean audioFocus = true;
    private boolean parallelPlay;
    private BaseVideoController controller;
    private MediaPlayer player;
    private int playState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) player.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnableAudioFocus(boolean enable) {
        audioFocus = enable;
    }

    /** Off: starting this player releases the others the manager holds. */
    public void setEnableParallelPlay(boolean enable) {
        parallelPlay = enable;
    }

    @SuppressWarnings("unchecked")
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void start() {
        if (playState == STATE_PAUSED && player != null) {
            player.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        if (playState != STATE_IDLE && playState != STATE_ERROR && playState != STATE_PLAYBACK_COMPLETED) {
            return;
        }
        releasePlayer();
        VideoViewManager.instance().add(this, parallelPlay);
        if (audioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
        setPlayState(STATE_PREPARING);
        player.prepareAsync();
    }

    @Override
    public void pause() {
        if (playState == STATE_PLAYING && player != null) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public void release() {
        releasePlayer();
        VideoViewManager.instance().remove(this);
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
    }
}

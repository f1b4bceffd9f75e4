package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the video player's controller base (dkplayer is not served): the view laid over a
 * player; it is handed the player it controls (mMediaPlayer) and told each change of the play state.
 */
public abstract class BaseVideoController<T extends MediaPlayerControl> extends FrameLayout {
    protected T mMediaPlayer;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(T mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
    }
}

package com.dortefen.wplayer.api;

import android.content.Context;

/**
 * Starts and ends the player for a screen. WPlayerVideoView plays on the platform's MediaPlayer,
 * which needs no native library, so this keeps only whether the player is started.
 */
public class WBPlayerPresenter {

    private final Context context;
    private boolean started;

    public WBPlayerPresenter(Context context) {
        this.context = context;
    }

    public void initPlayer() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void onEndPlayerNative() {
        started = false;
    }
}

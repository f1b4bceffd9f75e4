package com.dortefen.mobile.crm.bussiness.car.sdkcore.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio.AudioPlayer;

import java.io.IOException;

/**
 * The SDK's AudioPlayer on the platform MediaPlayer: a recording is prepared when it is set, and a
 * recording that can't be read plays nothing and has no length.
 */
public class MediaAudioPlayer implements AudioPlayer {

    /** How far forward and recede move, in milliseconds. */
    private static final int STEP = 5000;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private boolean mPrepared;

    @Override
    public void setPath(Context context, String url) {
        mPlayer.reset();
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepare();
            mPrepared = true;
        } catch (IOException | RuntimeException e) {
            mPrepared = false;
            Log4Utils.e("MediaAudioPlayer", e.getMessage());
        }
    }

    @Override
    public void setUrl(Context context, Uri uri) {
        mPlayer.reset();
        try {
            mPlayer.setDataSource(context, uri);
            mPlayer.prepare();
            mPrepared = true;
        } catch (IOException | RuntimeException e) {
            mPrepared = false;
            Log4Utils.e("MediaAudioPlayer", e.getMessage());
        }
    }

    @Override
    public void forward() {
        seekTo(Math.min(getDuration(), getCurrentPosition() + STEP));
    }

    @Override
    public void recede() {
        seekTo(Math.max(0, getCurrentPosition() - STEP));
    }

    @Override
    public void play() {
        if (mPrepared) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void seekTo(int milliseconds) {
        if (mPrepared) {
            mPlayer.seekTo(milliseconds);
        }
    }

    @Override
    public int getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void release() {
        mPrepared = false;
        mPlayer.release();
    }
}

package com.dortefen.wplayer.player;

/**
 * What the player knows of the media it plays.
 */
public class MediaInfo {

    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mAudioDecoder;
    public int mVideoWidth;
    public int mVideoHeight;
    public long mDuration;
    public float mFps;
    public long mBitrate;

    public float getFps() {
        return mFps;
    }

    public long getBitrate() {
        return mBitrate;
    }
}

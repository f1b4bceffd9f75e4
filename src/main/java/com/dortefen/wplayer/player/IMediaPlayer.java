/*
 * Contract for a media player: a source is given through a setDataSource overload, prepared with
 * prepareAsync, driven with start, pause, seekTo and stop, and ended with reset or release. Events
 * flow back through the nested listener interfaces registered by the setOn...Listener methods,
 * while getters report video size, position, duration, bitrates and frame counts. Integer
 * constants name error and info codes, and string constants name three actions and one key.
 */
package com.dortefen.wplayer.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dortefen.wplayer.misc.IMediaDataSource;
import com.dortefen.wplayer.misc.TrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {

    /**
     * The overloads differ in how the source is named: a path, a Uri with or without headers, a
     * file descriptor, or a custom data source; only the custom data source overload declares no
     * checked exceptions.
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(IMediaDataSource mediaDataSource);

    String getDataSource();

    /**
     * prepareAsync, start, stop, pause and seekTo declare IllegalStateException, so a call the
     * implementation rejects in its current state can throw rather than be ignored.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    void setFastSeek(boolean fastSeek);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Numerator and denominator of one ratio, returned separately as integers;
     * OnVideoSizeChangedListener delivers the same pair next to width and height.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    /**
     * The position argument is a long count of milliseconds, the same type returned by
     * getCurrentPosition and getDuration.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder sh);

    void reset();

    void release();

    void setSpeed(float speed);

    @Deprecated
    void setWakeMode(Context context, int mode);

    void setAudioStreamType(int streamtype);

    void setLooping(boolean looping);

    boolean isLooping();

    @Deprecated
    boolean isPlayable(); // Deprecated! do not use this!

    TrackInfo[] getTrackInfo();

    /**
     * Left and right channel volumes are set separately.
     */
    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    FFStatistic getFFStatistic();

    int getVideoBitrate();

    int getAudioBitrate();

    boolean isLoadingCurrent();

    /**
     * enable fps statistics
     */
    void enableStatisticsFps(boolean enable);

    int getFpsCount();

    /**
     * enable video bitrate statistics
     */
    void enableStatisticsVideoBitrate(boolean enable);

    /**
     * enable audio bitrate statistics
     */
    void enableStatisticsAudioBitrate(boolean enable);

    /**
     * Each setter takes the nested listener of the same name, and every one of those listeners
     * receives the IMediaPlayer that raised the event, so one listener object can serve several
     * players.
     */
    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    @Deprecated
    void setKeepInBackground(boolean stayInBackground);

    @Deprecated
    void setLogEnabled(boolean enabled);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnErrorListener {
        /**
         * onError and onInfo share one shape, a player plus two integers, and both return a
         * boolean to the caller.
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    /**
     * onMediaPlayerIdle and onMediaPlayerRelease take no player, so a listener that needs the
     * instance in those states must keep a reference from an earlier callback.
     */
    public interface OnPlayerStatusListener {

        void onMediaPlayerIdle();

        void onMediaPlayerPreparing(IMediaPlayer mediaPlayer);

        void onMediaPlayerPlaying(IMediaPlayer mediaPlayer);

        void onMediaPlayerPaused(IMediaPlayer mediaPlayer);

        void onMediaPlayerRelease();
    }

    void setLiveFollowType(int followType);

    void setLiveAutoResolution(boolean autoResolution);

    void setMp4AutoResolution(boolean autoResolution);

    void setAutoReplay(boolean autoReplay);

    MediaInfo getMediaInfo();

    /**
     * Player-specific error codes occupy 5000 to 5006, a range no other code here uses.
     */
    int WBMEDIA_ERROR_FORMAT_ALLOC_CONTEXT = 5000;

    int WBMEDIA_ERROR_OPEN_INPUT_FAIL = 5001;

    int WBMEDIA_ERROR_AVFORMAT_FIND_STREAM_INFO = 5002;

    int WBMEDIA_ERROR_FAILED_TO_OPEN_FILE = 5003;

    int WBMEDIA_ERROR_COPY_PACKET_FAILED = 5004;

    int WBMEDIA_ERROR_TOGGLE_BUFFERING = 5005;

    int WBMEDIA_ERROR_REPORT_PARAMS_CHECK = 5006;

    /**
     * These share the values Android's MediaPlayer uses for the same names, a mix of positive and
     * negative numbers.
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    int MEDIA_ERROR_IO = -1004;

    int MEDIA_ERROR_MALFORMED = -1007;

    int MEDIA_ERROR_SERVER_DIED = 100;

    int MEDIA_ERROR_TIMED_OUT = -110;

    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * Equal to MEDIA_ERROR_UNKNOWN, so a bare value of 1 is ambiguous unless it is known whether
     * it came as an error or an info code.
     */
    int MEDIA_INFO_UNKNOWN = 1;


    int MEDIA_INFO_STARTED_AS_NEXT = 2;

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    int MEDIA_INFO_BUFFERING_START = 701;

    int MEDIA_INFO_BUFFERING_END = 702;

    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    int MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;

    int MEDIA_INFO_BAD_INTERLEAVING = 800;


    int MEDIA_INFO_NOT_SEEKABLE = 801;

    int MEDIA_INFO_METADATA_UPDATE = 802;

    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;

    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;

    /**
     * Codes 10200 and 10210 to 10214 have no counterpart in the platform set above.
     */
    int MEDIA_INFO_LIVE_STICK_TIME = 10200;

    int MEDIA_INFO_DECODE_ERROR_COUNT = 10210;

    int MEDIA_INFO_PLAY_ALL_WITHOUT_FORWARD_SEEK = 10211;

    int MEDIA_INFO_AUTO_REPLAY_TIME = 10212;

    int MEDIA_INFO_REPLAY_FINISH = 10213;

    int MEDIA_INFO_MEDIACODEC_DECODE_ERROR = 10214;

    String KEY_PLAYER_HASH = "player_hash";

    /**
     * The three action strings share one prefix and differ only in their last word.
     */
    String ACTION_START = "com.dortefen.player.ACTION_START";

    String ACTION_INIT = "com.dortefen.player.ACTION_INIT";

    String ACTION_RELEASE = "com.dortefen.player.ACTION_RELEASE";
}

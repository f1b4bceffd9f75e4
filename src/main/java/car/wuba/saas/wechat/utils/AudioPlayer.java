/*
 * Wraps one `MediaPlayer` to play a single audio URL at a time. It keeps its own playing flag and
 * notifies an optional listener when playback starts and stops. `start` resets and reuses the same
 * player for each URL, and `stop` and completion clear the flag. After `release`, the player
 * cannot be used again.
 */
package car.wuba.saas.wechat.utils;

import android.media.MediaPlayer;

import car.wuba.saas.tools.StringUtils;

import java.io.IOException;

public class AudioPlayer {

    /**
     * A single player is created per instance and reused for every URL.
     */
    private final MediaPlayer mMediaPlayer;
    private IAudioPlayerListener mListener;
    /**
     * The flag is kept here and not read from the player. It is set true after a successful start
     * and false on completion, stop or release, and `setPlaying` can overwrite it.
     */
    private boolean             mPlaying;

    public AudioPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        mMediaPlayer.release();
        mPlaying = false;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    public void setListener(IAudioPlayerListener listener) {
        mListener = listener;
    }

    public void start(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }

        try {
            // `reset` returns the player to the idle state, which `setDataSource` needs before a
            // second URL can be played.
            mMediaPlayer.reset();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mListener != null) {
                        mListener.stopPlayer();
                    }
                    mPlaying = false;
                }
            });

            mMediaPlayer.setDataSource(url);
            // `prepare` is synchronous, so the calling thread waits until the source is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mPlaying = true;
            if (mListener != null) {
                mListener.startPlayer();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            // mPlaying is cleared here, so isPlaying reports false after a manual stop.
            mMediaPlayer.stop();
            mPlaying = false;
            if (mListener != null) {
                mListener.stopPlayer();
            }
        }
    }

    /**
     * `startPlayer` is called after a successful start. `stopPlayer` is called on completion and
     * on each `stop`.
     */
    public interface IAudioPlayerListener {
        void startPlayer();

        void stopPlayer();
    }
}

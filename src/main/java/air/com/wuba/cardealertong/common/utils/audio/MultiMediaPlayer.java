/*
 * Plays one voice clip at a time for views in a list. playUrl stops the current player and then
 * either toggles off the clip already selected or stores the new id, view and listener and starts
 * an AudioThread that prepares a MediaPlayer asynchronously. Player creation and teardown run
 * under LOCK, and _id lets a thread started for an older request return without touching the
 * player. setAudioMode rebuilds the player on the speaker or call stream from the saved mPath and
 * position. Completion, errors and release reset the selection and notify the listener through
 * changeView or a posted showHint.
 */
package air.com.wuba.cardealertong.common.utils.audio;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.View;

import java.io.IOException;

public class MultiMediaPlayer {

    private MediaPlayer mMediaPlayer;
    private MultiPlayListener mMultiPlayListener;
    private View mView;
    private Runnable exceptionRunnable;
    public static final int PLAY_STATUS_PLAY = 1;
    public static final int PLAY_STATUS_STOP = 0;
    public final int PLAY_STATUS_ERROR = -1;
    private String mPath = null;
    /**
     * Handler() binds to the constructing thread's Looper, so the object must be built on a thread
     * that has one, and showHint runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private final Object LOCK = new Object();

    /**
     * -1 means no clip is selected; playUrl compares against it to detect a second tap on the same
     * clip.
     */
    private long _id = -1;

    public interface MultiPlayListener {
        void showHint();

        void changeView(View paramView, boolean paramBoolean);
    }

    public void playUrl(View paramView, long id, String paramString,
                        MultiPlayListener paramMultiPlayListener) {
        synchronized (LOCK) {
            // Stopping first means a second tap on the playing clip stops it, and a tap on another
            // clip stops the old one before the new one starts.
            stopPlay();
            if (_id == id) {// 如果点击的是正在播放的那个语音
                if (mMultiPlayListener != null) {
                    mMultiPlayListener.changeView(paramView, true);// 把点击的控件变成可播放状态
                }
                // Resetting _id here also makes a still-pending AudioThread for this id return
                // without playing.
                release();
            } else {// 如果播放的时另一个
                if (mMultiPlayListener != null && mView != null) {
                    mMultiPlayListener.changeView(mView, false);
                }

                _id = id;
                mView = paramView;
                mMultiPlayListener = paramMultiPlayListener;
                AudioThread localAudioThread = new AudioThread(paramString, paramMultiPlayListener);// 新建播放线程
                mPath = paramString;
                localAudioThread.start();
            }
        }

    }

    /**
     * Stops and frees whatever player exists, ignoring any failure, then posts showHint for the
     * given listener. The runnable is kept in exceptionRunnable so release can remove it if it has
     * not run yet.
     */
    private void catchException(MultiPlayListener paramMultiPlayListener) {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        exceptionRunnable = new AudioPromptRunnable(
                paramMultiPlayListener);
        mHandler.post(exceptionRunnable);
    }

    /**
     * Called under LOCK from setAudioMode failures and from the error listener. With a clip
     * selected, it returns that view to the playable state, clears the selection and posts the
     * hint.
     */
    private void onAudioModeFailed() {
        if (mPath == null) {
            // Nothing was playing: only the unprepared player is dropped, no hint is shown.
            stopPlay();
            return;
        }
        // Captured before release nulls mMultiPlayListener, so the hint still reaches it.
        MultiPlayListener listener = mMultiPlayListener;
        if (listener != null) {
            listener.changeView(mView, true);
        }
        release();
        catchException(listener);
    }

    /**
     * Clears only the selection and any pending hint; it neither stops nor frees the MediaPlayer,
     * so stopPlayActivityOnPause pairs it with stopPlay.
     */
    public void release() {
        mMultiPlayListener = null;
        mView = null;
        mPath = null;
        _id = -1;

        if (exceptionRunnable != null) {
            mHandler.removeCallbacks(exceptionRunnable);
        }
    }

    /**
     * Exceptions from stop or release are logged and swallowed, and the field is cleared either
     * way, so the next setup builds a new player.
     */
    public void stopPlay() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
    }

    /**
     * Reports false when no player exists or when the query throws.
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (mMediaPlayer != null) {
            try {
                isPlaying = mMediaPlayer.isPlaying();
            } catch (Exception e) {
                Logger.e("", e.toString());
            }

        }
        return isPlaying;
    }

    public void stopPlayActivityOnPause() {
        stopPlay();
        release();
    }


    private class AudioPromptRunnable implements Runnable {
        private final MultiPlayListener mListener;

        public AudioPromptRunnable(MultiPlayListener paramMultiPlayListener) {
            mListener = paramMultiPlayListener;
        }

        public void run() {
            if (mListener != null) {
                mListener.showHint();
            }
        }
    }

    private class AudioThread extends Thread {
        private final MultiPlayListener mCurListener;
        private final String mVideoUrl;
        /**
         * Read from _id when the thread object is built, which happens after playUrl has stored
         * the new id.
         */
        private final long mCurId = _id;

        public AudioThread(String paramString,
                           MultiPlayListener paramMultiPlayListener) {
            mCurListener = paramMultiPlayListener;
            mVideoUrl = paramString;
        }

        @Override
        public void run() {
            synchronized (LOCK) {
                // A newer playUrl or a release has changed _id since this thread was built, so
                // this request is dropped.
                if (mCurId != _id) {
                    return;
                }
                try {
                    stopPlay();
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The completion listener takes no lock; it returns the selected view
                            // to the playable state and clears the selection.
                            if (mMultiPlayListener != null) {
                                mMultiPlayListener.changeView(mView, true);
                            }
                            release();
                        }

                    });
                    // Asynchronous prepare keeps LOCK free while a remote clip loads; playback
                    // starts once the player is ready.
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called. The identity check ignores errors from a player that has since
                    // been replaced.
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            synchronized (LOCK) {
                                if (mp == mMediaPlayer) {
                                    onAudioModeFailed();
                                }
                            }
                            return true;
                        }
                    });
                    mMediaPlayer.prepareAsync();

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // Setup failures free the player and post the hint for the listener this
                    // thread was started with.
                    catchException(mCurListener);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    catchException(mCurListener);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    catchException(mCurListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    catchException(mCurListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    catchException(mCurListener);
                }
            }

        }
    }

    /**
     * Rebuilds the player to switch output between the speaker stream (true) and the voice-call
     * stream (false). The current position is read, the old player is freed, and a new one is
     * prepared synchronously under LOCK, started and then sought back. Unlike playUrl, this blocks
     * the calling thread during prepare.
     */
    public void setAudioMode(boolean playerMode) {
        synchronized (LOCK) {
            int position = 0;
            if (mMediaPlayer != null) {
                try {
                    position = mMediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    Logger.e("MultiMediaPlayer", "exception by getCurrentPosition");
                }
                stopPlay();
            }

            mMediaPlayer = new MediaPlayer();

            try {
                if (playerMode) {// 如果是扬声器
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                } else {
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }
                // When nothing was played mPath is null and setDataSource fails into the catch,
                // which releases the unprepared player.
                mMediaPlayer.setDataSource(mPath);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mMultiPlayListener != null) {
                            mMultiPlayListener.changeView(mView, true);
                        }
                        release();
                    }

                });
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // Seeking after start resumes at the old position, for example 4200 ms; position
                // stays 0 when no player existed or getCurrentPosition threw.
                mMediaPlayer.seekTo(position);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                onAudioModeFailed();
            } catch (SecurityException e) {
                e.printStackTrace();
                onAudioModeFailed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                onAudioModeFailed();
            } catch (IOException e) {
                e.printStackTrace();
                onAudioModeFailed();
            } catch (Exception e) {
                e.printStackTrace();
                onAudioModeFailed();

            }

        }

    }
}

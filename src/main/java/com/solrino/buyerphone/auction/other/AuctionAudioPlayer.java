package com.solrino.buyerphone.auction.other;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.solrino.library.util.AppLog;

/**
 * Plays one voice note of the auction detail page (the inspector's spoken remarks) from its url, and tells its
 * listener when the playing starts and ends.
 */
public class AuctionAudioPlayer {
    private static final String TAG = "AuctionAudioPlayer";

    public interface AudioPlayListener {
        void onPlayStateChanged(boolean playing);
    }

    private final String url;
    private final AudioPlayListener listener;
    private MediaPlayer player;

    public AuctionAudioPlayer(String url, AudioPlayListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void play() {
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                mp.start();
                notifyState(true);
            });
            player.setOnCompletionListener(mp -> stop());
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            notifyState(false);
        }
    }

    private void notifyState(boolean playing) {
        if (listener != null) {
            listener.onPlayStateChanged(playing);
        }
    }
}

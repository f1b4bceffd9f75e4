package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's manager, VideoViewManager (dkplayer is not served): holds the
 * global config, and (its one instance, instance()) the settings page's auto-play switch
 * (setPlayOnMobileNetwork) and the players started, which it pauses, resumes and releases together
 * with their page.
 */
public class VideoViewManager {
    private final java.util.List<VideoView> players = new java.util.ArrayList<>();
    private final java.util.List<VideoView> pausedByManager = new java.util.ArrayList<>();
    private static VideoViewConfig config;
    private static final VideoViewManager instance = new VideoViewManager();
    private boolean playOnMobileNetwork;

    public static VideoViewManager instance() {
        return instance;
    }

    /** The settings page's auto-play switch. */
    public void setPlayOnMobileNetwork(boolean play) {
        playOnMobileNetwork = play;
    }

    public static void setConfig(VideoViewConfig videoConfig) {
        config = videoConfig;
    }

    /** A player starts: without parallel play the others are released. */
    void add(VideoView player, boolean parallelPlay) {
        if (!parallelPlay) {
            for (VideoView other : new java.util.ArrayList<>(players)) {
                if (other != player) other.release();
            }
        }
        if (!players.contains(player)) players.add(player);
    }

    void remove(VideoView player) {
        players.remove(player);
        pausedByManager.remove(player);
    }

    public void pause() {
        for (VideoView player : players) {
            if (player.isPlaying()) {
                player.pause();
                pausedByManager.add(player);
            }
        }
    }

    public void resume() {
        for (VideoView player : pausedByManager) {
            player.start();
        }
        pausedByManager.clear();
    }

    public void release() {
        for (VideoView player : new java.util.ArrayList<>(players)) {
            player.release();
        }
    }
}

package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's config and its builder, VideoViewConfig (dkplayer is not served;
 * the builder is the config itself): log switch and player factory.
 */
public class VideoViewConfig {
    private boolean logEnabled;
    private AndroidMediaPlayerFactory playerFactory;

    public static VideoViewConfig newBuilder() {
        return new VideoViewConfig();
    }

    public VideoViewConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public VideoViewConfig setPlayerFactory(AndroidMediaPlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
        return this;
    }

    public VideoViewConfig build() {
        return this;
    }
}

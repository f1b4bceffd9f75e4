package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's config and its builder (dkplayer is not served; the code calls
 * it by obfuscated names): log switch and player factory.
 */
public class g {
    private boolean logEnabled;
    private c playerFactory;

    public static g EE() {
        return new g();
    }

    public g bv(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public g a(c playerFactory) {
        this.playerFactory = playerFactory;
        return this;
    }

    public g EF() {
        return this;
    }
}

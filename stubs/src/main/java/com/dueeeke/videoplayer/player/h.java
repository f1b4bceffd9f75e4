package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's manager (dkplayer is not served; the code calls it by
 * obfuscated names): holds the global config, and (its instance, EI()) whether videos play by themselves (bw).
 */
public class h {
    private static g config;
    private static final h instance = new h();
    private boolean autoPlay;

    public static h EI() {
        return instance;
    }

    /** The settings page's auto-play switch. */
    public void bw(boolean play) {
        autoPlay = play;
    }

    public static void a(g videoConfig) {
        config = videoConfig;
    }
}

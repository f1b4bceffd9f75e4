package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's manager (dkplayer is not served; the code calls it by
 * obfuscated names): holds the global config.
 */
public class h {
    private static g config;

    public static void a(g videoConfig) {
        config = videoConfig;
    }
}

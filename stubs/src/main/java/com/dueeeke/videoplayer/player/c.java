package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's player factory (dkplayer is not served; the code calls it by
 * obfuscated names).
 */
public class c {
    public static c Eq() {
        return new c();
    }
}

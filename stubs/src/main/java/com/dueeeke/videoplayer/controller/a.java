package com.dueeeke.videoplayer.controller;

/**
 * Stand-in for the video player's player control (dkplayer is not served; the code names it by
 * its obfuscated name): what a controller may ask of its player.
 */
public interface a {
    void start();

    void pause();

    boolean isPlaying();
}

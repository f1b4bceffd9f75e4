package com.dueeeke.videoplayer.controller;

/**
 * Stand-in for the video player's player control, MediaPlayerControl (dkplayer is not served):
 * what a controller may ask of its player.
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();
}

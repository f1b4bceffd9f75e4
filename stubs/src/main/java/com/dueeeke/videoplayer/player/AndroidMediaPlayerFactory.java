package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player's player factory, AndroidMediaPlayerFactory (dkplayer is not
 * served): the players play with Android's MediaPlayer.
 */
public class AndroidMediaPlayerFactory {
    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }
}

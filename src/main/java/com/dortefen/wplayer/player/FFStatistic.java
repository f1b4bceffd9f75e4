package com.dortefen.wplayer.player;

/**
 * Playback counters of the player: bit rates in bits per second, frames per second.
 */
public class FFStatistic {

    public int videoBitrate;
    public int audioBitrate;
    public int fps;
}

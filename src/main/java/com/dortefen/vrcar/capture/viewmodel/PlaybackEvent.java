/*
 * Declares three playback events: play starting, view closing, video ending.
 */
package com.dortefen.vrcar.capture.viewmodel;

public enum PlaybackEvent {
    START_PLAY,
    VIEW_CLOSE,
    VIDEO_END;
}

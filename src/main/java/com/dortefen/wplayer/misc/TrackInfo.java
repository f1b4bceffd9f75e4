package com.dortefen.wplayer.misc;

/**
 * One track of the playing media: its type (MEDIA_TRACK_TYPE_*) and language.
 */
public class TrackInfo {

    public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    private final int trackType;
    private final String language;

    public TrackInfo(int trackType, String language) {
        this.trackType = trackType;
        this.language = language;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getLanguage() {
        return language;
    }
}

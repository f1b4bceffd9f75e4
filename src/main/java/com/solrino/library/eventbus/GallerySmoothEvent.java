package com.solrino.library.eventbus;

/**
 * Asks the report gallery to move to the other condition video: posted by a video page's
 * "next"/"previous" button with that video's type (1 engine, 2 exhaust).
 */
public class GallerySmoothEvent {
    private final int videoType;

    public GallerySmoothEvent(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoType() {
        return videoType;
    }
}

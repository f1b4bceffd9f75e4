package com.solrino.base.status;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the auction pages the dealer's face-sign (individual certification) status as a page
 * learns or is asked for it: posted on the event bus as a FaceSignStatus.
 */
public class StatusNotifier {
    private StatusNotifier() {
    }

    /** The status a page read from the server. */
    public static class FaceSignStatus {
        public final Integer status;

        public FaceSignStatus(Integer status) {
            this.status = status;
        }
    }

    public static void notifyFaceSignStatus(Integer status) {
        EventBus.getDefault().post(new FaceSignStatus(status));
    }

    public static void notifyStatus(Integer status) {
        notifyFaceSignStatus(status);
    }

    public static void handleFaceSignStatus(Integer status) {
        notifyFaceSignStatus(status);
    }
}

package com.solrino.buyerphone.event;

/**
 * A car was followed or unfollowed (or the request failed: errorMessage is set); the car lists update its mark.
 */
public class AttentionChangeEvent {
    private final String carId;
    private final boolean attention;
    private final String errorMessage;

    public AttentionChangeEvent(String carId, boolean attention, String errorMessage) {
        this.carId = carId;
        this.attention = attention;
        this.errorMessage = errorMessage;
    }

    public String getCarId() {
        return carId;
    }

    public boolean isAttention() {
        return attention;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

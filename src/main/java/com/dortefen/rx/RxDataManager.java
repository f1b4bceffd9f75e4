package com.dortefen.rx;

/**
 * The Rx data layer's entry: the event bus that screens post to and observe by event class.
 */
public class RxDataManager {

    private static final RxBus BUS = new RxBus();

    public static RxBus getBus() {
        return BUS;
    }
}

package com.solrino.library.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a screen with the default EventBus (once) and takes it off again.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}

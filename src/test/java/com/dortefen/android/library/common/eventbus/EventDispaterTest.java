package com.dortefen.android.library.common.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDispaterTest {

    public static class Listener {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void onEvent(AsyncEvent event) {
            tags.add(event.tag);
        }
    }

    public static class StickyListener {
        final List<String> tags = new ArrayList<>();

        @Subscribe(sticky = true)
        public void onEvent(AsyncEvent event) {
            tags.add(event.tag);
        }
    }

    /** a repeated register is no error and the event arrives once; after unRegister none arrives */
    @Test
    public void aRepeatedRegisterDeliversOnceAndUnregisterStopsDelivery() {
        Listener listener = new Listener();
        EventDispater.getDefault().register(listener);
        EventDispater.getDefault().register(listener);

        EventDispater.getDefault().postEvent(AsyncEvent.Obtain("login"));
        EventDispater.getDefault().unRegister(listener);
        EventDispater.getDefault().unRegister(listener);
        EventDispater.getDefault().postEvent(AsyncEvent.Obtain("logout"));

        assertEquals("[login]", listener.tags.toString());
        assertFalse(EventDispater.getDefault().isRegistered(listener));
    }

    /** a sticky event reaches a subscriber that registers later, until it is removed */
    @Test
    public void aStickyEventReachesALaterSubscriberUntilRemoved() {
        EventBus.getDefault().removeAllStickyEvents();
        EventDispater.getDefault().postStickyEvent(AsyncEvent.Obtain("city"));
        StickyListener late = new StickyListener();
        EventDispater.getDefault().register(late);
        EventDispater.getDefault().unRegister(late);

        EventDispater.getDefault().removeStickyEvent(AsyncEvent.class);
        StickyListener later = new StickyListener();
        EventDispater.getDefault().register(later);
        EventDispater.getDefault().unRegister(later);

        assertEquals("[city]", late.tags.toString());
        assertEquals("[]", later.tags.toString());
    }
}

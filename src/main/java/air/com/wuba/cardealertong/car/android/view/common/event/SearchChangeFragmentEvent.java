/*
 * Asks listeners to switch the search fragment, naming the source type in the event's arg2.
 */
package air.com.wuba.cardealertong.car.android.view.common.event;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;

public class SearchChangeFragmentEvent extends AsyncEvent {

    public static final String SEARCH_CHANGE_FRAGMENT_EVENT_TAG = "SearchChangeFragmentEventTag";

    public SearchChangeFragmentEvent(String tag) {
        super(tag);
    }

    /**
     * Posted as a normal, non-sticky event, so only subscribers already registered at post time
     * receive it.
     */
    public static void sendChangeEvent(String sourceType){
        SearchChangeFragmentEvent event = new SearchChangeFragmentEvent(SEARCH_CHANGE_FRAGMENT_EVENT_TAG);
        event.arg2 = sourceType;
        EventDispater.getDefault().postEvent(event);
    }

}

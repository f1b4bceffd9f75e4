/*
 * Delivers a search result as a JSON string through a sticky event tagged with
 * SEARCH_RESULT_EVENT_TAG.
 */
package air.com.wuba.cardealertong.car.android.view.common.event;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;

public class SearchResultEvent extends AsyncEvent {

    public static final String SEARCH_RESULT_EVENT_TAG = "searchResultEventTag";

    public SearchResultEvent(String tag) {
        super(tag);
    }

    /**
     * Sticky posting keeps the latest result for subscribers that register later; each new post
     * replaces it.
     */
    public static void sendSearchResultEvent(String json) {
        SearchResultEvent event = new SearchResultEvent(SEARCH_RESULT_EVENT_TAG);
        event.arg2 = json;
        EventDispater.getDefault().postStickyEvent(event);
    }
}

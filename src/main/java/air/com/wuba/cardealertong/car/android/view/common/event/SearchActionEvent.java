/*
 * Carries text from a search view as a sticky event, so a subscriber that registers after posting
 * still receives the latest value.
 */
package air.com.wuba.cardealertong.car.android.view.common.event;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;

public class SearchActionEvent extends AsyncEvent {

    public static final String CHANGE_TEXT_FROM_SEARCH_VIEW = "changeTextFromSearchView";
    public SearchActionEvent(String tag) {
        super(tag);
    }

    /**
     * The content travels in arg2 under the fixed tag; each post replaces the previous sticky
     * event of this type.
     */
    public static void sendSearchActionEvent(String content){
        SearchActionEvent event = new SearchActionEvent(CHANGE_TEXT_FROM_SEARCH_VIEW);
        event.arg2 = content;
        EventDispater.getDefault().postStickyEvent(event);
    }
}

package com.android.gmacs.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat page hooks the app registers before it opens a chat page; the chat page tells each
 * of them when it opens and closes.
 */
public class ChatPageRegistry {

    /** a hook on the chat page's opening and closing */
    public interface IChatPageEvent {
        void onChatPageCreate(Object chatPage);

        void onChatPageDestroy(Object chatPage);
    }

    private static final ChatPageRegistry instance = new ChatPageRegistry();

    private final List<IChatPageEvent> events = new ArrayList<>();

    public static ChatPageRegistry getInstance() {
        return instance;
    }

    /**
     * An event of a class already registered replaces the earlier one.
     */
    public synchronized void register(IChatPageEvent event) {
        if (event == null) {
            return;
        }
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getClass() == event.getClass()) {
                events.remove(i);
            }
        }
        events.add(event);
    }

    public synchronized List<IChatPageEvent> getEvents() {
        return new ArrayList<>(events);
    }
}

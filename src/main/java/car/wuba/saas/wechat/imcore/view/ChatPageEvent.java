package car.wuba.saas.wechat.imcore.view;

import com.android.gmacs.registry.ChatPageRegistry;

import java.lang.ref.WeakReference;

/**
 * The app's hook on the chat page: keeps which chat page is open, while it is open.
 */
public class ChatPageEvent implements ChatPageRegistry.IChatPageEvent {

    private static WeakReference<Object> currentChatPage = new WeakReference<>(null);

    @Override
    public void onChatPageCreate(Object chatPage) {
        currentChatPage = new WeakReference<>(chatPage);
    }

    @Override
    public void onChatPageDestroy(Object chatPage) {
        if (currentChatPage.get() == chatPage) {
            currentChatPage = new WeakReference<>(null);
        }
    }

    /** the chat page open now, or null */
    public static Object getCurrentChatPage() {
        return currentChatPage.get();
    }
}

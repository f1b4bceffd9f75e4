package car.wuba.saas.wechat.viewinterface;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.model.AICSUnreadCountBean;

/**
 * The message list (MessageActivity) and its presenter.
 */
public interface MessageContract {

    interface MessageViewCallback {

        void setAdapter(RecyclerView.Adapter adapter);

        /** Shows the prompt line above the list (the IM connection is down). */
        void showPrompt(String promptTextString);

        void hidePrompt(String promptTextString);

        void finishActivity();

        /** The customer-service unread count and the page its button opens. */
        void showUnreadCount(AICSUnreadCountBean aicsUnreadCountBean);

        Context getContext();
    }
}

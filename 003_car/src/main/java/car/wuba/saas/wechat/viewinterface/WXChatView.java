package car.wuba.saas.wechat.viewinterface;

import android.widget.EditText;
import android.widget.RelativeLayout;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.db.WXMessage;
import car.wuba.saas.wechat.view.activity.CSTWXChatActivity;
import car.wuba.saas.wechat.view.adapter.CSTWXChatAdapter;

import java.util.List;

/**
 * View contract for the chat screen, exposing the conversation, its messages and input widgets.
 */
public interface WXChatView {

    WXConversation getWxConversation();

    List<WXMessage> getWxMessages();

    CSTWXChatAdapter getAdapter();

    CSTWXChatActivity getActivity();

    PullToRefreshListView getListView();

    EditText getInputEditText();

    void hideSoftKeyboard();

    /**
     * Scrolls the message list to its last item.
     */
    void moveToLastItem();

    /**
     * Panel holding quick messages.
     */
    RelativeLayout getQuickMessageRelativeLayout();

    /**
     * Panel for picking content to send.
     */
    RelativeLayout getContentPickRelativeLayout();
}

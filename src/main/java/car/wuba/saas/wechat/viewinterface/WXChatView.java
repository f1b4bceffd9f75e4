/*
 * View contract for a chat screen: callers reach the conversation, message list and adapter,
 * activity, pull-to-refresh list, input box and the quick-message and more-content layouts, and
 * can hide the keyboard or scroll to the last item.
 */
package car.wuba.saas.wechat.viewinterface;

import android.widget.EditText;
import android.widget.RelativeLayout;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.db.WXMessage;
import car.wuba.saas.wechat.view.activity.CSTWXChatActivity;
import car.wuba.saas.wechat.view.adapter.CSTWXChatAdapter;

import java.util.List;

public interface WXChatView {

    WXConversation getConversation();

    List<WXMessage> getMessages();

    CSTWXChatAdapter getMessageAdapter();

    CSTWXChatActivity getChatActivity();

    PullToRefreshListView getListView();

    EditText getInputText();

    void hideKeyboard();

    void scrollToLastItem();

    RelativeLayout getQuickMessageLayout();

    RelativeLayout getMoreContentLayout();
}

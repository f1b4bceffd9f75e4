/*
 * Conversation-list view contract: callers pass in a new list of WXConversation items and can
 * reach the CSTWXConversationActivity.
 */
package car.wuba.saas.wechat.viewinterface;

import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.view.activity.CSTWXConversationActivity;

import java.util.List;

public interface WXConversationView {
    public void updateListView(List<WXConversation> wxConversations);

    public CSTWXConversationActivity getConversationActivity();
}

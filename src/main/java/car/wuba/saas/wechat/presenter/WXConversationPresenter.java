package car.wuba.saas.wechat.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.view.activity.CSTWXChatActivity;
import car.wuba.saas.wechat.view.activity.CSTWXIntroductionActivity;
import car.wuba.saas.wechat.viewinterface.WXConversationView;
import car.wuba.saas.wechat.wxcore.WXMessageDaoMgr;

/**
 * 微聊会话列表: the signed-in user's WeChat conversations from the user's database, newest first;
 * opening one reads it, deleting one drops it with its messages.
 */
public class WXConversationPresenter extends BasePresenter<WXConversationView> {
    private long uid;

    public void init() {
        uid = User.getInstance().getUid();
    }

    public void loadConversations() {
        if (getView() != null) {
            getView().updateListView(WXMessageDaoMgr.getInstance().getAllWXConversations(uid));
        }
    }

    public void goBack() {
        if (getView() != null) {
            getView().getConversationActivity().finish();
        }
    }

    /**
     * The header's right button opens the WeChat feature introduction.
     */
    public void handleRightClick() {
        if (getView() != null) {
            CSTWXIntroductionActivity.launch(getView().getConversationActivity());
        }
    }

    public void openConversation(WXConversation conversation) {
        if (getView() == null) {
            return;
        }
        conversation.setUnread(0);
        WXMessageDaoMgr.getInstance().updateWXConversation(conversation);
        CSTWXChatActivity.start(getView().getConversationActivity(), conversation.getId());
    }

    public void deleteConversation(WXConversation conversation) {
        WXMessageDaoMgr.getInstance().deleteWXConversation(conversation);
        loadConversations();
    }
}

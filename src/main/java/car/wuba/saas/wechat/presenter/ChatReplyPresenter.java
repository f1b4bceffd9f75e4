package car.wuba.saas.wechat.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.db.ChatFastReplyDao;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import car.wuba.saas.wechat.viewinterface.ChatReplyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's quick replies for the chat's reply panel: the "job" set for the
 * recruitment industry (4), the "normal" set otherwise, in the order they were saved.
 */
public class ChatReplyPresenter extends BasePresenter<ChatReplyView> {

    public void loadFastReplies() {
        ChatFastReplyDao dao = IMUserDaoMgr.getInstance().getmChatFastReplyDao();
        List<ChatFastReply> replies = new ArrayList<>();
        if (dao != null) {
            String type = User.getInstance().getIndustryID() != 4 ? "normal" : "job";
            replies = dao.queryBuilder().where(ChatFastReplyDao.Properties.Type.eq(type))
                    .orderAsc(ChatFastReplyDao.Properties.Id).list();
        }
        if (isAttached()) {
            getView().showFastReplies(replies);
        }
    }
}

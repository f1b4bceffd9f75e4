package car.wuba.saas.wechat.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.db.ChatFastReplyDao;
import car.wuba.saas.wechat.db.IMUserDaoMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-message page's store: the signed-in user's quick replies in the user's database, the
 * "job" set for the recruitment industry (4), the "normal" set otherwise (the set the chat's reply
 * sheet reads), in the order saved. Saving replaces the whole set with the replies that hold text.
 */
public class FastMsgPresenter extends BasePresenter {

    private static String replyType() {
        return User.getInstance().getIndustryID() != 4 ? "normal" : "job";
    }

    public List<ChatFastReply> loadFastReplies() {
        ChatFastReplyDao dao = IMUserDaoMgr.getInstance().getmChatFastReplyDao();
        if (dao == null) {
            return new ArrayList<>();
        }
        return dao.queryBuilder().where(ChatFastReplyDao.Properties.Type.eq(replyType()))
                .orderAsc(ChatFastReplyDao.Properties.Id).list();
    }

    public void saveFastReplies(List<ChatFastReply> replies) {
        ChatFastReplyDao dao = IMUserDaoMgr.getInstance().getmChatFastReplyDao();
        if (dao == null) {
            return;
        }
        String type = replyType();
        dao.queryBuilder().where(ChatFastReplyDao.Properties.Type.eq(type)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        for (ChatFastReply reply : replies) {
            if (reply.getId() != null && !StringUtils.isNullOrEmpty(reply.getContent())) {
                dao.insert(new ChatFastReply(null, reply.getContent().trim(), type,
                        reply.getReserve1(), reply.getReserve2(), reply.getReserve3()));
            }
        }
    }
}

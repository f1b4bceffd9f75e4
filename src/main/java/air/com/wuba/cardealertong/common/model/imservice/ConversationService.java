package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyKeys;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import java.util.List;

/**
 * Keeps the unread counts of the conversation list: a conversation is found by the other side's
 * uid and its type (1 chat, 3 system messages, 4 footprints, 5 and 6 recommendations). Each change
 * is announced as NOTIFY_CONVERSATION_UPDATE.
 */
public class ConversationService extends IMBaseService {

    private static ConversationService instance;

    private ConversationService() {
    }

    public static synchronized ConversationService getInstance() {
        if (instance == null) {
            instance = new ConversationService();
        }
        return instance;
    }

    @Override
    public void startService() {
        // the counts live in the user's database; nothing to start
    }

    @Override
    public void closeService() {
        destroy();
    }

    /** Marks the conversation read. */
    public void clearUnread(long uid, int type) {
        update(uid, type, -1);
    }

    /** Takes count off the conversation's unread count, down to 0 at most. */
    public void clearUnread(long uid, int type, int count) {
        update(uid, type, count);
    }

    private void update(long uid, int type, int count) {
        ConversationDao dao = mUserDaoMgr.getConversationDao();
        if (dao == null) {
            return;
        }
        try {
            List<Conversation> list = dao.queryBuilder()
                    .where(ConversationDao.Properties.Uid.eq(uid), ConversationDao.Properties.Type.eq(type))
                    .list();
            for (Conversation conversation : list) {
                int unread = conversation.getUnread() == null ? 0 : conversation.getUnread();
                conversation.setUnread(count < 0 ? 0 : Math.max(0, unread - count));
                dao.update(conversation);
            }
            if (!list.isEmpty()) {
                NewNotify.getInstance().sendNotify(NotifyKeys.NOTIFY_CONVERSATION_UPDATE, new NotifyEntity());
            }
        } catch (Exception e) {
            Logger.e(mTag, e.getMessage());
        }
    }
}

/*
 * Stores and reads the signed-in user's chat conversations and messages through greenDAO.
 * getInstance refreshes both DAOs on every call, so a reference kept across a user change still
 * holds the old DAOs. putBeanInStorage turns an incoming message into an insert or update of its
 * conversation plus a new message row. The other methods query by user id or session id and page
 * messages by their increasing Id. Each database method first checks the conversation DAO and,
 * when it is null, logs and returns null, 0 or false.
 */
package car.wuba.saas.wechat.wxcore;

import android.text.TextUtils;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.db.WXConversationDao;
import car.wuba.saas.wechat.db.WXMessage;
import car.wuba.saas.wechat.db.WXMessageDao;
import car.wuba.saas.wechat.model.WXMessageBean;
import car.wuba.saas.wechat.utils.ConfigUrl;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class WXMessageDaoMgr {
    private final String TAG = getClass().getSimpleName();
    /**
     * Plain value kept on the shared instance through setSessionId and getSessionId; none of the
     * queries here read it.
     */
    private long sessionId;
    /**
     * DAOs taken when the class loads; getInstance replaces both before returning the instance.
     */
    private WXMessageDao mXWxMessageDao = IMUserDaoMgr.getInstance().getmWxMessageDao();
    private WXConversationDao mWxConversationDao = IMUserDaoMgr.getInstance().getmWxConversationDao();

    private static class Singleton {
        private static WXMessageDaoMgr INSTANCE = new WXMessageDaoMgr();
    }

    private WXMessageDaoMgr() {
    }

    public static WXMessageDaoMgr getInstance() {
        // The DAOs are those of the signed-in user's database, which is reopened when the user changes.
        Singleton.INSTANCE.mXWxMessageDao = IMUserDaoMgr.getInstance().getmWxMessageDao();
        Singleton.INSTANCE.mWxConversationDao = IMUserDaoMgr.getInstance().getmWxConversationDao();
        return Singleton.INSTANCE;
    }

    public void putBeanInStorage(WXMessageBean bean) {
        String descript = null;
        String preUrl = null;
        String mFilePath = null;
        // PIC and AUDIO get placeholder text, a resource URL and the local path that
        // WXFileDownUpLoadMgr writes to. TEXT uses its content as the description. POST uses its
        // detail title and picture URL. Any other type leaves all three values null.
        switch (bean.getMsgType()) {
            case WXContants.WXMessageType.PIC:
                descript = WXContants.WXMessageContent.PIC;
                preUrl = ConfigUrl.GET_WX_RESOURCE_URL + "/" + bean.getMsgType() + "/" + bean.getMessage().getMsg();
                mFilePath = AccountManager.FileDirs.getUserPicPath(User.getInstance().getUid()) + File.separator + bean.getPostDate() + ".jpg";
                break;
            case WXContants.WXMessageType.AUDIO:
                descript = WXContants.WXMessageContent.AUDIO;
                preUrl = ConfigUrl.GET_WX_RESOURCE_URL + "/" + bean.getMsgType() + "/" + bean.getMessage().getMsg();
                mFilePath = AccountManager.FileDirs.getUserAudioPath(User.getInstance().getUid()) + File.separator + bean.getPostDate() + ".amr";
                break;
            case WXContants.WXMessageType.TEXT:
                descript = bean.getMessage().getMsg();
                break;
            case WXContants.WXMessageType.POST:
                descript = bean.getMessage().getDetail_title();
                preUrl = bean.getMessage().getDetail_pic_url();
                // An empty picture URL is stored as null. A relative URL is prefixed with
                // DOWNLOAD_SERVER_URL(), so "/a.jpg" becomes DOWNLOAD_SERVER_URL() + "/a.jpg". A
                // full network URL is kept as is.
                if (TextUtils.isEmpty(preUrl)) {
                    preUrl = null;
                } else if (!GeneralUtils.isNetUrl(preUrl)) {
                    preUrl = ConfigUrl.DOWNLOAD_SERVER_URL() + preUrl;
                }
                break;
        }
        WXConversation convers = new WXConversation(bean.getSessionid(), User.getInstance().getUid(), 1, bean.getPostDate(), bean.getCname(),
                descript, bean.getHeadImage(), null, null, null);
        if (mWxConversationDao != null) {
            // The conversation's key is the session id, so there is at most one row per session.
            WXConversation conversation = mWxConversationDao.queryBuilder().where(WXConversationDao.Properties.Id.eq(bean.getSessionid())).unique();
            if (conversation != null) {
                // An existing row's unread count goes up by one, for example from 3 to 4. update
                // then writes the whole new object, so time, name, description and head image take
                // the incoming message's values.
                convers.setUnread(conversation.getUnread() + 1);
                mWxConversationDao.update(convers);
            } else {
                mWxConversationDao.insert(convers);
            }
            // The null id lets the database assign the next row id, and the paging queries below
            // use that id as message order.
            WXMessage message = new WXMessage(null, true, descript,
                    bean.getMsgType(), bean.getMessage().getVoice_msg_length(), mFilePath, preUrl, bean.getMessage().getDetail_url(),
                    null, null, null, bean.getPostDate(), bean.getSessionid());
            mXWxMessageDao.insert(message);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
        }

    }

    public boolean hasUnreadMsg(long uid) {
        boolean result = false;
        if (mWxConversationDao != null) {
            QueryBuilder<WXConversation> queryBuilder = mWxConversationDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(WXConversationDao.Properties.UId.eq(uid), WXConversationDao.Properties.Unread.gt(0)));
            // True as soon as the user has at least one conversation with an unread count above
            // zero.
            result = queryBuilder.list().size() > 0 ? true : false;
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
        }
        return result;
    }

    /**
     * Counts conversations, not messages: two conversations with 3 and 1 unread give 2 here but 4
     * from getUnreadWXMessageCount.
     */
    public int getUnreadConversationNum(long uid) {
        if (mWxConversationDao != null) {
            QueryBuilder<WXConversation> queryBuilder = mWxConversationDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(WXConversationDao.Properties.UId.eq(uid), WXConversationDao.Properties.Unread.gt(0)));
            return queryBuilder.list().size();
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
        }
        return 0;
    }


    public WXConversation getLastestWXConversation(long uid) {
        List<WXConversation> list = null;
        // Query errors are swallowed and leave list null, so a failure and an empty result both
        // return null; otherwise the conversation with the greatest Time is returned.
        try {
            if (mWxConversationDao != null) {
                list = mWxConversationDao.queryBuilder().where(WXConversationDao.Properties.UId.eq(uid)).orderDesc(WXConversationDao.Properties.Time).list();
            } else {
                Logger.trace("user db init error -- WXConversationDao is null");
                return null;
            }
        } catch (Exception e) {
        }
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    public List<WXConversation> getAllWXConversations(long uid) {
        List<WXConversation> list;
        if (mWxConversationDao != null) {
            list = mWxConversationDao.queryBuilder().where(WXConversationDao.Properties.UId.eq(uid)).orderDesc(WXConversationDao.Properties.Time).list();
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
            return null;
        }
        return list;
    }

    public void deleteWXConversation(WXConversation conversation) {
        if (mWxConversationDao != null) {
            // The session's messages are deleted in one transaction before the conversation row is
            // deleted; conversation must not be null.
            List messageList = mXWxMessageDao.queryBuilder().where(WXMessageDao.Properties.SessionId.eq(conversation.getId())).list();
            mXWxMessageDao.deleteInTx(messageList);
            mWxConversationDao.delete(conversation);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
        }
    }

    public void insertWXMessage(WXMessage bean) {
        if (mWxConversationDao != null) {
            mXWxMessageDao.insert(bean);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
        }
    }

    public WXConversation getWXConversationById(long sessionid) {
        if (mWxConversationDao != null) {
            return mWxConversationDao.load(sessionid);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
            return null;
        }
    }

    public List<WXMessage> getLimitWXMessagesBySessionId(long sessionid, int limit) {
        List<WXMessage> list;
        if (mWxConversationDao != null) {
            // Takes the newest limit messages by Id in descending order, then reverses them to
            // oldest first. For ids 1 to 25 with limit 10, the query fetches 25 down to 16 and the
            // method returns 16 to 25.
            list = mXWxMessageDao.queryBuilder().where(WXMessageDao.Properties.SessionId.eq(sessionid)).orderDesc(WXMessageDao.Properties.Id).limit(limit).list();
            Collections.reverse(list);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
            return null;
        }
        return list;
    }


    public List<WXMessage> getLimitWXMessagesBySessionId(long sessionid, int limit, long lastId) {
        List<WXMessage> list;
        if (mWxConversationDao != null) {
            QueryBuilder<WXMessage> queryBuilder = mXWxMessageDao.queryBuilder();
            // Older page: passing the first Id of the current page, 16 in the example above,
            // returns 6 to 15 in ascending order; an empty list means there is nothing older.
            queryBuilder.where(queryBuilder.and(WXMessageDao.Properties.SessionId.eq(sessionid), WXMessageDao.Properties.Id.lt(lastId)));
            queryBuilder.orderDesc(WXMessageDao.Properties.Id);
            queryBuilder.limit(limit);
            list = queryBuilder.list();
            Collections.reverse(list);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
            return null;
        }
        return list;
    }

    public void updateWXConversation(WXConversation conversation) {
        if (mWxConversationDao != null) {
            mWxConversationDao.update(conversation);
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
        }
    }

    public List<WXMessage> getLatestWXMessages(long sessionId, long msgId) {
        if (mWxConversationDao != null) {
            QueryBuilder<WXMessage> queryBuilder = mXWxMessageDao.queryBuilder();
            // Every message newer than msgId, in ascending order and with no limit.
            queryBuilder.where(queryBuilder.and(WXMessageDao.Properties.SessionId.eq(sessionId), WXMessageDao.Properties.Id.gt(msgId)));
            queryBuilder.orderAsc(WXMessageDao.Properties.Id);
            return queryBuilder.list();
        } else {
            Logger.trace("user db init error -- WXConversationDao is null");
            return null;
        }
    }

    public int getUnreadWXMessageCount(long uid) {
        if (mWxConversationDao != null) {
            int noReadMsgCount = 0;
            List<WXConversation> wxConversations = mWxConversationDao.queryBuilder().where(WXConversationDao.Properties.UId.eq(uid)).list();
            for (WXConversation conversation : wxConversations) {
                // Adds up unread counts across all of the user's conversations.
                noReadMsgCount += conversation.getUnread();
            }
            return noReadMsgCount;
        } else {
            Logger.trace("user db init error -- WxConversationDao is null");
        }
        return 0;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}

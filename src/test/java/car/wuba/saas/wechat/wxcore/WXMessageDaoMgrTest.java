package car.wuba.saas.wechat.wxcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.db.DaoManager;
import car.wuba.saas.wechat.db.ChatFastReplyDao;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.db.VisitorTalkDao;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.db.WXConversationDao;
import car.wuba.saas.wechat.db.WXMessage;
import car.wuba.saas.wechat.db.WXMessageDao;
import car.wuba.saas.wechat.model.WXMessageBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * WeChat messages kept in the user's database: a message opens or updates its conversation and
 * counts as unread; a chat reads its messages oldest first, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class WXMessageDaoMgrTest {

    private static final long UID = 7101;

    private static WXMessageBean text(long session, long time, String text) {
        WXMessageBean bean = new WXMessageBean();
        bean.setSessionid(session);
        bean.setPostDate(time);
        bean.setMsgType((short) WXContants.WXMessageType.TEXT);
        bean.setCname("buyer" + session);
        WXMessageBean.WXMessageContent content = new WXMessageBean.WXMessageContent();
        content.setMsg(text);
        bean.setMessage(content);
        return bean;
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Test
    public void incomingMessagesFillTheirConversationAndItsUnreadCount() throws InterruptedException {
        SignIn.dealer("7101", "dealer7101", "13800007101");
        WXMessageDaoMgr mgr = WXMessageDaoMgr.getInstance();

        mgr.putBeanInStorage(text(11, 1000, "还在吗"));
        mgr.putBeanInStorage(text(11, 2000, "多少钱"));
        mgr.putBeanInStorage(text(11, 3000, "能便宜吗"));

        WXConversation conversation = mgr.getWXConversationById(11);
        assertEquals(3, conversation.getUnread().intValue());
        assertEquals("能便宜吗", conversation.getContent());
        assertEquals("buyer11", conversation.getNickName());
        assertEquals(3, mgr.getUnreadWXMessageCount(UID));
        assertTrue(mgr.hasUnreadMsg(UID));

        List<WXMessage> latest = mgr.getLimitWXMessagesBySessionId(11, 2);
        assertEquals("多少钱", latest.get(0).getContent());
        assertEquals("能便宜吗", latest.get(1).getContent());
        assertTrue(latest.get(0).getIsReceived());
        List<WXMessage> older = mgr.getLimitWXMessagesBySessionId(11, 2, latest.get(0).getId());
        assertEquals(1, older.size());
        assertEquals("还在吗", older.get(0).getContent());

        conversation.setUnread(0);
        mgr.updateWXConversation(conversation);
        assertFalse(mgr.hasUnreadMsg(UID));

        mgr.deleteWXConversation(conversation);
        assertNull(mgr.getWXConversationById(11));
        assertTrue(mgr.getLimitWXMessagesBySessionId(11, 10).isEmpty());
    }

    /** a database of an older schema keeps its visitors when it is opened */
    @Test
    public void anOlderDatabaseKeepsItsVisitorsOnUpgrade() throws InterruptedException {
        long uid = 7102;
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                BaseApp.getInstance().getDatabasePath("user_" + uid + ".db"), null);
        old.execSQL("CREATE TABLE 'VISITOR_TALK' ('C_ID' INTEGER PRIMARY KEY NOT NULL, 'USER_ID' INTEGER NOT NULL,"
                + " 'C_NAME' TEXT, 'TALK_TYPE' INTEGER NOT NULL, 'TIME' INTEGER NOT NULL)");
        old.execSQL("INSERT INTO VISITOR_TALK (C_ID, USER_ID, C_NAME, TALK_TYPE, TIME) VALUES (?, ?, ?, ?, ?)",
                new Object[]{55, uid, "visitor55", 1, 1234});
        ChatFastReplyDao.createTable(old, false);
        WXConversationDao.createTable(old, false);
        WXMessageDao.createTable(old, false);
        old.setVersion(7);
        old.close();

        SignIn.dealer("7102", "dealer7102", "13800007102");

        VisitorTalkDao dao = (VisitorTalkDao) DaoManager.getInstance().getDao(VisitorTalk.class);
        VisitorTalk visitor = dao.load(55L);
        assertEquals("visitor55", visitor.getCName());
        assertNull(visitor.getRefer());
    }
}

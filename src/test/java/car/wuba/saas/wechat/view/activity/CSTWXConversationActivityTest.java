package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.model.WXMessageBean;
import car.wuba.saas.wechat.wxcore.WXContants;
import car.wuba.saas.wechat.wxcore.WXMessageDaoMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The WeChat conversation list: it shows the signed-in user's conversations from the user's
 * database, newest first, and a tapped one is read and opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTWXConversationActivityTest {

    private static final long UID = 7301;

    private static WXMessageBean text(long session, long time, String name, String text) {
        WXMessageBean bean = new WXMessageBean();
        bean.setSessionid(session);
        bean.setPostDate(time);
        bean.setMsgType((short) WXContants.WXMessageType.TEXT);
        bean.setCname(name);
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
    public void showsTheConversationsNewestFirstAndATapOpensTheChatRead() throws InterruptedException {
        Activity main = SignIn.dealer("7301", "dealer7301", "13800007301");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        WXMessageDaoMgr mgr = WXMessageDaoMgr.getInstance();
        mgr.putBeanInStorage(text(31, 1000, "王先生", "还在吗"));
        mgr.putBeanInStorage(text(32, 2000, "李女士", "能便宜吗"));
        mgr.putBeanInStorage(text(32, 3000, "李女士", "明天看车"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTWXConversationActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        CSTWXConversationActivity activity =
                Robolectric.buildActivity(CSTWXConversationActivity.class, started).setup().get();

        ListView list = activity.findViewById(R.id.smlv_conversation);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data_tip).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("明天看车", ((TextView) first.findViewById(R.id.tv_latest_msg)).getText().toString());

        list.performItemClick(first, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("car.wuba.saas.wechat.view.activity.CSTWXChatActivity", chat.getComponent().getClassName());
        assertEquals(32L, chat.getLongExtra("wx_conversation_id", 0));
        assertEquals(0, mgr.getWXConversationById(32).getUnread().intValue());
    }
}

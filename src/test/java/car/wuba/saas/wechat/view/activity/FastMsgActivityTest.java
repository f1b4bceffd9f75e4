package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.db.ChatFastReplyDao;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import stubs.server.AppServer;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.UserInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The quick-message page: the chat's quick-reply "自定义" opens it in edit mode; it edits the
 * dealer's quick replies in the user's database, the set the chat's reply sheet reads. A reply
 * left empty blocks the save; "完成" saves and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FastMsgActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start();
        Activity main = SignIn.dealer("10041", "dealer10041", "13800010041");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private static Talk talk(WChatClient client) {
        com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
        bean.talk_id = "buyer-8";
        bean.other_id = "buyer-8";
        bean.other_source = 2;
        bean.talk_type = 2;
        bean.talk_update_time = System.currentTimeMillis();
        bean.contact_info = new ContactInfo();
        bean.contact_info.user_info = new UserInfo();
        bean.contact_info.user_info.user_id = "buyer-8";
        bean.contact_info.user_info.user_source = 2;
        bean.contact_info.user_info.user_name = "吴先生";
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-8";
        msg.sender_source = 2;
        msg.to_id = "10041";
        msg.to_source = 2;
        msg.content_type = "text";
        msg.content = "{\"type\":\"text\",\"msg\":\"能便宜吗\"}";
        bean.last_msg = msg;
        return Talk.buildTalk(client, bean);
    }

    private static List<String> savedReplies() {
        // read the rows, not the entities the page is editing (the session caches them)
        IMUserDaoMgr.getInstance().clearSession();
        List<String> texts = new ArrayList<>();
        for (ChatFastReply reply : IMUserDaoMgr.getInstance().getmChatFastReplyDao().queryBuilder()
                .where(ChatFastReplyDao.Properties.Type.eq("normal")).orderAsc(ChatFastReplyDao.Properties.Id).list()) {
            texts.add(reply.getContent());
        }
        return texts;
    }

    private static void tap(View row) {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theChatsDiyReplyOpensTheEditorWhichSavesTheRepliesTheChatReads() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatActivity.startFromTalk(host, talk(WChatClient.at(0)));
        ActivityController<WChatActivity> chatController = Robolectric.buildActivity(WChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        WChatActivity chat = chatController.get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seeded = savedReplies();
        assertEquals(3, seeded.size());

        chat.findViewById(R.id.common_chat_replay_diy_text_view).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(FastMsgActivity.class.getName(), opened.getComponent().getClassName());

        FastMsgActivity page = Robolectric.buildActivity(FastMsgActivity.class, opened).setup().get();
        ListView list = (ListView) page.findViewById(R.id.fast_mag_list);
        assertEquals("完成", ((TextView) page.findViewById(R.id.head_bar_right_button)).getText().toString());
        // edit mode: the three saved replies, then the blank row offering a new one
        assertEquals(4, list.getAdapter().getCount());
        View blank = list.getAdapter().getView(3, null, list);
        assertEquals("添加新回复", ((TextView) blank.findViewById(R.id.setting_fast_message_text)).getText().toString());

        tap(blank);
        // the blank row is now a new reply to fill, and a new blank row follows it
        assertEquals(5, list.getAdapter().getCount());
        ((EditText) list.getAdapter().getView(3, null, list).findViewById(R.id.setting_fast_message_edit))
                .setText("今天到店有优惠");
        EditText first = list.getAdapter().getView(0, null, list).findViewById(R.id.setting_fast_message_edit);
        assertEquals(seeded.get(0), first.getText().toString());

        // a reply emptied blocks the save: the page stays and nothing is written
        first.setText("  ");
        page.findViewById(R.id.head_bar_right_button).performClick();
        assertFalse(page.isFinishing());
        assertEquals(seeded, savedReplies());

        first.setText("您好，车况很好，欢迎试驾。");
        page.findViewById(R.id.head_bar_right_button).performClick();
        assertTrue(page.isFinishing());
        List<String> expected = new ArrayList<>();
        expected.add("您好，车况很好，欢迎试驾。");
        expected.add(seeded.get(1));
        expected.add(seeded.get(2));
        expected.add("今天到店有优惠");
        assertEquals(expected, savedReplies());

        // back in the chat, its quick-reply list shows the saved replies
        chatController.pause().resume();
        ListView replies = (ListView) chat.findViewById(R.id.common_chat_reply_list);
        assertEquals(4, replies.getAdapter().getCount());
        assertEquals("今天到店有优惠", ((TextView) replies.getAdapter().getView(3, null, replies)
                .findViewById(R.id.common_chat_reply_list_item_text)).getText().toString());
    }
}

package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.MessagePresenter;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.UserInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The message list the chat entry opens (wechatForMain "startWechat"): its fixed rows (report,
 * visitors, business chances, system notices), then the dealer's chats from the IM client's talk
 * list. The IM core (libwchat) is not here, so the client stays offline and the prompt says so; a
 * talk list the client reports is handed to the page's listener as the core's callback hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MessageActivityTest {

    private static final String WECHAT = "CarRouter://wechatProvider/wechatForMain";

    @Before
    public void setUp() throws InterruptedException {
        Activity main = SignIn.dealer("10001", "dealer10001", "13800010001");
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

    private MessageActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(1, Router.get().route(WECHAT, "startWechat", "{\"requestCode\":\"101\"}")
                .toBlocking().first().getCode());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertEquals(MessageActivity.class.getName(), started.intent.getComponent().getClassName());
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** a talk as the IM core hands it: the other side, one received text message, its unread count */
    private static Talk talk(WChatClient client, int talkType, String otherId, String name, String text, int unread) {
        com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
        bean.talk_id = otherId;
        bean.other_id = otherId;
        bean.other_source = 2;
        bean.talk_type = talkType;
        bean.unread_msg_count = unread;
        bean.talk_update_time = System.currentTimeMillis();
        bean.contact_info = new ContactInfo();
        bean.contact_info.user_info = new UserInfo();
        bean.contact_info.user_info.user_id = otherId;
        bean.contact_info.user_info.user_source = 2;
        bean.contact_info.user_info.user_name = name;
        Define.Msg msg = new Define.Msg();
        msg.msg_type = talkType;
        msg.sender_id = otherId;
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.content_type = "text";
        msg.content = "{\"type\":\"text\",\"msg\":\"" + text + "\"}";
        bean.last_msg = msg;
        return Talk.buildTalk(client, bean);
    }

    /** the entry opens the list for the caller's result: the fixed rows, and the offline client's prompt */
    @Test
    public void theChatEntryOpensTheMessageList() {
        MessageActivity page = open();

        List<String> rows = texts(page.findViewById(R.id.mRecyclerView));
        assertEquals(Arrays.asList("经营报告", "点击查看近日经营情况（每日12:00更新）",
                "优选访客", "无访客,有访客会及时提醒",
                "优选访客", "无优选商机,有商机会及时提醒",
                "系统消息", "暂无消息推送"), rows.subList(0, 8));
        TextView prompt = (TextView) page.findViewById(R.id.promptText);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("用户已离线", prompt.getText().toString());
    }

    /** the talks the client reports: chats follow the fixed rows, a system talk fills the system row, the prompt goes */
    @Test
    public void aReceivedMessageShowsItsTalkInTheList() {
        MessageActivity page = open();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatClient client = WChatClient.at(0);

        ((MessagePresenter) page.mPresenter).onTalkListChanged(Arrays.asList(
                talk(client, 1, "system", "系统", "您的车源已通过审核", 1),
                talk(client, 2, "buyer-1", "张先生", "这车还在吗", 2)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        List<String> rows = texts(list);
        int system = rows.indexOf("系统消息");
        int chat = rows.indexOf("张先生");
        assertEquals(rows.toString(), "1", rows.get(system - 1));
        assertEquals("您的车源已通过审核", rows.get(system + 2));
        assertTrue(rows.toString(), chat > system + 2);
        assertEquals("2", rows.get(chat - 1));
        assertEquals("这车还在吗", rows.get(chat + 2));
        assertEquals(View.GONE, page.findViewById(R.id.promptText).getVisibility());
    }

    /** the report row opens the dealer's business report, a web page on the report address */
    @Test
    public void theReportRowOpensTheBusinessReport() {
        MessageActivity page = open();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity",
                started.getComponent().getClassName());
        String protocol = started.getBundleExtra("intent_protocol").getString("intent_protocol");
        assertTrue(protocol, protocol.contains("https://api.dealer.example/ershouche/merchantReport/reportPage?"));
        assertTrue(protocol, protocol.contains("isWholeDocumentDraw=1"));
    }
}

package car.wuba.saas.wechat.messagev5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.messagev5.presenter.MsgBaseV5Presenter;
import car.wuba.saas.wechat.view.activity.CSTSystemMessageActivity;
import car.wuba.saas.wechat.view.activity.WChatActivity;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.UserInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The v5 message list, one tab of the message page (made by MsgV5ListFragment.newInstance with
 * the tab's number; nothing in the app shows it yet). The IM core (libwchat) is not here, so the
 * client stays offline; a talk list the client reports is handed to the tab's listener as the
 * core's callback hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MsgV5ListFragmentTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws InterruptedException {
        Activity main = SignIn.dealer("10001", "dealer10001", "13800010001");
        // the sign-in's own screens and its loading dialog are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private MsgV5ListFragment open(int tab) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgV5ListFragment fragment = MsgV5ListFragment.newInstance(tab);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static WChatClient client() {
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        return WChatClient.at(0);
    }

    private static void report(MsgV5ListFragment fragment, Talk... talks) {
        ((MsgBaseV5Presenter) fragment.mPresenter).onTalkListChanged(Arrays.asList(talks));
        shadowOf(Looper.getMainLooper()).idle();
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

    /** a talk as the IM core hands it; a last message from the shop account (9999) is the dealer's own reply */
    private static Talk talk(WChatClient client, int talkType, String otherId, String name, String text,
                             int unread, boolean replied) {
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
        msg.sender_id = replied ? "shop-1" : otherId;
        msg.sender_source = replied ? 9999 : 2;
        msg.to_id = replied ? otherId : "10001";
        msg.to_source = 2;
        msg.content_type = "text";
        msg.content = "{\"type\":\"text\",\"msg\":\"" + text + "\"}";
        bean.last_msg = msg;
        return Talk.buildTalk(client, bean);
    }

    /** the first tab (全部): a chat the IM client reports shows under the report and system rows; a tap opens its chat */
    @Test
    public void aReportedTalkShowsAndATapOpensItsChat() {
        MsgV5ListFragment fragment = open(0);
        report(fragment, talk(client(), 2, "buyer-1", "张先生", "这车还在吗", 2, false));

        RecyclerView list = fragment.getView().findViewById(car.wuba.saas.wechat.R.id.rv);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> rows = texts(list);
        assertEquals(rows.toString(), 0, rows.indexOf("经营报告"));
        assertTrue(rows.toString(), rows.indexOf("系统消息") > 0);
        int chat = rows.indexOf("张先生");
        assertTrue(rows.toString(), chat > rows.indexOf("系统消息"));
        assertEquals("2", rows.get(chat - 1));
        assertTrue(rows.toString(), rows.contains("这车还在吗"));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), started.getComponent().getClassName());
    }

    /** the fixed rows: the system row opens its talk's messages, the report row the business report page */
    @Test
    public void theSystemAndReportRowsOpenTheirPages() {
        MsgV5ListFragment fragment = open(0);
        report(fragment, talk(client(), 1, "system", "系统", "您的车源已通过审核", 1, false));
        RecyclerView list = fragment.getView().findViewById(car.wuba.saas.wechat.R.id.rv);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent system = shadowOf(host).getNextStartedActivity();
        assertEquals(CSTSystemMessageActivity.class.getName(), system.getComponent().getClassName());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity",
                started.getComponent().getClassName());
        String protocol = started.getBundleExtra("intent_protocol").getString("intent_protocol");
        assertTrue(protocol, protocol.contains("/ershouche/merchantReport/reportPage?"));
    }

    /**
     * Offline with nothing shown, the tab says why in place of its list; the talks, when they come,
     * replace that. The second tab (未回复) keeps only the chats whose last message is the buyer's.
     */
    @Test
    public void theUnrepliedTabShowsOnlyChatsAwaitingAnAnswer() {
        MsgV5ListFragment fragment = open(1);
        View content = host.findViewById(android.R.id.content);
        assertTrue(texts(content).toString(), texts(content).contains("用户已离线"));

        WChatClient client = client();
        report(fragment,
                talk(client, 1, "system", "系统", "您的车源已通过审核", 1, false),
                talk(client, 2, "buyer-1", "张先生", "这车还在吗", 2, false),
                talk(client, 2, "buyer-2", "李女士", "在的，欢迎来看", 0, true));

        List<String> rows = texts(content);
        assertFalse(rows.toString(), rows.contains("用户已离线"));
        assertTrue(rows.toString(), rows.contains("张先生"));
        assertFalse(rows.toString(), rows.contains("李女士"));
        assertFalse(rows.toString(), rows.contains("系统消息"));
        assertEquals(1, fragment.getAdapter().getItemCount());
    }

    /** a long press on a chat offers its deletion, which takes the row away; the fixed rows offer nothing */
    @Test
    public void aLongPressedChatCanBeDeleted() {
        MsgV5ListFragment fragment = open(0);
        report(fragment, talk(client(), 2, "buyer-1", "张先生", "这车还在吗", 0, false));
        RecyclerView list = fragment.getView().findViewById(car.wuba.saas.wechat.R.id.rv);

        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = findList(dialog.getWindow().getDecorView());
        assertEquals("删除该聊天", items.getAdapter().getItem(0).toString());
        shadowOf(items).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("张先生"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

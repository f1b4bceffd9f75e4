package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.R;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.UserInfo;

/**
 * The chat's car-post picker: the chat's first "more" item opens it for its result; it lists the
 * dealer's showing posts the server holds, a tapped post frees "发送", which hands that post back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChatPostListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        Activity main = SignIn.dealer("10031", "dealer10031", "13800010031");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        server.state.put("wechat.posts.10031", "["
                + "{\"postId\":\"9001\",\"title\":\"本田 雅阁 2018款\",\"time\":1700000000000,\"postUrl\":\"https://m.example/9001\","
                + "\"visCount\":3,\"state\":1,\"vipPost\":0,\"cateId\":29},"
                + "{\"postId\":\"9002\",\"title\":\"已删除的车\",\"time\":1700000100000,\"postUrl\":\"https://m.example/9002\","
                + "\"visCount\":0,\"state\":2,\"vipPost\":0,\"cateId\":29},"
                + "{\"postId\":\"9003\",\"title\":\"丰田 凯美瑞 2019款\",\"time\":1700000200000,\"postUrl\":\"https://m.example/9003\","
                + "\"visCount\":5,\"state\":3,\"vipPost\":1,\"cateId\":29}]");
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
        bean.talk_id = "buyer-7";
        bean.other_id = "buyer-7";
        bean.other_source = 2;
        bean.talk_type = 2;
        bean.talk_update_time = System.currentTimeMillis();
        bean.contact_info = new ContactInfo();
        bean.contact_info.user_info = new UserInfo();
        bean.contact_info.user_info.user_id = "buyer-7";
        bean.contact_info.user_info.user_source = 2;
        bean.contact_info.user_info.user_name = "周先生";
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-7";
        msg.sender_source = 2;
        msg.to_id = "10031";
        msg.to_source = 2;
        msg.content_type = "text";
        msg.content = "{\"type\":\"text\",\"msg\":\"车还在吗\"}";
        bean.last_msg = msg;
        return Talk.buildTalk(client, bean);
    }

    @Test
    public void theChatsPostButtonListsTheDealersPostsAndSendsThePickedOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatActivity.startFromTalk(host, talk(WChatClient.at(0)));
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        chat.onMoreItemClick(0);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(304, started.requestCode);
        assertEquals(ChatPostListActivity.class.getName(), started.intent.getComponent().getClassName());

        ChatPostListActivity page = Robolectric.buildActivity(ChatPostListActivity.class, started.intent).setup().get();
        ListView list = ((car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView)
                page.findViewById(R.id.common_chat_post_list)).getRefreshableView();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list.getAdapter().getCount() < 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("车源信息", ((TextView) page.findViewById(R.id.head_bar_text_view)).getText().toString());
        // the showing and auditing posts (states 1 and 3), not the deleted one
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("丰田 凯美瑞 2019款", ((TextView) second.findViewById(R.id.common_chat_post_list_title)).getText().toString());
        List<AppServer.Request> asked = ReceivedRequests.at(server, "web.dealer.example/comm/getpostlist");
        AppServer.Request last = asked.get(asked.size() - 1);
        assertEquals("10031", last.params.get("uid"));
        assertEquals("1", last.params.get("pageNum"));

        View send = page.findViewById(R.id.head_bar_right_button);
        assertFalse(send.isEnabled());
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(send.isEnabled());
        send.performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        PostInfo picked = (PostInfo) shadowOf(page).getResultIntent().getSerializableExtra("data");
        assertNotNull(picked);
        assertEquals("9003", picked.getPostId());
    }

    private static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 250 && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /** a finger's tap at the middle of {@code target}, given to {@code receiver} (the target or one of its parents) */
    private static void tap(View target, View receiver) {
        int[] at = new int[2];
        int[] from = new int[2];
        target.getLocationInWindow(at);
        receiver.getLocationInWindow(from);
        float x = at[0] - from[0] + target.getWidth() / 2f;
        float y = at[1] - from[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The business page's chat row opens the chat; its 车源信息 item opens the picker, whose 发送 sends nothing while
     * no car is chosen; the second car's check box tapped, 发送 hands it back and the chat sends it to the buyer.
     */
    @Test
    public void theCarTickedInThePickerIsSentFromTheBusinessPagesChat() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_weiliao\",\"title\":\"微聊\",\"notDealCount\":1,"
                + "\"notDealInfo\":[{\"msgContent\":\"车还在吗\",\"mTalkType\":2,\"mTalkOtherUserId\":\"buyer-71\","
                + "\"mTalkOtherUserSource\":2}]}]");
        server.state.remove("wechat.chat.buyer-71");
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        FragmentActivity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        air.com.wuba.cardealertong.car.android.common.CSTJMPManager.executeCommonJump("wubacst://jumppage/businessVC_nativepage?query={}");
        Activity business = Robolectric.buildActivity(com.car.wuba.saas.business.view.SimpleBackActivity.class,
                shadowOf(current).getNextStartedActivityForResult().intent).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView cards = business.findViewById(com.car.wuba.saas.business.R.id.recyclerview);
        await(() -> cards.getChildCount() > 0 && ((androidx.recyclerview.widget.RecyclerView) cards.getChildAt(0)
                .findViewById(com.car.wuba.saas.business.R.id.recyclerView)).getChildCount() > 0);
        ((androidx.recyclerview.widget.RecyclerView) cards.getChildAt(0).findViewById(com.car.wuba.saas.business.R.id.recyclerView))
                .getChildAt(0).performClick();
        await(() -> shadowOf(business).peekNextStartedActivityForResult() != null);
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class,
                shadowOf(business).getNextStartedActivityForResult().intent).setup().get();
        android.view.ViewGroup more = (android.view.ViewGroup) chat.findViewById(R.id.send_more_layout);
        await(() -> more.getChildCount() > 0);
        assertEquals("车源信息", ((TextView) more.getChildAt(0)).getText().toString());
        more.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(304, picker.requestCode);

        ChatPostListActivity page = Robolectric.buildActivity(ChatPostListActivity.class, picker.intent).setup().visible().get();
        ListView list = ((car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView)
                page.findViewById(R.id.common_chat_post_list)).getRefreshableView();
        await(() -> list.getChildCount() == 2);
        View send = page.findViewById(R.id.head_bar_right_button);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals("发送", ((TextView) send).getText().toString());

        // nothing chosen: 发送 does nothing
        tap(send, page.getWindow().getDecorView());
        assertFalse(page.isFinishing());

        View box = list.getChildAt(1).findViewById(R.id.common_chat_post_list_check_box);
        tap(box, list);
        await(() -> ((android.widget.CheckBox) list.getChildAt(1).findViewById(R.id.common_chat_post_list_check_box)).isChecked());
        assertTrue(send.isEnabled());
        tap(send, page.getWindow().getDecorView());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());

        await(() -> server.state.get("wechat.chat.buyer-71") != null);
        com.alibaba.fastjson.JSONArray kept = com.alibaba.fastjson.JSON.parseArray(String.valueOf(server.state.get("wechat.chat.buyer-71")));
        assertEquals(1, kept.size());
        assertEquals("car", kept.getJSONObject(0).getString("type"));
        assertEquals("9003", kept.getJSONObject(0).getString("infoid"));
        assertEquals("丰田 凯美瑞 2019款", kept.getJSONObject(0).getString("title"));
    }

    /** a dealer with no post to send sees the empty tip; "取消" closes the page with nothing sent */
    @Test
    public void withoutPostsThePageSaysSoAndCancelSendsNothing() throws Exception {
        Activity main = SignIn.dealer("10032", "dealer10032", "13800010032");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), ChatPostListActivity.class);
        ChatPostListActivity page = Robolectric.buildActivity(ChatPostListActivity.class, intent).setup().get();
        View empty = page.findViewById(R.id.common_chat_post_list_nodata);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && empty.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.common_chat_post_list).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.common_chat_post_list_integrity_loading).getVisibility());

        page.findViewById(R.id.head_bar_left_button).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}

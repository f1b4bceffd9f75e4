package car.wuba.saas.wechat.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.activity.MessageActivity;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;

/**
 * The entries other screens open the chat and the message list by: the car-source detail's chat
 * button (the chat page about that car, its title asked from the server), the quick-business list's
 * chat (the chat page sends the prepared text at once) and the home page's message button (the
 * jump path "/message_nativepage").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WechatChatEntriesTest {

    private static final String WECHAT = "CarRouter://wechatProvider/wechatForMain";

    private FragmentActivity host;

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start();
        Activity main = SignIn.dealer("10001", "dealer10001", "13800010001");
        // the sign-in's own screens and its loading dialog are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        ShadowDialog.reset();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    /** the chat page asks the server for the car it is about and shows its title */
    @Test
    public void theCarSourceDetailsChatOpensTheChatAboutThatCar() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("wechat.infos.4471", "{\"title\":\"大众 朗逸 2019款 1.5L\",\"cateid\":\"29\"}");
        JSONObject params = new JSONObject();
        params.put("userId", "seller-9");
        params.put("infoId", "4471");

        assertEquals(1, Router.get().route(WECHAT, "startWChatFromShouche", params.toJSONString())
                .toBlocking().first().getCode());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("seller-9", intent.getStringExtra("userId"));
        assertEquals(2, intent.getIntExtra("talkType", -1));
        assertEquals("4471", JSONObject.parseObject(intent.getStringExtra("refer")).getString("infoid"));
        assertNull(intent.getStringExtra("sendData"));

        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        awaitReferTitle(chat, "大众 朗逸 2019款 1.5L");
        assertEquals(View.VISIBLE, chat.referHandlerView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        AppServer.Request asked = null;
        for (AppServer.Request request : server.received) {
            if (request.path.endsWith("/ershouche/message/getinfobyrefer")) {
                asked = request;
            }
        }
        assertNotNull(asked);
        assertEquals("4471", asked.params.get("infoid"));
    }

    /** the prepared text goes out as the page opens; the IM client is offline, so it is held back */
    @Test
    public void theQuickBusinessChatSendsItsTextAsThePageOpens() throws Exception {
        AppServer.start().state.put("wechat.infos.5120", "{\"title\":\"丰田 卡罗拉 2020款\"}");
        JSONObject params = new JSONObject();
        params.put("userId", "buyer-3");
        params.put("infoId", "5120");
        params.put("content", "您好，这台车可以到店看");
        assertEquals(1, Router.get().route("CarRouter://mainProvider/mainForClue", "quickBusinessChat",
                params.toJSONString()).toBlocking().first().getCode());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("buyer-3", intent.getStringExtra("userId"));
        assertEquals("您好，这台车可以到店看", intent.getStringExtra("sendData"));

        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        awaitReferTitle(chat, "丰田 卡罗拉 2020款");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "您的账号已在其他地方登录"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** waits for the refer request the chat page makes and its answer on the main thread */
    private static void awaitReferTitle(WChatActivity chat, String expected) throws InterruptedException {
        TextView title = (TextView) chat.findViewById(R.id.tv_refer_title);
        long end = System.currentTimeMillis() + 5000;
        while (!expected.contentEquals(title.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, title.getText().toString());
    }

    @Test
    public void aChatWithoutTheOtherUserOpensNothing() {
        assertEquals(4, Router.get().route(WECHAT, "startWChatFromShouche", "{\"infoId\":\"4471\"}")
                .toBlocking().first().getCode());
        assertEquals(4, Router.get().route(WECHAT, "quickBusinessChat", "").toBlocking().first().getCode());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** the home page's unread-message cell jumps by the path "/message_nativepage" with its query */
    @Test
    public void theHomeMessageButtonOpensTheMessageList() {
        assertEquals(1, Router.get().route(WECHAT, "/message_nativepage", "{\"data\":{\"isDestoryBeforePage\":0}}")
                .toBlocking().first().getCode());

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** the CRM's chat entry (mainForCrm) opens the chat with that customer about the car */
    @Test
    public void theCrmChatEntryOpensTheChatWithTheCustomer() {
        JSONObject params = new JSONObject();
        params.put("userId", "customer-12");
        params.put("infoId", "6620");

        assertEquals(1, Router.get().route("CarRouter://mainProvider/mainService", "startWChatFromCRM",
                params.toJSONString()).toBlocking().first().getCode());

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("customer-12", intent.getStringExtra("userId"));
        assertEquals("6620", JSONObject.parseObject(intent.getStringExtra("refer")).getString("infoid"));
    }

    /** the server's chat link (CSTJMPManager) opens the chat with the user its query names, about its car */
    @Test
    public void theChatJumpLinkOpensTheChatWithItsUser() {
        CSTJMPManager.executeCommonJump("wubacst://jumppage/gmacschat_nativepage?query="
                + "{\"data\":{\"userId\":\"buyer-40\",\"infoId\":\"7730\"}}");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("buyer-40", intent.getStringExtra("userId"));
        assertEquals("7730", JSONObject.parseObject(intent.getStringExtra("refer")).getString("infoid"));
    }

    /** a tapped IM push (a "data" payload) opens the message list; another payload opens nothing */
    @Test
    public void aTappedImPushOpensTheMessageList() {
        assertEquals(4, Router.get().route(WECHAT, "openMessageByWeChat", "{\"title\":\"x\"}")
                .toBlocking().first().getCode());
        assertNull(shadowOf(host).getNextStartedActivity());

        Router.get().route("CarRouter://mainProvider/pushService", "startLaunch",
                "{\"data\":{\"talkType\":2}}");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
    }
}

package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.imcore.album.GmacsAlbumActivity;
import car.wuba.saas.wechat.imcore.album.ImageUrlArrayListWrapper;
import car.wuba.saas.wechat.model.WXMessageBean;
import car.wuba.saas.wechat.wxcore.WXContants;
import car.wuba.saas.wechat.wxcore.WXMessageDaoMgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The WeChat-account chat page: a tapped conversation of the conversation list opens it with the
 * conversation's messages; what the dealer sends is shown and reaches the server; a picture goes to the picture
 * server first and the message carries the address it answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CSTWXChatActivityTest {

    private static final long UID = 7302;

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        Activity main = SignIn.dealer("7302", "dealer7302", "13800007302");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // the user's database outlives a test: each starts with no chats
        for (WXConversation conversation : WXMessageDaoMgr.getInstance().getAllWXConversations(UID)) {
            WXMessageDaoMgr.getInstance().deleteWXConversation(conversation);
        }
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private static void receive(long session, long time, String name, String text) {
        WXMessageBean bean = new WXMessageBean();
        bean.setSessionid(session);
        bean.setPostDate(time);
        bean.setMsgType((short) WXContants.WXMessageType.TEXT);
        bean.setCname(name);
        WXMessageBean.WXMessageContent content = new WXMessageBean.WXMessageContent();
        content.setMsg(text);
        bean.setMessage(content);
        WXMessageDaoMgr.getInstance().putBeanInStorage(bean);
    }

    /** the chat page as the conversation list opens it for its only row */
    private static CSTWXChatActivity openFromTheConversationList() {
        return Robolectric.buildActivity(CSTWXChatActivity.class, chatFromTheConversationList()).setup().visible().get();
    }

    /** what the conversation list starts for a tap on its only row */
    private static Intent chatFromTheConversationList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTWXConversationActivity.start(host);
        CSTWXConversationActivity conversations = Robolectric.buildActivity(CSTWXConversationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = conversations.findViewById(R.id.smlv_conversation);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent chat = shadowOf(conversations).getNextStartedActivity();
        assertNotNull(chat);
        return chat;
    }

    /** the page reads its messages off the main thread: waits for the rows */
    private static ListAdapter awaitRows(CSTWXChatActivity page, int rows) throws InterruptedException {
        ListAdapter adapter = page.getMessageAdapter();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (adapter.getCount() < rows || page.getConversation() == null)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, adapter.getCount());
        return adapter;
    }

    private static String rowText(CSTWXChatActivity page, int position, int textId) {
        ListView list = page.getListView().getRefreshableView();
        View row = page.getMessageAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void aTappedConversationOpensItsChatWithItsMessages() throws Exception {
        receive(41, 1000, "张先生", "你好");
        receive(41, 200000, "张先生", "车还在吗");

        CSTWXChatActivity page = openFromTheConversationList();
        awaitRows(page, 2);

        assertEquals("张先生", ((HeaderView) page.findViewById(R.id.hv)).mTitleText.getText().toString());
        assertEquals("你好", rowText(page, 0, R.id.tv_left_text));
        assertEquals("车还在吗", rowText(page, 1, R.id.tv_left_text));
    }

    /** a received message of a type this version has no row for leaves the chat and its other messages showing */
    @Test
    public void aMessageOfAnUnknownTypeLeavesTheChatUsable() throws Exception {
        WXMessageBean bean = new WXMessageBean();
        bean.setSessionid(48);
        bean.setPostDate(1000);
        bean.setMsgType((short) 9);
        bean.setCname("钱先生");
        WXMessageBean.WXMessageContent content = new WXMessageBean.WXMessageContent();
        content.setMsg("新类型消息");
        bean.setMessage(content);
        WXMessageDaoMgr.getInstance().putBeanInStorage(bean);
        receive(48, 200000, "钱先生", "车还在吗");

        CSTWXChatActivity page = openFromTheConversationList();
        awaitRows(page, 2);

        ListView list = page.getListView().getRefreshableView();
        assertNotNull(page.getMessageAdapter().getView(0, null, list));
        assertEquals("车还在吗", rowText(page, 1, R.id.tv_left_text));
    }

    @Test
    public void aSentTextReachesTheServerAndShowsInTheList() throws Exception {
        server.state.remove("wechat.sent.42");
        receive(42, 1000, "李女士", "能便宜点吗");
        CSTWXChatActivity page = openFromTheConversationList();
        awaitRows(page, 1);

        page.getInputText().setText("明天来看车吧");
        page.findViewById(R.id.iv_content_pick).performClick();

        assertEquals(2, page.getMessageAdapter().getCount());
        assertEquals("明天来看车吧", rowText(page, 1, R.id.tv_right_text));
        assertEquals("", page.getInputText().getText().toString());
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && server.state.get("wechat.sent.42") == null) {
            Thread.sleep(20);
        }
        JSONArray sent = JSON.parseArray(String.valueOf(server.state.get("wechat.sent.42")));
        assertEquals(1, sent.size());
        assertEquals("明天来看车吧", sent.getJSONObject(0).getString("msg"));
        assertEquals(WXContants.WXMessageType.TEXT, sent.getJSONObject(0).getIntValue("msgType"));
        shadowOf(Looper.getMainLooper()).idle();
        // the conversation takes it as its latest, and it is kept
        assertEquals("明天来看车吧", WXMessageDaoMgr.getInstance().getWXConversationById(42).getContent());
        assertEquals(2, WXMessageDaoMgr.getInstance().getLimitWXMessagesBySessionId(42, 10).size());
    }

    @Test
    public void backClosesAnOpenPanelBeforeThePage() throws Exception {
        receive(43, 1000, "赵先生", "在吗");
        CSTWXChatActivity page = openFromTheConversationList();
        awaitRows(page, 1);

        // with an empty input the content icon opens the content panel; the quick-reply icon swaps it for its own
        page.findViewById(R.id.iv_content_pick).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_more_content).getVisibility());
        page.findViewById(R.id.iv_quick_message).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.rl_more_content).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_quick_message).getVisibility());

        page.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.rl_quick_message).getVisibility());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aPullFromTheTopPutsTheOlderMessagesAbove() throws Exception {
        for (int i = 1; i <= 12; i++) {
            receive(44, i * 60000L, "孙先生", "消息" + i);
        }
        CSTWXChatActivity page = openFromTheConversationList();
        // the newest ten first
        awaitRows(page, 10);
        assertEquals("消息3", rowText(page, 0, R.id.tv_left_text));

        View pull = page.getListView();
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(12, page.getMessageAdapter().getCount());
        assertEquals("消息1", rowText(page, 0, R.id.tv_left_text));
        assertEquals("消息12", rowText(page, 11, R.id.tv_left_text));
        assertFalse(page.getListView().isRefreshing());
    }

    @Test
    public void aChosenCarIsSentAsAPostMessage() throws Exception {
        server.state.remove("wechat.sent.45");
        receive(45, 1000, "周女士", "有什么车推荐");
        CSTWXChatActivity page = openFromTheConversationList();
        awaitRows(page, 1);

        page.findViewById(R.id.tv_vehicle_info).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // the car-post picker, for its answer
        assertEquals(WXContants.StartGmacsChatActivityRequestCode.REQUEST_VEHICLE_INFO_CODE, picker.requestCode);
        PostInfo car = new PostInfo();
        car.setPostId("9001");
        car.setTitle("丰田 凯美瑞 2019款");
        car.setPostUrl("https://m.dealer.example/car/9001");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", car));

        assertEquals(2, page.getMessageAdapter().getCount());
        assertEquals("丰田 凯美瑞 2019款", rowText(page, 1, R.id.tv_post_title));
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && server.state.get("wechat.sent.45") == null) {
            Thread.sleep(20);
        }
        JSONArray sent = JSON.parseArray(String.valueOf(server.state.get("wechat.sent.45")));
        assertEquals(WXContants.WXMessageType.POST, sent.getJSONObject(0).getIntValue("msgType"));
        assertEquals("丰田 凯美瑞 2019款", sent.getJSONObject(0).getString("detail_title"));
        assertEquals("https://m.dealer.example/car/9001", sent.getJSONObject(0).getString("detail_url"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String picture(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getPath();
    }

    @Test
    public void picturesChosenInTheAlbumAreUploadedAndSentWithTheirAddresses() throws Exception {
        server.state.remove("wechat.sent.47");
        server.state.remove("wechat.uploads");
        int asked = ReceivedRequests.at(server, "upload.image-cdn.example/").size();
        receive(47, 1000, "郑先生", "发几张图看看");
        CSTWXChatActivity page = openFromTheConversationList();
        awaitRows(page, 1);

        page.findViewById(R.id.tv_pic).performClick();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(GmacsAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        Robolectric.buildActivity(GmacsAlbumActivity.class, album.intent).setup();
        // the album answers two pictures and an empty file, which the picture server refuses
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picture("a.jpg", 1200), picture("b.jpg", 3400),
                picture("empty.jpg", 0)));
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_img_data", new ImageUrlArrayListWrapper(chosen)));

        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (!ShadowToast.showedToast("图片上传失败")
                || JSON.parseArray(String.valueOf(server.state.getOrDefault("wechat.sent.47", "[]"))).size() < 2)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(asked + 3, ReceivedRequests.at(server, "upload.image-cdn.example/").size());
        assertTrue(ShadowToast.showedToast("图片上传失败"));
        JSONArray uploads = JSON.parseArray(String.valueOf(server.state.get("wechat.uploads")));
        JSONArray sent = JSON.parseArray(String.valueOf(server.state.get("wechat.sent.47")));
        assertEquals(2, uploads.size());
        assertEquals(2, sent.size());
        HashSet<Long> sizes = new HashSet<>();
        HashSet<String> addresses = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            sizes.add(uploads.getJSONObject(i).getLong("size"));
            addresses.add("https://pic2.image-cdn.example/p1/big/" + uploads.getJSONObject(i).getString("name"));
            assertEquals(WXContants.WXMessageType.PIC, sent.getJSONObject(i).getIntValue("msgType"));
        }
        assertEquals(new HashSet<>(Arrays.asList(1200L, 3400L)), sizes);
        assertEquals(addresses, new HashSet<>(Arrays.asList(sent.getJSONObject(0).getString("msg"),
                sent.getJSONObject(1).getString("msg"))));
        // the page shows the two pictures, not the refused one
        assertEquals(3, page.getMessageAdapter().getCount());
    }

    @Test
    public void anOpenPanelStaysOpenWhenThePageIsRecreated() throws Exception {
        receive(46, 1000, "吴先生", "你好");
        ActivityController<CSTWXChatActivity> controller =
                Robolectric.buildActivity(CSTWXChatActivity.class, chatFromTheConversationList()).setup().visible();
        awaitRows(controller.get(), 1);
        controller.get().findViewById(R.id.iv_quick_message).performClick();

        controller.recreate();
        CSTWXChatActivity page = controller.get();
        awaitRows(page, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_quick_message).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_more_content).getVisibility());
    }
}

package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.album.GmacsAlbumActivity;
import car.wuba.saas.wechat.presenter.MessagePresenter;
import stubs.server.AppServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.UserInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The chat page a talk row of the message list opens (WChatActivity.startFromTalk): the talk's
 * title, the send layout; a text typed and sent goes to the IM client, which (with no IM core
 * here) is offline, so the page holds the message back and offers to sign in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WChatActivityTest {

    private static final String WECHAT = "CarRouter://wechatProvider/wechatForMain";

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start();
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

    /** a chat as the IM core hands it: the other side and one received text */
    private static Talk talk(WChatClient client, int talkType, String otherId, String name, String text) {
        com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
        bean.talk_id = otherId;
        bean.other_id = otherId;
        bean.other_source = 2;
        bean.talk_type = talkType;
        bean.unread_msg_count = 1;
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

    @Test
    public void aTalkRowOpensItsChatWhereATextIsSent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.get().route(WECHAT, "startWechat", "{}").toBlocking().first();
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, listIntent).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        ((MessagePresenter) list.mPresenter).onTalkListChanged(
                Collections.singletonList(talk(WChatClient.at(0), 2, "buyer-1", "张先生", "这车还在吗")));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent chatIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("buyer-1", chatIntent.getStringExtra("userId"));
        assertEquals(2, chatIntent.getIntExtra("talkType", -1));

        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class, chatIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("buyer-1"));

        EditText input = (EditText) chat.findViewById(R.id.send_msg_edittext);
        View send = chat.findViewById(R.id.send_text);
        assertEquals(View.GONE, send.getVisibility());
        input.setText("您好，车还在");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号已在其他地方登录"));
        assertEquals("", input.getText().toString());
    }

    /** a system talk's chat is read only: no send layout, no "more" button in the title bar */
    @Test
    public void aSystemTalkOpensWithoutTheSendLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatActivity.startFromTalk(host, talk(WChatClient.at(0), 1, "system", "系统", "您的车源已通过审核"));
        Intent chatIntent = shadowOf(host).getNextStartedActivity();

        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class, chatIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.findViewById(R.id.send_msg_layout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.title_bar_right).getVisibility());
        assertTrue(texts(chat.getWindow().getDecorView()).contains("system"));
    }

    /** The phone's media store: the picture paths the test put in. */
    public static class PhoneMediaStore extends ContentProvider {
        public static final List<String> PICTURES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : PICTURES) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** the chat's picture button opens the album, which lists the phone's pictures */
    @Test
    public void thePictureButtonOpensTheAlbumOfThePhonesPictures() throws Exception {
        PhoneMediaStore.PICTURES.clear();
        PhoneMediaStore.PICTURES.add("/sdcard/DCIM/Camera/front.jpg");
        PhoneMediaStore.PICTURES.add("/sdcard/DCIM/Camera/side.jpg");
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatActivity.startFromTalk(host, talk(WChatClient.at(0), 2, "buyer-2", "李女士", "有图片吗"));
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the send-more grid's second item is the picture button
        chat.onMoreItemClick(1);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(301, started.requestCode);
        assertEquals(GmacsAlbumActivity.class.getName(), started.intent.getComponent().getClassName());

        GmacsAlbumActivity album = Robolectric.buildActivity(GmacsAlbumActivity.class, started.intent).setup().get();
        // the album reads the pictures on the serial AsyncTask executor: wait for it, then for its result
        CountDownLatch listed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(listed::countDown);
        assertTrue(listed.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("/sdcard/DCIM/Camera/front.jpg", grid.getAdapter().getItem(0));
        assertEquals("所有图片", ((TextView) album.findViewById(R.id.select_album)).getText().toString());
    }

    /** waits (the main looper idled) until the check holds */
    private static void awaitThat(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 250 && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    private static JSONArray sentTo(String cid) {
        Object kept = AppServer.start().state.get("wechat.chat." + cid);
        return kept == null ? new JSONArray() : JSON.parseArray(String.valueOf(kept));
    }

    /**
     * With the dealer's phone switch on (the page asks it as it opens), the "more" panel offers "名片", which sends the
     * dealer's card; the cars picked on the post picker go as car cards; once the dealer's session has ended the
     * server refuses the card, which the page shows.
     */
    @Test
    public void theChatSendsTheDealersCardAndThePickedCars() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("wechat.phoneswitch", "1");
        server.state.put("wechat.posts.10001", "["
                + "{\"postId\":\"9001\",\"title\":\"本田 雅阁 2018款\",\"postUrl\":\"https://m.example/9001\",\"state\":1},"
                + "{\"postId\":\"9003\",\"title\":\"丰田 凯美瑞 2019款\",\"postUrl\":\"https://m.example/9003\",\"state\":3}]");
        server.state.remove("wechat.chat.buyer-3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatActivity.startFromTalk(host, talk(WChatClient.at(0), 2, "buyer-3", "赵先生", "能发个名片吗"));
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup more = (ViewGroup) chat.findViewById(R.id.send_more_layout);
        awaitThat(() -> more.getChildCount() == 7);
        assertEquals("名片", ((TextView) more.getChildAt(6)).getText().toString());

        more.getChildAt(6).performClick();
        awaitThat(() -> sentTo("buyer-3").size() == 1);
        for (String postId : new String[]{"9003", "9001"}) {
            more.getChildAt(0).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(ChatPostListActivity.class.getName(), picker.intent.getComponent().getClassName());
            PostInfo picked = new PostInfo();
            picked.setPostId(postId);
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        }
        awaitThat(() -> sentTo("buyer-3").size() == 3);

        JSONArray sent = sentTo("buyer-3");
        assertEquals("usercard", sent.getJSONObject(0).getString("type"));
        assertEquals("10001", sent.getJSONObject(0).getString("dealer"));
        assertEquals("car", sent.getJSONObject(1).getString("type"));
        assertEquals("丰田 凯美瑞 2019款", sent.getJSONObject(1).getString("title"));
        assertEquals("https://m.example/9001", sent.getJSONObject(2).getString("postUrl"));

        // the passport has ended the dealer's session: the card is refused and the page says why
        server.state.remove("passport.sessions");
        more.getChildAt(6).performClick();
        awaitThat(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> toast.getView() != null && texts(toast.getView()).contains("请先登录")));
        assertEquals(3, sentTo("buyer-3").size());
    }

    /**
     * A visitor's chat (opened by the router for a visitor row) offers the one-tap reply while the dealer has not
     * answered; the reply marks that visitor replied at the server, the other visitor stays unanswered.
     */
    @Test
    public void theOneTapReplyMarksTheVisitorReplied() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("wechat.visitors.10001", "["
                + "{\"cId\":501,\"userId\":90001,\"cName\":\"王先生\",\"time\":1700000000000,\"postId\":\"4471\","
                + "\"postTitle\":\"本田 雅阁 2018款\",\"communicationCount\":0,\"visitorType\":1},"
                + "{\"cId\":502,\"userId\":90002,\"cName\":\"李女士\",\"time\":1700000500000,\"postId\":\"4472\","
                + "\"postTitle\":\"大众 帕萨特 2020款\",\"communicationCount\":2,\"visitorType\":1}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        String visitor = JSON.parseArray(String.valueOf(server.state.get("wechat.visitors.10001"))).getString(0);
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("visitorTalk", visitor);
        params.put("requestCode", "104");
        Router.get().route(WECHAT, "goToVisitorWChatActivityForResult", params.toJSONString()).toBlocking().first();
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.visitorQuickResponseLayout.getVisibility());

        chat.findViewById(R.id.btn_visitor_more_quick_response_confirm).performClick();
        assertEquals(View.GONE, chat.visitorQuickResponseLayout.getVisibility());
        awaitThat(() -> String.valueOf(server.state.get("wechat.visitors.10001")).contains("replyStatus"));
        JSONArray visitors = JSON.parseArray(String.valueOf(server.state.get("wechat.visitors.10001")));
        assertEquals(1, visitors.getJSONObject(0).getIntValue("replyStatus"));
        assertTrue(visitors.getJSONObject(1).get("replyStatus") == null);
    }
}

package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ImServer;
import stubs.server.ReceivedRequests;

/** The old chat with a buyer: a post sent as a card from the chat's post list, a picture uploaded and sent, a buyer's picture fetched. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void tearDown() {
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.doLogoutOperate();
        SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String post(String id, String title) {
        return "{\"postId\":\"" + id + "\",\"title\":\"" + title + "\",\"time\":1600000000000,\"postUrl\":\"https://m.example/" + id
                + "\",\"visCount\":3,\"state\":1,\"vipPost\":0,\"cateId\":29}";
    }

    /** picks the row of the post list and sends it with the head bar's send button */
    private static void send(ChatActivity chat, int row) throws InterruptedException {
        chat.findViewById(R.id.common_chat_send_post_button).performClick();
        ShadowActivity.IntentForResult toPosts = shadowOf(chat).getNextStartedActivityForResult();
        ChatPostListActivity posts = Robolectric.buildActivity(ChatPostListActivity.class, toPosts.intent).setup().get();
        ListView list = ((PullToRefreshListView) posts.findViewById(R.id.common_chat_post_list)).getRefreshableView();
        await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        long now = SystemClock.uptimeMillis();
        rows.getView(row, null, list).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        posts.findViewById(R.id.head_bar_right_button).performClick();
        shadowOf(chat).receiveResult(toPosts.intent, shadowOf(posts).getResultCode(), shadowOf(posts).getResultIntent());
    }

    @Test
    public void theDealerSendsOneOfHisPostsAsACard() throws Exception {
        AppServer server = AppServer.start();
        ImServer im = ImServer.start();
        im.reset();
        im.users.put("buyer03", 4L);
        SignIn.dealer("20103", "dealer20103", "13800020103");
        await(() -> User.getInstance().isOnline());
        server.state.put("wechat.posts.20103", "[" + post("601", "大众朗逸 2019款") + "," + post("602", "丰田卡罗拉 2020款") + "]");
        server.state.put("posts.info", "{\"601\":{\"type\":\"3\",\"id\":\"601\",\"c\":\"大众朗逸 2019款\",\"p\":\"8.5万\","
                + "\"m\":\"https://m.example/601\",\"l\":\"北京\"}}");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(App.getApp(), ChatActivity.class)
                .putExtra("TOUID", 4L).putExtra("NICKNAME", "buyer03")).setup().get();
        int before = im.messages.size();

        // the second post: the server holds no card for it, nothing is sent
        send(chat, 1);
        await(() -> ReceivedRequests.at(server, "web.chatservice.example/misc/getpostinfo").size() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("602", ReceivedRequests.at(server, "web.chatservice.example/misc/getpostinfo").get(0).params.get("postid"));
        assertEquals(before, im.messages.size());

        // the first: its card reaches the buyer
        send(chat, 0);
        await(() -> im.messages.size() == before + 1);
        assertEquals(before + 1, im.messages.size());
        assertEquals(4, im.messages.get(before).getToUid());
        assertTrue(im.messages.get(before).getMsgData(), im.messages.get(before).getMsgData().contains("大众朗逸 2019款"));
        assertEquals("20103", ReceivedRequests.at(server, "web.postservice.example/comm/getpostlist").get(0).params.get("uid"));
    }

    /** a picture picked in the chat is uploaded to the chat's picture server and then sent to the buyer */
    @Test
    public void aPickedPictureIsUploadedAndSent() throws Exception {
        AppServer server = AppServer.start();
        ImServer im = ImServer.start();
        im.reset();
        im.users.put("buyer04", 5L);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SignIn.dealer("20104", "dealer20104", "13800020104");
        await(() -> User.getInstance().isOnline());
        java.io.File picture = new java.io.File(App.getApp().getCacheDir(), "car.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(App.getApp(), ChatActivity.class)
                .putExtra("TOUID", 5L).putExtra("NICKNAME", "buyer04")).setup().get();
        int before = im.messages.size();

        chat.findViewById(R.id.common_chat_select_picture_button).performClick();
        ShadowActivity.IntentForResult toPictures = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), toPictures.intent.getComponent().getClassName());
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(chat).receiveResult(toPictures.intent, 51201, new Intent().putExtra("dataList", picked));

        await(() -> server.state.get("chat.uploads") != null && im.messages.size() == before + 1);
        org.json.JSONObject upload = new org.json.JSONArray(String.valueOf(server.state.get("chat.uploads"))).getJSONObject(0);
        assertEquals("20104", upload.getString("sid"));
        assertEquals("5", upload.getString("did"));
        assertEquals(before + 1, im.messages.size());
        assertTrue(im.messages.get(before).getMsgData(), im.messages.get(before).getMsgData().contains(upload.getString("md5")));
    }

    /** One request in the client's framing on a buyer's own connection; returns the reply's code. */
    private static int request(java.net.Socket buyer, int cmd, String command, com.google.protobuf.ByteString content) throws Exception {
        byte[] body = com.belnotec.protocol.ImBase.CProtocolClientReq.newBuilder().setCmd(command.split("/")[0])
                .setSubCmd(command.split("/")[1]).setSeq(1).setProtocolContent(content).build().toByteArray();
        buyer.getOutputStream().write(new com.belnotec.imsocket.CSHeader(cmd, body.length).getBytes());
        buyer.getOutputStream().write(body);
        java.io.DataInputStream in = new java.io.DataInputStream(buyer.getInputStream());
        byte[] head = new byte[com.belnotec.imsocket.CSHeader.IMHEADER_LENGTH];
        in.readFully(head);
        com.belnotec.imsocket.CSHeader header = new com.belnotec.imsocket.CSHeader();
        header.wapper(head);
        byte[] reply = new byte[header.org_len];
        in.readFully(reply);
        return com.belnotec.protocol.ImBase.CProtocolServerResp.parseFrom(reply).getCode();
    }

    /** A buyer signs in to the IM server on a connection of his own and sends the dealer a message. */
    private static void write(String buyer, long uid, long to, long msgid, String xml) throws Exception {
        String[] address = System.getProperty(com.belnotec.imsocket.IMSocket.SERVER_PROPERTY).split(":");
        try (java.net.Socket socket = new java.net.Socket(address[0], Integer.parseInt(address[1]))) {
            assertEquals(ImServer.OK, request(socket, com.belnotec.imsocket.CSHeader.HeaderCmd.HEADER_CMD_LOGIN, "user/login",
                    com.belnotec.protocol.User.CUserLoginReq.newBuilder().setUsername(buyer).build().toByteString()));
            assertEquals(ImServer.OK, request(socket, com.belnotec.imsocket.CSHeader.HeaderCmd.HEADER_CMD_COMMON, "msg/send_tmp",
                    com.belnotec.protocol.Msg.CMsgPBContent.newBuilder().setMsgid(msgid).setFromUid(uid).setToUid(to)
                            .setMsgData(xml).build().toByteString()));
        }
    }

    /** a picture a buyer sends is fetched from the chat's file server; one the server does not hold is not */
    @Test
    public void aBuyersPictureIsFetchedFromTheFileServer() throws Exception {
        AppServer server = AppServer.start();
        ImServer im = ImServer.start();
        im.reset();
        im.users.put("buyer05", 6L);
        im.users.put("buyer06", 7L);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
        java.util.Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
        files.put("a1b2c3", jpeg);
        server.state.put("chat.files", files);
        SignIn.dealer("20109", "dealer20109", "13800020109");
        await(() -> User.getInstance().isOnline());

        write("buyer06", 7, 20109, 902, air.com.wuba.cardealertong.common.utils.MessageXMLUtil.createImageMessage("buyer06", "ffee00", 480, 640));
        write("buyer05", 6, 20109, 901, air.com.wuba.cardealertong.common.utils.MessageXMLUtil.createImageMessage("buyer05", "a1b2c3", 480, 640));
        java.io.File kept = new java.io.File(air.com.wuba.cardealertong.common.model.config.Config.getDir(
                air.com.wuba.cardealertong.common.model.config.Config.DIR_IMAGE), "a1b2c3.jpg");
        await(() -> kept.length() == jpeg.length);
        assertTrue(java.util.Arrays.equals(jpeg, java.nio.file.Files.readAllBytes(kept.toPath())));
        assertEquals("20109", ReceivedRequests.at(server, "files.example/download").stream()
                .filter(r -> "a1b2c3".equals(r.params.get("md5"))).findFirst().get().params.get("did"));
        // the other buyer's picture is not on the server: asked for, nothing kept
        assertTrue(ReceivedRequests.at(server, "files.example/download").stream().anyMatch(r -> "ffee00".equals(r.params.get("md5"))));
        assertEquals(0, new java.io.File(kept.getParentFile(), "ffee00.jpg").length());
    }
}

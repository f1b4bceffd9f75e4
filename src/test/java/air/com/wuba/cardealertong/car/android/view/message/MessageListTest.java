package air.com.wuba.cardealertong.car.android.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.common.NewMessageItem;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.utils.MessageXMLUtil;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.imsocket.CSHeader;
import com.belnotec.imsocket.IMSocket;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Msg;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.loginsdk.activity.account.UserAccountFragmentActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.DataInputStream;
import java.io.StringReader;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ImServer;

/**
 * The message page as a signed-in dealer reaches it from the home page's message icon: chats that buyers write while
 * he is online are listed newest first, a row opens the chat with its buyer, and a reply reaches that buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Before
    public void setUp() {
        // the alarm of the IM sign-in keeps a receiver of an earlier test's application
        ReflectionHelpers.setField(Alarm.getInstance(), "mAlarmReceiver", null);
    }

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

    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(from).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(screen.getName()));
        return opened[0];
    }

    private static boolean shows(ListView chat, String text) {
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            Object row = chat.getAdapter().getItem(i);
            if (row instanceof NewMessageItem && text.equals(((NewMessageItem) row).getText())) {
                return true;
            }
        }
        return false;
    }

    /** One request in the client's framing on a buyer's own connection; returns the reply's code. */
    private static int request(Socket buyer, int cmd, String command, ByteString content) throws Exception {
        ImBase.CProtocolClientReq req = ImBase.CProtocolClientReq.newBuilder().setCmd(command.split("/")[0])
                .setSubCmd(command.split("/")[1]).setSeq(1).setProtocolContent(content).build();
        byte[] body = req.toByteArray();
        buyer.getOutputStream().write(new CSHeader(cmd, body.length).getBytes());
        buyer.getOutputStream().write(body);
        DataInputStream in = new DataInputStream(buyer.getInputStream());
        byte[] head = new byte[CSHeader.IMHEADER_LENGTH];
        in.readFully(head);
        CSHeader header = new CSHeader();
        header.wapper(head);
        byte[] reply = new byte[header.org_len];
        in.readFully(reply);
        return ImBase.CProtocolServerResp.parseFrom(reply).getCode();
    }

    /** A buyer signs in to the IM server on a connection of his own and writes to the dealer. */
    private static void write(String buyer, long uid, long msgid, String text) throws Exception {
        String[] address = System.getProperty(IMSocket.SERVER_PROPERTY).split(":");
        try (Socket socket = new Socket(address[0], Integer.parseInt(address[1]))) {
            assertEquals(ImServer.OK, request(socket, CSHeader.HeaderCmd.HEADER_CMD_LOGIN, "user/login",
                    com.belnotec.protocol.User.CUserLoginReq.newBuilder().setUsername(buyer).build().toByteString()));
            assertEquals(ImServer.OK, request(socket, CSHeader.HeaderCmd.HEADER_CMD_COMMON, "msg/send_tmp",
                    Msg.CMsgPBContent.newBuilder().setMsgid(msgid).setFromUid(uid).setToUid(20047)
                            .setMsgData(MessageXMLUtil.createTextMessage(buyer, text)).build().toByteString()));
        }
    }

    @Test
    public void chatsWrittenToTheOnlineDealerAreListedAndAnswered() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Map<String, Object> dealer = new ConcurrentHashMap<>();
        dealer.put("userid", "20047");
        dealer.put("username", "dealer47");
        dealer.put("nickname", "dealer47");
        dealer.put("mobile", "13800138047");
        dealer.put("password", "secret47");
        Map<String, Object> users = new ConcurrentHashMap<>();
        users.put("dealer47", dealer);
        server.state.put("passport.users", users);
        ImServer im = ImServer.start();
        im.reset();
        im.users.put("buyer01", 2L);
        im.users.put("buyer02", 3L);

        // the dealer signs in from the main screen and the main screen settles
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        Activity screen = Robolectric.buildActivity(UserAccountFragmentActivity.class,
                next(main, UserAccountFragmentActivity.class)).setup().get();
        ((EditText) screen.findViewById(com.dortefen.loginsdk.R.id.login_username)).setText("dealer47");
        ((EditText) screen.findViewById(com.dortefen.loginsdk.R.id.login_password)).setText("secret47");
        screen.findViewById(com.dortefen.loginsdk.R.id.login_login_button).performClick();
        await(() -> User.getInstance().getUid() == 20047L && User.getInstance().isOnline()
                && IMUserDaoMgr.getInstance().getConversationDao() != null);
        assertTrue(User.getInstance().isOnline());

        // two buyers write while he is online
        write("buyer01", 2, 101, "还在卖吗");
        Thread.sleep(1100); // the server stamps messages in seconds
        write("buyer02", 3, 102, "能便宜点吗");

        // the home page's message icon opens the list: both chats, newest first, with their texts
        main.findViewById(R.id.messageIcon).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                next(main, MessageActivity.class)).setup().get();
        ListView list = (ListView) messages.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        await(() -> list.getAdapter().getCount() == 2
                && "还在卖吗".equals(((Conversation) list.getAdapter().getItem(1)).getContent()));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(3L, (long) ((Conversation) list.getAdapter().getItem(0)).getUid());
        assertEquals(2L, (long) ((Conversation) list.getAdapter().getItem(1)).getUid());
        // each row reads its last message's text, not the message's XML
        assertEquals("能便宜点吗", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.common_conversation_list_content)).getText().toString());
        assertEquals("还在卖吗", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.common_conversation_list_content)).getText().toString());

        // a row opens the chat with its buyer, which shows the buyer's message
        shadowOf(list).performItemClick(0);
        Intent chat = next(messages, ChatActivity.class);
        assertEquals(3L, chat.getLongExtra("TOUID", -1));
        Activity talk = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ListView shown = ((PullToRefreshListView) talk.findViewById(R.id.common_chat_message_list)).getRefreshableView();
        await(() -> shows(shown, "能便宜点吗"));
        assertTrue(shows(shown, "能便宜点吗"));

        // an empty reply sends nothing; a typed one reaches the IM server addressed to that buyer
        talk.findViewById(R.id.common_chat_show_more_button).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, im.messages.size());
        ((EditText) talk.findViewById(R.id.common_chat_message_input_edit_text)).setText("可以，来看车吧");
        talk.findViewById(R.id.common_chat_show_more_button).performClick();
        await(() -> im.messages.size() == 3);
        assertEquals(3, im.messages.size());
        assertEquals(20047, im.messages.get(2).getFromUid());
        assertEquals(3, im.messages.get(2).getToUid());
        assertTrue(im.messages.get(2).getMsgData().contains("可以，来看车吧"));
    }

    @Test
    public void aReplyWithQuotesAndAnAmpersandReachesTheBuyerAsTyped() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Map<String, Object> dealer = new ConcurrentHashMap<>();
        dealer.put("userid", "20047");
        dealer.put("username", "dealer47");
        dealer.put("nickname", "dealer47");
        dealer.put("mobile", "13800138047");
        dealer.put("password", "secret47");
        Map<String, Object> users = new ConcurrentHashMap<>();
        users.put("dealer47", dealer);
        server.state.put("passport.users", users);
        ImServer im = ImServer.start();
        im.reset();
        im.users.put("buyer01", 2L);

        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        Activity screen = Robolectric.buildActivity(UserAccountFragmentActivity.class,
                next(main, UserAccountFragmentActivity.class)).setup().get();
        ((EditText) screen.findViewById(com.dortefen.loginsdk.R.id.login_username)).setText("dealer47");
        ((EditText) screen.findViewById(com.dortefen.loginsdk.R.id.login_password)).setText("secret47");
        screen.findViewById(com.dortefen.loginsdk.R.id.login_login_button).performClick();
        await(() -> User.getInstance().getUid() == 20047L && User.getInstance().isOnline()
                && IMUserDaoMgr.getInstance().getConversationDao() != null);
        write("buyer01", 2, 101, "还在卖吗");

        main.findViewById(R.id.messageIcon).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                next(main, MessageActivity.class)).setup().get();
        ListView list = (ListView) messages.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity talk = Robolectric.buildActivity(ChatActivity.class, next(messages, ChatActivity.class)).setup().get();
        ListView shown = ((PullToRefreshListView) talk.findViewById(R.id.common_chat_message_list)).getRefreshableView();
        await(() -> shows(shown, "还在卖吗"));

        // the reply goes out as XML whose text reads back as typed
        ((EditText) talk.findViewById(R.id.common_chat_message_input_edit_text)).setText("说\"可以\"&来看车");
        talk.findViewById(R.id.common_chat_show_more_button).performClick();
        await(() -> im.messages.size() == 2);
        assertEquals(2, im.messages.size());
        XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
        xml.setInput(new StringReader(im.messages.get(1).getMsgData()));
        String text = null;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && "text".equals(xml.getName())) {
                text = xml.getAttributeValue("", "c");
            }
        }
        assertEquals("说\"可以\"&来看车", text);
    }
}

package com.belnotec.imview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.message.GetAllOfflineMessagesRequest;
import com.belnotec.bean.message.GetAllOfflineMessagesResponed;
import com.belnotec.bean.message.SendMessageRequest;
import com.belnotec.bean.message.SendMessageResponse;
import com.belnotec.bean.user.UserLoginRequest;
import com.belnotec.bean.user.UserLoginResponse;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Msg;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.AppServer;
import stubs.server.ImServer;

/**
 * The IM client's jobs as the socket login drives them (init, connServer, doLogin), against the IM
 * server stand-in: a chat message sent by one dealer is stored by the server and reaches the other
 * when he signs in and fetches his offline messages.
 */
@RunWith(RobolectricTestRunner.class)
public class IMLogicManagerTest {

    private ImServer server;
    private final IMLogicManager im = IMLogicManager.getInstance();
    private final List<Object> answers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        AppServer.start();
        server = ImServer.start();
        server.reset();
    }

    @After
    public void tearDown() {
        im.unregisterNotify();
        im.closeSocket();
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 400 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", !answers.isEmpty());
        return answers.remove(0);
    }

    private final IMLogicCallbackListener recorder = new IMLogicCallbackListener() {
        @Override
        public void responseCallback(BaseCallbackEntity entity) {
            answers.add(entity);
        }

        @Override
        public void responseErrorCodeCallback(int errorCode) {
            answers.add(errorCode);
        }
    };

    /** Connects to the address a server lookup gave and signs in as name; returns the uid. */
    private long signIn(String name) throws Exception {
        im.closeSocket();
        im.registerSocketConnectStatusListener((code, msg) -> answers.add(code));
        im.init("im.example", 8000);
        im.connServer();
        assertEquals(1, await());
        UserLoginRequest login = new UserLoginRequest(name, "", "1.0", "device", "", 1,
                ByteString.EMPTY, ByteString.EMPTY, 0, ByteString.EMPTY, "");
        login.setPPU("ppu-" + name);
        im.mUserLogic.doLogin(login, recorder);
        UserLoginResponse response = (UserLoginResponse) await();
        assertEquals(ImServer.OK, response.getResponseCode());
        im.setUid(response.getUid());
        return response.getUid();
    }

    @Test
    public void messageIsStoredAndReachesTheReceiverWhenHeSignsIn() throws Exception {
        long buyer = signIn("buyer");
        long dealer = signIn("dealer");

        SendMessageRequest send = new SendMessageRequest();
        send.createCharMessageRequest(System.currentTimeMillis(), buyer, dealer, "hello", "<msg>hello</msg>");
        im.messageLogic.sendMessage(send, recorder);
        SendMessageResponse sent = (SendMessageResponse) await();
        assertEquals(ImServer.OK, sent.getResponseCode());
        assertEquals(send.getMessageID(), sent.getMessageID());
        assertEquals(1, server.messages.size());
        assertEquals(dealer, server.messages.get(0).getFromUid());

        signIn("buyer");
        List<ImBase.CProtocolServerResp> pushed = new CopyOnWriteArrayList<>();
        im.registerNotify(pushed::add);
        GetAllOfflineMessagesRequest get = new GetAllOfflineMessagesRequest();
        get.setCount(10);
        im.messageLogic.getAllOfflineMessages(get, recorder);
        assertEquals(1, ((GetAllOfflineMessagesResponed) await()).getCount());
        assertEquals(1, pushed.size());
        assertEquals("tmp_notify", pushed.get(0).getSubCmd());
        Msg.CMsgPBContent received = Msg.CMsgPBContent.parseFrom(pushed.get(0).getProtocolContent());
        assertEquals(dealer, received.getFromUid());
        assertEquals("<msg>hello</msg>", received.getMsgData());
        assertTrue(server.offline.get(buyer).isEmpty());
    }

    @Test
    public void twoMessagesSentBeforeAReplyEachReachTheirOwnSender() throws Exception {
        long buyer = signIn("buyer");
        long dealer = signIn("dealer");
        List<Object> secondAnswers = new CopyOnWriteArrayList<>();
        IMLogicCallbackListener second = new IMLogicCallbackListener() {
            @Override
            public void responseCallback(BaseCallbackEntity entity) {
                secondAnswers.add(entity);
            }

            @Override
            public void responseErrorCodeCallback(int errorCode) {
                secondAnswers.add(errorCode);
            }
        };

        SendMessageRequest one = new SendMessageRequest();
        one.createCharMessageRequest(1000L, buyer, dealer, "one", "<msg>one</msg>");
        SendMessageRequest two = new SendMessageRequest();
        two.createCharMessageRequest(2000L, buyer, dealer, "two", "<msg>two</msg>");
        im.messageLogic.sendMessage(one, recorder);
        im.messageLogic.sendMessage(two, second);

        assertEquals(1000L, ((SendMessageResponse) await()).getMessageID());
        for (int i = 0; i < 400 && secondAnswers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, secondAnswers.size());
        assertEquals(2000L, ((SendMessageResponse) secondAnswers.get(0)).getMessageID());
        assertEquals(2, server.messages.size());
    }

    @Test
    public void sendWithoutConnectionFailsAtOnce() throws Exception {
        im.closeSocket();
        SendMessageRequest send = new SendMessageRequest();
        send.createCharMessageRequest(42L, 2L, 1L, "hi", "<msg>hi</msg>");
        im.messageLogic.sendMessage(send, recorder);
        SendMessageResponse failed = (SendMessageResponse) answers.remove(0);
        assertNotNull(failed);
        assertEquals(-1, failed.getResponseCode());
        assertEquals(42L, failed.getMessageID());
        assertTrue(server.received.isEmpty());
    }
}

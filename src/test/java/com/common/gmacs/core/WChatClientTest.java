package com.common.gmacs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM SDK's client as the app starts it (ClientManager.init from the running Application), with
 * the native wchat core missing (its stand-ins): the client exists without a core, signing in is
 * refused, and a message the chat screen sends is checked before it is saved, as the logged-in
 * user or, for a shop talk, as the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class WChatClientTest {

    private WChatClient client;
    private final List<Object[]> saved = new ArrayList<>();

    private final MessageManager.SendIMMsgListener listener = new MessageManager.SendIMMsgListener() {
        @Override
        public void onAfterSaveMessage(Message message, int code, String errorMsg) {
            saved.add(new Object[]{message, code});
        }

        @Override
        public void onSendMessageResult(Message message, int code, String errorMsg) {
        }
    };

    @Before
    public void setUp() {
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        client = WChatClient.at(0);
    }

    @Test
    public void clientStartsWithoutCoreAndRefusesSignIn() {
        assertNotNull(client);
        assertNull(client.getClientInternal());
        assertSame(client.getMessageManager(), client.getMessageManager(null));
        final int[] answer = {0};
        ClientManager.getInstance().loginAsync("10001", 2, "sign", "", (errorCode, errorMsg) -> answer[0] = errorCode);
        assertEquals(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(), answer[0]);
        assertFalse(client.isLoggedIn());
    }

    @Test
    public void messageWithoutReceiverIsRefusedBeforeSaving() {
        Message.MessageUserInfo receiver = new Message.MessageUserInfo();
        receiver.mUserSource = 2;
        client.getMessageManager().sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), new IMTextMsg("你好", ""), "", receiver, null, listener);

        assertEquals(1, saved.size());
        assertEquals(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(), saved.get(0)[1]);
        Message message = (Message) saved.get(0)[0];
        assertEquals(client.getUserId(), message.mSenderInfo.mUserId);
        assertEquals("你好", ((IMTextMsg) message.getMsgContent()).mMsg.toString());
    }

    @Test
    public void messageToBuyerWhileClientIsNotReadyIsReportedAsFailed() {
        Message.MessageUserInfo buyer = new Message.MessageUserInfo();
        buyer.mUserId = "buyer-1";
        buyer.mUserSource = 2;
        client.getMessageManager().sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), new IMTextMsg("你好", ""), "", buyer, null, listener);

        assertEquals(1, saved.size());
        assertEquals(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), saved.get(0)[1]);
        assertEquals(2, ((Message) saved.get(0)[0]).getSendStatus());
    }

    @Test
    public void shopTalkSendsAsTheShopUnlessTheReceiverIsAShop() {
        ShopParams shop = new ShopParams("shop-7", 9999);
        Message.MessageUserInfo buyer = new Message.MessageUserInfo();
        buyer.mUserSource = 2;
        client.getMessageManager(shop).sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), new IMTextMsg("在吗", ""), "", buyer, null, listener);
        Message.MessageUserInfo otherShop = new Message.MessageUserInfo();
        otherShop.mUserSource = 9999;
        client.getMessageManager(shop).sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), new IMTextMsg("在吗", ""), "", otherShop, null, listener);

        assertEquals(2, saved.size());
        Message toBuyer = (Message) saved.get(0)[0];
        assertEquals("shop-7", toBuyer.mSenderInfo.mUserId);
        assertEquals(9999, toBuyer.mSenderInfo.mUserSource);
        Message toShop = (Message) saved.get(1)[0];
        assertEquals(client.getUserId(), toShop.mSenderInfo.mUserId);
        assertEquals(client.getSource(), toShop.mSenderInfo.mUserSource);
    }
}

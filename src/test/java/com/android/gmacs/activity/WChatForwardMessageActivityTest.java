package com.android.gmacs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.album.view.GmacsMediaActivityTest;
import com.android.gmacs.search.view.GlobalSearchActivity;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMFileMsg;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.MessagePair;
import com.common.gmacs.parse.search.SearchResult;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.GroupInfo;
import com.dortefen.wchat.api.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The forward page: the file page's menu opens it on the file; it lists the recent talks, newest
 * first, and sends the file to the one picked and confirmed; its search finds a contact to send it
 * to, also one with no talk yet. The IM core (libwchat) is not here: its talk store, its search and its sending come from
 * the shadows below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {GmacsMediaActivityTest.ShadowClientInternal.class,
        WChatForwardMessageActivityTest.ShadowTalkStore.class, WChatForwardMessageActivityTest.ShadowSender.class,
        WChatForwardMessageActivityTest.ShadowSearch.class})
public class WChatForwardMessageActivityTest {

    /** the core's recent talks: those of the asked kinds */
    @Implements(RecentTalkManager.class)
    public static class ShadowTalkStore {
        static final List<Talk> talks = new ArrayList<>();

        @Implementation
        protected void getTalkByMsgTypeAsync(int[] typeArray, int unreadType, RecentTalkManager.GetTalkByMsgTypeCb callBack) {
            List<Talk> answer = new ArrayList<>();
            for (Talk talk : talks) {
                for (int type : typeArray) {
                    if (talk.mTalkType == type) {
                        answer.add(talk);
                    }
                }
            }
            callBack.done(0, null, answer, 0);
        }
    }

    /** the core's sending: what was sent to whom */
    @Implements(MessageManager.class)
    public static class ShadowSender {
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected void sendIMMsg(int talkType, IMMessage content, String refer, Message.MessageUserInfo receiverInfo,
                                 Message.AtInfo[] atInfoArray, MessageManager.SendIMMsgListener listener) {
            sent.add(talkType + " " + receiverInfo.mUserId + "@" + receiverInfo.mUserSource + " " + content.getPlainText());
        }
    }

    /** the core's search of the contacts: those whose name holds the keyword */
    @Implements(ClientManager.class)
    public static class ShadowSearch {
        static final List<Contact> contacts = new ArrayList<>();

        @Implementation
        protected void globalSearch(String keyword, int searchType, int offset, ClientManager.SearchResultCb cb) {
            SearchResult result = new SearchResult(WChatClient.at(0), keyword, null);
            for (Contact contact : contacts) {
                if ((searchType & 1) != 0 && contact.name.contains(keyword)) {
                    result.contacts.add(contact);
                }
            }
            cb.done(0, "", result);
        }
    }

    private Activity chat;
    private IMFileMsg file;

    @Before
    public void setUp() {
        ShadowTalkStore.talks.clear();
        ShadowSender.sent.clear();
        ShadowSearch.contacts.clear();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        ShadowTalkStore.talks.add(talk("buyer-1", 2, 2, "张先生", 200));
        ShadowTalkStore.talks.add(talk("group-1", 10001, 1005, "车友群", 300));
        ShadowTalkStore.talks.add(talk("system", 1, 1, "系统消息", 400));
        ShadowTalkStore.talks.add(talk("buyer-2", 2, 2, "李经理", 100));
        chat = Robolectric.buildActivity(Activity.class).setup().get();
        // a file the other side sent in the chat with buyer-1, in the core's form
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-1";
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = 1;
        msg.local_id = 1;
        msg.content_type = "file";
        msg.content = "{\"type\":\"file\",\"url\":\"https://im-file.example/im/price.pdf\",\"original_file_name\":\"报价单.pdf\",\"size\":1536,\"format\":\"application/pdf\"}";
        file = (IMFileMsg) Message.buildMessage(WChatClient.at(0), msg).getMsgContent();
    }

    /** a talk of the core's store, under the id the client gives it */
    private static Talk talk(String id, int source, int type, String name, long sortTime) {
        com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
        WChatClient client = WChatClient.at(0);
        bean.talk_id = client.getTalkIdBySenderTo(new MessagePair(client.getUserId(), client.getSource(), id, source));
        bean.other_id = id;
        bean.other_source = source;
        bean.talk_type = type;
        bean.talk_sort_time = sortTime;
        bean.contact_info = new ContactInfo();
        bean.contact_info.user_info = new UserInfo();
        bean.contact_info.user_info.user_id = id;
        bean.contact_info.user_info.user_source = source;
        bean.contact_info.user_info.user_name = name;
        if (source >= 10000) {
            GroupInfo group = new GroupInfo();
            group.owner = new GroupInfo.MemberInfo();
            group.owner.user_id = "dealer-1";
            group.owner.user_source = 2;
            group.creator = group.owner;
            group.self_info = group.owner;
            group.member = new GroupInfo.MemberInfo[]{group.owner};
            bean.contact_info.user_info.group_info = group;
        }
        return Talk.buildTalk(client, bean);
    }

    /** the forward page the file page's menu item opened */
    private ActivityController<WChatForwardMessageActivity> openFromFilePage() {
        WChatFilePreviewActivity.startPreview(0, chat, file, "2");
        Intent preview = shadowOf(chat).getNextStartedActivity();
        WChatFilePreviewActivity page = Robolectric.buildActivity(WChatFilePreviewActivity.class, preview).setup().get();
        View menu = page.findViewById(R.id.title_bar_right_image);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView forward = dialog.findViewById(R.id.button1);
        assertEquals("发送给朋友", forward.getText().toString());
        forward.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WChatForwardMessageActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<WChatForwardMessageActivity> controller = Robolectric.buildActivity(WChatForwardMessageActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_pos_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFilePageForwardsTheFileToAPickedTalk() {
        WChatForwardMessageActivity forward = openFromFilePage().get();
        ListView list = forward.findViewById(R.id.lv_forward);
        // the talks with people and groups, newest first
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("车友群", rowName(list, 0));
        assertEquals("张先生", rowName(list, 1));
        assertEquals("李经理", rowName(list, 2));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张先生", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        confirm();

        assertEquals(1, ShadowSender.sent.size());
        assertEquals("2 buyer-1@2 [文件]报价单.pdf", ShadowSender.sent.get(0));
        assertTrue(forward.isFinishing());
    }

    @Test
    public void theSearchFindsAContactWithNoTalkYetToForwardTo() throws Exception {
        ShadowSearch.contacts.add(contact("buyer-2", "李经理"));
        ShadowSearch.contacts.add(contact("buyer-3", "王女士"));
        WChatForwardMessageActivity forward = openFromFilePage().get();
        forward.findViewById(R.id.rl_search).performClick();
        Intent searchIntent = shadowOf(forward).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, searchIntent).setup().get();

        ((EditText) search.findViewById(R.id.et_search_bar)).setText("王");
        ListView results = search.findViewById(R.id.detail_search_result);
        for (int i = 0; i < 100 && (results.getAdapter() == null || results.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(results.getAdapter());
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("王女士", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        results.performItemClick(row, 0, 0);
        confirm();
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("buyer-3", picked.getStringExtra("userId"));

        shadowOf(forward).receiveResult(searchIntent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowSender.sent.size());
        // buyer-3 has no recent talk: the file goes to a new talk with it
        assertEquals("2 buyer-3@2 [文件]报价单.pdf", ShadowSender.sent.get(0));
    }

    private static Contact contact(String id, String name) {
        Contact contact = new Contact(id, 2);
        contact.name = name;
        return contact;
    }
}

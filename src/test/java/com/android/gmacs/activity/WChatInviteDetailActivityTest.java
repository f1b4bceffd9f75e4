package com.android.gmacs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.album.view.GmacsMediaActivityTest;
import com.android.gmacs.chat.view.card.IMTextMsgView;
import com.android.gmacs.utils.RouteConfig;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.GroupManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.api.Define;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group invitation page: a tap on an invitation card in a chat opens it on the card's group;
 * it shows the group as the IM server answers it, and confirming accepts the invitation and opens
 * the group chat. The IM core (libwchat) is not here: the group requests are answered by the
 * shadow below; without it the client is offline and joining shows why it failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {GmacsMediaActivityTest.ShadowClientInternal.class,
        WChatInviteDetailActivityTest.ShadowGroups.class})
public class WChatInviteDetailActivityTest {

    /** the IM server's groups and the invitations accepted */
    @Implements(GroupManager.class)
    public static class ShadowGroups {
        static final Map<String, Group> groups = new HashMap<>();
        static final List<String> accepted = new ArrayList<>();
        static int acceptCode;

        @Implementation
        protected void getGroupInfoAsync(String gid, int gSource, GroupManager.GetGroupInfoCb callback) {
            Group group = groups.get(gid + "@" + gSource);
            callback.done(group == null ? 1 : 0, group == null ? "no group" : "", group);
        }

        @Implementation
        protected void acceptJoinGroup(String gid, int gSource, String inviteId, ClientManager.CallBack callback) {
            accepted.add(gid + "@" + gSource + " " + inviteId);
            callback.done(acceptCode, acceptCode == 0 ? "" : "邀请已失效");
        }
    }

    @Before
    public void setUp() {
        ShadowGroups.groups.clear();
        ShadowGroups.accepted.clear();
        ShadowGroups.acceptCode = 0;
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
    }

    /** the chat's invitation card as the IM core hands it, opened by a tap */
    private static Intent tapInvitationCard(Activity chat) {
        Define.Msg msg = new Define.Msg();
        msg.msg_type = 2;
        msg.sender_id = "buyer-1";
        msg.sender_source = 2;
        msg.to_id = "10001";
        msg.to_source = 2;
        msg.msg_id = 1;
        msg.local_id = 1;
        msg.content_type = "invitee_agreement";
        msg.content = "{\"type\":\"invitee_agreement\",\"title\":\"邀请你加入群聊\",\"invite_id\":\"inv-7\","
                + "\"operator\":{\"id\":\"buyer-1\",\"source\":2,\"name\":\"张先生\"},"
                + "\"target_group\":{\"id\":\"g-1\",\"source\":10001},"
                + "\"extra\":\"{\\\"members_avatar\\\":[],\\\"members_name\\\":\\\"张先生、李经理\\\"}\"}";
        Message message = Message.buildMessage(WChatClient.at(0), msg);
        IMTextMsgView card = new IMTextMsgView();
        FrameLayout row = new FrameLayout(chat);
        View view = card.createIMView(row, chat.getLayoutInflater(), 600, false, null);
        card.setDataForView(message.getMsgContent());
        assertEquals("[邀请你加入群聊]", ((TextView) view).getText().toString());
        view.performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void anInvitationCardOpensThePageWhoseConfirmJoinsTheGroupChat() {
        Group group = new Group("g-1", 10001);
        group.name = "车友群";
        group.currentCount = 12;
        ShadowGroups.groups.put("g-1@10001", group);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        Intent intent = tapInvitationCard(chat);
        assertEquals(WChatInviteDetailActivity.class.getName(), intent.getComponent().getClassName());
        WChatInviteDetailActivity page = Robolectric.buildActivity(WChatInviteDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车友群", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("12人", ((TextView) page.findViewById(R.id.numbers)).getText().toString());
        assertEquals("确认加入群聊", ((TextView) page.findViewById(R.id.invite_des)).getText().toString());

        page.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[g-1@10001 inv-7]", ShadowGroups.accepted.toString());
        Intent groupChat = shadowOf(page).getNextStartedActivity();
        assertEquals(RouteConfig.CHAT_ACTIVITY_CLASS_NAME, groupChat.getComponent().getClassName());
        assertEquals("g-1", groupChat.getStringExtra("userId"));
        assertEquals(1005, groupChat.getIntExtra("talkType", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedInvitationShowsWhyAndStays() {
        ShadowGroups.acceptCode = 44001;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WChatInviteDetailActivity.class)
                .putExtra("groupId", "g-2").putExtra("groupSource", 10001).putExtra("inviteId", "inv-8");
        WChatInviteDetailActivity page = Robolectric.buildActivity(WChatInviteDetailActivity.class, intent).setup().get();
        page.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.join_group_failed_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.invite_option).getVisibility());
        assertEquals("邀请已失效", ((TextView) page.findViewById(R.id.join_group_failed_text)).getText().toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}

package com.android.gmacs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.album.view.GmacsMediaActivityTest;
import com.android.gmacs.utils.RouteConfig;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;

/**
 * The @ picker: an "@" typed in a group chat opens it on the group; it lists the group's members
 * (with "all members" for the group's owner), and the member picked goes into the text being
 * written as a mention; its search bar opens the member search, whose pick comes back the same
 * way. The IM core (libwchat) is not here: the group comes from WChatInviteDetailActivityTest's
 * shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {GmacsMediaActivityTest.ShadowClientInternal.class,
        WChatInviteDetailActivityTest.ShadowGroups.class})
public class SelectForUserAtActivityTest {

    @Before
    public void setUp() {
        AppServer.start();
        User.getInstance().setUid(10001);
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        WChatInviteDetailActivityTest.ShadowGroups.groups.clear();
        Group group = new Group("g-1", 10001);
        group.name = "车友群";
        group.selfInfo = new GroupMember("10001", 2, GroupMember.AUTHORITY_OWNER);
        group.members = new ArrayList<>();
        group.members.add(member("buyer-1", "张三"));
        group.members.add(member("buyer-2", "李四"));
        WChatInviteDetailActivityTest.ShadowGroups.groups.put("g-1@10001", group);
    }

    @After
    public void tearDown() {
        User.getInstance().setUid(0);
    }

    private static GroupMember member(String id, String name) {
        GroupMember member = new GroupMember(id, 2, GroupMember.AUTHORITY_NORMAL);
        member.setGroupNickName(name);
        return member;
    }

    /** the group chat, with "你好@" typed: the picker it opens */
    private static ShadowActivity.IntentForResult typeAt(WChatActivity chat) {
        EditText input = (EditText) chat.findViewById(R.id.send_msg_edittext);
        input.append("你好");
        assertEquals(null, shadowOf(chat).getNextStartedActivityForResult());
        input.append("@");
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectForUserAtActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(SelectForUserAtActivity.REQUEST_AT_USER, picker.requestCode);
        assertEquals("g-1", picker.intent.getStringExtra("userId"));
        assertEquals(10001, picker.intent.getIntExtra("userSource", -1));
        return picker;
    }

    private static WChatActivity groupChat() {
        Intent intent = RouteConfig.getTalkIntent(RuntimeEnvironment.getApplication(), 0, 1005, "g-1", 10001);
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void anAtInAGroupChatPicksAMemberWhoseNameIsMentioned() {
        WChatActivity chat = groupChat();
        ShadowActivity.IntentForResult picker = typeAt(chat);

        SelectForUserAtActivity page = Robolectric.buildActivity(SelectForUserAtActivity.class, picker.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) page.findViewById(R.id.select_member_list);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(3, list.getAdapter().getCount());
        // the owner's "all members" row heads the list
        View allMembers = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, allMembers.getVisibility());
        list.performItemClick(null, 2, 2);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("李四", result.getStringExtra("name"));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, result);

        EditText input = (EditText) chat.findViewById(R.id.send_msg_edittext);
        assertEquals("你好@李四 ", input.getText().toString());
        Message.AtInfo[] at = chat.sendMsgLayout.getAtInfo();
        assertEquals(1, at.length);
        assertEquals("buyer-2", at[0].userId);
        assertEquals(2, at[0].startPosition);
        assertEquals(5, at[0].endPosition);
    }

    @Test
    public void theSearchBarFindsAMemberForThePicker() {
        WChatActivity chat = groupChat();
        ShadowActivity.IntentForResult picker = typeAt(chat);
        SelectForUserAtActivity page = Robolectric.buildActivity(SelectForUserAtActivity.class, picker.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.select_member_search_bar).performClick();
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SearchUserMemberActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals("AT", search.intent.getStringExtra("operation"));
        SearchUserMemberActivity searchPage = Robolectric.buildActivity(SearchUserMemberActivity.class, search.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = (ListView) searchPage.findViewById(R.id.select_member_list);
        assertEquals(1, found.getAdapter().getCount());
        ((EditText) searchPage.findViewById(R.id.select_member_search_bar)).setText("张");
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 1, 1);
        Intent result = shadowOf(searchPage).getResultIntent();
        assertEquals("buyer-1", result.getStringExtra("userId"));

        shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK, result);
        assertTrue(page.isFinishing());
        assertEquals("张三", shadowOf(page).getResultIntent().getStringExtra("name"));
    }
}

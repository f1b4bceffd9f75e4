package com.android.gmacs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * All the invitees of an invitation: one cell for each target, filled with the users' names as the
 * IM server answers them; a failed lookup says so. The IM core (libwchat) is not here: the user
 * lookup is answered by the shadow below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = ShowAllInviteesActivityTest.ShadowUsers.class)
public class ShowAllInviteesActivityTest {

    /** the IM server's users */
    @Implements(ContactsManager.class)
    public static class ShadowUsers {
        static final Map<String, String> names = new HashMap<>();

        @Implementation
        protected void getUserInfoBatchAsync(HashSet<Pair> pairs, ContactsManager.UserInfoBatchCb callback) {
            List<UserInfo> users = new ArrayList<>();
            for (Pair pair : pairs) {
                String name = names.get(pair.userId + "@" + pair.userSource);
                if (name == null) {
                    callback.onGetUserInfoBatch(42001, "用户不存在", null);
                    return;
                }
                UserInfo user = new UserInfo(pair.userId, pair.userSource);
                user.name = name;
                users.add(user);
            }
            callback.onGetUserInfoBatch(0, "", users);
        }
    }

    @Before
    public void setUp() {
        ShadowUsers.names.clear();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
    }

    private static Intent invitees(Pair... targets) {
        ArrayList<Pair> list = new ArrayList<>();
        for (Pair target : targets) {
            list.add(target);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ShowAllInviteesActivity.class)
                .putParcelableArrayListExtra("targets", list);
    }

    private static String nameAt(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.invitee_name)).getText().toString();
    }

    @Test
    public void theInviteesAreShownByName() {
        ShadowUsers.names.put("buyer-1@2", "张先生");
        ShadowUsers.names.put("buyer-2@2", "李经理");
        ShowAllInviteesActivity page = Robolectric.buildActivity(ShowAllInviteesActivity.class,
                invitees(new Pair("buyer-1", 2), new Pair("buyer-2", 2), new Pair("buyer-1", 2))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) page.findViewById(R.id.waitinglist_container_all);
        assertEquals("全部被邀请人", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        names.add(nameAt(grid, 0));
        names.add(nameAt(grid, 1));
        names.sort(null);
        assertEquals("[张先生, 李经理]", names.toString());
    }

    @Test
    public void aFailedLookupSaysWhy() {
        ShowAllInviteesActivity page = Robolectric.buildActivity(ShowAllInviteesActivity.class,
                invitees(new Pair("buyer-9", 2))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("42001用户不存在", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) page.findViewById(R.id.waitinglist_container_all);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("", nameAt(grid, 0));
    }
}

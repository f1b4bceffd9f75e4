package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.ClientRecommend;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/** The recommended clients kept for the dealer: newest first; a tap opens the chat, edit mode deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ClientRecommendActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4206", "dealer4206", "13800004206");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        IMUserDaoMgr.getInstance().getmClientRecommendDao().deleteAll();
        IMUserDaoMgr.getInstance().getmClientRecommendDao().insert(
                new ClientRecommend(null, 501L, "张先生", "求购宝马3系", 1000L, 0, null, null, null));
        IMUserDaoMgr.getInstance().getmClientRecommendDao().insert(
                new ClientRecommend(null, 502L, "李女士", "求购奥迪A4", 2000L, 1, null, null, null));
        ClientRecommendActivity.mIsEdit = false;
    }

    private static ClientRecommendActivity open() {
        ClientRecommendActivity screen = Robolectric.buildActivity(ClientRecommendActivity.class,
                new Intent(App.getApp(), ClientRecommendActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.client_recommend_item_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.client_recommend_item_content)).getText();
    }

    @Test
    public void theNewestShowsFirstAndATapOpensTheChat() {
        ClientRecommendActivity screen = open();
        ListView list = screen.findViewById(R.id.client_recommend_list);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李女士（离线）|求购奥迪A4", title(list, 0));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.client_recommend_item_new).getVisibility());

        shadowOf(list).performItemClick(0);

        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(502L, chat.getLongExtra("TOUID", 0));
        assertEquals(4, chat.getIntExtra("ACTION", 0));
        assertEquals("求购奥迪A4", chat.getStringArrayListExtra("DATA").get(0));
        assertEquals(0, (int) IMUserDaoMgr.getInstance().getmClientRecommendDao().queryBuilder()
                .orderDesc(air.com.wuba.cardealertong.common.model.orm.ClientRecommendDao.Properties.Time)
                .list().get(0).getUnread());

        // the title goes with the first chat only
        shadowOf(list).performItemClick(0);
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("ACTION"));
    }

    @Test
    public void inEditModeAPickedRowIsDeleted() {
        ClientRecommendActivity screen = open();
        ListView list = screen.findViewById(R.id.client_recommend_list);

        screen.findViewById(R.id.head_bar_right_button).performClick();
        assertTrue(ClientRecommendActivity.mIsEdit);
        shadowOf(list).performItemClick(1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.client_recommend_item_delete_bt).getVisibility());
        row.findViewById(R.id.client_recommend_item_delete_bt).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, IMUserDaoMgr.getInstance().getmClientRecommendDao().count());
        assertEquals("李女士（离线）|求购奥迪A4", title(list, 0));
        ClientRecommendActivity.mIsEdit = false;
    }
}

package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMSlidingPaneLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer screens' base: a screen's own layout goes into the drawer's content, and the drawer
 * lists the dealer's name and the screen's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatingDrawerBaseActivityTest {

    public static class DrawerScreen extends NavigatingDrawerBaseActivity {
        int tapped = -1;

        @Override
        protected int getLayoutId() {
            return R.layout.common_navigating_drawer_item;
        }

        @Override
        protected int[] getDrawerIconList() {
            return new int[] {R.drawable.add_new_picture, R.drawable.add_new_picture};
        }

        @Override
        protected String[] getDrawerTitleList() {
            return new String[] {"消息", "车源"};
        }

        @Override
        protected int getOfflineHeaderIcon() {
            return R.drawable.add_new_picture;
        }

        @Override
        protected int getOnlineHeaderIcon() {
            return R.drawable.add_new_picture;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tapped = position;
        }

        @Override
        public void networkConnect() {
        }

        @Override
        public void networkDisConnect() {
        }
    }

    @Test
    public void theScreenSitsInTheDrawerWhichListsTheDealerAndTheEntries() {
        User.getInstance().setUserName("好车行");
        DrawerScreen screen = Robolectric.buildActivity(DrawerScreen.class).setup().get();

        ViewGroup content = screen.findViewById(R.id.common_navig_drawer_content_frame);
        assertEquals(1, content.getChildCount());
        assertNotNull(content.getChildAt(0).findViewById(R.id.common_navig_unread_circle));
        ListView drawer = screen.findViewById(R.id.common_navig_drawer_left_drawer);
        assertEquals(3, drawer.getAdapter().getCount());
        assertEquals("好车行", ((TextView) drawer.getAdapter().getView(0, null, drawer)
                .findViewById(R.id.common_navig_drawer_item)).getText().toString());
        assertEquals("车源", ((TextView) drawer.getAdapter().getView(2, null, drawer)
                .findViewById(R.id.common_navig_drawer_item)).getText().toString());
        assertFalse(((IMSlidingPaneLayout) screen.findViewById(R.id.common_navig_drawer)).isOpen());
    }
}

package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The older sell-clue lists of the dealer's cars, for members and for the others. */
@RunWith(RobolectricTestRunner.class)
public class CarSellClueFragmentsTest {

    private static final String ROWS = "[{\"postid\":501,\"title\":\"Audi A4\",\"color\":\"白\",\"postdatestr\":\"2019年\","
            + "\"rundistance\":\"3万公里\",\"is_push\":true,\"visit_count\":8,\"all_visit_count\":\"8\",\"update_time\":1700000000000,"
            + "\"time\":1700000000000,\"price\":\"12.5万\",\"count\":3},"
            + "{\"postid\":502,\"title\":\"Golf\",\"price\":\"6万\",\"count\":0}]";

    private AppServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("home.sellclues", ROWS);
        SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the sign-in ends with the dealer's IM sign-in (one cut off by the test's end holds back the later ones)
        await(() -> User.getInstance().isOnline());
    }

    private ListView show(Fragment fragment) throws InterruptedException {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = ((com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView)
                host.findViewById(R.id.car_novip_list)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            View root = host.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** a member's list shows the rows of the dealer's cars; a row opens its clue */
    @Test
    public void theMembersListShowsTheCarsAndARowOpensItsClue() throws Exception {
        ListView list = show(new CarSellClueVipFragment());
        assertEquals("7", ReceivedRequests.at(server, "api.example/ershouche/sellclue/vip/getlist").get(0).params.get("uid"));
        int first = list.getHeaderViewsCount();
        assertEquals("Audi A4", row(list, first, R.id.infomation_management_item_title));
        assertEquals("白/2019年/3万公里", row(list, first, R.id.car_management_list_item_param));
        assertEquals("3个买家", row(list, first, R.id.car_management_clues_count_tv));
        assertEquals("等待买家", row(list, first + 1, R.id.car_management_clues_count_tv));

        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CarBuyCluesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("502", opened.getStringExtra("clueId"));
    }

    /** the others' list shows the same rows; a row asks the dealer to become a member */
    @Test
    public void theOthersListAsksToBecomeAMember() throws Exception {
        ListView list = show(new CarSellClueNoVipFragment());
        assertEquals("1,3,5,11", ReceivedRequests.at(server, "api.example/ershouche/sellclue/novip/getlist").get(0).params.get("state"));
        int first = list.getHeaderViewsCount();
        assertEquals("Golf", row(list, first + 1, R.id.infomation_management_item_title));

        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通会员后可使用此功能"));
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

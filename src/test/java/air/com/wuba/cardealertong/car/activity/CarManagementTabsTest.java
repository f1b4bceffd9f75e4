package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.fragment.CarPromotionFragment;
import air.com.wuba.cardealertong.car.fragment.CarRefreshFragment;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The car management screen's refresh and promotion tabs: the refreshable posts, the promoted posts, the balance, and the filter by kind. */
@RunWith(RobolectricTestRunner.class)
public class CarManagementTabsTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "[" + post(601, "Audi A4", "精") + "," + post(602, "BMW X1", "精智") + "]");
        server.state.put("pmc.balance", "35.5");
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static String post(long id, String title, String state) {
        return "{\"postid\":" + id + ",\"title\":\"" + title + "\",\"infoState\":1,\"price\":\"12\",\"visit_count\":3,"
                + "\"update_time\":1700000000000,\"rundistance\":\"2\",\"m_url\":\"https://m.example/" + id + "\","
                + "\"add_time\":1690000000000,\"register_time\":\"2019\",\"color\":\"white\",\"state\":\"" + state + "\","
                + "\"bizstate\":{\"iscpc\":1,\"isadvt\":" + (state.contains("智") ? 1 : 0) + "}}";
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter rows = list.getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    private static Object openTab(String tag) {
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                new Intent(App.getApp(), CarManagementActivity.class)).setup().get();
        TabHost tabs = screen.findViewById(R.id.car_management_tab);
        tabs.setCurrentTabByTag(tag);
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theRefreshTabListsTheDealersShowingPosts() throws Exception {
        CarRefreshFragment tab = (CarRefreshFragment) openTab("refresh");
        View root = tab.getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.car_management_pulltorefresh))
                .getRefreshableView();
        await(() -> rows(list).getCount() == 2);

        AppServer.Request request = ReceivedRequests.at(server, "api.example/ershouche/getnewpostlistbyuid").get(0);
        assertEquals("refresh", request.params.get("type"));
        assertEquals("7", request.params.get("uid"));
        assertEquals(View.GONE, root.findViewById(R.id.car_management_fragment_default_text).getVisibility());
        assertEquals("BMW X1", ((CarDataVO) rows(list).getItem(1)).getmTitle());
    }

    /** The screen makes every tab's fragment at its start, and each loads once then; choosing a tab loads it again. */
    private static Object loadedTab(String tag) {
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                new Intent(App.getApp(), CarManagementActivity.class)).setup().get();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void typingInTheRefreshTabsSearchNarrowsTheListAndCancelBringsItBack() throws Exception {
        CarRefreshFragment tab = (CarRefreshFragment) loadedTab("refresh");
        View root = tab.getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.car_management_pulltorefresh))
                .getRefreshableView();
        await(() -> rows(list).getCount() == 2);

        ((TextView) root.findViewById(R.id.car_management_search_text)).setText("BMW");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list).getCount());
        assertEquals("BMW X1", ((CarDataVO) rows(list).getItem(0)).getmTitle());

        root.findViewById(R.id.car_management_cancel_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(list).getCount());
    }

    @Test
    public void tappingTheCarFoundByTheRefreshTabsSearchOpensThatCar() throws Exception {
        CarRefreshFragment tab = (CarRefreshFragment) loadedTab("refresh");
        View root = tab.getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.car_management_pulltorefresh))
                .getRefreshableView();
        await(() -> rows(list).getCount() == 2);

        ((TextView) root.findViewById(R.id.car_management_search_text)).setText("BMW");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list).getCount());
        list.performItemClick(null, 1, 1);

        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(602L, ((CarDataVO) detail.getSerializableExtra("vo")).getmPostID());
        assertEquals("BMW X1", ((CarDataVO) detail.getSerializableExtra("vo")).getmTitle());
    }

    @Test
    public void pullingUpTheRefreshTabAddsTheNextPageOnce() throws Exception {
        StringBuilder posts = new StringBuilder("[");
        for (int i = 1; i <= 22; i++) {
            posts.append(i > 1 ? "," : "").append(post(600 + i, "Car " + i, "精"));
        }
        server.state.put("olpost.posts", posts.append("]").toString());
        CarRefreshFragment tab = (CarRefreshFragment) loadedTab("refresh");
        PullToRefreshListView pull = tab.getView().findViewById(R.id.car_management_pulltorefresh);
        ListView list = pull.getRefreshableView();
        await(() -> rows(list).getCount() == 20);

        tab.onRefresh(pull);
        await(() -> rows(list).getCount() > 20);

        List<AppServer.Request> pages = ReceivedRequests.at(server, "api.example/ershouche/getnewpostlistbyuid").stream()
                .filter(request -> "refresh".equals(request.params.get("type"))).collect(Collectors.toList());
        assertEquals(2, pages.size());
        assertEquals("2", pages.get(1).params.get("pagenum"));
        assertEquals(22, rows(list).getCount());
        assertEquals("Car 22", ((CarDataVO) rows(list).getItem(21)).getmTitle());
    }

    @Test
    public void thePromotionTabListsThePromotedPostsAndTheBalance() throws Exception {
        CarPromotionFragment tab = (CarPromotionFragment) openTab("promotion");
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.car_management_promotion_pulltorefresh))
                .getRefreshableView();
        TextView account = tab.getView().findViewById(R.id.car_management_promotion_account);
        await(() -> rows(list).getCount() == 2 && "35.5".equals(account.getText().toString()));

        assertEquals(2, rows(list).getCount());
        assertEquals("BMW X1", ((CarDataVO) rows(list).getItem(1)).getmTitle());
        assertEquals("35.5", account.getText().toString());
        AppServer.Request request = ReceivedRequests.at(server, "api.example/business/getlist").get(0);
        assertEquals("29", request.params.get("cid"));
        assertEquals("1", request.params.get("pagenum"));
    }

    @Test
    public void aKindWithNoPromotedPostsShowsItsTipInsteadOfTheList() throws Exception {
        CarPromotionFragment tab = (CarPromotionFragment) openTab("promotion");
        View root = tab.getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.car_management_promotion_pulltorefresh))
                .getRefreshableView();
        await(() -> rows(list).getCount() == 2);

        ListView kinds = root.findViewById(R.id.promotion_screen_list);
        kinds.performItemClick(null, 2, 2);
        await(() -> !ReceivedRequests.at(server, "api.example/business/top/getlist").isEmpty()
                && root.findViewById(R.id.im_common_tips_ll).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, root.findViewById(R.id.im_common_tips_ll).getVisibility());
        assertEquals(tab.getString(R.string.house_tips_spread_no_top),
                ((TextView) root.findViewById(R.id.im_common_tips_text)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.car_management_promotion_pulltorefresh).getVisibility());
    }
}

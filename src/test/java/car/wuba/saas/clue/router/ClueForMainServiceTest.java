package car.wuba.saas.clue.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarSourceCollectionListActivity;
import car.wuba.saas.clue.activity.CarSourceDetailActivity;
import car.wuba.saas.clue.activity.WholesaleListActivity;
import car.wuba.saas.clue.shouche.activity.ShouCheSearchActivity;
import car.wuba.saas.clue.shouche.bean.FilterParams;
import car.wuba.saas.clue.shouche.common.UISimpleActivity;
import car.wuba.saas.clue.shouche.fragment.ShouCheMainFragment;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The clue router's main service: the collected car sources, a merchant's wholesale list, the shouche page, a car's detail. */
@RunWith(RobolectricTestRunner.class)
public class ClueForMainServiceTest {

    private static final String CLUE = "CarRouter://clueProvider/clueForMain";
    private AppServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
    }

    private static JSONObject car(String infoId, String title, String carType) throws Exception {
        return new JSONObject().put("infoId", infoId).put("title", title).put("carType", carType)
                .put("buyTime", "2018").put("price", "8.5").put("state", "1")
                .put("postDate", String.valueOf(System.currentTimeMillis()));
    }

    private RouterResult route(String action, String params) {
        return Router.get().route(CLUE, action, params).toBlocking().first();
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            group.layout(0, 0, 1080, group.getMeasuredHeight());
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the row (the adapter's item view) holding the text */
    private static View row(View list, String text) {
        View view = withText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** the tabs that have had their (empty) answer: all three lists load at once */
    private static long emptyTabs(View pager) {
        return texts(pager).stream().filter("暂无数据"::equals).count();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** the collection route lists the collected cars of the first tab; editing picks one and deletes it on the server */
    @Test
    public void collectedCarsAreListedAndPickedOnesDeleted() throws Exception {
        server.state.put("clue.collected", new JSONArray().put(car("11", "宝马3系 2018款", "1"))
                .put(car("12", "奥迪A4L 2019款", "1")).put(car("13", "大众批发车", "3")).toString());
        assertEquals(1, route("/collectionlist_nativepage", "").getCode());
        Intent intent = nextStarted();
        assertEquals(CarSourceCollectionListActivity.class.getName(), intent.getComponent().getClassName());
        CarSourceCollectionListActivity page = Robolectric.buildActivity(CarSourceCollectionListActivity.class, intent)
                .setup().get();
        View pager = page.findViewById(R.id.viewPager);
        until(() -> texts(pager).contains("奥迪A4L 2019款") && texts(pager).contains("暂无收藏"));

        assertEquals("1", ReceivedRequests.at(server, "clue-api.example/esc/collectcar/getcollect/cars").get(0)
                .params.get("carType"));
        List<String> shown = texts(pager);
        assertTrue(shown.contains("宝马3系 2018款"));
        assertFalse(shown.contains("大众批发车"));

        withText(page.findViewById(R.id.hv_collection), "编辑").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withText(page.findViewById(R.id.hv_collection), "完成") != null);
        View list = page.findViewById(R.id.rv_car_source_collection_list);
        row(list, "宝马3系 2018款").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(pager).contains("删除(1)"));
        withText(pager, "删除(1)").performClick();
        until(() -> !texts(pager).contains("宝马3系 2018款"));

        assertEquals("11", ReceivedRequests.at(server, "clue-api.example/esc/collectcar/deletcollect").get(0)
                .params.get("infoIds"));
        assertFalse(server.state.get("clue.collected").toString().contains("宝马3系"));
        assertTrue(texts(pager).contains("奥迪A4L 2019款"));
    }

    /** a further page of collected cars comes into the list as new rows below the first page */
    @Test
    public void aFurtherPageOfCollectedCarsComesInAsNewRows() throws Exception {
        JSONArray cars = new JSONArray();
        for (int i = 1; i <= 21; i++) {
            cars.put(car(String.valueOf(100 + i), "收藏车" + i, "1"));
        }
        server.state.put("clue.collected", cars.toString());
        assertEquals(1, route("/collectionlist_nativepage", "").getCode());
        CarSourceCollectionListActivity page = Robolectric.buildActivity(CarSourceCollectionListActivity.class, nextStarted())
                .setup().get();
        View pager = page.findViewById(R.id.viewPager);
        until(() -> texts(pager).contains("收藏车1"));
        RecyclerView list = page.findViewById(R.id.rv_car_source_collection_list);
        assertEquals(20, list.getAdapter().getItemCount());
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // the pull-up at the list's end calls the layout's load-more listener
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        ((OnLoadMoreListener) ReflectionHelpers.getField(refresh, "onLoadMoreListener")).onLoadMore(refresh);
        until(() -> list.getAdapter().getItemCount() == 21);

        assertTrue(ReceivedRequests.at(server, "clue-api.example/esc/collectcar/getcollect/cars").stream()
                .anyMatch(r -> "1".equals(r.params.get("carType")) && "2".equals(r.params.get("pagenum"))));
        assertEquals(Collections.singletonList("20+1"), inserted);
    }

    /** the wholesale route lists the merchant's cars, a tap opens a car's detail; without a merid the route fails with code 4 */
    @Test
    public void wholesaleListOfAMerchantOpensACarsDetail() throws Exception {
        server.state.put("clue.wholesale.m7", new JSONArray().put(car("21", "丰田凯美瑞 批发", "3")).toString());
        assertEquals(4, route("/wholesaleList_nativepage", "{\"data\":{\"jumpParameter\":{\"merId\":\"m7\"}}}").getCode());
        assertEquals(1, route("/wholesaleList_nativepage", "{\"data\":{\"jumpParameter\":{\"merid\":\"m7\"}}}").getCode());
        Intent intent = nextStarted();
        assertEquals(WholesaleListActivity.class.getName(), intent.getComponent().getClassName());
        WholesaleListActivity page = Robolectric.buildActivity(WholesaleListActivity.class, intent).setup().get();
        View root = page.findViewById(android.R.id.content);
        until(() -> texts(root).contains("丰田凯美瑞 批发"));
        assertEquals("m7", ReceivedRequests.at(server, "clue-api.example/esc/collectcar/user/list/wholesale").get(0)
                .params.get("merId"));

        ActivityLifecycler.getInstance().setCurrentActivity(page);
        View list = page.findViewById(R.id.rv_wholesale_list);
        row(list, "丰田凯美瑞 批发").performClick();
        Intent detail = nextStarted();
        assertEquals(CarSourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("infoId"));
        assertEquals("3", detail.getStringExtra("carType"));
    }

    /** the shouche route opens the shouche page on the tab it names, listing that tab's cars */
    @Test
    public void shoucheRouteOpensTheNamedTab() throws Exception {
        server.state.put("clue.shouche.all", new JSONArray().put(car("31", "本田雅阁 全网", "2")).toString());
        assertEquals(1, route("/shouche_nativepage", "{\"data\":\"{\\\"subTabIndex\\\":\\\"2\\\"}\"}").getCode());
        Intent intent = nextStarted();
        assertEquals(UISimpleActivity.class.getName(), intent.getComponent().getClassName());
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, intent).setup().get();
        Fragment main = page.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(main instanceof ShouCheMainFragment);
        ViewPager pager = main.requireView().findViewById(R.id.contentViewPager);
        until(() -> texts(pager).contains("本田雅阁 全网") && emptyTabs(pager) == 2);

        assertEquals(1, pager.getCurrentItem());
        assertEquals("1", ReceivedRequests.at(server, "api.example/esc/collectcar/list/all").get(0).params.get("pagenum"));
    }

    /** a keyword coming back from the search narrows the shown tab's list to the cars whose title holds it */
    @Test
    public void aSearchedKeywordNarrowsTheList() throws Exception {
        server.state.put("clue.shouche.great", new JSONArray().put(car("41", "本田雅阁 优质", "1"))
                .put(car("42", "丰田卡罗拉 优质", "1")).toString());
        assertEquals(1, route("/shouche_nativepage", "{\"data\":\"{}\"}").getCode());
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, nextStarted()).setup().get();
        Fragment main = page.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = main.requireView().findViewById(R.id.contentViewPager);
        until(() -> texts(pager).contains("丰田卡罗拉 优质") && emptyTabs(pager) == 2);
        assertEquals(0, pager.getCurrentItem());

        FilterParams search = new FilterParams();
        search.setKeyword("本田");
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(ShouCheSearchActivity.SEARCH_FILTER_PARAMS, search));
        until(() -> texts(pager).contains("本田雅阁 优质") && !texts(pager).contains("丰田卡罗拉 优质"));

        assertTrue(ReceivedRequests.at(server, "api.example/esc/collectcar/list/great").stream()
                .anyMatch(r -> "本田".equals(r.params.get("title")) && "1".equals(r.params.get("pagenum"))));
        assertTrue(texts(pager).contains("本田雅阁 优质"));
        assertFalse(texts(pager).contains("丰田卡罗拉 优质"));
    }
}

package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.adapter.holder.RecommendViewModel;
import car.wuba.saas.clue.R;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import androidx.recyclerview.widget.RecyclerView;

/** The car-source detail (采购车源详情), opened by the clue router: what it loads and shows, collecting, bidding. */
@RunWith(RobolectricTestRunner.class)
public class CarSourceDetailActivityTest {

    private AppServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        JSONArray areas = new JSONArray()
                .put(area("headArea", new JSONObject().put("carModel", "宝马3系 2018款 320Li").put("brandSeries", "宝马3系")
                        .put("time", "2天前").put("source", "个人").put("brandImage", "")
                        .put("pics", new JSONArray().put("http://img.example/1.jpg").put("http://img.example/2.jpg"))
                        .put("dataArray", new JSONArray().put(new JSONObject().put("code", "salePrice").put("title", "售价")
                                .put("value", "18.5万").put("desc", "").put("url", "")))))
                .put(area("basicInfo", new JSONObject().put("dataArray", new JSONArray()
                        .put(new JSONObject().put("title", "表显里程").put("value", "3万公里")))))
                .put(area("businessInformation", new JSONObject().put("name", "北京优信车行")))
                .put(area("bottom", new JSONObject().put("carType", 3).put("assessMinPrice", "10").put("assessMaxPrice", "20")
                        .put("userId", "u9").put("phone400", "").put("thirdUrl", "")));
        server.state.put("clue.details", new JSONObject().put("51", areas).toString());
    }

    private static JSONObject area(String code, JSONObject body) throws Exception {
        return new JSONObject().put("areaCode", code).put("areaBody", body);
    }

    private static JSONObject car(String infoId, String title) throws Exception {
        return new JSONObject().put("infoId", infoId).put("title", title).put("buyTime", "2018").put("price", "8.5")
                .put("state", "1").put("postDate", String.valueOf(System.currentTimeMillis()));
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
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            group.layout(0, 0, 1080, group.getMeasuredHeight());
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** opens car 51 through the clue router's detail route and waits for its areas */
    private CarSourceDetailActivity open() throws Exception {
        return open("51");
    }

    private CarSourceDetailActivity open(String infoId) throws Exception {
        Router.get().route("CarRouter://clueProvider/clueForMain", "/buyCarSourceDetail_nativepage",
                "{\"infoId\":\"" + infoId + "\",\"carType\":\"3\"}").toBlocking().first();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarSourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        CarSourceDetailActivity page = Robolectric.buildActivity(CarSourceDetailActivity.class, intent).setup().get();
        View root = page.findViewById(android.R.id.content);
        until(() -> texts(root).contains("宝马3系 2018款 320Li") && texts(root).contains("北京优信车行"));
        return page;
    }

    /** the route's car is asked of the server and shown: title, prices, basic information, seller, tabs, bid button; collecting it puts it in the collection */
    @Test
    public void showsTheCarSourceAndCollectsIt() throws Exception {
        CarSourceDetailActivity page = open();
        View root = page.findViewById(android.R.id.content);

        AppServer.Request asked = ReceivedRequests.at(server, "clue-api.example/esc/collectcar/detail/data").get(0);
        assertEquals("51", asked.params.get("infoId"));
        assertEquals("3", asked.params.get("carType"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("18.5万"));
        assertTrue(shown.contains("表显里程  3万公里"));
        assertTrue(shown.contains("基本信息"));
        assertTrue(shown.contains("商家信息"));
        assertTrue(shown.contains("图片 1/2"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_car_source_bid).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_car_source_third).getVisibility());
        TextView collect = page.findViewById(R.id.tv_car_source_collection);
        assertEquals("收藏", collect.getText().toString());

        collect.performClick();
        until(() -> "已收藏".equals(collect.getText().toString()));

        assertEquals("已收藏", collect.getText().toString());
        JSONObject collected = new JSONArray(server.state.get("clue.collected").toString()).getJSONObject(0);
        assertEquals("51", collected.getString("infoId"));
        assertEquals("3", collected.getString("carType"));
        assertEquals("宝马3系 2018款 320Li", collected.getString("title"));
    }

    /** a bid outside the bottom area's assessed bounds is refused on the spot; one inside is sent and shown under 同行出价 */
    @Test
    public void bidsOutsideTheAssessedBoundsAreRefused() throws Exception {
        CarSourceDetailActivity page = open();
        View root = page.findViewById(android.R.id.content);

        assertFalse(page.mPresenter.onDoneAction("25"));
        assertEquals("出价应在10.0-20.0", ShadowToast.getTextOfLatestToast());
        assertFalse(page.mPresenter.onDoneAction(""));
        assertTrue(ReceivedRequests.at(server, "clue-api.example/esc/collectcar/offerprice/add").isEmpty());

        assertTrue(page.mPresenter.onDoneAction("15"));
        until(() -> texts(root).contains("同行出价") && texts(root).contains("15万"));

        AppServer.Request bid = ReceivedRequests.at(server, "clue-api.example/esc/collectcar/offerprice/add").get(0);
        assertEquals("15", bid.params.get("offerPrice"));
        assertEquals("51", bid.params.get("infoId"));
        assertTrue(page.mPresenter.getHasOffered());
        assertTrue(texts(root).contains("15万"));
    }

    /** with a video the header's first picture opens the player on it, the others open the photo browser at the tapped one */
    @Test
    public void headerPicturesOpenThePlayerAndTheBrowser() throws Exception {
        JSONObject details = new JSONObject(server.state.get("clue.details").toString());
        JSONArray areas = new JSONArray(details.getJSONArray("51").toString());
        areas.getJSONObject(0).getJSONObject("areaBody").put("video", "/sdcard/car61.mp4");
        server.state.put("clue.details", details.put("61", areas).toString());
        CarSourceDetailActivity page = open("61");
        assertTrue(texts(page.findViewById(android.R.id.content)).contains("视频"));
        ViewGroup header = page.findViewById(R.id.rv_car_source_detail_header);

        header.getChildAt(1).performClick();
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(car.wuba.saas.stock.view.CarPhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("key_index", -1));
        assertEquals("http://img.example/2.jpg", browse.getStringArrayListExtra("key_photos").get(1));

        header.getChildAt(0).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarSourceDetailMediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/car61.mp4", play.getStringExtra("video_url"));
        org.robolectric.android.controller.ActivityController<CarSourceDetailMediaPlayerActivity> player =
                Robolectric.buildActivity(CarSourceDetailMediaPlayerActivity.class, play).setup();
        assertEquals("宝马3系宝马3系 2018款 320Li",
                ((TextView) player.get().findViewById(R.id.tv_player_title)).getText().toString());
        player.pause().stop().destroy();
    }

    /** the areas loaded after the detail: recommendations leave out the shown car (a group holding only it is dropped), bids come three a page with more on request */
    @Test
    public void recommendationsAndBidsLoadAfterTheDetail() throws Exception {
        JSONObject details = new JSONObject(server.state.get("clue.details").toString());
        JSONArray areas = details.getJSONArray("51");
        JSONArray withMore = new JSONArray();
        for (int i = 0; i < areas.length(); i++) {
            withMore.put(areas.get(i));
            if ("businessInformation".equals(areas.getJSONObject(i).getString("areaCode"))) {
                withMore.put(area("offerPriceArea", new JSONObject()));
                withMore.put(area("carRecommend", new JSONObject()
                        .put("sameBrand", "https://api.example/esc/collectcar/list/great")
                        .put("samePrice", "https://api.example/esc/collectcar/list/all")));
            }
        }
        server.state.put("clue.details", details.put("51", withMore).toString());
        server.state.put("clue.shouche.great", new JSONArray().put(car("51", "宝马3系 2018款 320Li"))
                .put(car("52", "宝马3系 2019款 325Li")).toString());
        server.state.put("clue.shouche.all", new JSONArray().put(car("51", "宝马3系 2018款 320Li")).toString());
        JSONArray bids = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            bids.put(new JSONObject().put("userName", "车商" + i).put("offerPriceDesc", (10 + i) + "万"));
        }
        server.state.put("clue.bids.51", bids.toString());

        CarSourceDetailActivity page = open();
        View root = page.findViewById(android.R.id.content);
        until(() -> texts(root).contains("宝马3系 2019款 325Li") && texts(root).contains("查看更多出价"));

        List<String> shown = texts(root);
        assertTrue(shown.contains("同车系"));
        assertFalse(shown.contains("同价位"));
        assertTrue(shown.contains("车商3"));
        assertFalse(shown.contains("车商4"));
        assertEquals("3", ReceivedRequests.at(server, "clue-api.example/esc/collectcar/offerprice/get").get(0).params.get("pageSize"));

        TextView more = null;
        for (View v : page.findViewById(R.id.rv_car_source_detail).getTouchables()) {
            if (v instanceof TextView && "查看更多出价".equals(((TextView) v).getText().toString())) {
                more = (TextView) v;
            }
        }
        more.performClick();
        until(() -> texts(root).contains("车商4"));

        assertEquals("2", ReceivedRequests.at(server, "clue-api.example/esc/collectcar/offerprice/get").get(1).params.get("page"));
        assertTrue(texts(root).contains("车商1"));
        assertFalse(texts(root).contains("查看更多出价"));
    }

    /** mend 106: a bid just over the assessed maximum is refused, not cut to a whole number and sent; text that is no
     *  number is refused too (it used to throw) */
    @Test
    public void aFractionalBidOverTheMaximumIsRefused() throws Exception {
        CarSourceDetailActivity page = open();

        assertFalse(page.mPresenter.onDoneAction("20.5"));
        assertEquals("出价应在10.0-20.0", ShadowToast.getTextOfLatestToast());
        assertFalse(page.mPresenter.onDoneAction("abc"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ReceivedRequests.at(server, "clue-api.example/esc/collectcar/offerprice/add").isEmpty());
        assertFalse(page.mPresenter.getHasOffered());
    }

    /** mend 095: a recommended car opens its own detail with the car type of the detail it is recommended on
     *  (the detail request carries it), not the list's default type "1" */
    @Test
    public void aRecommendedCarOpensWithTheShownCarsType() throws Exception {
        JSONObject details = new JSONObject(server.state.get("clue.details").toString());
        JSONArray areas = details.getJSONArray("51");
        JSONArray withRecommend = new JSONArray();
        for (int i = 0; i < areas.length(); i++) {
            withRecommend.put(areas.get(i));
            if ("businessInformation".equals(areas.getJSONObject(i).getString("areaCode"))) {
                withRecommend.put(area("carRecommend", new JSONObject()
                        .put("sameBrand", "https://api.example/esc/collectcar/list/great")
                        .put("samePrice", "https://api.example/esc/collectcar/list/all")));
            }
        }
        server.state.put("clue.details", details.put("51", withRecommend).toString());
        server.state.put("clue.shouche.great", new JSONArray().put(car("51", "宝马3系 2018款 320Li"))
                .put(car("52", "宝马3系 2019款 325Li")).toString());
        server.state.put("clue.shouche.all", new JSONArray().put(car("51", "宝马3系 2018款 320Li")).toString());

        CarSourceDetailActivity page = open();
        View root = page.findViewById(android.R.id.content);
        until(() -> texts(root).contains("宝马3系 2019款 325Li"));

        View row = withText(page.findViewById(R.id.rv_car_source_detail), "宝马3系 2019款 325Li");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent recommended = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarSourceDetailActivity.class.getName(), recommended.getComponent().getClassName());
        assertEquals("52", recommended.getStringExtra("infoId"));
        assertEquals("3", recommended.getStringExtra("carType"));
    }

    /** the recommendations' row, scrolled out of a short screen and back again and so bound again, keeps one
     *  observer of the recommendations on the page */
    @Test
    public void aRecommendRowScrolledBackKeepsOneObserver() throws Exception {
        JSONObject details = new JSONObject(server.state.get("clue.details").toString());
        JSONArray areas = details.getJSONArray("51");
        JSONArray withRecommend = new JSONArray();
        for (int i = 0; i < areas.length(); i++) {
            withRecommend.put(areas.get(i));
            if ("businessInformation".equals(areas.getJSONObject(i).getString("areaCode"))) {
                withRecommend.put(area("carRecommend", new JSONObject()
                        .put("sameBrand", "https://api.example/esc/collectcar/list/great")
                        .put("samePrice", "https://api.example/esc/collectcar/list/all")));
            }
        }
        server.state.put("clue.details", details.put("51", withRecommend).toString());
        server.state.put("clue.shouche.great", new JSONArray().put(car("52", "宝马3系 2019款 325Li")).toString());

        CarSourceDetailActivity page = open();
        View root = page.findViewById(android.R.id.content);
        until(() -> texts(root).contains("宝马3系 2019款 325Li"));
        RecyclerView list = page.findViewById(R.id.rv_car_source_detail);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 150);
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);

        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        Object map = observers.get(ViewModelProviders.of(page).get(RecommendViewModel.class).getRecommendList());
        assertEquals(1, map.getClass().getMethod("size").invoke(map));
        assertTrue(texts(list).contains("宝马3系 2019款 325Li"));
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
}

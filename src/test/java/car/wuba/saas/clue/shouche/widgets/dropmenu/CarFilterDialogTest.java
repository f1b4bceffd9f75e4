package car.wuba.saas.clue.shouche.widgets.dropmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.common.UISimpleActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import stubs.server.AppServer;

/** The shouche page's filter bar opens the full filter: it lists the server's filter groups, counts the cars of a choice, and hands the choice back to the list. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterDialogTest {

    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            group.layout(0, 0, 1080, group.getMeasuredHeight());
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONObject car(String infoId, String title) throws Exception {
        return new JSONObject().put("infoId", infoId).put("title", title).put("carType", "1")
                .put("buyTime", "2018").put("price", "8.5").put("state", "1")
                .put("postDate", String.valueOf(System.currentTimeMillis()));
    }

    private static JSONObject option(String text, String value) throws Exception {
        return new JSONObject().put("text", text).put("value", value);
    }

    private static List<AppServer.Request> asked(AppServer server, String hostAndPath) {
        List<AppServer.Request> found = new ArrayList<>();
        for (AppServer.Request r : new ArrayList<>(server.received)) {
            if ((r.host + r.path).equals(hostAndPath)) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void theFilterBarsFullFilterCountsAndHandsBackTheChoice() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.shouche.great", new JSONArray()
                .put(car("41", "本田雅阁")).put(car("42", "丰田卡罗拉")).toString());
        server.state.put("clue.shouche.filters", new JSONArray().put(new JSONObject().put("id", "529")
                .put("listName", "gearbox").put("text", "变速箱")
                .put("subFilter", new JSONArray().put(option("不限", "")).put(option("自动", "2")))).toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", "{\"data\":\"{}\"}").toBlocking().first();
        Intent started = shadowOf(host).getNextStartedActivity();
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, started).setup().get();
        Fragment main = page.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = main.requireView().findViewById(R.id.contentViewPager);
        until(() -> withText(pager, "丰田卡罗拉") != null);

        pager.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        View content = filter.findViewById(android.R.id.content);
        assertTrue(filter.isShowing());
        until(() -> withText(content, "自动") != null);
        assertTrue("the group is listed", withText(content, "变速箱") != null);

        View choice = withText(content, "自动");
        while (!(choice.getParent() instanceof RecyclerView)) {
            choice = (View) choice.getParent();
        }
        choice.performClick();
        TextView submit = filter.findViewById(R.id.tv_submit);
        until(() -> asked(server, "clue-api.example/esc/collectcar/list/great").stream()
                .anyMatch(r -> r.params.getOrDefault("filterparams", "").contains("param529")) && submit.getText().toString().startsWith("查看约"));
        assertEquals("查看约2辆车源", submit.getText().toString());

        server.received.clear();
        submit.performClick();
        until(() -> !asked(server, "api.example/esc/collectcar/list/great").isEmpty());
        assertFalse(filter.isShowing());
        AppServer.Request reload = asked(server, "api.example/esc/collectcar/list/great").get(0);
        assertEquals("2", JSON.parseObject(reload.params.get("filterparams")).getString("param529"));
    }

    /** the filter bar's brand picker: the brands of the server, a brand's series asked by its value, the picked series handed back to the list */
    @Test
    public void theFilterBarsBrandPickerHandsBackBrandAndSeries() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.shouche.great", new JSONArray().put(car("41", "宝马3系")).toString());
        server.state.put("clue.shouche.brands", new JSONArray().put(new JSONObject().put("zimu", "B")
                .put("brandList", new JSONArray().put(new JSONObject().put("text", "宝马").put("value", 3)))).toString());
        server.state.put("clue.shouche.series", new JSONObject().put("3", new JSONArray()
                .put(new JSONObject().put("text", "3系").put("value", 31))).toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", "{\"data\":\"{}\"}").toBlocking().first();
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment main = page.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = main.requireView().findViewById(R.id.contentViewPager);
        until(() -> withText(pager, "宝马3系") != null);

        pager.findViewById(R.id.tv_filter_brand).performClick();
        Dialog brands = ShadowDialog.getLatestDialog();
        assertTrue(brands.isShowing());
        View content = brands.findViewById(android.R.id.content);
        until(() -> withText(content, "宝马") != null);
        row(withText(content, "宝马")).performClick();
        until(() -> withText(content, "3系") != null);
        assertEquals("3", asked(server, "clue-api.example/esc/collectcar/filter/chexi").get(0).params.get("brandvalue"));

        server.received.clear();
        row(withText(content, "3系")).performClick();
        until(() -> !asked(server, "api.example/esc/collectcar/list/great").isEmpty());
        assertFalse(brands.isShowing());
        com.alibaba.fastjson.JSONObject filter = JSON.parseObject(asked(server, "api.example/esc/collectcar/list/great").get(0).params.get("filterparams"));
        assertEquals("3", filter.getString("param5866"));
        assertEquals("31", filter.getString("param5867"));
    }

    /** the filter bar's city picker: the cities of the city server under their letters; a picked city closes it, names the tab and reloads the list for that city */
    @Test
    public void theFilterBarsCityPickerReloadsTheListForThePickedCity() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.shouche.great", new JSONArray().put(car("41", "大众帕萨特")).toString());
        server.state.put("clue.cities", new JSONArray()
                .put(new JSONObject().put("cityId", "2").put("cityName", "上海").put("dispCityId", "2").put("listName", "S"))
                .put(new JSONObject().put("cityId", "1").put("cityName", "北京").put("dispCityId", "1").put("listName", "B")).toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", "{\"data\":\"{}\"}").toBlocking().first();
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment main = page.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = main.requireView().findViewById(R.id.contentViewPager);
        until(() -> withText(pager, "大众帕萨特") != null);

        pager.findViewById(R.id.tv_filter_city).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        assertTrue(cities.isShowing());
        View content = cities.findViewById(android.R.id.content);
        until(() -> withText(content, "上海") != null && withText(content, "正在定位,请稍后") == null);
        assertTrue("the letters head their cities", withText(content, "B") != null && withText(content, "S") != null);
        assertEquals(1, asked(server, "cityapi.example/api/getDispLocalList").size());

        server.received.clear();
        row(withText(content, "上海")).performClick();
        until(() -> !asked(server, "api.example/esc/collectcar/list/great").isEmpty());
        assertFalse(cities.isShowing());
        assertEquals("上海", ((TextView) pager.findViewById(R.id.tv_filter_city)).getText().toString());
        assertEquals("2", asked(server, "api.example/esc/collectcar/list/great").get(0).params.get("localid"));
    }

    private static View row(View text) {
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** a price picked on the bar's price tab is counted in the full filter; after reset there the count asks without it */
    @Test
    public void resetInTheFullFilterCountsWithoutThePricePickedOnTheBar() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.shouche.great", new JSONArray().put(car("41", "本田雅阁")).toString());
        server.state.put("clue.shouche.filters", new JSONArray()
                .put(new JSONObject().put("id", "5864").put("listName", "minpriceqj").put("text", "价格")
                        .put("unit", "万").put("extValue", "0|10|20|50")
                        .put("subFilter", new JSONArray().put(option("不限", "")).put(option("5-10万", "5_10"))))
                .put(new JSONObject().put("id", "529").put("listName", "gearbox").put("text", "变速箱")
                        .put("subFilter", new JSONArray().put(option("不限", "")).put(option("自动", "2")))).toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", "{\"data\":\"{}\"}").toBlocking().first();
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment main = page.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = main.requireView().findViewById(R.id.contentViewPager);
        until(() -> withText(pager, "本田雅阁") != null);

        // the bar's price tab: 5-10万
        pager.findViewById(R.id.tv_filter_price).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        until(() -> withText(prices.findViewById(android.R.id.content), "5-10万") != null);
        withText(prices.findViewById(android.R.id.content), "5-10万").performClick();

        // the full filter counts with that price
        pager.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        until(() -> asked(server, "clue-api.example/esc/collectcar/list/great").stream()
                .anyMatch(r -> r.params.getOrDefault("filterparams", "").contains("param5864")));
        assertEquals("5_10", JSON.parseObject(asked(server, "clue-api.example/esc/collectcar/list/great").stream()
                .filter(r -> r.params.getOrDefault("filterparams", "").contains("param5864")).findFirst().get()
                .params.get("filterparams")).getString("param5864"));

        // reset: the count is asked again, with no price
        server.received.clear();
        filter.findViewById(R.id.tv_cancel).performClick();
        until(() -> !asked(server, "clue-api.example/esc/collectcar/list/great").isEmpty());
        String filterparams = asked(server, "clue-api.example/esc/collectcar/list/great").get(0).params.get("filterparams");
        assertFalse(filterparams, JSON.parseObject(filterparams).containsKey("param5864"));
    }
}

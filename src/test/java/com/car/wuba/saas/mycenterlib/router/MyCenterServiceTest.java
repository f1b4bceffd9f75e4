package com.car.wuba.saas.mycenterlib.router;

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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;

import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.tools.SharedPreferencesUtil;
import com.car.wuba.saas.mycenterlib.R;
import com.car.wuba.saas.mycenterlib.fragment.MyCenterFragment;
import stubs.server.AppServer;

/** The my-center router: its page, the dealer's cards and membership header from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterServiceTest {

    private static final String MY_CENTER = "CarRouter://myCenterProvider/myCenterService";
    private static final String LIST = "/ershouche/functions/listmine";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("mycenter.aics", new JSONObject().put("unreadCount", 2)
                .put("clickUrl", "https://dealer-api.example/kefu").toString());
    }

    private static JSONObject page(int isVip, int year, JSONArray cards) throws Exception {
        return new JSONObject().put("cateId", 29).put("cateName", "二手车").put("currentCateVip", isVip)
                .put("year", year).put("companyName", "好车行").put("city", "北京").put("limitTime", "2027-01-01")
                .put("cards", cards);
    }

    private static JSONObject card(String groupCode, String title, JSONArray entries) throws Exception {
        return new JSONObject().put("groupCode", groupCode).put("title", title).put("functionResources", entries.toString());
    }

    private static JSONObject entry(String title, String funText) throws Exception {
        return new JSONObject().put("title", title).put("funText", funText).put("resourceCode", "r_" + title)
                .put("clickUrl", "wubacst://jumppage/" + title);
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private long asked(String path) {
        return server.received.stream().filter(r -> r.path.equals(path)).count();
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

    /** the router names the page; the page is opened in a host as the main screen's tabs are */
    private View openPage() throws Exception {
        RouterResult result = Router.get().route(MY_CENTER, "getMyCenterFragment", null).toBlocking().first();
        assertEquals(1, result.getCode());
        assertEquals(MyCenterFragment.class.getName(), result.getResult());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = (Fragment) Class.forName((String) result.getResult()).newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        until(() -> asked(LIST) >= 1 && asked("/ershouche/common/customer/noread") >= 1);
        shadowOf(Looper.getMainLooper()).idle();
        return page.requireView();
    }

    /** a member of three years sees the chosen category's cards and the expiry of the membership */
    @Test
    public void thePageShowsTheDealersCardsAndMembership() throws Exception {
        server.state.put("mycenter.page.29", page(1, 3, new JSONArray()
                .put(card("resource_money_area", "我的资金", new JSONArray().put(entry("可用资金", "1200"))))
                .put(card("resource_wodefuwu", "我的服务", new JSONArray().put(entry("店铺管理", null))))).toString());
        View root = openPage();
        until(() -> texts(root).contains("店铺管理"));

        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("我的资金", "可用资金", "1200", "我的服务", "店铺管理")));
        assertEquals("二手车", ((TextView) root.findViewById(R.id.tv_leibie)).getText().toString());
        assertEquals("北京 | 2027-01-01到期", ((TextView) root.findViewById(R.id.tv_vip_expire)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.im_crown).getVisibility());
        assertEquals("29", server.received.stream().filter(r -> r.path.equals(LIST)).findFirst().get().params.get("cateId"));
    }

    /** a subscribed product's count with decimals is shown as the other counts are */
    @Test
    public void aSubscribedProductsCountWithDecimalsIsShown() throws Exception {
        server.state.put("mycenter.page.29", page(1, 3, new JSONArray()
                .put(card("resource_sub_area", "我的订阅", new JSONArray().put(entry("精准推广", "12.5")
                        .put("groupCode", "resource_sub_product_func_area").put("subscribeStatus", "0"))))).toString());
        View root = openPage();
        until(() -> texts(root).contains("精准推广"));

        assertTrue(texts(root).toString(), texts(root).contains("12.5"));
    }

    /** a dealer who is no member is offered the membership, with no crown or grade */
    @Test
    public void aNonMemberIsOfferedTheMembership() throws Exception {
        server.state.put("mycenter.page.29", page(0, 0, new JSONArray()
                .put(card("resource_wodefuwu", "我的服务", new JSONArray().put(entry("店铺管理", null))))).toString());
        View root = openPage();
        until(() -> texts(root).contains("店铺管理"));

        assertEquals("开通二手车会员", ((TextView) root.findViewById(R.id.tv_vip_expire)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.im_crown).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_vip_grade).getVisibility());
    }

    /** the eye on the money card hides the figures (the first tap too) and shows them again */
    @Test
    public void theEyeHidesTheMoneyFigures() throws Exception {
        server.state.put("mycenter.page.29", page(1, 1, new JSONArray()
                .put(card("resource_money_area", "我的资金", new JSONArray().put(entry("可用资金", "1200"))))).toString());
        View root = openPage();
        until(() -> texts(root).contains("1200"));

        root.findViewById(R.id.iv_hide_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("****"));
        assertFalse(texts(root).contains("1200"));
        assertEquals(0, SharedPreferencesUtil.getInstance(root.getContext()).getInt("money_hide_code", 1));

        root.findViewById(R.id.iv_hide_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("1200"));
    }

    /** tapping an entry that carries a notice reports the tap to the server, and the page loads again */
    @Test
    public void aNoticeEntryTapIsReportedAndReloads() throws Exception {
        server.state.put("mycenter.page.29", page(1, 1, new JSONArray()
                .put(card("resource_wodefuwu", "我的服务", new JSONArray()
                        .put(entry("店铺管理", null).put("noticeTag", "1"))))).toString());
        View root = openPage();
        until(() -> texts(root).contains("店铺管理"));

        View item = withText(root, "店铺管理");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        until(() -> asked(LIST) >= 2);
        assertEquals(1, asked("/ershouche/new/functions/click"));
        assertEquals(2, asked(LIST));
    }

    /** the business entry (resource_bb_business) opens the page its url names in the app's web page */
    @Test
    public void theBusinessEntryOpensThePageItsUrlNames() throws Exception {
        server.state.put("mycenter.page.29", page(1, 1, new JSONArray()
                .put(card("resource_wodefuwu", "我的服务", new JSONArray().put(entry("帮帮商机", null)
                        .put("resourceCode", "resource_bb_business").put("clickUrl", "https://bb.dealer.example/business"))))).toString());
        View root = openPage();
        until(() -> texts(root).contains("帮帮商机"));

        View item = withText(root, "帮帮商机");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf((Activity) root.getContext()).getNextStartedActivity();
        assertEquals(HybridCommonActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("intent_protocol").getString("intent_protocol")
                .contains("https://bb.dealer.example/business"));
    }

    /** money and service cards the server sends without entries still show their titles */
    @Test
    public void cardsWithoutEntriesStillShowTheirTitles() throws Exception {
        server.state.put("mycenter.page.29", page(1, 1, new JSONArray()
                .put(new JSONObject().put("groupCode", "resource_money_area").put("title", "我的资金"))
                .put(new JSONObject().put("groupCode", "resource_wodefuwu").put("title", "我的服务"))).toString());
        View root = openPage();
        until(() -> texts(root).contains("我的服务"));

        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("我的资金", "我的服务")));
    }
}

package car.wuba.saas.clue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;
import static org.junit.Assert.assertNull;
import stubs.server.ReceivedRequests;

/** The main screen's clues tab: its rows show and open the purchase clues, where a clue is taken. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectSelectFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    private static void click(Dialog dialog, String text) {
        View view = withText(dialog.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** a non-member takes a purchase clue: the price button shows the cost, paying it from the balance shows success */
    @Test
    public void theCluesTabOpensThePurchaseCluesWhereAClueIsTaken() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        SharedPreferencesUtil.getInstance(App.getApp()).setString("location_city", "北京");
        server.state.put("clue.personalcars", new JSONArray().put(new JSONObject().put("infoId", "2").put("brand", "宝马")
                .put("chexi", "3系").put("cityName", "北京").put("state", "2").put("sale", 30).put("phone", "13900000009")).toString());
        server.state.put("clue.account", "{\"zhb\":\"25\",\"gift\":0,\"isVip\":0,\"tc\":0}");
        server.state.put("clue.coupons", "[{\"id\":\"c1\",\"reDeemCode\":\"YHQ10\",\"coupon\":\"YHQ10\",\"money\":10,"
                + "\"couPonState\":\"1\",\"couPonType\":\"201\"}]");
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        main.findViewById(air.com.wuba.cardealertong.R.id.cluesPage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        View purchase = main.findViewById(R.id.car_xiansuo_caogou_id);
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return purchase.getHeight() > 0;
        });
        assertTrue("shown " + purchase.isShown() + ", height " + purchase.getHeight(), purchase.isShown() && purchase.getHeight() > 0);
        assertNotNull(withText(purchase, "采购线索"));
        View subscribe = main.findViewById(R.id.vip_car_xiansuo_sub_id);
        assertTrue(subscribe.isShown() && subscribe.getHeight() > 0);
        assertNotNull(withText(subscribe, "线索订阅"));

        purchase.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ClueCollectOrBuyActivity.class.getName(), opened.getComponent().getClassName());
        ClueCollectOrBuyActivity screen = Robolectric.buildActivity(ClueCollectOrBuyActivity.class, opened).setup().get();
        PullToRefreshListView list = screen.findViewById(R.id.car_collect_list);
        waitFor(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > 0);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        rows = rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
        View row = rows.getView(0, null, new FrameLayout(screen));
        row.findViewById(R.id.status_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即获取") != null);

        click(ShadowDialog.getLatestDialog(), "立即获取");
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您，购买成功!") != null);
        assertEquals("YHQ10", stubs.server.ReceivedRequests.at(server, "clue-api.example/clue/pay").get(0).params.get("coupon"));
        assertEquals("1", new JSONArray(server.state.get("clue.personalcars").toString()).getJSONObject(0).getString("state"));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您，购买成功!"));
        assertEquals("5.0", new JSONObject(server.state.get("clue.account").toString()).getString("zhb"));
    }

    /** a second clue taken after a first one used the dealer's only coupon: its pay dialog offers no coupon and
     *  the payment sends none (the used coupon of the first clue is not carried over) */
    @Test
    public void aCouponUsedOnOneClueIsNotOfferedForTheNext() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        SharedPreferencesUtil.getInstance(App.getApp()).setString("location_city", "北京");
        server.state.put("clue.personalcars", new JSONArray()
                .put(new JSONObject().put("infoId", "2").put("brand", "宝马").put("chexi", "3系").put("cityName", "北京")
                        .put("state", "2").put("sale", 30).put("phone", "13900000009"))
                .put(new JSONObject().put("infoId", "3").put("brand", "奥迪").put("chexi", "A4").put("cityName", "北京")
                        .put("state", "2").put("sale", 30).put("phone", "13900000010")).toString());
        server.state.put("clue.account", "{\"zhb\":\"60\",\"gift\":0,\"isVip\":0,\"tc\":0}");
        server.state.put("clue.coupons", "[{\"id\":\"c1\",\"reDeemCode\":\"YHQ10\",\"coupon\":\"YHQ10\",\"money\":10,"
                + "\"couPonState\":\"1\",\"couPonType\":\"201\"}]");
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        main.findViewById(air.com.wuba.cardealertong.R.id.cluesPage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.car_xiansuo_caogou_id).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        ClueCollectOrBuyActivity screen = Robolectric.buildActivity(ClueCollectOrBuyActivity.class, opened).setup().get();
        PullToRefreshListView list = screen.findViewById(R.id.car_collect_list);
        waitFor(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > 1);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        final ListAdapter clues = rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;

        // the first clue, with the coupon: paid 30 less 10
        clueRow(clues, screen, "宝马3系").findViewById(R.id.status_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即获取") != null);
        Dialog firstPay = ShadowDialog.getLatestDialog();
        click(firstPay, "立即获取");
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您，购买成功!") != null);
        assertEquals("YHQ10", ReceivedRequests.at(server, "clue-api.example/clue/pay").get(0).params.get("coupon"));
        ShadowDialog.getLatestDialog().dismiss();

        // the second clue: the account answers no usable coupon
        clueRow(clues, screen, "奥迪A4").findViewById(R.id.status_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != firstPay && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即获取") != null);
        Dialog secondPay = ShadowDialog.getLatestDialog();
        assertNotNull(withText(secondPay.getWindow().getDecorView(), "暂无可用优惠券"));
        click(secondPay, "立即获取");
        waitFor(() -> ReceivedRequests.at(server, "clue-api.example/clue/pay").size() == 2);

        assertEquals("3", ReceivedRequests.at(server, "clue-api.example/clue/pay").get(1).params.get("clueId"));
        assertNull(ReceivedRequests.at(server, "clue-api.example/clue/pay").get(1).params.get("coupon"));
    }

    private static View clueRow(ListAdapter clues, ClueCollectOrBuyActivity screen, String title) {
        for (int i = 0; i < clues.getCount(); i++) {
            View row = clues.getView(i, null, new FrameLayout(screen));
            if (title.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}

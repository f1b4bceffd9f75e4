package car.wuba.saas.olpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.fragment.CSTAllCarShowingFragment;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The used cars' manager of a member dealer, opened by its router page: a showing car's priority push, checked first
 * (days left, then the balance for the rest) and then pushed; a push the balance can't pay offers the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTCarClueDetailPushTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("passport.industry", "{\"wltInfo\":[{\"productTypeid\":1005,\"productId\":12,\"dispcityList\":[\"1\"],"
                + "\"dispcateList\":[\"29\"]}],\"isEscBroker\":false}");
        server.state.put("olpost.posts", "[{\"postid\":701,\"title\":\"Audi A4\",\"infoState\":1,\"bizstate\":{\"ispriority\":0}},"
                + "{\"postid\":702,\"title\":\"BMW X1\",\"infoState\":1,\"bizstate\":{\"ispriority\":0}}]");
        server.state.put("cars.push.remain", 1);
        server.state.put("cars.push.price", "50");
        server.state.put("pmc.balance", "100");
        Activity main = SignIn.dealer("8", "dealer8", "13800000008");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        User.getInstance().setVip(0);
        User.getInstance().setVipInfos(new java.util.ArrayList<>());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the manager's showing list, and the detail of the car at the row */
    private CSTCarClueDetailActivity openCar(int row) throws InterruptedException {
        Activity front = ActivityLifecycler.getInstance().getCurrentActivity();
        assertEquals(1, Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", "/esc_ol_manager_nativepage", "{}")
                .toBlocking().first().getCode());
        CSTCarManagerActivity manager = Robolectric.buildActivity(CSTCarManagerActivity.class, shadowOf(front).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CSTAllCarShowingFragment showing = null;
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof CSTAllCarShowingFragment) {
                    showing = (CSTAllCarShowingFragment) page;
                }
            }
        }
        ListAdapter adapter = showing.getRefreshView().getRefreshableView().getAdapter();
        ListAdapter rows = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        until(() -> rows.getCount() == 2);
        rows.getView(row, null, null).performClick();
        Intent detail = shadowOf(manager).getNextStartedActivityForResult().intent;
        CSTCarClueDetailActivity car = Robolectric.buildActivity(CSTCarClueDetailActivity.class, detail).setup().get();
        TextView title = car.findViewById(R.id.carTitle);
        until(() -> title.getText().length() > 0);
        return car;
    }

    private static Button button(String text) {
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button && text.equals(((Button) panel.getChildAt(i)).getText().toString())) {
                return (Button) panel.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    private Dialog alert(Dialog before) throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive) != null);
        return ShadowDialog.getLatestDialog();
    }

    private int priority(int post) {
        return JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(post).getJSONObject("bizstate")
                .getIntValue("ispriority");
    }

    @Test
    public void aPushBeyondTheDaysLeftIsPaidFromTheBalanceOrOffersTheRecharge() throws Exception {
        CSTCarClueDetailActivity audi = openCar(0);
        audi.getToggleButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button("2天").performClick();
        Dialog ask = alert(null);
        assertEquals("优先推送剩余1天，不足部分将从余额扣除50.0元，确定推送吗？",
                ((TextView) ask.findViewById(R.id.im_alert_title)).getText().toString());
        ask.findViewById(R.id.im_alert_positive).performClick();
        until(() -> priority(0) == 1 && audi.getToggleButton().getToggleState());

        AppServer.Request push = ReceivedRequests.at(server, "api.example/business/yxts/push").get(0);
        assertEquals("701", push.params.get("infoId"));
        assertEquals("1", push.params.get("localId"));
        assertEquals("12", push.params.get("productId"));
        assertTrue(audi.getToggleButton().getToggleState());
        assertEquals(0, server.state.get("cars.push.remain"));
        assertEquals("50.0", server.state.get("pmc.balance"));

        CSTCarClueDetailActivity bmw = openCar(1);
        bmw.getToggleButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button("2天").performClick();
        Dialog recharge = alert(ask);
        assertEquals("优先推送天数不足，余额不足，请充值", ((TextView) recharge.findViewById(R.id.im_alert_title)).getText().toString());
        assertEquals("立即充值", ((TextView) recharge.findViewById(R.id.im_alert_positive)).getText().toString());
        assertEquals(1, ReceivedRequests.at(server, "api.example/business/yxts/push").size());
        assertEquals(0, priority(1));
    }
}

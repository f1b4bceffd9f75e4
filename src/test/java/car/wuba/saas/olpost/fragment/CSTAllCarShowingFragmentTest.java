package car.wuba.saas.olpost.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CSTAllCarShowingFragmentTest {

    private AppServer server;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "["
                + "{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,\"price\":\"18.5\"},"
                + "{\"postid\":12,\"title\":\"奥迪A4L 2019款\",\"infoState\":2,\"price\":\"22\"},"
                + "{\"postid\":13,\"title\":\"大众速腾 2017款\",\"infoState\":3,\"price\":\"8\"}]");
    }

    private ListAdapter showTab(CSTAllCarShowingFragment fragment) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // a fresh page loads its list itself
        ListAdapter adapter = fragment.getRefreshView().getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter;
    }

    /** the showing tab asks the server for the dealer's posts on show and lists them */
    @Test
    public void showingTabListsThePostsOnShow() throws Exception {
        ListAdapter adapter = showTab(CSTAllCarShowingFragment.newInstance(29, 1));

        assertEquals("1", ReceivedRequests.at(server, "/ershouche/getnew").get(0).params.get("infoType"));
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("宝马3系 2018款", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
    }

    private static android.app.Dialog alert(android.app.Dialog before) throws InterruptedException {
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_title) != null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String title(android.app.Dialog alert) {
        return ((TextView) alert.findViewById(R.id.im_alert_title)).getText().toString();
    }

    /**
     * A member dealer's showing list, opened by the manager's router page: the priority-push days left, and the package
     * bought off the balance (its days added); a second purchase the balance can't pay offers the recharge.
     */
    @Test
    public void aMemberBuysThePriorityPushPackage() throws Exception {
        server.state.put("passport.industry", "{\"wltInfo\":[{\"productTypeid\":1005,\"productId\":12,\"dispcityList\":[\"1\"],"
                + "\"dispcateList\":[\"29\"]}],\"isEscBroker\":false}");
        server.state.put("cars.push.remain", 1);
        server.state.put("cars.push.package", "{\"nums\":\"10\",\"total\":\"80\"}");
        server.state.put("pmc.balance", "100");
        Activity main = SignIn.dealer("10", "dealer10", "13800000010");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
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
        TextView days = showing.getDaysView();
        for (int i = 0; i < 200 && !"1".equals(days.getTag()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("剩余推送天数：1天", days.getText().toString());

        showing.getView().findViewById(R.id.buyPackageProduct).performClick();
        android.app.Dialog offer = alert(null);
        assertEquals("购买10次优先推送，共80元", title(offer));
        offer.findViewById(R.id.im_alert_positive).performClick();
        android.app.Dialog bought = alert(offer);
        assertEquals("购买成功", title(bought));
        bought.findViewById(R.id.im_alert_negative).performClick();
        for (int i = 0; i < 200 && !"11".equals(days.getTag()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("剩余推送天数：11天", days.getText().toString());
        assertEquals("20.0", server.state.get("pmc.balance"));

        // 20 yuan left is short of the package's 80: the recharge is offered and nothing is bought
        showing.getView().findViewById(R.id.buyPackageProduct).performClick();
        android.app.Dialog again = alert(bought);
        again.findViewById(R.id.im_alert_positive).performClick();
        android.app.Dialog recharge = alert(again);
        assertEquals("余额不足，请先充值", title(recharge));
        assertEquals(1, ReceivedRequests.at(server, "api.example/ershouche/yxts/order").size());
    }

    @After
    public void tearDown() {
        car.wuba.saas.baseRes.user.User.getInstance().setVip(0);
        car.wuba.saas.baseRes.user.User.getInstance().setVipInfos(new java.util.ArrayList<>());
    }
}

package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.fragment.CarFirstPushFragment;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.utils.zxing.activity.CaptureActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

/** The car management screen: its tabs, and the priority-push tab listing the dealer's cars pushed first. */
@RunWith(RobolectricTestRunner.class)
public class CarManagementActivityTest {

    private AppServer server;
    private ActivityController<CarDetailActivity> car;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "[{\"postid\":501,\"title\":\"Audi A4\",\"infoState\":1,\"price\":\"12\",\"bizstate\":{\"ispriority\":1}},"
                + "{\"postid\":502,\"title\":\"BMW X1\",\"infoState\":1,\"price\":\"20\",\"bizstate\":{\"ispriority\":1}}]");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** the car's page is closed as the dealer leaves it: an open one keeps its proxy on the event bus */
    @After
    public void tearDown() {
        if (car != null) {
            car.destroy();
        }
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

    @Test
    public void thePriorityPushTabListsTheCarsPushedFirstAndOpensOne() throws Exception {
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                new Intent(App.getApp(), CarManagementActivity.class)).setup().get();
        TabHost tabs = screen.findViewById(R.id.car_management_tab);
        // Robolectric's TabHost keeps the tab specs (their indicators) rather than the tab widget's views.
        TabHost.TabSpec pushTab = shadowOf(tabs).getSpecByTag("priorityPush");
        assertEquals("优先推送", ((TextView) shadowOf(pushTab).getIndicatorAsView().findViewById(R.id.tab_item_text))
                .getText().toString());
        assertEquals("管理", ((TextView) shadowOf(shadowOf(tabs).getSpecByTag("showing")).getIndicatorAsView()
                .findViewById(R.id.tab_item_text)).getText().toString());

        tabs.setCurrentTabByTag("priorityPush");
        CarFirstPushFragment tab = (CarFirstPushFragment) screen.getSupportFragmentManager().findFragmentByTag("priorityPush");
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.car_management_pulltorefresh)).getRefreshableView();
        await(() -> rows(list).getCount() == 2);

        AppServer.Request request = server.received.stream()
                .filter(r -> "priority".equals(r.params.get("type"))).findFirst().get();
        assertEquals("/ershouche/getnewpostlistbyuid", request.path);
        assertEquals("7", request.params.get("uid"));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.car_management_fragment_default_text).getVisibility());
        assertEquals("BMW X1", ((CarDataVO) rows(list).getItem(1)).getmTitle());

        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502L, ((CarDataVO) detail.getSerializableExtra("vo")).getmPostID());
    }

    /** a pushed car's page shows its business state and bound QR code; its push is cancelled; with no days left none starts */
    @Test
    public void aPushedCarShowsItsStateAndItsPushIsCancelled() throws Exception {
        server.state.put("olpost.posts", "[{\"postid\":501,\"title\":\"Audi A4\",\"infoState\":1,\"price\":\"12\",\"bizstate\":{\"ispriority\":1}},"
                + "{\"postid\":502,\"title\":\"BMW X1\",\"infoState\":1,\"price\":\"20\",\"bizstate\":{\"ispriority\":1,\"cpcreward\":\"返10元\"}}]");
        server.state.put("cars.qr.user", "1");
        server.state.put("cars.qr.codes", "{\"Q7\":\"502\",\"Q8\":\"\"}");
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                new Intent(App.getApp(), CarManagementActivity.class)).setup().get();
        TabHost tabs = screen.findViewById(R.id.car_management_tab);
        tabs.setCurrentTabByTag("priorityPush");
        CarFirstPushFragment tab = (CarFirstPushFragment) screen.getSupportFragmentManager().findFragmentByTag("priorityPush");
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.car_management_pulltorefresh)).getRefreshableView();
        await(() -> rows(list).getCount() == 2);
        list.performItemClick(null, 2, 2);
        car = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        TextView reward = car.get().findViewById(R.id.car_detail_accurate_reward);
        TextView qr = car.get().findViewById(R.id.car_detail_qrcode_code);
        await(() -> "返10元".equals(reward.getText().toString()) && qr.getText().toString().endsWith("Q7"));
        assertEquals("502", server.received.stream().filter(r -> r.path.equals("/business/getstate")).findFirst().get().params.get("infoid"));
        assertEquals(View.VISIBLE, car.get().findViewById(R.id.car_detail_qrcode_layout).getVisibility());

        IMToggleButton push = car.get().findViewById(R.id.car_detail_push);
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        await(() -> !push.getToggleState() && server.received.stream().anyMatch(r -> r.path.equals("/ershouche/postoperator")));
        AppServer.Request cancel = server.received.stream().filter(r -> r.path.equals("/ershouche/postoperator")).findFirst().get();
        assertEquals("cancel_push", cancel.params.get("optype"));
        assertEquals(0, JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(1)
                .getJSONObject("bizstate").getIntValue("ispriority"));

        // no priority-push days are left: turning it on again starts nothing
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, push.getToggleState());
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/ershouche/postoperator")).count());
    }

    /** a QR code the scanner reads is bound to the car; a later return to the page loads the car again */
    @Test
    public void aCarsPageLoadsTheCarAgainOnResumeAfterAQrCodeIsBound() throws Exception {
        server.state.put("cars.qr.user", "1");
        server.state.put("cars.qr.codes", "{\"Q8\":\"\"}");
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                new Intent(App.getApp(), CarManagementActivity.class)).setup().get();
        TabHost tabs = screen.findViewById(R.id.car_management_tab);
        tabs.setCurrentTabByTag("priorityPush");
        CarFirstPushFragment tab = (CarFirstPushFragment) screen.getSupportFragmentManager().findFragmentByTag("priorityPush");
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.car_management_pulltorefresh)).getRefreshableView();
        await(() -> rows(list).getCount() == 2);
        list.performItemClick(null, 2, 2);
        car = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        View qrLayout = car.get().findViewById(R.id.car_detail_qrcode_layout);
        await(() -> qrLayout.getVisibility() == View.VISIBLE);

        qrLayout.performClick();
        Intent scan = shadowOf(car.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        car.pause();
        shadowOf(car.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://qr.example/Q8.html"));
        car.resume();
        TextView qr = car.get().findViewById(R.id.car_detail_qrcode_code);
        await(() -> server.received.stream().anyMatch(r -> r.path.equals("/ershouche/qr/insertqr"))
                && qr.getText().toString().endsWith("Q8"));
        assertEquals("502", JSON.parseObject(String.valueOf(server.state.get("cars.qr.codes"))).getString("Q8"));

        long asked = server.received.stream().filter(r -> r.path.equals("/business/getstate")).count();
        car.pause().resume();
        await(() -> server.received.stream().filter(r -> r.path.equals("/business/getstate")).count() > asked);
        assertEquals(asked + 1, server.received.stream().filter(r -> r.path.equals("/business/getstate")).count());
    }
}

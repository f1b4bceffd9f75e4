package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTAllCarShowingFragment;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A signed-in dealer opens 车源管理 from the home page's tools and a showing car: turns its priority push on (the days
 * left come from the sign-in), and refreshes another car, once free and once with no free refresh left.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTCarPushAndRefreshTest {

    private static final String OPERATOR = "api.example/ershouche/postoperator";

    private AppServer server;
    private Activity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "[{\"postid\":601,\"title\":\"Audi A4\",\"infoState\":1,\"bizstate\":{\"ispriority\":0}},"
                + "{\"postid\":602,\"title\":\"BMW X1\",\"infoState\":1,\"bizstate\":{\"ispriority\":0}}]");
        server.state.put("cars.push.remain", 3);
        server.state.put("cars.refresh.free", 1);
        main = SignIn.dealer("7", "dealer7", "13800000007");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** the screens are closed as the dealer leaves them: an open car keeps its presenter on the event bus */
    @After
    public void tearDown() {
        screens.forEach(ActivityController::destroy);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the home page's tools: 车源管理 opens the manager, whose showing list opens the car at the row */
    private CSTCarClueDetailActivity openCar(int row) throws InterruptedException {
        AdapterView<?> tools = main.findViewById(R.id.hListView);
        tools.performItemClick(tools.getAdapter().getView(0, null, tools), 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        CSTCarManagerActivity manager = open(CSTCarManagerActivity.class, opened);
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
        await(() -> rows.getCount() == 2);
        rows.getView(row, null, null).performClick();
        Intent detail = shadowOf(manager).getNextStartedActivityForResult().intent;
        int asked = ReceivedRequests.at(server, "api.example/business/getnewstate").size();
        CSTCarClueDetailActivity car = open(CSTCarClueDetailActivity.class, detail);
        await(() -> ReceivedRequests.at(server, "api.example/business/getnewstate").size() > asked && !car.getDialog().isShowing());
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

    private JSONObject bizstate(int post) {
        return JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(post).getJSONObject("bizstate");
    }

    @Test
    public void pushesOneCarAndRefreshesAnotherUntilNoFreeRefreshIsLeft() throws Exception {
        await(() -> CarWorkbenchData.getInstance().getRemainingPushCount() == 3);
        assertEquals("7", ReceivedRequests.at(server, "api.example/ershouche/getpushremaincount").get(0).params.get("uid"));
        CSTCarClueDetailActivity audi = openCar(0);

        audi.getToggleButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button("2天").performClick();
        await(() -> bizstate(0).getIntValue("ispriority") == 1 && CarWorkbenchData.getInstance().getRemainingPushCount() == 1);
        AppServer.Request push = ReceivedRequests.at(server, OPERATOR).get(0);
        assertEquals("push", push.params.get("optype"));
        assertEquals("2", push.params.get("pushdays"));
        assertEquals(1, CarWorkbenchData.getInstance().getRemainingPushCount());
        assertTrue(audi.getToggleButton().getToggleState());

        CSTCarClueDetailActivity bmw = openCar(1);
        bmw.findViewById(R.id.pushButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("今日还有1次免费刷新，确定刷新吗？", ((TextView) ask.findViewById(R.id.im_alert_title)).getText().toString());
        ask.findViewById(R.id.im_alert_positive).performClick();
        await(() -> ReceivedRequests.at(server, OPERATOR).size() == 2 && !bmw.getDialog().isShowing());
        assertEquals("refresh", ReceivedRequests.at(server, OPERATOR).get(1).params.get("optype"));
        assertEquals(1, bizstate(1).getIntValue("refresh"));
        assertEquals(0, server.state.get("cars.refresh.free"));

        // no free refresh left and no balance: the page offers the recharge, and no refresh is sent
        bmw.findViewById(R.id.pushButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("免费刷新已用完，余额不足，请充值", ((TextView) recharge.findViewById(R.id.im_alert_title)).getText().toString());
        assertEquals(audi.getString(R.string.recharge), ((TextView) recharge.findViewById(R.id.im_alert_positive)).getText().toString());
        assertEquals(2, ReceivedRequests.at(server, OPERATOR).size());
        assertEquals(View.VISIBLE, bmw.findViewById(R.id.contentView).getVisibility());
    }

    private Dialog phoneCheck() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ver_code_et) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** the server asks for the dealer's phone first: a wrong code stops the push, the code it sent lets it go on */
    @Test
    public void aPushWaitsForThePhoneCode() throws Exception {
        server.state.put("cars.verify.phone", "13800000007");
        await(() -> CarWorkbenchData.getInstance().getRemainingPushCount() == 3);
        CSTCarClueDetailActivity audi = openCar(0);

        audi.getToggleButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button("1天").performClick();
        Dialog wrong = phoneCheck();
        ((EditText) wrong.findViewById(R.id.ver_code_et)).setText("000000");
        wrong.findViewById(R.id.im_alert_positive).performClick();
        await(() -> ReceivedRequests.at(server, "api.example/ershouche/verificationcode/verify").size() == 1 && !audi.getDialog().isShowing());
        assertEquals(0, bizstate(0).getIntValue("ispriority"));

        audi.getToggleButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button("1天").performClick();
        Dialog phone = phoneCheck();
        assertTrue(wrong != phone);
        phone.findViewById(R.id.get_vercode_btn).performClick();
        await(() -> server.state.containsKey("cars.verify.code"));
        ((EditText) phone.findViewById(R.id.ver_code_et)).setText(String.valueOf(server.state.get("cars.verify.code")));
        phone.findViewById(R.id.im_alert_positive).performClick();
        await(() -> bizstate(0).getIntValue("ispriority") == 1 && audi.getToggleButton().getToggleState());

        assertEquals(3, ReceivedRequests.at(server, OPERATOR).size());
        assertEquals(2, server.state.get("cars.push.remain"));
        assertTrue(audi.getToggleButton().getToggleState());
    }
}

package car.wuba.saas.market.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.market.R;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

/** A marketing function's car list, opened from the marketing page for a function and a category. */
@RunWith(RobolectricTestRunner.class)
public class BizCommonActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        server.state.put("olpost.posts", "["
                + "{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,\"price\":\"18.5\"},"
                + "{\"postid\":12,\"title\":\"奥迪A4L 2019款\",\"infoState\":2,\"price\":\"22\"},"
                + "{\"postid\":13,\"title\":\"大众速腾 2017款\",\"infoState\":1,\"price\":\"8\"}]");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static BizCommonActivity open(int sign, String title) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MarketingBean.FunctionsItem item = new MarketingBean.FunctionsItem();
        item.setSign(sign);
        item.setTitle(title);
        OptionResultVo cate = new OptionResultVo();
        cate.setId(29);
        cate.setName("二手车");
        BizCommonActivity.gotoBusinessOptActivity(page, item, cate);
        Intent started = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(BizCommonActivity.class, started).setup().get();
    }

    /** the top function lists the dealer's showing cars, all of them at first, under the function's title */
    @Test
    public void theTopFunctionListsTheShowingCars() throws Exception {
        BizCommonActivity screen = open(2, "置顶");
        RecyclerView list = screen.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        AppServer.Request asked = ReceivedRequests.at(server, "api.market.example/ershouche/getnewcommpostlistbyuid").get(0);
        assertEquals("all", asked.params.get("type"));
        assertEquals("1", asked.params.get("pagenum"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("宝马3系 2018款", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("置顶状态", screen.statusDT.getLabel());
        // the push bar is for priority push only
        assertEquals(View.GONE, screen.bottom_layout.getVisibility());
    }

    /** tapping a showing car on the top list, which has no business state yet, keeps the list */
    @Test
    public void tappingACarWithoutStateOnTheTopListKeepsTheList() throws Exception {
        BizCommonActivity screen = open(2, "置顶");
        RecyclerView list = screen.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("宝马3系 2018款", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
    }

    /** the status menu's second choice lists the cars the function is on: the request asks that type */
    @Test
    public void choosingTheStatusAsksForTheCarsTheFunctionIsOn() throws Exception {
        BizCommonActivity screen = open(5, "刷新");
        RecyclerView list = screen.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        server.received.clear();

        screen.statusDT.performClick();
        assertEquals(View.VISIBLE, screen.drop_down_second_rv.getVisibility());
        screen.drop_down_second_rv.performItemClick(null, 1, 1);
        until(() -> !ReceivedRequests.at(server, "api.market.example/ershouche/").isEmpty());
        // the answer is handled before the next test starts: the loading dialog closes with it
        until(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("refresh", ReceivedRequests.at(server, "api.market.example/ershouche/").get(0).params.get("type"));
        assertEquals("已刷新", screen.statusDT.getLabel());
        assertEquals(View.GONE, screen.mask_view.getVisibility());
    }

    /**
     * A member dealer's priority push from the marketing list: the days left are shown, all showing cars are chosen and
     * pushed two days; pushing again when the days are used and the balance is short offers the recharge.
     */
    @Test
    public void thePriorityPushPushesTheChosenCarsWhileDaysAreLeft() throws Exception {
        server.state.put("passport.industry", "{\"wltInfo\":[{\"productTypeid\":1005,\"productId\":12,\"dispcityList\":[\"1\"],"
                + "\"dispcateList\":[\"29\"]}],\"isEscBroker\":false}");
        server.state.put("cars.push.remain", 4);
        Activity main = SignIn.dealer("9", "dealer9", "13800000009");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        BizCommonActivity screen = open(4, "优先推送");
        RecyclerView list = screen.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && "4".equals(screen.remain_days_tv.getTag()));
        assertEquals("9", ReceivedRequests.at(server, "api.market.example/ershouche/getpushremaincount").get(0).params.get("uid"));

        screen.checkbox_all_ctrl_tv.performClick();
        screen.confirm_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheetButton("2天").performClick();
        until(() -> !ReceivedRequests.at(server, "api.market.example/business/yxts/push").isEmpty() && "0".equals(screen.remain_days_tv.getTag()));

        AppServer.Request push = ReceivedRequests.at(server, "api.market.example/business/yxts/push").get(0);
        assertEquals("2", push.params.get("pushDay"));
        assertEquals(2, push.params.get("infoId").split(",").length);
        assertEquals("1", push.params.get("localId"));
        assertEquals(0, server.state.get("cars.push.remain"));
        for (Object post : JSON.parseArray(String.valueOf(server.state.get("olpost.posts")))) {
            assertEquals(((JSONObject) post).getIntValue("infoState") == 1 ? 1 : 0,
                    ((JSONObject) post).getJSONObject("bizstate") == null ? 0 : ((JSONObject) post).getJSONObject("bizstate").getIntValue("ispriority"));
        }

        // no days left and no balance: the check offers the recharge and nothing is pushed
        server.state.put("olpost.posts", "[{\"postid\":14,\"title\":\"本田思域 2020款\",\"infoState\":1,\"price\":\"10\"}]");
        BizCommonActivity again = open(4, "优先推送");
        RecyclerView cars = again.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1 && "0".equals(again.remain_days_tv.getTag()));
        again.checkbox_all_ctrl_tv.performClick();
        again.confirm_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheetButton("1天").performClick();
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.im_alert_title) != null));
        android.app.Dialog prompt = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.im_alert_title) != null).findFirst().get();
        assertEquals("优先推送天数不足，余额不足，请充值", ((TextView) prompt.findViewById(R.id.im_alert_title)).getText().toString());
        assertEquals(again.getString(R.string.market_immediately_recharge),
                ((TextView) prompt.findViewById(R.id.im_alert_positive)).getText().toString());
        assertEquals(1, ReceivedRequests.at(server, "api.market.example/business/yxts/push").size());
    }

    private static Button sheetButton(String text) {
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button && text.equals(((Button) panel.getChildAt(i)).getText().toString())) {
                return (Button) panel.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    @After
    public void tearDown() {
        User.getInstance().setVip(0);
        User.getInstance().setVipInfos(new java.util.ArrayList<>());
    }
}

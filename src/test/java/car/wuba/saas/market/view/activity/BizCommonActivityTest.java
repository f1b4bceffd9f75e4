package car.wuba.saas.market.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.market.R;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        assertEquals("refresh", ReceivedRequests.at(server, "api.market.example/ershouche/").get(0).params.get("type"));
        assertEquals("已刷新", screen.statusDT.getLabel());
        assertEquals(View.GONE, screen.mask_view.getVisibility());
    }
}

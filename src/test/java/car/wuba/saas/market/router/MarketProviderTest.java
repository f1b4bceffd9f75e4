package car.wuba.saas.market.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import car.wuba.saas.market.R;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.market.view.activity.CheJiaQianActivity;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The market module's router services, as the online posts, the main screen and the hybrid pages route to them. */
@RunWith(RobolectricTestRunner.class)
public class MarketProviderTest {

    private static final String FOR_OLPOST = "CarRouter://market/marketForOLPostService";
    private static final String FOR_MAIN = "CarRouter://market/marketForMain";

    private AppServer server;
    private Activity front;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        server = AppServer.start();
        server.reset();
        front = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RouterResult answer(Observable<RouterResult> route) throws InterruptedException {
        AtomicReference<RouterResult> got = new AtomicReference<>();
        route.subscribe(got::set);
        until(() -> got.get() != null);
        return got.get();
    }

    /** a pushed "top" page opens the top function's car list for the category it names, for a result */
    @Test
    public void aPushedTopPageOpensTheTopCarList() throws Exception {
        RouterResult result = answer(Router.get().route(FOR_OLPOST, "/mkt_nativepage",
                "{\"data\":{\"desPage\":\"_zDPushPage\",\"jumpParameter\":{\"cateId\":\"29\",\"cateName\":\"二手车\","
                        + "\"sign\":\"2\",\"title\":\"置顶\"}}}"));

        assertEquals(1, result.getCode());
        ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
        assertEquals(BizCommonActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        BizCommonActivity screen = Robolectric.buildActivity(BizCommonActivity.class, started.intent).setup().get();
        assertEquals("置顶", ((TextView) screen.headerView.findViewById(R.id.header_title_text)).getText().toString());
        assertEquals("置顶状态", screen.statusDT.getLabel());
        // the page asks for its car list at once: the answer is handled before the test ends (else it lands in the next)
        until(() -> !ReceivedRequests.at(server, "api.market.example/ershouche/").isEmpty());
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** an online post's promotion hands the market a function and its category: its car list opens for them */
    @Test
    public void aPromotionFromTheOnlinePostsOpensTheFunctionsCarList() {
        car.wuba.saas.olpost.router.RouterJumpHelper.startBizCommon(
                "{\"sign\":5,\"title\":\"刷新\",\"type\":2}", "{\"id\":4292,\"name\":\"货车\"}");

        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(BizCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, ((MarketingBean.FunctionsItem) started.getSerializableExtra("functionsItem")).getSign());
        assertEquals(4292, ((OptionResultVo) started.getSerializableExtra("cateInfo")).getId());
    }

    /** a page the market does not have is refused and nothing opens */
    @Test
    public void anUnknownMarketPageIsRefused() throws Exception {
        RouterResult result = answer(Router.get().route(FOR_OLPOST, "/mkt_nativepage",
                "{\"data\":{\"desPage\":\"_nothingPage\",\"jumpParameter\":{\"cateId\":\"29\"}}}"));

        assertEquals(4, result.getCode());
        assertNull(shadowOf(front).getNextStartedActivity());
    }

    /** the price-tag page lists the dealer's cars on sale of the first car type, for the nine-box when the account sells by WeChat */
    @Test
    public void thePriceTagPageListsTheCarsOnSale() throws Exception {
        server.state.put("market.stockCars", "["
                + "{\"infoId\":\"21\",\"title\":\"本田雅阁 2016款\",\"price\":\"9.8\",\"cateId\":29,\"state\":1},"
                + "{\"infoId\":\"22\",\"title\":\"丰田凯美瑞 2018款\",\"price\":\"15\",\"cateId\":29,\"state\":2},"
                + "{\"infoId\":\"23\",\"title\":\"解放J6 牵引车\",\"price\":\"30\",\"cateId\":4292,\"state\":1}]");
        RouterResult result = answer(Router.get().route(FOR_MAIN, "/chejiaqian_nativepage",
                "{\"data\":{\"jumpParameter\":{\"carSaleType\":\"2\"}}}"));

        assertEquals(1, result.getCode());
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(CheJiaQianActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("wxmarket", started.getStringExtra(CheJiaQianActivity.JUMP_TAG));
        CheJiaQianActivity screen = Robolectric.buildActivity(CheJiaQianActivity.class, started).setup().get();
        RecyclerView list = screen.pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        AppServer.Request asked = ReceivedRequests.at(server, "api.market.example/ershouche/pricetag/info/list").get(0);
        assertEquals("29", asked.params.get("cateId"));
        assertEquals("1", asked.params.get("state"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("本田雅阁 2016款", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("9.8万", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }
}

package car.wuba.saas.market.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.market.R;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.market.view.activity.BizPrioRefreshActivity;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The marketing page, opened as the app opens it (the main provider's marketing page route): it lists the functions
 * the server offers for the dealer's category, and a function opens its car list.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTMktgPageFragmentTest {

    private static final String FUNCTIONS = "{\"promoteMoney\":\"120\",\"showCountBtn\":\"0\",\"vipPage\":\"https://vip.example/open\","
            + "\"functions\":[{\"title\":\"推广工具\",\"items\":["
            + "{\"title\":\"置顶\",\"sign\":2,\"type\":2,\"isVip\":0,\"shortDesc\":\"车源排在前面\",\"description\":\"置顶期间车源展示在列表前面\"},"
            + "{\"title\":\"预约刷新\",\"sign\":7,\"type\":2,\"isVip\":0,\"shortDesc\":\"定时刷新\"},"
            + "{\"title\":\"优先推送\",\"sign\":4,\"type\":2,\"isVip\":1,\"shortDesc\":\"会员专享\"}]}]}";

    private AppServer server;
    private Activity front;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        // the dealer's chosen category: cars
        SelectTypeUtils.putSelectType(RuntimeEnvironment.getApplication(), 29);
        front = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private JumpPageHelper.SimplePageActivity openMarketPage() throws InterruptedException {
        AtomicReference<RouterResult> got = new AtomicReference<>();
        Router.get().route("CarRouter://mainProvider/mainForMarket", "/content_nativepage_marketingPage", "{}").subscribe(got::set);
        until(() -> got.get() != null);
        assertEquals(1, got.get().getCode());
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(JumpPageHelper.SimplePageActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(JumpPageHelper.SimplePageActivity.class, started).setup().get();
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** the page asks for the functions of the dealer's category and lists them under their group */
    @Test
    public void thePageListsTheFunctionsOfTheDealersCategory() throws Exception {
        server.state.put("market.functions.29", FUNCTIONS);
        JumpPageHelper.SimplePageActivity page = openMarketPage();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof CSTMktgPageFragment);
        RecyclerView list = ((CSTMktgPageFragment) shown).pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(page);

        AppServer.Request asked = ReceivedRequests.at(server, "api.market.example/ershouche/promote/functions").get(0);
        assertEquals("29", asked.params.get("cateid"));
        assertEquals("0", asked.params.get("displocalId"));
        // divider, the group's title, its three functions, divider
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("推广工具", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals("置顶", ((TextView) list.getChildAt(2).findViewById(R.id.operation_type)).getText().toString());
        assertEquals("车源排在前面", ((TextView) list.getChildAt(2).findViewById(R.id.short_desc)).getText().toString());
        assertEquals("二手车", ((TextView) page.findViewById(R.id.header_right_text)).getText().toString());
        // a dealer without membership is offered one
        assertEquals("开通会员", ((TextView) page.findViewById(R.id.left_tv)).getText().toString());
    }

    /** a function for everyone opens its car list for the category; timed refresh (sign 7) opens its own screen */
    @Test
    public void aFunctionOpensItsCarListScreen() throws Exception {
        server.state.put("market.functions.29", FUNCTIONS);
        JumpPageHelper.SimplePageActivity page = openMarketPage();
        RecyclerView list = ((CSTMktgPageFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(page);

        list.getChildAt(2).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BizCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ((MarketingBean.FunctionsItem) started.getSerializableExtra("functionsItem")).getSign());
        assertEquals(29, ((OptionResultVo) started.getSerializableExtra("cateInfo")).getId());

        list.getChildAt(3).performClick();
        assertEquals(BizPrioRefreshActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** a members-only function is not opened for a dealer without membership */
    @Test
    public void aMembersOnlyFunctionStaysClosedWithoutMembership() throws Exception {
        server.state.put("market.functions.29", FUNCTIONS);
        JumpPageHelper.SimplePageActivity page = openMarketPage();
        RecyclerView list = ((CSTMktgPageFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .pullToRefreshRecyclerView.getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(page);

        list.getChildAt(4).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertTrue(started == null || !BizCommonActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
    }

    /** a category the server has no functions for shows the server's message and an empty page */
    @Test
    public void aCategoryWithoutFunctionsShowsTheServersMessage() throws Exception {
        JumpPageHelper.SimplePageActivity page = openMarketPage();
        until(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("该类别暂无营销功能", toast());
        RecyclerView list = ((CSTMktgPageFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .pullToRefreshRecyclerView.getRefreshableView();
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

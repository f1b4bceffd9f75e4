package car.wuba.saas.olpost.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The refresh tab of the cars' manager, opened by the olpost router's jump pages: the used cars' posts to refresh,
 * and for the trucks the way to the refresh promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTMgrRefreshFragmentTest {

    private AppServer server;
    private Activity host;
    private CSTCarManagerActivity manager;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "["
                + "{\"postid\":21,\"title\":\"本田雅阁 2016款\",\"infoState\":1,\"bizstate\":{}},"
                + "{\"postid\":22,\"title\":\"丰田凯美瑞 2018款\",\"infoState\":3,\"bizstate\":{}}]");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
    }

    @After
    public void tearDown() {
        User.getInstance().setVip(0);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fragment refreshTab(String page) {
        assertEquals(1, Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", page, "{}")
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        manager = Robolectric.buildActivity(CSTCarManagerActivity.class, started).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(manager);
        shadowOf(Looper.getMainLooper()).idle();
        manager.getTabLayout().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab on show");
    }

    /** the used cars' refresh tab asks for the posts to refresh and lists the showing ones */
    @Test
    public void theUsedCarsTabListsThePostsToRefresh() throws Exception {
        Fragment page = refreshTab("/esc_ol_manager_nativepage");

        assertTrue(page instanceof CSTMgrRefreshFragment);
        PullToRefreshListView list = page.getView().findViewById(R.id.pullToRefreshView);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        ListAdapter rows = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        until(() -> rows.getCount() > 0);
        AppServer.Request asked = ReceivedRequests.at(server, "/ershouche/getnewcommpostlistbyuid").stream()
                .filter(r -> "refresh".equals(r.params.get("type"))).findFirst().get();
        assertEquals("1", asked.params.get("pagenum"));
        assertEquals(1, rows.getCount());
        assertEquals("本田雅阁 2016款",
                ((TextView) rows.getView(0, null, null).findViewById(R.id.title_text)).getText().toString());
    }

    /** the trucks' refresh tab offers the refresh promotion, whose button opens it on the marketing page */
    @Test
    public void theTrucksTabOpensTheRefreshPromotion() throws Exception {
        server.state.put("market.functions.4292", "{\"functions\":[{\"title\":\"推广工具\",\"items\":["
                + "{\"title\":\"置顶\",\"sign\":2,\"isVip\":0},{\"title\":\"刷新\",\"sign\":5,\"isVip\":0}]}]}");
        Fragment page = refreshTab("/hc_ol_manager_nativepage");

        assertTrue(page instanceof CSTMgrRefreshFragment);
        assertEquals("营销推广已开放刷新功能", ((TextView) page.getView().findViewById(R.id.labelText)).getText().toString());
        Button button = page.getView().findViewById(R.id.button);
        assertEquals("去刷新", button.getText().toString());
        button.performClick();
        until(() -> shadowOf(manager).peekNextStartedActivity() != null);

        assertEquals("4292", ReceivedRequests.at(server, "/ershouche/promote/functions").get(0).params.get("cateid"));
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BizCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, ((MarketingBean.FunctionsItem) started.getSerializableExtra("functionsItem")).getSign());
        OptionResultVo cate = (OptionResultVo) started.getSerializableExtra("cateInfo");
        assertEquals(4292, cate.getId());
        assertEquals("货车", cate.getName());
    }

    /** the trucks' refresh promotion, when the server's function group has no items: the dealer is told, nothing opens */
    @Test
    public void theTrucksTabTellsWhenTheFunctionsHaveNoItems() throws Exception {
        server.state.put("market.functions.4292", "{\"functions\":[{\"title\":\"推广工具\"}]}");
        Fragment page = refreshTab("/hc_ol_manager_nativepage");

        ((Button) page.getView().findViewById(R.id.button)).performClick();
        until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(1, ReceivedRequests.at(server, "/ershouche/promote/functions").size());
        assertEquals("服务器异常，请稍候再试",
                ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        assertNull(shadowOf(manager).peekNextStartedActivity());
    }
}

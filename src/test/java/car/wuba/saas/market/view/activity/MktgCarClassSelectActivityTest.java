package car.wuba.saas.market.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.market.R;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The car-category picker, opened by the hybrid page with the function (its "sign") to open: the categories come
 * from the marketing server, and a category offering the function opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MktgCarClassSelectActivityTest {

    private static final String GROUPS = "["
            + "{\"cateId\":29,\"cateName\":\"二手车\",\"items\":[{\"sign\":2,\"type\":2,\"isVip\":0,\"title\":\"置顶\"},"
            + "{\"sign\":4,\"type\":2,\"isVip\":0,\"title\":\"优先推送\"}]},"
            + "{\"cateId\":4291,\"cateName\":\"工程车\",\"items\":[{\"sign\":4,\"type\":1,\"isVip\":0,\"title\":\"推送\","
            + "\"clickUrl\":\"https://m.example/gcc/push\"}]},"
            + "{\"cateId\":4292,\"cateName\":\"货车\",\"items\":[{\"sign\":5,\"type\":2,\"isVip\":0,\"title\":\"刷新\"}]}]";

    private AppServer server;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        server = AppServer.start();
        server.reset();
        User.getInstance().setVip(0);
        server.state.put("market.vipPage", "https://vip.example/open");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** as the hybrid page opens it: its bean, whose jump parameters name the function's sign, in the intent bundle */
    private MktgCarClassSelectActivity open(String sign) throws InterruptedException {
        HbDefOptBaseBean bean = new HbDefOptBaseBean();
        HbDefOptBaseBean.Data data = new HbDefOptBaseBean.Data();
        HashMap<String, String> jump = new HashMap<>();
        jump.put("sign", sign);
        data.setJumpParameter(jump);
        bean.setData(data);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_hyBaseBean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MktgCarClassSelectActivity.class);
        intent.putExtra("intent_bundle", bundle);
        MktgCarClassSelectActivity screen = Robolectric.buildActivity(MktgCarClassSelectActivity.class, intent).setup().get();
        ListView list = screen.getListView();
        until(() -> list.getAdapter().getCount() > 0);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** the categories are listed; one offering the sign opens its native car list, or its web page with the category */
    @Test
    public void aCategoryOfferingTheFunctionOpensIt() throws Exception {
        server.state.put("market.cateGroups", GROUPS);
        MktgCarClassSelectActivity screen = open("4");
        ListView list = screen.getListView();

        assertEquals(1, ReceivedRequests.at(server, "api.market.example/ershouche/function/categroup").size());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("二手车", ((TextView) list.getChildAt(0).findViewById(R.id.cate_name)).getText().toString());
        assertEquals("货车", ((TextView) list.getChildAt(2).findViewById(R.id.cate_name)).getText().toString());

        tap(list, 0);
        Intent started = nextStarted();
        assertEquals(BizCommonActivity.class.getName(), started.getComponent().getClassName());
        MarketingBean.FunctionsItem item = (MarketingBean.FunctionsItem) started.getSerializableExtra("functionsItem");
        assertEquals(4, item.getSign());
        assertEquals("优先推送", item.getTitle());
        assertEquals(29, ((OptionResultVo) started.getSerializableExtra("cateInfo")).getId());

        tap(list, 1);
        started = nextStarted();
        assertEquals(HybridCommonActivity.class.getName(), started.getComponent().getClassName());
        String protocol = started.getBundleExtra("intent_protocol").getString("intent_protocol");
        assertTrue(protocol, protocol.contains("https://m.example/gcc/push"));
        assertTrue(protocol, protocol.contains("cateId=4291"));
    }

    /** a category without the function says it is not supported and opens nothing */
    @Test
    public void aCategoryWithoutTheFunctionIsNotSupported() throws Exception {
        server.state.put("market.cateGroups", GROUPS);
        MktgCarClassSelectActivity screen = open("4");
        nextStarted();

        tap(screen.getListView(), 2);

        assertEquals("该类别暂不支持", toast());
        assertNull(nextStarted());
    }

    /** a members-only function of a category the dealer has no membership for opens the membership page */
    @Test
    public void aMembersOnlyFunctionOpensTheMembershipPage() throws Exception {
        server.state.put("market.cateGroups", GROUPS.replace("\"sign\":2,\"type\":2,\"isVip\":0", "\"sign\":2,\"type\":2,\"isVip\":1"));
        MktgCarClassSelectActivity screen = open("2");
        nextStarted();

        tap(screen.getListView(), 0);

        Intent started = nextStarted();
        assertEquals(HybridCommonActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBundleExtra("intent_protocol").getString("intent_protocol").contains("https://vip.example/open"));
    }
}

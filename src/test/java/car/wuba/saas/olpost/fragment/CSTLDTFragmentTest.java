package car.wuba.saas.olpost.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTGCCCarManagerActivity;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The call-promotion (来电通) tab of the engineering cars' manager, opened by the olpost router's jump page: its
 * button opens the call promotion's page the marketing functions name.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTLDTFragmentTest {

    private AppServer server;
    private Activity host;
    private CSTGCCCarManagerActivity manager;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
    }

    /** the engineering cars' manager a router page opens, its call-promotion tab tapped, and that tab's button tapped */
    private Intent tapTheCallPromotion(String functions) throws InterruptedException {
        server.state.put("market.functions.4291", functions);
        assertEquals(1, Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", "/gcc_ol_manager_nativepage", "{}")
                .toBlocking().first().getCode());
        manager = Robolectric.buildActivity(CSTGCCCarManagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(manager);
        shadowOf(Looper.getMainLooper()).idle();
        manager.getTabLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                page = fragment;
            }
        }

        assertTrue(page instanceof CSTLDTFragment);
        Button button = page.getView().findViewById(R.id.button);
        assertEquals("去来电通", button.getText().toString());
        button.performClick();
        for (int i = 0; i < 200 && shadowOf(manager).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4291", ReceivedRequests.at(server, "/ershouche/promote/functions").get(0).params.get("cateid"));
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HybridCommonActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static JSONObject page(Intent started) {
        return JSON.parseObject(started.getBundleExtra("intent_protocol").getString("intent_protocol"));
    }

    /** the button asks the engineering cars' marketing functions and opens the call promotion's page */
    @Test
    public void theButtonOpensTheCallPromotionPage() throws Exception {
        JSONObject jump = page(tapTheCallPromotion("{\"functions\":[{\"title\":\"推广工具\",\"items\":["
                + "{\"title\":\"刷新\",\"sign\":5,\"isVip\":0,\"clickUrl\":\"https://m.example/refresh\"},"
                + "{\"title\":\"来电通推广\",\"sign\":1,\"isVip\":0,\"clickUrl\":\"https://m.example/ldt\"}]}]}"));

        assertEquals("来电通推广", jump.getString("title"));
        assertTrue(jump.getString("url"), jump.getString("url").startsWith("https://m.example/ldt"));
        assertTrue(jump.getString("url"), jump.getString("url").contains("cateId=4291"));
    }

    /** a call promotion for members only sends a dealer without the engineering cars' membership to the membership page */
    @Test
    public void aMembersOnlyCallPromotionOpensTheMembershipPage() throws Exception {
        JSONObject jump = page(tapTheCallPromotion("{\"vipPage\":\"https://vip.example/open\",\"functions\":[{\"title\":\"推广工具\",\"items\":["
                + "{\"title\":\"来电通推广\",\"sign\":1,\"isVip\":1,\"clickUrl\":\"https://m.example/ldt\"}]}]}"));

        assertEquals("开通会员", jump.getString("title"));
        assertEquals("https://vip.example/open", jump.getString("url"));
    }
}

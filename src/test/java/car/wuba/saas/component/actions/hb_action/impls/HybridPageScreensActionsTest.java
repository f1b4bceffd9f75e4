package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.R;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A hybrid page opens the app's own pop-ups and screens: the city picker (its pick answered), the update check, a
 * certification (its outcome answered).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageScreensActionsTest {

    private HybridShowComponentActionTest.PageActivity page;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        page = Robolectric.buildActivity(HybridShowComponentActionTest.PageActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(page);
    }

    private void call(String path, String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** /CSTCitySelect */
    @Test
    public void theCityPickedInThePopUpIsAnswered() {
        JSONObject query = new JSONObject();
        query.put("callback", "onCity");
        query.put("title", "选择城市");
        query.put("num", 1);
        query.put("data", "{\"paramname\":\"localid\",\"option\":{\"B\":[{\"cityId\":\"1\",\"cityName\":\"北京\",\"viewType\":2}],"
                + "\"S\":[{\"cityId\":\"2\",\"cityName\":\"上海\",\"viewType\":2}]}}");
        call("/CSTCitySelect", query.toJSONString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("onCity", page.sent[0]);
        JSONObject picked = JSON.parseObject(page.sent[1]);
        assertEquals("上海", picked.getJSONArray("option").getJSONObject(0).getString("cityName"));
    }

    /** /AppUpgrade */
    @Test
    public void theUpdateCheckAsksTheServerAndOffersANewerRelease() throws InterruptedException {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("update-api.release", "{\"versionCode\":\"99.0.0\",\"updateType\":\"normal\","
                + "\"url\":\"http://dl.example/app.apk\",\"description\":\"fixes\"}");
        call("/AppUpgrade", "{}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(1, ReceivedRequests.at(server, "update-api.example/evasystem/version").size());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** /authList */
    @Test
    public void theCertificationOpensAndItsOutcomeIsAnswered() {
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        call("/authList", "{\"callback\":\"onAuth\",\"authTypes\":\"2\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(HbAuthListAction.REQUEST_CODE_CERTIFY, started.requestCode);

        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode, Activity.RESULT_OK, null);
        assertEquals("onAuth", page.sent[0]);
        assertEquals(1, JSON.parseObject(page.sent[1]).getIntValue("code"));
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode, 0, null);
        assertEquals(0, JSON.parseObject(page.sent[1]).getIntValue("code"));
    }
}

package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.AndroidUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page asks for the device and app facts (/CSTNativeFunctionDeviceAppInfo) and gets them as JSON. */
@RunWith(RobolectricTestRunner.class)
public class HbGetDeviceAppInfoActionTest {

    @Test
    public void thePageHearsTheDeviceAndTheAppVersion() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/CSTNativeFunctionDeviceAppInfo");
        bean.setQuery("{\"callback\":\"onDevice\"}");
        HBCptCaller.getInstance().call(page, bean);

        assertEquals("onDevice", page.sent[0]);
        JSONObject info = JSON.parseObject(page.sent[1]);
        assertEquals("Android", info.getString("os"));
        assertEquals("cstapp", info.getString("clientsrc"));
        assertEquals(AndroidUtil.getAppVersionName(page), info.getString("appv"));
        assertEquals(AndroidUtil.getAndroidId(page), info.getString("deviceId"));
    }
}

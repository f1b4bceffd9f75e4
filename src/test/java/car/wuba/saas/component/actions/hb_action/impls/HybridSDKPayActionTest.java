package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.bridge.JSBridgeSender;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page asks to pay an order through the pay SDK and hears back that it is not paid. */
@RunWith(RobolectricTestRunner.class)
public class HybridSDKPayActionTest {

    private static final String ORDER = "{\"callback\":\"onPaid\",\"orderId\":\"A1001\",\"orderMoney\":\"99.00\","
            + "\"productName\":\"置顶\",\"payType\":\"alipay,wechat\"}";

    /** A hybrid page as the bridge sees it: the js callbacks it is sent are kept. */
    public static class PageActivity extends Activity implements JSBridgeSender {
        final String[] sent = new String[2];

        @Override
        public HybridWindowManager getHybridWindowManager() {
            return new HybridWindowManager(this) {
                @Override
                public void addCallbackMsg(String methodName, String msg) {
                    sent[0] = methodName;
                    sent[1] = msg;
                }
            };
        }

        @Override
        public CrazyWebView getCrazyWebView() {
            return null;
        }
    }

    @Before
    public void bridge() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }

    private PageActivity call(String path, String query) {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        return page;
    }

    @Test
    public void anOrderPaidFromThePageComesBackUnpaid() throws Exception {
        PageActivity page = call("/paysdk", ORDER);
        assertEquals("onPaid", page.sent[0]);
        JSONObject answer = new JSONObject(page.sent[1]);
        assertEquals(1, answer.getInt("result"));
        assertEquals(-1, answer.getInt("code"));
    }

    @Test
    public void aRechargeFromThePageComesBackUnpaidAndABrokenQueryAnswersNothing() throws Exception {
        JSONObject recharge = new JSONObject().put("callback", "onRecharged")
                .put("rechargerOrderData", "{\"orderMoney\":\"500.00\"}");
        PageActivity page = call("/58recharge", recharge.toString());
        assertEquals("onRecharged", page.sent[0]);
        assertEquals(1, new JSONObject(page.sent[1]).getInt("result"));

        PageActivity broken = call("/paysdk", "not json");
        assertNull(broken.sent[0]);
    }
}

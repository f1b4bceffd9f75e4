package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import stubs.server.endpoints.SaasComponentEndpoints;

/**
 * A page has the app send its request (/nativeRequest) and gets back the answer's headers, status and body after its
 * id; an answer that is no success comes back with its code as the status.
 */
@RunWith(RobolectricTestRunner.class)
public class HbNativeRequestActionTest {

    private AppServer server;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        server = AppServer.start();
        server.reset();
    }

    private static HybridSDKPayActionTest.PageActivity ask(String query) throws InterruptedException {
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/nativeRequest");
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        for (int i = 0; i < 200 && page.sent[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void theRequestGoesOutWithItsHeadersAndTheAnswerComesBack() throws Exception {
        HybridSDKPayActionTest.PageActivity page = ask("{\"callback\":\"onAnswer\",\"id\":\"7\","
                + "\"url\":\"https://" + SaasComponentEndpoints.HOST + "/platform/getVerifyCode\","
                + "\"headers\":{\"X-Page\":\"detail\"},\"params\":{\"platform\":\"cst\"}}");

        List<AppServer.Request> received = ReceivedRequests.at(server, SaasComponentEndpoints.HOST + "/platform/getVerifyCode");
        assertEquals(1, received.size());
        assertEquals("GET", received.get(0).method);
        assertEquals("detail", received.get(0).headers.get("x-page"));
        assertTrue(received.get(0).headers.get("cookie").contains("source=7"));
        assertEquals("1", server.state.get("verify.codes.cst"));

        assertEquals("onAnswer", page.sent[0]);
        assertTrue(page.sent[1], page.sent[1].startsWith("7,"));
        JSONObject answer = JSON.parseObject(page.sent[1].substring(2));
        assertEquals("200", answer.getString("status"));
        assertTrue(answer.getString("headers"),
                answer.getString("headers").toLowerCase().contains("\"content-type\":\"application/json"));
        assertTrue(JSON.parseObject(answer.getString("data")).getJSONObject("respData").getString("validCodeUrl")
                .endsWith("/platform/verifyImage/cst/1.png"));
    }

    @Test
    public void aPostToNoSuchPathComesBackWith404AsTheStatus() throws Exception {
        HybridSDKPayActionTest.PageActivity page = ask("{\"callback\":\"onAnswer\",\"method\":\"POST\","
                + "\"url\":\"https://" + SaasComponentEndpoints.API_HOST + "/no/such/path\",\"params\":{\"a\":\"1\"}}");

        List<AppServer.Request> received = ReceivedRequests.at(server, SaasComponentEndpoints.API_HOST + "/no/such/path");
        assertEquals(1, received.size());
        assertEquals("POST", received.get(0).method);
        assertEquals("1", received.get(0).params.get("a"));

        assertEquals("onAnswer", page.sent[0]);
        assertEquals("404", JSON.parseObject(page.sent[1]).getString("status"));
    }
}

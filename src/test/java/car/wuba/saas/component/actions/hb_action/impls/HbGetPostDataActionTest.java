package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import car.wuba.saas.component.actions.rn_action.impls.RNBackAction;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pages keep data for each other (/CSTHybridDataHandle): what one page posts under a key another page gets
 * back; data posted under the back-data key rides on the page's own intent, for the page that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class HbGetPostDataActionTest {

    @Before
    public void bridge() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }

    private static HybridSDKPayActionTest.PageActivity page() {
        return Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
    }

    private static void handle(HybridSDKPayActionTest.PageActivity page, String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/CSTHybridDataHandle");
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
    }

    @Test
    public void dataOnePagePostsAnotherPageGets() {
        HybridSDKPayActionTest.PageActivity publish = page();
        String draft = "{\"callback\":\"onDraft\",\"price\":\"12.5\"}";
        handle(publish, "{\"type\":\"POST\",\"postDataKey\":\"carDraft\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(draft) + "}");
        assertNull(publish.sent[1]);

        HybridSDKPayActionTest.PageActivity detail = page();
        handle(detail, "{\"type\":\"GET\",\"getDataKey\":\"carDraft\",\"callback\":\"onDraft\"}");
        assertEquals("onDraft", detail.sent[0]);
        assertEquals(draft, detail.sent[1]);
    }

    @Test
    public void dataPostedUnderTheBackKeyRidesOnThePagesIntent() {
        HybridSDKPayActionTest.PageActivity page = page();
        handle(page, "{\"type\":\"POST\",\"postDataKey\":\"" + RNBackAction.RETURN_DATA_KEY + "\",\"data\":\"{\\\"picked\\\":2}\"}");
        assertEquals("{\"picked\":2}", page.getIntent().getStringExtra(RNBackAction.RETURN_DATA_KEY));
    }
}

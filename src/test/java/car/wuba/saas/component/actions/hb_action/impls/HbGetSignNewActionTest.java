package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A page asks the app to sign its request (/hybridMD5) and gets the time stamp and token. */
@RunWith(RobolectricTestRunner.class)
public class HbGetSignNewActionTest {

    @Before
    public void bridge() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        System.setProperty("app.secret.new.key", "k3y");
    }

    @After
    public void clearKey() {
        System.clearProperty("app.secret.new.key");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void theTokenSignsTheTimeTheFieldsAndTheKey() throws Exception {
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/hybridMD5");
        bean.setQuery("{\"callback\":\"onSigned\",\"content\":{\"vt2\":\"u100\",\"vt3\":\"post\",\"vt4\":\"n0nce\"}}");
        HBCptCaller.getInstance().call(page, bean);

        assertEquals("onSigned", page.sent[0]);
        JSONObject sign = JSON.parseObject(page.sent[1]);
        long ts = Long.parseLong(sign.getString("ts")) - 7;
        String vt1 = md5("vt1=" + ts + "&vt2=u100&vt3=post");
        assertEquals(md5(vt1 + "n0nce" + "k3y"), sign.getString("tk"));
    }
}

package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import stubs.server.endpoints.SaasComponentEndpoints;

/**
 * A page with no pictures yet asks for some (/picselectNew): the phone's picker opens, the pictures picked go back to
 * the page at once, and each again once it is on the picture server, with its address.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridImageUploadActionTest {

    private AppServer server;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        // as the page's fragment does when it starts: page results go to the actions
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        server = AppServer.start();
        server.reset();
    }

    @Test
    public void thePicturesPickedGoBackThenTheirAddresses() throws Exception {
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/picselectNew");
        bean.setQuery("{\"callback\":\"onMedia\",\"maxNum\":3,\"videoNum\":0}");
        HBCptCaller.getInstance().call(page, bean);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaLocalSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra("maxPicNum", 0));

        File picture = new File(page.getCacheDir(), "side.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("side of the car".getBytes("UTF-8"));
        }
        ArrayList<UploadMediaBean> picked = new ArrayList<>();
        picked.add(new UploadMediaBean(picture.getPath(), "0"));
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedPicData", picked));
        assertEquals("onMedia", page.sent[0]);
        JSONObject first = JSON.parseObject(page.sent[1]);
        assertEquals(0, first.getIntValue("sucNum"));
        assertEquals(picture.getPath(), first.getJSONArray("imgarr").getJSONObject(0).getString("localPath"));

        for (int i = 0; i < 200 && JSON.parseObject(page.sent[1]).getIntValue("sucNum") == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ReceivedRequests.at(server, SaasComponentEndpoints.PICTURE_HOST + "/").size());
        assertEquals("side of the car", server.state.get("pictures./p1/big/n_1.jpg"));
        JSONObject second = JSON.parseObject(page.sent[1]);
        assertEquals(1, second.getIntValue("operateNum"));
        String address = second.getJSONArray("imgarr").getJSONObject(0).getString("networkPath");
        assertTrue(address, address.matches("https://pic\\d\\.cdn\\.example/p1/big/n_1\\.jpg"));
    }
}

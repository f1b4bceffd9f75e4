package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.PublishVINCameraActivity;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import stubs.server.endpoints.SaasComponentEndpoints;

/**
 * A page asks for a VIN (/getVinCode): typed in the VIN dialog it comes back at once; scanned, the camera's code
 * comes back first and the scanned picture's address, once it is on the picture server, after it.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridVINCodeActionTest {

    private AppServer server;

    @Before
    public void setUp() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        // as the page's fragment does when it starts: page results go to the actions
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        server = AppServer.start();
        server.reset();
    }

    private static HybridSDKPayActionTest.PageActivity ask(String query) {
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/getVinCode");
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        return page;
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aVinTypedInTheDialogGoesBackToThePage() {
        HybridSDKPayActionTest.PageActivity page =
                ask("{\"callback\":\"onVin\",\"type\":\"manual\",\"vin\":\"LSVAU2180N218329\",\"desc\":\"请核对VIN码\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.findViewById(R.id.tv_vin_sure).isEnabled());
        KeyboardView.OnKeyboardActionListener keyboard = (KeyboardView.OnKeyboardActionListener)
                ((BaseKeyboardView) dialog.findViewById(R.id.keyboard_view)).getKeyboard();
        keyboard.onKey('4', new int[]{'4'});

        dialog.findViewById(R.id.tv_vin_sure).performClick();
        assertEquals("onVin", page.sent[0]);
        JSONObject answer = JSON.parseObject(page.sent[1]);
        assertEquals("0", answer.getString("code"));
        assertEquals("LSVAU2180N2183294", answer.getString("vin"));
    }

    @Test
    public void aScannedVinComesBackThenThePicturesAddress() throws Exception {
        HybridSDKPayActionTest.PageActivity page = ask("{\"callback\":\"onVin\",\"type\":\"scan\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PublishVINCameraActivity.class.getName(), started.intent.getComponent().getClassName());

        File picture = new File(page.getCacheDir(), "vin_scan.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("scanned picture".getBytes("UTF-8"));
        }
        Intent result = new Intent()
                .putExtra(PublishVINCameraActivity.VIN_RESPONSE_CODE, "LSVAU2180N2183294")
                .putExtra(PublishVINCameraActivity.VIN_RESPONSE_PIC_PATH, picture.getPath());
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode, Activity.RESULT_OK, result);
        JSONObject first = JSON.parseObject(page.sent[1]);
        assertEquals("0", first.getString("code"));
        assertEquals("LSVAU2180N2183294", first.getString("vin"));
        assertEquals("", first.getString("cstvinpic"));

        await(() -> !picture.exists());
        assertEquals(1, ReceivedRequests.at(server, SaasComponentEndpoints.PICTURE_HOST + "/").size());
        assertEquals("scanned picture", server.state.get("pictures./p1/big/n_1.jpg"));
        JSONObject second = JSON.parseObject(page.sent[1]);
        assertEquals("onVin", page.sent[0]);
        assertTrue(second.getString("cstvinpic"), second.getString("cstvinpic").matches("https://pic\\d\\.cdn\\.example/p1/big/n_1\\.jpg"));
    }

    @Test
    public void aCameraClosedWithoutACodeAnswersMinusOne() {
        HybridSDKPayActionTest.PageActivity page = ask("{\"callback\":\"onVin\",\"type\":\"scan\"}");
        int requestCode = shadowOf(page).getNextStartedActivityForResult().requestCode;

        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("-1", JSON.parseObject(page.sent[1]).getString("code"));
        page.sent[1] = null;
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, requestCode, Activity.RESULT_OK, new Intent());
        assertEquals("-1", JSON.parseObject(page.sent[1]).getString("code"));
    }
}

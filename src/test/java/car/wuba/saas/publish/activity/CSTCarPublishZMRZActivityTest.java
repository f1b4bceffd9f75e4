package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.bean.CSTOrderBean;
import car.wuba.saas.olpost.bean.ZMRZInfoBean;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.publish.R;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A post that needs authentication: the car detail's identity dialog (olpost's showPayOrIdentityAuthDialog, type 1)
 * opens the credit authentication page for the order; it loads the credit page the server names for the order, and
 * reaching the publish-success page reports the authentication done.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTCarPublishZMRZActivityTest {

    private static final String CREDIT = "p.webapp.company.example/repo/zhiMaCredit/collectUserInfo";

    private AppServer server;
    private final List<CSTCarPublishZMRZActivity.ZMRZEvent> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        EventDispater.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventDispater.getDefault().unRegister(this);
    }

    @Subscribe
    public void onEvent(CSTCarPublishZMRZActivity.ZMRZEvent event) {
        results.add(event);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CSTCarPublishZMRZActivity openFromTheIdentityDialog(String orderId, String infoId) {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ZMRZInfoBean zmrz = new ZMRZInfoBean();
        zmrz.setOrderId(orderId);
        zmrz.setInfoId(infoId);
        zmrz.setUseZhima(true);
        RouterJumpHelper.showPayOrIdentityAuthDialog(new CSTOrderBean(), zmrz, "发帖需要认证", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView credit = dialog.findViewById(R.id.bt_credit_auth);
        assertEquals("信用认证", credit.getText().toString());
        credit.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CSTCarPublishZMRZActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CSTCarPublishZMRZActivity.class, started).setup().get();
    }

    @Test
    public void theOrdersCreditPageLoadsAndTheSuccessPageReportsItDone() throws Exception {
        server.state.put("publish.zmrz.order7", "{\"infoId\":\"post42\",\"url\":\"https://credit.example/certify?o=order7\"}");
        CSTCarPublishZMRZActivity page = openFromTheIdentityDialog("order7", "post42");
        WebView web = page.findViewById(R.id.wuliu_webView_id);
        ShadowWebView shadowWeb = shadowOf(web);
        await(() -> shadowWeb.getLastLoadedUrl() != null);

        AppServer.Request asked = ReceivedRequests.at(server, CREDIT).get(0);
        assertEquals("order7", asked.params.get("orderId"));
        assertEquals("post42", asked.params.get("payInfoId"));
        assertEquals("https://credit.example/certify?o=order7", shadowWeb.getLastLoadedUrl());
        assertTrue(shadowWeb.getLastAdditionalHttpHeaders().get("cookie").contains(";source=7;"));

        shadowWeb.getWebViewClient().onPageFinished(web, "https://m.credit.example/newpostsuccess?source=car&infoid=post42");
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOrderTheServerDoesNotKnowLoadsNothingAndClosingReportsFailure() throws Exception {
        CSTCarPublishZMRZActivity page = openFromTheIdentityDialog("order8", "post43");
        await(() -> !ReceivedRequests.at(server, CREDIT).isEmpty());
        // the refusal's answer is handled on the main thread
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.wuliu_webView_id);
        assertNull(shadowOf(web).getLastLoadedUrl());

        page.onBackPressed();
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertTrue(page.isFinishing());
    }
}

package com.dortefen.xxzl.common.kolkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dortefen.xxzl.common.Kolkie;
import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.fragment.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A Kolkie page's JS commands as the bridge hands them to the plugins (the page calls
 * KolkieBridge.invoke(plugin, command, data, callbackId)); answers and events go back to the page
 * as Kolkie.onMessage({name, data}).
 */
@RunWith(RobolectricTestRunner.class)
public class KolkieBridgeTest {

    private KolkieActivity page;
    private BridgeEngine bridge;
    private WebView webView;

    @Before
    public void setUp() {
        // the certify list opens the certify workspace this way
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = Kolkie.newBuilder(host).workspace("certify").args("authType=3").build();
        page = Robolectric.buildActivity(KolkieActivity.class, intent).setup().get();
        WebFragment fragment = (WebFragment) page.getSupportFragmentManager().getFragments().get(0);
        bridge = fragment.getBridgeEngine();
        webView = (WebView) fragment.getView();
    }

    private String lastMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private String waitForMessage(String part) throws InterruptedException {
        String js = null;
        for (int i = 0; i < 250 && (js == null || !js.contains(part)); i++) {
            Thread.sleep(20);
            js = lastMessage();
        }
        return js;
    }

    @Test
    public void toastAndLoadingShowWhatThePageAsks() {
        bridge.invoke("Toast", "show", "{\"message\":\"已保存\"}", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        bridge.invoke("LoadingAlert", "show", "{\"message\":\"上传中\"}", "2");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        bridge.invoke("LoadingAlert", "hide", null, "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void alertAnswersWhichButtonWasTapped() {
        bridge.invoke("Alert", "show", "{\"title\":\"提示\",\"message\":\"确定退出认证？\",\"leftText\":\"取消\",\"rightText\":\"退出\"}", "7");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(lastMessage().contains("{\"name\":\"7\",\"data\":\"2\"}"));
    }

    @Test
    public void osInfoAndStoredValuesAreAnswered() {
        bridge.invoke("OS", "info", null, "4");
        assertTrue(lastMessage().contains(page.getPackageName()));

        bridge.invoke("SharePrefrence", "save", "{\"name\":\"step\",\"value\":\"face\"}", "5");
        assertTrue(lastMessage().contains("{\"name\":\"5\",\"data\":\"true\"}"));
        bridge.invoke("SharePrefrence", "get", "{\"name\":\"step\"}", "6");
        assertTrue(lastMessage().contains("{\"name\":\"6\",\"data\":\"face\"}"));
    }

    @Test
    public void fetchAsksTheServerAndAnswersItsReply() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("certify.auths", "[{\"authType\":\"2\",\"authState\":1}]");

        bridge.invoke("NetWork", "fetch", "{\"http_method\":\"get\",\"http_url\":\"https://authcenter.certify.example/authcenter/authlist\","
                + "\"http_header\":{\"ppu\":\"PPU-1\"}}", "8");
        String js = waitForMessage("\"name\":\"8\"");

        assertTrue(js, js.contains("\\\"code\\\":200"));
        assertTrue(js, js.contains("authType"));
        assertEquals("PPU-1", ReceivedRequests.at(server, "/authcenter/authlist").get(0).headers.get("ppu"));
    }

    @Test
    public void fetchWithoutAUrlAnswers404() {
        bridge.invoke("NetWork", "fetch", "{\"http_method\":\"post\"}", "9");
        assertTrue(lastMessage().contains("\\\"code\\\":404"));
    }

    @Test
    public void alertAndFetchWithoutDataAreHandledAsEmpty() {
        bridge.invoke("Alert", "show", null, "20");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        bridge.invoke("NetWork", "fetch", null, "21");
        String js = lastMessage();
        assertTrue(js, js.contains("\"name\":\"21\"") && js.contains("\\\"code\\\":404"));
    }

    @Test
    public void coreStartsScreensAndCanTakeOverTheBackKey() {
        bridge.invoke("Core", "startActivity", "{\"class\":\"com.dortefen.xxzl.common.PermissionActivity\",\"requestCode\":12}", "10");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.dortefen.xxzl.common.PermissionActivity", started.getComponent().getClassName());

        bridge.invoke("Core", "overrideBack", "{\"override\":true}", "11");
        shadowOf(Looper.getMainLooper()).idle();
        page.onBackPressed();
        assertTrue(lastMessage().contains("\"name\":\"onBack\""));
        assertFalse(page.isFinishing());

        bridge.invoke("Core", "finish", "{\"code\":3,\"msg\":\"done\"}", "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(3, shadowOf(page).getResultCode());
    }

    @Test
    public void downloadWithoutACheckFindsNothingToFetch() {
        bridge.invoke("Update", "download", null, "13");
        assertTrue(lastMessage().contains("{\\\"finish\\\":false}"));
    }

    @Test
    public void anUpdateCheckWithoutALocalManifestAnswersNothingNew() throws Exception {
        bridge.invoke("Update", "checkUpdate", null, "22");
        String js = waitForMessage("\"name\":\"22\"");

        assertTrue("the page got: " + js, js != null && js.contains("{\\\"hasNew\\\":0}"));
    }
}

package car.wuba.saas.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The React Native page: opened by the router with a bundle id, it asks the bundle server for the
 * bundle, downloads and unpacks its package and starts the bundle's app ("Wubacst") from the
 * unpacked file; a bundle the server does not have leaves a retry message.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTReact1ActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private CSTReact1Activity open(String bundleId) {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        PageJumpBean jump = new PageJumpBean();
        jump.setRequestCode(100);
        jump.setQuery("{\"bundleId\":\"" + bundleId + "\",\"jumpParameter\":\"{}\",\"callback\":\"onRN\"}");
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams",
                JSON.toJSONString(jump)).toBlocking().first();
        Intent started = shadowOf(top).getNextStartedActivityForResult().intent;
        ActivityController<CSTReact1Activity> controller = Robolectric.buildActivity(CSTReact1Activity.class, started);
        return controller.setup().get();
    }

    @Test
    public void thePublishedBundleIsDownloadedUnpackedAndStarted() throws Exception {
        server.state.put("rn.bundle.10086.version", "3");
        server.state.put("rn.bundle.10086.tgz", tgz("index.jsbundle", "AppRegistry.registerComponent('Wubacst')"));

        CSTReact1Activity page = open("10086");
        ReactRootView root = page.findViewById(R.id.reactRootView);
        until(() -> root.getReactInstanceManager() != null);

        assertEquals("Wubacst", root.getJSModuleName());
        ReactInstanceManager manager = root.getReactInstanceManager();
        assertEquals(1, manager.getLoadedScripts().size());
        File bundle = new File(manager.getLoadedScripts().get(0));
        assertEquals("index.jsbundle", bundle.getName());
        assertEquals("AppRegistry.registerComponent('Wubacst')",
                new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/source/get")
                && "10086".equals(r.params.get("bundleId")) && "0".equals(r.params.get("version"))));
    }

    @Test
    public void aBundleTheServerLacksLeavesARetryThatLoadsItOncePublished() throws Exception {
        CSTReact1Activity page = open("10087");
        ReactRootView root = page.findViewById(R.id.reactRootView);
        until(() -> root.getVisibility() == View.GONE);
        TextView retry = find((ViewGroup) root.getParent(), "页面加载失败，请重新尝试");
        assertNull(root.getReactInstanceManager());

        server.state.put("rn.bundle.10087.version", "1");
        server.state.put("rn.bundle.10087.tgz", tgz("index.jsbundle", "bundle 10087"));
        retry.performClick();
        until(() -> root.getReactInstanceManager() != null);
        assertEquals("Wubacst", root.getJSModuleName());
    }

    /** the started page's call to the app (CSTRNComponent.CSTRNHandler) is answered to the callback it gave */
    @Test
    public void thePagesCallToTheAppIsAnsweredToItsCallback() throws Exception {
        server.state.put("rn.bundle.10088.version", "2");
        server.state.put("rn.bundle.10088.tgz", tgz("index.jsbundle", "bundle 10088"));
        CSTReact1Activity page = open("10088");
        ReactRootView root = page.findViewById(R.id.reactRootView);
        until(() -> root.getReactInstanceManager() != null);
        CSTRNComponent component = (CSTRNComponent) root.getReactInstanceManager().getNativeModules().stream()
                .filter(m -> "CSTRNComponent".equals(m.getName())).findFirst().get();

        String[] answer = new String[1];
        component.CSTRNHandler("{\"action\":\"CSTNativeFunctionDeviceAppInfo\",\"params\":\"{}\"}",
                args -> answer[0] = (String) args[0]);
        until(() -> answer[0] != null);

        assertEquals("Android", JSON.parseObject(answer[0]).getString("os"));
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no view saying " + text);
    }

    /** runs the main looper until the condition holds (or 10 s have passed), the page's background work posting back to it */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** a .tgz holding one file */
    private static byte[] tgz(String name, String content) throws Exception {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        byte[] header = new byte[512];
        put(header, 0, name);
        put(header, 100, "0000644");
        put(header, 108, "0000000");
        put(header, 116, "0000000");
        put(header, 124, String.format("%011o", data.length));
        put(header, 136, String.format("%011o", 0));
        header[156] = '0';
        put(header, 257, "ustar");
        put(header, 263, "00");
        for (int i = 148; i < 156; i++) {
            header[i] = ' ';
        }
        int sum = 0;
        for (byte b : header) {
            sum += b & 0xff;
        }
        put(header, 148, String.format("%06o", sum));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(header);
            out.write(data);
            out.write(new byte[(512 - data.length % 512) % 512]);
            out.write(new byte[1024]);
        }
        return bytes.toByteArray();
    }

    private static void put(byte[] header, int offset, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, header, offset, b.length);
    }
}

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

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The React Native test page a developer's link opens (cardealertong://opencst?open=RNTest, handed
 * on by the chat's link handler): the scan page asks the bundle server for the named bundle's
 * package, downloads it and starts the bundle's app from it; a bundle the server lacks leaves a
 * retry message.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTRNScanFragmentTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static CSTReactActivity open(String query) throws Exception {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject jump = new JSONObject();
        jump.put("url", "cardealertong://opencst?open=RNTest&query=" + URLEncoder.encode(query, "UTF-8"));
        Router.get().route("CarRouter://mainProvider/mainForWechat", "executeH5CommonJump", jump.toJSONString())
                .toBlocking().first();

        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(CSTReactActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CSTReactActivity.class, started).setup().get();
    }

    @Test
    public void aDevelopersLinkOpensTheNamedBundleVersion() throws Exception {
        server.state.put("rn.bundle.20001.version", "4");
        server.state.put("rn.bundle.20001.tgz", tgz("index.jsbundle", "bundle 20001 v4"));

        CSTReactActivity page = open("{\"bundleId\":\"20001\",\"version\":\"4\",\"isUnpacking\":false}");
        ReactRootView root = page.findViewById(R.id.reactRootView);
        until(() -> root.getReactInstanceManager() != null);

        assertEquals("Wubacst", root.getJSModuleName());
        File bundle = new File(root.getReactInstanceManager().getLoadedScripts().get(0));
        assertEquals("bundle 20001 v4", new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/source/url")
                && "20001".equals(r.params.get("bundleId")) && "4".equals(r.params.get("version"))));
    }

    /** a bundle the server does not have leaves the page's retry message, nothing started */
    @Test
    public void aBundleTheServerLacksLeavesTheRetryMessage() throws Exception {
        CSTReactActivity page = open("{\"bundleId\":\"20002\",\"version\":\"1\",\"isUnpacking\":false}");
        ReactRootView root = page.findViewById(R.id.reactRootView);
        until(() -> root.getVisibility() == View.GONE);

        find((ViewGroup) root.getParent(), "页面加载失败，请重新尝试");
        assertNull(root.getReactInstanceManager());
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

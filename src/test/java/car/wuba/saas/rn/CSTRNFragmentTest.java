package car.wuba.saas.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/**
 * The router's "startRNActivityForResult": the React Native page hosted as CSTRNFragment in
 * CSTReactActivity, opened for a result; it keeps the jump parameter for its bundle on the page's
 * intent, asks the bundle server for the bundle, downloads it and starts the bundle's app from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTRNFragmentTest {

    @Test
    public void theRouterOpensTheBundlesPageForAResult() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("rn.bundle.30001.version", "2");
        server.state.put("rn.bundle.30001.tgz", tgz("index.jsbundle", "bundle 30001 v2"));

        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject jump = new JSONObject();
        jump.put("bundleId", "30001");
        jump.put("jumpParameter", "{\"infoId\":\"9\"}");
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityForResult",
                jump.toJSONString()).toBlocking().first();

        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(CSTReactActivity.class.getName(), started.intent.getComponent().getClassName());
        CSTReactActivity page = Robolectric.buildActivity(CSTReactActivity.class, started.intent).setup().get();
        ReactRootView root = page.findViewById(R.id.reactRootView);
        until(() -> root.getReactInstanceManager() != null);

        assertEquals("{\"infoId\":\"9\"}", page.getIntent().getStringExtra(CSTReact1Activity.JUMP_PARAM_KEY + "30001"));
        assertEquals("Wubacst", root.getJSModuleName());
        File bundle = new File(root.getReactInstanceManager().getLoadedScripts().get(0));
        assertEquals("bundle 30001 v2", new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/source/get") && "30001".equals(r.params.get("bundleId"))));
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

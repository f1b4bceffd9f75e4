package air.com.wuba.cardealertong.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.FileUtil;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class TemplateUpdateProxyTest {

    private static final String URL = "http://app-config.example/mobile/android/template/templates.zip";

    private static final String TEMPLATES = "app-config.example/mobile/android/template/";

    private AppServer server;
    private File dir;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        dir = new File(Environment.getExternalStorageDirectory(), Config.TEMPLATE_CACHE_DIR);
        FileUtil.deleteFileDir(dir);
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private static void waitFor(File file) throws InterruptedException {
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewerServerTemplateIsDownloadedAndUnpacked() throws Exception {
        server.state.put("app-config.template-zip", zip("config.js", "var version = \"2.5\"\n"));

        new TemplateUpdateProxy().checkVersion(2.5, URL);

        File config = new File(dir, "config.js");
        waitFor(config);
        assertEquals("var version = \"2.5\"\n", FileUtil.readFileToString(config));
        assertFalse("the package is removed once unpacked", new File(dir, "temp.zip").exists());
        assertEquals("/app-config.example/mobile/android/template/templates.zip".substring(1),
                ReceivedRequests.at(server, TEMPLATES).get(0).host + ReceivedRequests.at(server, TEMPLATES).get(0).path);
    }

    @Test
    public void aTemplateNoNewerThanTheAppsOwnDropsTheDownloadedOnes() throws Exception {
        File stale = new File(dir, "config.js");
        FileUtil.writeStringToFile(stale, "var version = \"0.5\"\n");

        // the app ships templates 1.0 (assets/templates/config.js): 0.5 on the card is older, 1.0 is no news
        new TemplateUpdateProxy().checkVersion(1.0, URL);

        assertFalse(dir.exists());
        assertTrue(ReceivedRequests.at(server, TEMPLATES).isEmpty());
    }
}

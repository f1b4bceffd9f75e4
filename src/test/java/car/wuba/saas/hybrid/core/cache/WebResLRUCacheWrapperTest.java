package car.wuba.saas.hybrid.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.HBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebResLRUCacheWrapperTest {

    private WebResLRUCacheWrapper cache;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        HBManager.getInstance().setCachePath("CSTWebCache");
        cache = WebResLRUCacheWrapper.getInstance().open();
    }

    @After
    public void tearDown() {
        cache.colse();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** a web resource kept with its response headers comes back as those headers and its body alone */
    @Test
    public void savedResourceComesBackWithItsHeadersAndBody() throws Exception {
        String key = MD5Encrypt.getEncryptKey("h5.example.car.list.js");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/javascript");
        headers.put("ETag", "\"v2\"");

        assertTrue(cache.saveToDisk(key, headers,
                new ByteArrayInputStream("var cars = [];".getBytes(StandardCharsets.UTF_8))));

        assertEquals(headers, cache.getHeaders(key));
        assertEquals("var cars = [];", read(cache.getContentStream(key)));
    }

    /** a web resource kept without response headers comes back as its body */
    @Test
    public void aResourceSavedWithoutHeadersComesBackAsItsBody() throws Exception {
        String key = MD5Encrypt.getEncryptKey("h5.example.car.detail.js");
        assertTrue(cache.saveToDisk(key, null,
                new ByteArrayInputStream("var car = {};".getBytes(StandardCharsets.UTF_8))));

        assertEquals("var car = {};", read(cache.getContentStream(key)));
    }

    @Test
    public void aResourceNeverSavedIsAMiss() {
        String key = MD5Encrypt.getEncryptKey("h5.example.none.css");
        assertNull(cache.getHeaders(key));
        assertNull(cache.getContentStream(key));
    }
}

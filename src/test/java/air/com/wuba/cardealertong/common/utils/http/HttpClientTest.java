package air.com.wuba.cardealertong.common.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static final String CONFIG_HOST = "app-config.example/";

    private AppServer server;
    private final String[] answer = new String[1];

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        HttpCacheUtil.delAllCache();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private HttpResponse recorder() {
        return new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                answer[0] = statusCode + ":" + new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                answer[0] = "failure:" + statusCode;
            }
        };
    }

    /** the launch's template check: the loopj client reaches the app's config host through ServerSetting */
    @Test
    public void theLaunchsTemplateListComesFromTheConfigHost() throws Exception {
        Map<String, Object> version = new HashMap<>();
        version.put("minAppVer", 1);
        version.put("templateVer", 2.0);
        version.put("templateURL", "http://app-config.example/t.zip");
        server.state.put("app-config.templates", Collections.singletonList(version));

        new HttpClient(false).get("http://app-config.example/mobile/android/template/update.js", recorder());
        await();

        assertNotNull(answer[0]);
        assertEquals("200", answer[0].substring(0, 3));
        JSONObject listed = new JSONObject(answer[0].substring(4)).getJSONArray("versionArr").getJSONObject(0);
        assertEquals("http://app-config.example/t.zip", listed.getString("templateURL"));
        assertEquals("/mobile/android/template/update.js", ReceivedRequests.at(server, CONFIG_HOST).get(0).path);
    }

    @Test
    public void aCachingClientAnswersARepeatedRequestFromTheCache() throws Exception {
        server.state.put("app-config.cacheversion", 7);
        String url = "http://app-config.example/mobile/android/config.xml";

        new HttpClient(true).get(url, recorder());
        await();
        String first = answer[0];
        answer[0] = null;
        new HttpClient(true).get(url, recorder());
        await();

        assertEquals(first, answer[0]);
        assertEquals("the second answer came from the cache", 1, ReceivedRequests.at(server, CONFIG_HOST).size());
    }

    @Test
    public void aFailedAnswerIsNotCached() throws Exception {
        String url = "http://app-config.example/mobile/android/none.xml";

        new HttpClient(true).get(url, recorder());
        await();
        assertEquals("failure:404", answer[0]);
        answer[0] = null;
        new HttpClient(true).get(url, recorder());
        await();

        assertEquals("failure:404", answer[0]);
        assertEquals("both requests reached the server", 2, ReceivedRequests.at(server, CONFIG_HOST).size());
    }
}

package com.dortefen.android.library.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private AppServer server;
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        // the server keeps a count a name, raised by each request and answered back
        server.route("api.example", "/count", (req, s) -> {
            String name = req.params.get("name");
            int n = (Integer) s.state.merge("count." + name, 1, (a, b) -> (Integer) a + (Integer) b);
            return AppServer.Response.json("{\"name\":\"" + name + "\",\"count\":" + n + "}");
        });
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class Count {
        public String name;
        public int count;
    }

    /** a GET through the app's builders reaches the server named in its URL, and its JSON arrives parsed */
    @Test
    public void aGetReachesTheServerAndItsJsonArrivesParsedOnTheMainThread() throws Exception {
        OkHttpUtils.get().url("https://api.example/count").params(Collections.singletonMap("name", "cars"))
                .addHeader("Cookie", "uid=7").build()
                .asyncExecute(new JsonCallback<Count>() {
                    @Override
                    public void onError(int code, Exception e) {
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void onResponse(Count response) {
                        answer[1] = Looper.myLooper() == Looper.getMainLooper();
                        answer[0] = response;
                    }
                });
        await();

        Count count = (Count) answer[0];
        assertEquals("cars", count.name);
        assertEquals(1, count.count);
        assertEquals(Boolean.TRUE, answer[1]);
        AppServer.Request sent = ReceivedRequests.at(server, "api.example/count").get(0);
        assertEquals("GET", sent.method);
        assertEquals("uid=7", sent.headers.get("cookie"));
    }

    /** a form POST sends its params in the body, and null values are left out */
    @Test
    public void aPostSendsItsParamsAsAForm() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", "trucks");
        params.put("unset", null);
        Count first = OkHttpUtils.post().url("https://api.example/count").params(params).build()
                .syncExecute(new JsonCallback<Count>() {
                    @Override
                    public void onError(int code, Exception e) {
                    }

                    @Override
                    public void onResponse(Count response) {
                    }
                });

        assertEquals(1, first.count);
        AppServer.Request sent = ReceivedRequests.at(server, "api.example/count").get(0);
        assertEquals("POST", sent.method);
        assertEquals("trucks", sent.params.get("name"));
        assertTrue(!sent.params.containsKey("unset"));
    }

    /** an unsuccessful answer goes to onError with its status, and onResponse is not called */
    @Test
    public void anUnsuccessfulAnswerReachesOnErrorWithItsStatus() throws Exception {
        OkHttpUtils.get().url("https://api.example/nowhere").build().asyncExecute(new JsonCallback<Count>() {
            @Override
            public void onError(int code, Exception e) {
                answer[0] = code;
            }

            @Override
            public void onResponse(Count response) {
                answer[0] = "response";
            }
        });
        await();

        assertEquals(404, answer[0]);
    }

    /** a synchronous call whose parsing fails reports -1 and returns nothing */
    @Test
    public void aFailedParseReportsMinusOneAndSyncExecuteReturnsNull() {
        final int[] code = {0};
        Object result = OkHttpUtils.get().url("https://api.example/count").build().syncExecute(new BaseCallBack<Object>() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                throw new IllegalStateException("unreadable");
            }

            @Override
            public void onError(int c, Exception e) {
                code[0] = c;
            }

            @Override
            public void onResponse(Object response) {
            }
        });

        assertNull(result);
        assertEquals(-1, code[0]);
    }
}

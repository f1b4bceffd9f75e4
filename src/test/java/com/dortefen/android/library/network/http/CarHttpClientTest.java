package com.dortefen.android.library.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import car.wuba.saas.baseRes.application.BaseApp;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CarHttpClientTest {

    private AppServer server;
    private final Object[] answer = new Object[1];

    public static class Phone {
        public String phone;
        public int respCode;
    }

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        server.route("api.example", "/phone", (req, s) -> {
            s.state.put("phone", req.params.get("phone"));
            return AppServer.Response.json("{\"respCode\":0,\"phone\":\"" + s.state.get("phone") + "\"}");
        });
    }

    /** the app's client posts with the session cookie every call carries, and the answer arrives parsed */
    @Test
    public void aPostCarriesTheSessionCookieAndItsAnswerArrivesParsed() throws Exception {
        CarHttpClient.getInstance().post("https://api.example/phone", Collections.singletonMap("phone", "13800000000"),
                new JsonCallback<Phone>() {
                    @Override
                    public void onError(int code, Exception e) {
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void onResponse(Phone response) {
                        answer[0] = response;
                    }
                });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("13800000000", ((Phone) answer[0]).phone);
        String cookie = ReceivedRequests.at(server, "api.example/phone").get(0).headers.get("cookie");
        assertTrue(cookie, cookie.contains("source=7;"));
        assertTrue(cookie, cookie.contains("appVersion="));
        assertEquals("13800000000", server.state.get("phone"));
    }
}

package com.dortefen.certify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class CertifyAppTest {

    private AppServer server;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("certify.auths", "[{\"authType\":\"2\",\"authState\":1},{\"authType\":\"888\"},{\"authType\":\"7\",\"authState\":0}]");
    }

    private void query() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CertifyApp.getInstance().queryListStatus(context, new QueryListListener() {
            @Override
            public void onGetList(ArrayList<CertifyItem> list) {
                answers.add(list);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code + ":" + msg);
            }
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** a signed-in user's certification states come back as the known certification types */
    @Test
    public void queryListStatusGivesTheKnownTypes() throws Exception {
        CertifyApp.getInstance().config("YOUR_APP_ID", "1001", "ppu-1001");

        query();

        ArrayList<CertifyItem> expected = new ArrayList<>();
        expected.add(CertifyItem.REALNAME);
        expected.add(CertifyItem.BANK);
        assertEquals(expected, answers.get(0));
        AppServer.Request request = ReceivedRequests.at(server, "/authcenter/").get(0);
        assertEquals("/authcenter/authlist", request.path);
        assertEquals("POST", request.method);
        assertEquals("YOUR_APP_ID", request.params.get("channel"));
    }

    /** without a PPU the certify center refuses, and the caller gets its code and message */
    @Test
    public void queryWithoutSignInReportsTheError() throws Exception {
        CertifyApp.getInstance().config("YOUR_APP_ID", "1001", null);

        query();

        assertEquals("1:请先登录", answers.get(0));
    }
}

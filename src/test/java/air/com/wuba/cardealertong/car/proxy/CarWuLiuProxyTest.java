package air.com.wuba.cardealertong.car.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CarWuLiuProxyTest {

    private AppServer server;
    private final List<ProxyEntity> answers = new ArrayList<>();
    private CarWuLiuProxy proxy;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            answers.add((ProxyEntity) msg.obj);
            return true;
        });
        proxy = new CarWuLiuProxy(handler, App.getApp());
    }

    private ProxyEntity await() throws InterruptedException {
        int seen = answers.size();
        for (int i = 0; i < 200 && answers.size() == seen; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(seen);
    }

    /** the logistics screen shows the disclaimer until the user agrees, and saves the agreement */
    @Test
    public void theDisclaimerIsShownUntilTheUserAgrees() throws Exception {
        server.state.put("car.mianze.text", "disclaimer");

        proxy.getMainZeMsg();
        ProxyEntity first = await();
        assertEquals("GET_DATA_RESULT", first.getAction());
        assertEquals("disclaimer", first.getData());

        proxy.saveUserSatement("1");
        assertEquals("SAVE_DATA_RESULT", await().getAction());
        assertEquals("1", server.received.get(1).params.get("operation"));

        proxy.getMainZeMsg();
        ProxyEntity after = await();
        assertEquals("GET_DATA_RESULT", after.getAction());
        assertEquals("", after.getData());
    }
}

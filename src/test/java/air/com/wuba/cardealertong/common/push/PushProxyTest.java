package air.com.wuba.cardealertong.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.SystemInitialiser;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The start's push switch: the server's mi flag registers or unregisters the Xiaomi push channel. */
@RunWith(RobolectricTestRunner.class)
public class PushProxyTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object registeredAppId() {
        return ReflectionHelpers.getStaticField(MiPushClient.class, "appId");
    }

    @Test
    public void theServersMiFlagRegistersOrUnregistersTheChannel() throws Exception {
        AppServer server = AppServer.start();
        // the Application's own start asked with nothing kept: the channel is on
        await(() -> !ReceivedRequests.at(server, "api.example/misc/pushswitch").isEmpty() && registeredAppId() != null);
        assertEquals("YOUR_MIPUSH_APP_ID", registeredAppId());

        server.state.put("push.switch", "{\"mi\":\"0\",\"xg\":\"1\"}");
        SystemInitialiser.getInstance().initSystemParameters(App.getApp());
        await(() -> registeredAppId() == null);
        assertNull(registeredAppId());

        server.state.put("push.switch", "{\"mi\":\"1\",\"xg\":\"0\"}");
        SystemInitialiser.getInstance().initSystemParameters(App.getApp());
        await(() -> registeredAppId() != null);
        assertEquals("YOUR_MIPUSH_APP_ID", registeredAppId());
    }
}

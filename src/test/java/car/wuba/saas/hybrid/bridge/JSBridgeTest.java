package car.wuba.saas.hybrid.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.hybrid.HBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HBManager.getInstance().setHybridScheme("wubauxin");
    }

    /** a page's call to the app comes by the app's own scheme; other schemes are not the bridge's */
    @Test
    public void onlyTheAppsSchemeIsABridgeCall() {
        assertTrue(JSBridge.hybridUri(Uri.parse("wubauxin://hybrid/closepage?callback=cb")));
        assertFalse(JSBridge.hybridUri(Uri.parse("https://h5.example/wubauxin")));
        assertFalse(JSBridge.hybridUri(null));
    }

    /** phone, mail and other app links leave the page for the system; web and bridge addresses stay */
    @Test
    public void nonWebAddressesGoToTheSystem() {
        assertTrue(JSBridge.ortherUri(app, null, "tel:4006001234"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006001234", dial.getDataString());

        assertTrue(JSBridge.ortherUri(app, null, "sms:10086"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());

        assertFalse(JSBridge.ortherUri(app, null, "https://h5.example/car/list"));
        assertFalse(JSBridge.ortherUri(app, null, "wubauxin://hybrid/closepage"));
        assertFalse(JSBridge.ortherUri(app, null, "javascript:cb({})"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

package air.com.wuba.cardealertong.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dortefen.android.library.common.thread.ThreadToolFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The update check weighs the published release against the installed version (the manifest's 8.9.8). */
@RunWith(RobolectricTestRunner.class)
public class InstalledVersionUpdateTest {

    private static final String VERSION = "update-api.example/evasystem/version";

    private AppServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        ThreadToolFactory.createDefaultExecutor();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void check(String published, int asked) throws InterruptedException {
        server.state.put("update-api.release", "{\"versionCode\":\"" + published + "\",\"updateType\":\"normal\","
                + "\"url\":\"http://dl.example/app.apk\",\"description\":\"fixes\"}");
        new VersionUpdater(activity).checkUpdate(activity);
        for (int i = 0; i < 100 && ReceivedRequests.at(server, VERSION).size() < asked; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(asked, ReceivedRequests.at(server, VERSION).size());
        assertEquals("8.9.8", ReceivedRequests.at(server, VERSION).get(asked - 1).params.get("v"));
    }

    @Test
    public void onlyAReleaseNewerThanTheInstalledVersionIsOffered() throws Exception {
        check("8.9.8", 1);
        assertNull("the installed release is not offered again", ShadowDialog.getLatestDialog());

        // the parts are weighed as numbers: 8.9.10 is newer than 8.9.8
        check("8.9.10", 2);
        assertNotNull("the newer release is offered", ShadowDialog.getLatestDialog());
    }
}

package air.com.wuba.cardealertong.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dortefen.android.library.common.thread.ThreadToolFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The router's "update version" action: a manual check against the update service. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {

    private static final String VERSION = "update-api.example/evasystem/version";

    private AppServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        // the start (SystemInitialiser) makes the app's shared executor that the check runs on
        ThreadToolFactory.createDefaultExecutor();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitForCheck() throws InterruptedException {
        for (int i = 0; i < 100 && ReceivedRequests.at(server, VERSION).isEmpty(); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPublishedNewerReleaseIsOfferedInAnUpdateDialog() throws Exception {
        server.state.put("update-api.release",
                "{\"versionCode\":\"9.9.0\",\"updateType\":\"normal\",\"url\":\"http://dl.example/app.apk\","
                        + "\"description\":\"修复已知问题\"}");

        new VersionUpdater(activity).checkUpdate(activity);
        waitForCheck();

        AppServer.Request request = ReceivedRequests.at(server, VERSION).get(0);
        assertEquals("update-api.example/evasystem/version", request.host + request.path);
        assertEquals("3", request.params.get("app"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the update is offered", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(), "新版本：9.9.0\n修复已知问题"));
    }

    @Test
    public void noPublishedReleaseOffersNothing() throws Exception {
        new VersionUpdater(activity).checkUpdate(activity);
        waitForCheck();

        assertEquals(1, ReceivedRequests.at(server, VERSION).size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package air.com.wuba.cardealertong.car.android.presenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.LaunchActivity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTLaunchPresenterTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private boolean asked(String path) {
        for (AppServer.Request r : server.received) {
            if ("app-config.example".equals(r.host) && r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** starts the launcher as the system does and waits for the config answer to be handled */
    private void launchAndWaitForTemplates() throws InterruptedException {
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage(App.getApp().getPackageName());
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        for (int i = 0; i < 100 && !asked("/mobile/android/template/update.js"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(asked("/mobile/android/config.xml"));
        assertTrue(asked("/mobile/android/template/update.js"));
    }

    @Test
    public void theLaunchTakesANewerCacheVersionFromTheConfigAndKeepsALaterOne() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(App.getApp());
        server.state.put("app-config.cacheversion", 7);
        launchAndWaitForTemplates();
        assertEquals(7, prefs.getInt("cache_version"));

        server.reset();
        prefs.setInt("cache_version", 9);
        server.state.put("app-config.cacheversion", 8);
        launchAndWaitForTemplates();
        assertEquals(9, prefs.getInt("cache_version"));
    }
}

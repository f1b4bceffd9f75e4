package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        AppServer.start().reset();
    }

    private String launch() {
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage(App.getApp().getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheLeadPageAndLaterRunsTheMainScreen() {
        assertEquals(CSTLeadPageActivity.class.getName(), launch());
        assertEquals(CSTMainActivity.class.getName(), launch());
    }
}

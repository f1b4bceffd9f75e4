package air.com.wuba.cardealertong.car.android.presenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import car.wuba.saas.baseRes.views.ActivityLifecycler;

@RunWith(RobolectricTestRunner.class)
public class ConnectStateHandlerTest {

    @Test
    public void aJumpWaitsUntilTheMainScreenIsOnline() {
        // no screen open (an earlier test's screen may still be the tracked one)
        ActivityLifecycler.getInstance().setCurrentActivity(null);
        ConnectStateHandler handler = ConnectStateHandler.getInstance();
        handler.setOnline(false);
        handler.addMessageJumpAction("wubacst://jump/core/common?query=1");
        assertNull(shadowOf(App.getApp()).getNextStartedActivity());

        handler.setOnline(true);
        // with no screen open the jump starts the app with the jump as its data
        Intent started = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals("wubacst://jump/core/common?query=1", started.getDataString());
        handler.setOnline(true);
        assertNull(shadowOf(App.getApp()).getNextStartedActivity());
    }
}

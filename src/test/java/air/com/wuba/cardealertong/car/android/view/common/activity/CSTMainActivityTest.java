package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.fragment.CSTHomePageFragment;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTMainActivityTest {

    @Test
    public void theMainScreenOpensOnItsHomeTab() {
        AppServer.start().reset();
        CSTMainActivity activity = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.homePage).isSelected());
        assertFalse(activity.findViewById(R.id.cluesPage).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CSTHomePageFragment);
    }
}

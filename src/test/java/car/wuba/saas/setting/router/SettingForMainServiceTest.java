package car.wuba.saas.setting.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTSettingActivity;

/** The main screen's drawer opens the settings through the router's setting provider. */
@RunWith(RobolectricTestRunner.class)
public class SettingForMainServiceTest {

    @Test
    public void startSettingOpensTheSettingsFromTheScreenOnTop() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();

        RouterJumpHelper.startSettingActivity();

        assertEquals(CSTSettingActivity.class.getName(),
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}

package air.com.wuba.cardealertong.car.android.view.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.activity.CarMaintainQueryActivity;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.view.activity.SimpleBackActivity;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @Before
    public void setUp() {
        AppServer.start().reset();
    }

    private static Intent nextStarted(Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(App.getApp()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** the main screen's service tab lists the services; its rows open the maintenance query and the logistics page */
    @Test
    public void theServiceTabOpensItsServices() {
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.servicePage).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.servicePage).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ServiceFragment);

        main.findViewById(R.id.service_weixiu).performClick();
        assertNotNull(nextStarted(CarMaintainQueryActivity.class));

        main.findViewById(R.id.service_wuliu).performClick();
        Intent logistics = nextStarted(SimpleBackActivity.class);
        assertNotNull(logistics);
        assertEquals(SimpleBackPage.CAR_WULIU.getValue(), logistics.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, -1));
    }
}

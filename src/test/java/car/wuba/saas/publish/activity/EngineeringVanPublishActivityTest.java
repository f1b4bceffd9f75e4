package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.fragment.MaintenanceFragment;
import car.wuba.saas.publish.fragment.PartsFragment;
import car.wuba.saas.publish.fragment.SellEquipmentFragment;
import stubs.server.AppServer;

/** The workbench's engineering-vehicle form: behind the certification check, one form per category; a bound phone first. */
@RunWith(RobolectricTestRunner.class)
public class EngineeringVanPublishActivityTest {

    private AppServer server;
    private Activity workbench;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4291");
        workbench = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Fragment shown(EngineeringVanPublishActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aCertifiedDealerFillsTheFormOfTheCategoryHePicks() throws Exception {
        User.getInstance().setBindPhoneNumber("13800000000");
        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench);
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        EngineeringVanPublishActivity screen = Robolectric.buildActivity(EngineeringVanPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith("getAuthInfo")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        AppServer.Request check = server.received.stream().filter(r -> r.path.endsWith("getAuthInfo")).findFirst().get();
        assertEquals("4291", check.params.get("cateid"));
        assertEquals("1", check.params.get("isadd"));
        assertFalse(screen.isFinishing());
        assertTrue(shown(screen, SellEquipmentFragment.class).isVisible());

        screen.findViewById(R.id.rb_category_parts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen, PartsFragment.class).isVisible());
        assertTrue(shown(screen, SellEquipmentFragment.class).isHidden());

        screen.findViewById(R.id.rb_category_maintenance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen, MaintenanceFragment.class).isVisible());
        assertTrue(shown(screen, PartsFragment.class).isHidden());
    }

    @Test
    public void withoutABoundPhoneTheFormDoesNotOpen() {
        User.getInstance().setBindPhoneNumber("");
        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench);
        assertNull(shadowOf(workbench).getNextStartedActivity());
    }
}

package air.com.wuba.cardealertong.car.android.view.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The router's truck publishing: the hybrid publish page for the truck category. */
@RunWith(RobolectricTestRunner.class)
public class HybirdTruckPublishActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        // the dealer's passport account holds his phone: the sign-in binds it
        SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @Test
    public void aDealerSignedInWithAPhoneOpensTheTruckPublishPage() {
        RouterReceiverJumpHelper.jumpToHybirdTruckActivity();

        Intent page = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(HybridCommonActivity.class.getName(), page.getComponent().getClassName());
        String protocol = page.getBundleExtra("intent_protocol").getString("intent_protocol");
        assertTrue(protocol, protocol.contains("/ershouche/29/getmodel?") && protocol.contains("cateid=4292")
                && protocol.contains("dispcateid=71951") && protocol.contains("货车发布"));
    }
}

package air.com.wuba.cardealertong.car.android.view.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.user.fragment.CouponFragment;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("car-coupon.issued", "{\"RD8888\":{\"money\":\"50\",\"couPonType\":\"线索券\",\"outDate\":\"2027-06-30\"}}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** as the drawer opens "my coupons": the add row redeems a code, which then lists as usable; a code redeems once */
    @Test
    public void redeemedCodeListsAsUsable() throws Exception {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(App.getApp(), CouponActivity.class)).setup().get();
        coupons.findViewById(R.id.add_coupon).performClick();
        Intent add = shadowOf(coupons).getNextStartedActivity();
        CouponAddActivity redeem = Robolectric.buildActivity(CouponAddActivity.class, add).setup().get();
        ((EditText) redeem.findViewById(R.id.coupon_edit)).setText("RD8888");
        redeem.findViewById(R.id.coupon_add_button).performClick();
        await(() -> server.state.get("car-coupon.owned") != null);
        redeem.findViewById(R.id.coupon_add_button).performClick();
        await(() -> server.received.size() == 2);
        assertEquals("{}", server.state.get("car-coupon.issued"));

        CouponActivity again = Robolectric.buildActivity(CouponActivity.class,
                new Intent(App.getApp(), CouponActivity.class)).setup().get();
        CouponFragment usable = null;
        for (Object f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && ((CouponFragment) f).requestMark == 1) {
                usable = (CouponFragment) f;
            }
        }
        CouponFragment shown = usable;
        await(() -> shown.getAdapter().getCount() == 1);
        assertEquals(1, shown.getAdapter().getCount());
    }
}

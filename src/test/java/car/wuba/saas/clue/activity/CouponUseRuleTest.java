package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.clue.R;

/** The coupon screen's header link (outside picker mode) opens the usage rules page. */
@RunWith(RobolectricTestRunner.class)
public class CouponUseRuleTest {

    @Test
    public void theCouponScreensHeaderLinkShowsTheUsageRules() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        coupons.findViewById(R.id.header_right_text).performClick();
        Intent started = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponUseRule.class.getName(), started.getComponent().getClassName());

        CouponUseRule rules = Robolectric.buildActivity(CouponUseRule.class, started).setup().get();
        ViewGroup content = rules.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(rules.getString(R.string.clue_coupon_use_rule_text), text.getText().toString());
    }
}

/*
 * Shows the fixed coupon usage rules layout; CouponActivity opens it from its header in default
 * mode.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.os.Bundle;

import car.wuba.saas.clue.R;

public class CouponUseRule extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_coupon_use_rule);
    }
}

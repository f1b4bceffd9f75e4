/*
 * Shows the coupon usage rules from the coupon_use_rule layout; it holds no state or logic.
 */
package air.com.wuba.cardealertong.car.android.view.user.activity;

import air.com.wuba.cardealertong.R;

import android.app.Activity;
import android.os.Bundle;

public class CouponUseRule extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_use_rule);

    }
}

/*
 * Exposes a single text view for the coupon-add screen.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.widget.TextView;

public interface CouponAddView {
    TextView getTextView();
}

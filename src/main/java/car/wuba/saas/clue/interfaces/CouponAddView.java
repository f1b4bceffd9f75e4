/*
 * Gives a presenter the host Activity and a TextView to update.
 */
package car.wuba.saas.clue.interfaces;

import android.app.Activity;
import android.widget.TextView;

public interface CouponAddView {

    Activity getActivity();


    TextView getTextView();

}

/*
 * A subclass of SelectProvinceAndCityView that only forwards the two-argument constructor, adding
 * no behaviour.
 */
package air.com.wuba.cardealertong.common.view.component;

import android.content.Context;
import android.util.AttributeSet;

public class SelectCityAndBussView extends SelectProvinceAndCityView {
    public SelectCityAndBussView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

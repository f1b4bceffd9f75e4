package car.wuba.saas.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The scrolling tips' flipper: a ViewFlipper, its children shown in turn while it flips.
 */
public class CViewFlipper extends ViewFlipper {

    public CViewFlipper(Context context) {
        super(context);
    }

    public CViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package car.wuba.saas.ui.guideTip.bean;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A view the guide places on its overlay, at an offset (Integer.MAX_VALUE centres, a negative
 * offset counts from the right or bottom edge), with its own layout params when given.
 */
public class TipsView {
    public View view;
    public int offsetX;
    public int offsetY;
    public RelativeLayout.LayoutParams params;

    public TipsView(View view, int offsetX, int offsetY) {
        this(view, offsetX, offsetY, null);
    }

    public TipsView(View view, int offsetX, int offsetY, RelativeLayout.LayoutParams params) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.params = params;
    }
}

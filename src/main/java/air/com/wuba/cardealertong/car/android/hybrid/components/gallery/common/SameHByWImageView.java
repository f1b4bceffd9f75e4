package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as high as it is wide, for the square cells of the picture grids.
 */
public class SameHByWImageView extends AppCompatImageView {

    public SameHByWImageView(Context context) {
        super(context);
    }

    public SameHByWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

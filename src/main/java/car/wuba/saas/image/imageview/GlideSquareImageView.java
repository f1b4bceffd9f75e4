/*
 * A GlideImageView that measures itself square, taking its width from the parent and using that
 * width for its height too.
 */
package car.wuba.saas.image.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class GlideSquareImageView extends GlideImageView {


    public GlideSquareImageView(Context context) {

        super(context);
    }

    public GlideSquareImageView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
    }

    public GlideSquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public GlideSquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        // For example, a width spec of AT_MOST 300 measures 300 wide.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();

        // height follows the measured width to keep the view square
        int widthSpe = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Both dimensions get the same EXACTLY spec, so ImageView's own measuring sets 300 by 300
        // in that example.
        super.onMeasure(widthSpe, widthSpe);
    }

}

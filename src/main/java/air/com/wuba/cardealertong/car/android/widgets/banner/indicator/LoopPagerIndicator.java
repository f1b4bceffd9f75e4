/*
 * Draws one dot per page in a centred horizontal row and highlights the dot for the current page.
 * setMax rebuilds the dots with the first one selected, and setCurrentIndex moves the highlight.
 * Both share lastPosition, which createIndictors resets to 1 so the two stay in step. Positions
 * passed in are 1-based and wrap modulo max.
 */
package air.com.wuba.cardealertong.car.android.widgets.banner.indicator;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoopPagerIndicator extends LinearLayout {
    private int max;
    private int currentIndex=0;
    private List<ImageView>  imageViews=new ArrayList<>();
    private  int mIndicatorSelectedResId = R.drawable.gray_radius;
    private  int mIndicatorUnselectedResId = R.drawable.white_radius;
    public static final int CIRCLE_INDICATOR = 1;
    /**
     * The 1-based position last highlighted; setCurrentIndex clears its dot before it marks the
     * new one.
     */
    public static final int RANGE_INDICATOR = 2;  private int lastPosition=1;

    public static final int DEFAULT_SELECTED_COLOR= Color.RED;
    public static final int DEFAULT_NORMAL_COLOR= Color.WHITE;
    public static final int DEFAULT_RADIU_AND_SIDE_SENSE=8;

    public LoopPagerIndicator(Context context) {
        super(context);
        init();
    }

    public LoopPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

    }

    /**
     * Maps a 1-based position to a dot with (position-1+max)%max. With max 3, position 1 gives dot
     * 0, position 3 gives dot 2, position 0 wraps to dot 2 and position 4 wraps to dot 0. The
     * position must be at least 1-max or the index goes negative. When no dots exist the loop does
     * not run, but currentIndex and lastPosition still update.
     */
    public void setCurrentIndex( int  position){
        this.currentIndex=position;
        if(max>0){
            for(int i=0;i<imageViews.size();i++){
                imageViews.get((lastPosition-1+max)%max).setImageResource(mIndicatorUnselectedResId);
                imageViews.get((position-1+max)%max).setImageResource(mIndicatorSelectedResId);
            }

        }
        lastPosition=position;
    }
    /**
     * Dots are rebuilt only when there is more than one page; a max of 0 or 1 leaves any existing
     * dots in place.
     */
    public void setMax(int max){
        this.max=max;
        if(this.max>1){
            createIndictors();
        }

    }

    private void createIndictors(){
         imageViews.clear();
         removeAllViews();
         // Dot 0 is drawn selected below, and position 1 maps to it.
         lastPosition=1;
        // Counts up so the first created view, i==0, is marked selected; every view is added
        // to the end, so that view sits leftmost, at index 0.
        for(int i=0;i<max;i++){
            ImageView imageView=new ImageView(getContext());
            if(i==0){
                imageView.setImageResource(mIndicatorSelectedResId);
            }else{
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin=4;
            params.rightMargin=4;
             addView(imageView, params);
            imageViews.add(imageView);
        }
    }
}

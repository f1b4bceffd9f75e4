/*
 * TextView tab that centres its text and shows one icon above it, switching between a normal and a
 * selected drawable whenever setSelected changes. setSelected passes the icon to
 * setCompoundDrawables, whose override sizes it in updateDrawable before TextView uses it. The
 * icon size comes from the XML width and height in dip, or from the drawable itself when none is
 * given. The text colour follows the selector state list set in initAttrs.
 */
package air.com.wuba.cardealertong.car.android.widgets;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import car.wuba.saas.tools.GeneralUtils;

public class TabItemView extends TextView {

    private boolean isShowCorner = false;
    private int mBtHeight;
    private int mBtWidth;
    private Drawable mCornerDrawable;

    private int mCornerRadiu = 8;
    private int mCornerColor = 0xffff0000; // default red

    private Drawable mNormalLableDrawable;
    private Drawable mSelectedLableDrawable;
    private Paint mBtPaint;
    private Paint mShapePaint;
    private ColorStateList mTextColorList;


    private static final int DEFAULT_CORNER_COLOR = 0xffff0000;
    private static final int DEFAULT_CORNER_RADIU = 8;
    private static final int DEFALUT_PAINT_WIDTH = 1;

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public TabItemView(Context context) {
        super(context);
        // Without attributes both state drawables stay null and no selector text colour is set.
        init();
    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray tp = this.getContext().obtainStyledAttributes(attrs,R.styleable.TabItemViewStyle);
        if(tp != null){
            isShowCorner = tp.getBoolean(0, false);
            mCornerDrawable = tp.getDrawable(1);
            mNormalLableDrawable = tp.getDrawable(4);
            mSelectedLableDrawable = tp.getDrawable(5);
            // -1 marks a size as not given. updateDrawable treats any value of 0 or less the same
            // way and uses the drawable's intrinsic size.
            mBtWidth = tp.getInt(2, -1);
            mBtHeight = tp.getInt(3, -1);
            mCornerRadiu = tp.getInt(6, DEFAULT_CORNER_RADIU);
            mCornerColor = tp.getInt(7, DEFAULT_CORNER_COLOR);
            // This puts the normal icon in place right after the drawables are read, so the tab
            // starts unselected.
            this.setSelected(false);

        }

        // The text colour follows the selected state that setSelected changes.
        mTextColorList = this.getContext().getResources().getColorStateList(R.color.tab_item_view_textcolor_seletor);
        this.setTextColor(mTextColorList);

        tp.recycle();
    }

    public void setTabTextColor(int color){
        // A single colour replaces the state list, so after this call the text no longer changes
        // with selection.
        this.setTextColor(color);
    }

    private void init(){

        this.setGravity(Gravity.CENTER);

        mShapePaint = new Paint();
        mBtPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawBitmapCorner(Canvas canvas){
    }

    private void drawShapeCorner(Canvas canvas){

        mShapePaint.setColor(mCornerColor);
        mShapePaint.setAntiAlias(true);
        mShapePaint.setStrokeWidth(DEFALUT_PAINT_WIDTH);
        canvas.drawCircle((getWidth() - mBtWidth)/2 + mBtWidth, mCornerRadiu,mCornerRadiu, mShapePaint);
    }


    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // TextView's setCompoundDrawables uses the bounds a drawable already has, so the top icon
        // is sized here first. The left, right and bottom drawables pass through unchanged.
        updateDrawable(top);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            this.setCompoundDrawables(null,mSelectedLableDrawable,null,null);
        }else{
            this.setCompoundDrawables(null,mNormalLableDrawable,null,null);
        }

    }

    // 未指定尺寸时使用图片自身尺寸，否则按 dip 换算
    private void updateDrawable(Drawable topDawable){

        if(topDawable != null){

            int nWidth = 0,nHeight = 0;

            // Without a given size each drawable keeps its own; a given size is in dip.
            if(mBtWidth <= 0){
                nWidth = topDawable.getIntrinsicWidth();
            }else{
                nWidth = GeneralUtils.dip2px(getContext(), mBtWidth);
            }

            if(mBtHeight <= 0){
                nHeight = topDawable.getIntrinsicHeight();
            }else{
                nHeight = GeneralUtils.dip2px(getContext(), mBtHeight);
            }

            // The bounds are anchored at 0,0; with no size attributes, a drawable whose intrinsic
            // size is 48 by 48 gets bounds (0, 0, 48, 48).
            topDawable.setBounds(0, 0, nWidth, nHeight);
        }

    }
}

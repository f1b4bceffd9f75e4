/*
 * Draws a vertical letter index on the right edge of the view and reports which letter the finger
 * is over. onMeasure must run before drawing or touching. It derives the item height from the font
 * plus line spacing, the bar size, the first baseline and a vertically centred touch rectangle.
 * onTouchEvent turns the touch Y into an index through getSelectedIndex, stores it in mTouchIndex,
 * and has performSelected notify the listener while a touch is active. onDraw paints a rounded
 * background, a translucent band around the touched item, and the letters. While the finger is
 * down, it also paints a gradient bubble showing the letter to the left of the bar. Both
 * setPosition overloads move the highlight without calling the listener.
 */
package car.wuba.saas.clue.shouche.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.clue.R;

/**
 * 右侧列表快速索引选择字母view
 */
public class SideBarView extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(int index, String item);
    }

    public static final int TEXT_ALIGN_CENTER = 0;
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;

    private static final String[] DEFAULT_INDEX_ITEMS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 12sp converted to pixels. Field initializers run after super(), so getResources() is
     * available and this value can serve as the attribute default in the constructor.
     */
    private float DEFAULT_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

    private String[] mIndexItems; // 索引字符串数组
    private int mSelectTextColor; // 选中的文字颜色
    private int mTextColor; // 未选中的文字颜色
    private Paint mPaint;
    private float mTextSize; // 文字大小,默认12sp
    private final int mTextAlignment; // 文字对齐方向,默认center
    private float mBarWidth; // SideBarView宽度
    private float mBarHeight; // SideBarView高度
    private float mItemHeight; // SideBarView索引每项高度(包含文字高度和间隔)
    /**
     * Font line height plus mTextLineSpacingExtra, computed in onMeasure; it is also the vertical
     * step between baselines.
     */
    private float mIndexItemHeight; // 索引每项的高度(包含文字高度和间隔)
    float mFirstItemBaseLineY; // 第一项文本基线的Y坐标

    /**
     * -1 means no item is highlighted.
     */
    private int mTouchIndex = -1; // 当前触摸选中的索引
    private OnSelectIndexItemListener onSelectIndexItemListener;
    private Paint mBackStrokePaint;
    private Paint mBackColorPaint;
    private float mTextLineSpacingExtra;
    private Paint mBackTouchPaint;
    /**
     * The rectangle where ACTION_DOWN must land to start tracking, set in onMeasure.
     */
    private RectF mStartTouchingArea = new RectF();
    private boolean mStartTouching = false;
    /**
     * 10dp in pixels. It also sets the background corner radius and, halved, the default letter
     * spacing.
     */
    private float DIP_10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private float back_round = DIP_10;
    private Paint mCirclePaint;
    /**
     * Radius of the touch bubble, 30dp.
     */
    private float circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    /**
     * An inset in raw pixels, not dp, applied to every side of the highlight band.
     */
    private final int rectOffset = 6;
    private float eventY;
    private float mTouchTextHeight; // 触摸文字的高
    private float mTouchTextWidth;
    private Paint mTouchPaint;
    /**
     * Touch Y measured from the top of the centred bar, written by getSelectedIndex.
     */
    private float mCurrentY = -1;
    /**
     * The letter shown inside the bubble, updated through showOverlay.
     */
    private String touchLetter = "A";

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SideBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideBarView);
        // The defaults are opaque ARGB colours, grey for normal letters and red for the selected
        // one. The spacing default below works out to 5dp.
        mTextColor = typedArray.getColor(R.styleable.SideBarView_sidebar_text_color, 0xff888888);
        mSelectTextColor = typedArray.getColor(R.styleable.SideBarView_sidebar_select_text_color, 0xffff0000);
        mTextSize = typedArray.getDimension(R.styleable.SideBarView_sidebar_text_size, DEFAULT_TEXT_SIZE);
        mTextAlignment = typedArray.getInt(R.styleable.SideBarView_sidebar_text_alignment, 0);
        //每个字母间隔距离
        mTextLineSpacingExtra = typedArray.getDimension(R.styleable.SideBarView_sidebar_lineSpacingExtra, DIP_10 / 2);
        typedArray.recycle();

        // init runs after the attributes are read because the paints take their colour, size and
        // alignment from them.
        init();
    }

    private void init() {
        // The bar starts as A–Z until setIndexItems replaces it.
        mIndexItems = DEFAULT_INDEX_ITEMS;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // Values 0, 1 and 2 map to centre, left and right. Any other value leaves the paint's
        // default alignment in place.
        switch (mTextAlignment) {
            case TEXT_ALIGN_CENTER:
                mPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case TEXT_ALIGN_LEFT:
                mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case TEXT_ALIGN_RIGHT:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        mBackStrokePaint = new Paint();
        mBackStrokePaint.setAntiAlias(true);
        mBackStrokePaint.setColor(Color.parseColor("#aaaaaa"));
        mBackStrokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        mBackStrokePaint.setStyle(Paint.Style.STROKE);

        mBackColorPaint = new Paint();
        mBackColorPaint.setAntiAlias(true);
        mBackColorPaint.setColor(Color.parseColor("#FAFAFA"));
        mBackColorPaint.setStyle(Paint.Style.FILL);

        mBackTouchPaint = new Paint();
        mBackTouchPaint.setAntiAlias(true);
        mBackTouchPaint.setColor(Color.parseColor("#f6c585"));
        mBackTouchPaint.setStyle(Paint.Style.FILL);
        // setAlpha after setColor overrides the colour's alpha, making the band faint.
        mBackTouchPaint.setAlpha(30);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTouchPaint = new Paint();
        mTouchPaint.setAntiAlias(true);
        mTouchPaint.setColor(Color.WHITE);
        // The bubble letter is 36sp, bold and centred on the bubble.
        mTouchPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics()));
        mTouchPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTouchPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexItems == null || mIndexItems.length <= 0) {
            return;
        }
        // The x position where every letter is drawn: the width minus the right padding minus the
        // widest letter. With centre alignment it is each letter's centre.
        float centerRight = getWidth() - getPaddingRight() - mBarWidth;
        // The background runs from one item height above the first baseline to half an item above
        // the end of the bar.
        float top = mFirstItemBaseLineY - mIndexItemHeight;
        float left = centerRight - getPaddingLeft() - getPaddingRight();
        float right = centerRight + mBarWidth;
        float bottom = mFirstItemBaseLineY + mBarHeight - mIndexItemHeight / 2;
        float offset = rectOffset;
        RectF recsStroke = new RectF(left, top, right, bottom);
        // The fill is drawn after the outline, over the same rounded rectangle.
        canvas.drawRoundRect(recsStroke, back_round, back_round, mBackStrokePaint);
        //绘制圆角背景
        canvas.drawRoundRect(recsStroke, back_round, back_round, mBackColorPaint);

        float mCircleRadius = mIndexItemHeight / 2;
        if (mTouchIndex != -1) {
            float rectTop;
            float rectBottom;
            // The highlight band covers the touched item and its neighbours. For a middle index i,
            // it runs from base+h*(i-2) to base+h*(i+1)+h/2. For example, with base 100, h 20 and
            // i 5, it spans 160 to 230. The first and last items get a band clipped to the bar's
            // ends.
            if (mTouchIndex == 0) {
                rectTop = mFirstItemBaseLineY - mIndexItemHeight;
                rectBottom = mFirstItemBaseLineY + mCircleRadius;
            } else if (mTouchIndex == mIndexItems.length - 1) {
                rectTop = mFirstItemBaseLineY + mIndexItemHeight * (mTouchIndex - 1);
                rectBottom = mFirstItemBaseLineY + mIndexItemHeight * (mTouchIndex - 1) + mIndexItemHeight + mCircleRadius;
            } else {
                rectTop = mFirstItemBaseLineY - mIndexItemHeight + mIndexItemHeight * (mTouchIndex - 1);
                rectBottom = mFirstItemBaseLineY - mIndexItemHeight + mIndexItemHeight * (mTouchIndex - 1) + mIndexItemHeight * 3 + mCircleRadius;
            }
            // The band is shrunk by rectOffset on each side so it sits inside the background.
            RectF mRectTouch = new RectF(left + offset, rectTop + offset, right - offset, rectBottom - offset);
            canvas.drawRoundRect(mRectTouch, back_round, back_round, mBackTouchPaint);
        }

        // Each letter's baseline steps down by one item height. Only the touched index uses the
        // selected colour.
        for (int i = 0; i < mIndexItems.length; i++) {
            float x = centerRight;
            float y = mFirstItemBaseLineY + mIndexItemHeight * i;
            if (i == mTouchIndex) {
                mPaint.setAntiAlias(true);
                mPaint.setColor(mSelectTextColor);
                mPaint.setTextSize(mTextSize);
            } else {
                mPaint.setAntiAlias(true);
                mPaint.setColor(mTextColor);
                mPaint.setTextSize(mTextSize);
            }
            canvas.drawText(mIndexItems[i], x, y, mPaint);
        }

        // The bubble follows the raw touch Y. Its x lies left of the bar by the paddings, the
        // radius and 10dp.
        if (mStartTouching) {
            float centerX = centerRight - getPaddingLeft() - getPaddingRight() - circleRadius - DIP_10;
            float touchTextX = centerRight - getPaddingLeft() - getPaddingRight() - circleRadius - DIP_10;
            // The gradient is rebuilt on each draw so it runs diagonally across the bubble's
            // current position.
            Shader mShader = new LinearGradient(centerX, eventY, centerX + circleRadius * 2, eventY + circleRadius * 2,
                    new int[]{Color.parseColor("#D7A462"), Color.parseColor("#F5CB81")}, null, Shader.TileMode.CLAMP);
            mCirclePaint.setShader(mShader);

            canvas.drawCircle(centerX, eventY, circleRadius, mCirclePaint);
            // Adding a quarter of the text height to the baseline roughly centres the letter
            // vertically in the circle.
            canvas.drawText(touchLetter, touchTextX, eventY + mTouchTextHeight / 4, mTouchPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final Paint.FontMetrics fm = mPaint.getFontMetrics();
        // For example, a font with top -30 and bottom 8 plus 15px spacing gives a 53px item.
        mIndexItemHeight = fm.bottom - fm.top + mTextLineSpacingExtra;
        mItemHeight = mIndexItemHeight;
        final Paint.FontMetrics tfm = mTouchPaint.getFontMetrics();
        mTouchTextHeight = tfm.bottom - tfm.top;
        mTouchTextWidth = mTouchPaint.measureText("A");
        mBarHeight = mIndexItems.length * mIndexItemHeight;

        // Math.max against the field's previous value means the bar width only grows, even across
        // later measure passes.
        for (String item : mIndexItems) {
            mBarWidth = Math.max(mBarWidth, mPaint.measureText(item));
        }

        // The touch area spans from the bar's left edge to the full width and is vertically
        // centred on the measured height.
        float mTouchLeft = widthSpecSize - mBarWidth - getPaddingRight();
        float mTouchTop = heightSpecSize / 2 - mBarHeight / 2;
        float mTouchRight = widthSpecSize;
        float mTouchBottom = mTouchTop + mBarHeight;
        mStartTouchingArea.set(mTouchLeft, mTouchTop, mTouchRight, mTouchBottom);

        // centerTop is the top of the centred bar. The baseline centres the ascent–descent box
        // within the first item and then shifts down by -ascent. For example, with height 1000, 26
        // items, h 30, ascent -28 and descent 7, centerTop is 110 and the baseline is 110-2.5+28 =
        // 135.5.
        final float centerTop = heightSpecSize / 2 - (float) mIndexItems.length * mIndexItemHeight / 2;
        mFirstItemBaseLineY = centerTop
                + (mIndexItemHeight / 2 - ((fm.descent - fm.ascent) / 2)) - fm.ascent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }

        // The index is recomputed for every action, including UP and CANCEL.
        eventY = event.getY();
        float mCurrentX = event.getX();
        mTouchIndex = getSelectedIndex(eventY);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN inside the bar starts tracking and returns true, so MOVE and UP keep
                // arriving. A DOWN outside clears the highlight and declines the gesture.
                if (mStartTouchingArea.contains(mCurrentX, eventY)) {
                    mStartTouching = true;
                    performSelected(mTouchIndex);
                    invalidate();
                    return true;
                } else {
                    mStartTouching = false;
                    mTouchIndex = -1;
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                if (mStartTouchingArea.contains(mCurrentX, eventY)) {
                    performSelected(mTouchIndex);
                    invalidate();
                    return true;
                } else {
                    // A move outside the bar rewrites the event to CANCEL and returns false.
                    // mStartTouching and the highlight are left as they were.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The listener still fires here because mStartTouching is cleared only afterwards.
                // The bubble then disappears, but the last index stays highlighted.
                performSelected(mTouchIndex);
                mStartTouching = false;
                invalidate();
                return true;

        }
        return super.onTouchEvent(event);
    }

    public void setIndexItems(String[] items) {
        // requestLayout makes onMeasure recompute the bar height and baseline for the new item
        // count. mTouchIndex is kept as it was.
        mIndexItems = items;
        requestLayout();
    }

    public void setPosition(int position) {
        // The index is stored without a range check, and the listener is not called.
        mTouchIndex = position;
        // This requests a layout and a redraw so the highlight moves to the new item.
        requestLayout();
        invalidate();
    }

    public void setPosition(String position) {
        if (position == null || position.isEmpty() || mIndexItems == null) {
            return;
        }
        // For example, "beijing" becomes "B" and highlights index 1. If nothing matches, the
        // previous highlight remains.
        for (int i = 0; i < mIndexItems.length; i++) {
            String index = mIndexItems[i];
            // Only the first character of the position is matched, upper-cased.
            if (index.equals(position.substring(0, 1).toUpperCase())) {
                mTouchIndex = i;
                requestLayout();
                invalidate();
                return;
            }
        }
    }

    private int getSelectedIndex(float currentY) {
        // Subtracts the top of the centred bar from the touch Y. For example, with height 800,
        // mBarHeight 520, y 300 and h 20, the offset is 160 and the index is 8. Touches above the
        // bar clamp to 0, and touches below it clamp to the last index.
        mCurrentY = currentY - (getHeight() / 2 - mBarHeight / 2);
        int index;
        if (mCurrentY <= 0) {
            index = 0;
        } else {
            index = (int) (mCurrentY / mIndexItemHeight);
            if (index >= mIndexItems.length) {
                index = mIndexItems.length - 1;
            }
        }
        return index;
    }

    private void performSelected(int index) {
        // Out-of-range indices are ignored. The bubble letter updates regardless, but the listener
        // is called only during an active touch.
        if (index >= 0 && index < mIndexItems.length) {
            String item = mIndexItems[index];
            showOverlay(item, index);
            if (mStartTouching && onSelectIndexItemListener != null) {

                onSelectIndexItemListener.onSelectIndexItem(index, item);
            }
        }
    }

    private void showOverlay(String item, int index) {
        // The bubble always shows the upper-case form of the item.
        touchLetter = item.toUpperCase();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        onSelectIndexItemListener = listener;
    }
}

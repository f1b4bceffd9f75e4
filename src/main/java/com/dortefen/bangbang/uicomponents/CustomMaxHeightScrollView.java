/*
 * Limits how tall this ScrollView measures itself, using two optional dimensions read from the
 * MaxHeightView styleable attributes. One is a fixed maximum height; the other is a margin kept
 * above and below, measured against the display height. Both start at 0, and a value of 0 leaves
 * that limit off. Before ScrollView measures normally, onMeasure turns each positive limit into a
 * height spec through capHeightSpec.
 */
package com.dortefen.bangbang.uicomponents;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

/**
 * 可设置ScrollView的高度的自定义View
 */

public class CustomMaxHeightScrollView extends ScrollView {

    /**
     * 控制视图的高度，默认最大高度值
     */
    private int DEFAULT_MAX_HEIGHT;
    /**
     * Starts at 0, because DEFAULT_MAX_HEIGHT is never assigned; initAttrs replaces it with
     * viewMaxHeight, or 0 if that attribute is absent.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    /**
     * 控制视图的数值，默认上下的间距值
     */
    private int DEFAULT_MAX_MAGIN_TOP_BOTTOM_HEIGHT;
    /**
     * Also starts at 0; a positive value is counted twice, once at the top and once at the bottom.
     */
    private float mMaxTopBottomHeight = DEFAULT_MAX_HEIGHT;

    public CustomMaxHeightScrollView(Context context) {
        this(context, null);
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(context, attrs);
    }

    private void init() {
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // 得到自定义的styleable属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        // getDimension returns pixels, so dp or sp values in XML arrive already converted.
        mMaxHeight = ta.getDimension(R.styleable.MaxHeightView_viewMaxHeight, DEFAULT_MAX_HEIGHT);
        mMaxTopBottomHeight = ta.getDimension(R.styleable.MaxHeightView_marginMaxTopAndBottom, DEFAULT_MAX_MAGIN_TOP_BOTTOM_HEIGHT);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The display is read through the context's window service, so any context works.
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int parentHeightSpec = heightMeasureSpec;
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            int height = dm.heightPixels;
            if (mMaxHeight > 0) {
                // 高度不能超过最大值
                heightMeasureSpec =
                        capHeightSpec(parentHeightSpec, (int) mMaxHeight);
            }
            // Example: a 1920px display with a 100px margin gives a cap of 1920 - 200 = 1720px.
            if (mMaxTopBottomHeight > 0) {
                // 高度不能超过屏幕高度减去上下间距
                heightMeasureSpec =capHeightSpec(parentHeightSpec, height - (int) (mMaxTopBottomHeight*2));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs even when the try block failed, using whatever height spec was last assigned.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Keeps the parent spec only when it is bounded and no larger than max; otherwise it returns
     * AT_MOST max. With max 600: EXACTLY 800 becomes AT_MOST 600, AT_MOST 400 stays as it is, and
     * UNSPECIFIED becomes AT_MOST 600.
     */
    private int capHeightSpec(int parentSpec, int max) {
        if (MeasureSpec.getMode(parentSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(parentSpec) <= max) {
            return parentSpec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    /**
     * 获取屏幕可用高度
     */
    private int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

    }

}

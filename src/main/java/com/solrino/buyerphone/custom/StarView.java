/*
 * Draws a fixed-size row of star bitmaps: the first starRating stars use the "on" image and the
 * rest the "off" image. Size, spacing, count, rating and both images come from XML attributes,
 * falling back to the field defaults. Both bitmaps are scaled to starSize once, at construction.
 * setStarRating changes only which image each position uses.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solrino.base.utils.ImageUtil;
import com.solrino.buyerphone.R;
import com.zhy.autolayout.utils.AutoUtils;

public class StarView extends View {

    /**
     * The default sizes go through AutoUtils.getPercentWidthSize; an XML value replaces them as
     * given.
     */
    private int starSize = AutoUtils.getPercentWidthSize(24); // 星星的大小
    private Bitmap starOffBitmap; // 未选中的星星
    private Bitmap starOnBitmap; // 选中的星星
    private int starOffResId = R.drawable.ud_icon_detail_star_off; // 未选中星图片的id，默认未选中图片
    private int starOnResId = R.drawable.ud_icon_detail_star_on; // 选中星图片的id，默认选中图片
    private int starMargin = AutoUtils.getPercentWidthSize(2); // 每颗星的间距
    private int starCount = 5; // 星星总数
    private int starRating = 0; // 选中星星数量

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    /**
     * Only attributes actually set appear in getIndexCount, so unset ones keep the field defaults.
     * The bitmaps are built after the loop so they use the final size and resource ids, and each
     * resource must be a BitmapDrawable.
     */
    private void parseAttributes(Context context, AttributeSet args) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(args, R.styleable.StarView, 0, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int id = typedArray.getIndex(i);
            if (id == R.styleable.StarView_starSize) {
                starSize = (int) typedArray.getDimension(id, starSize);
            } else if (id == R.styleable.StarView_starOffDrawable) {
                starOffResId = typedArray.getResourceId(id, starOffResId);
            } else if (id == R.styleable.StarView_starOnDrawable) {
                starOnResId = typedArray.getResourceId(id, starOnResId);
            } else if (id == R.styleable.StarView_margin) {
                starMargin = (int) typedArray.getDimension(id, starMargin);
            } else if (id == R.styleable.StarView_starCount) {
                starCount = typedArray.getInt(id, starCount);
            } else if (id == R.styleable.StarView_starRating) {
                starRating = typedArray.getInt(id, starRating);
            }
        }
        typedArray.recycle();

        Bitmap myStar1 = ((BitmapDrawable) ContextCompat.getDrawable(context, starOffResId)).getBitmap();
        starOffBitmap = ImageUtil.zoomBitmap(myStar1, starSize, starSize);

        Bitmap myStar2 = ((BitmapDrawable) ContextCompat.getDrawable(context, starOnResId)).getBitmap();
        starOnBitmap = ImageUtil.zoomBitmap(myStar2, starSize, starSize);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. Example: size 24, margin 2 and count 5 give width 26 * 5 - 2
        // = 128 and height 24.
        setMeasuredDimension((starSize + starMargin) * starCount - starMargin, starSize);
    }

    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starCount; i++) {
            // A rating above starCount shows every star on; zero or less shows every star off.
            Bitmap bitmap = i < starRating ? starOnBitmap : starOffBitmap; // 如果小于选中数则使用选中bitmap
            canvas.drawBitmap(bitmap, (starSize + starMargin) * i, 0f, null);
        }
    }

    /**
     * 设置选中星的数量
     */
    public void setStarRating(int starRating) {
        // Only invalidates, since the measured size does not depend on the rating.
        this.starRating = starRating;
        invalidate();
    }
}

/*
 * Replaces a run of text with a label: a rounded filled background, an optional outline, an
 * optional icon on the left, then the text in its own colour and size. All constructors go through
 * init, which turns the dp and sp inputs into pixels. getSize measures the text and stores the
 * background width in mBgWidth. draw reuses that width, so draw expects getSize to have run first.
 * Both methods set the text size on the paint they are handed.
 */
package car.wuba.saas.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.tools.DensityUtil;

/**
 * 文字 背景 icon
 */
public class LabelTextAndBgColorSpan extends ReplacementSpan {

    private int mColor;
    private Context mContext;
    private int mRadius;
    private int mTextColor;
    private int mIconWidth = 0;
    private Drawable mIconDrawable;
    private float textSize = 0;
    /**
     * Horizontal padding in pixels: half of it sits on each outer side, and with an icon another
     * half separates the icon from the text.
     */
    public int widthExtra = 0;
    public float heightExtra = 4f;
    private float marginRight;
    private int offset_height = 0;
    /**
     * Background height in pixels, from textsize plus the heightExtra argument, both taken as dp;
     * textsize 12 and heightExtra 4 at density 2 give 32px.
     */
    private float mBgHeight = 0;
    private int mBgWidth;
    private float strokeWidth = 0;
    private int strokeColor;
    private int mIconResId;
    private boolean mShowIcon;

    /**
     * The icon is always shown here. heightExtra, strokeWidth and strokeColor are read from the
     * fields before init runs, so they are still 4, 0 and 0 and no outline is drawn.
     */
    public LabelTextAndBgColorSpan(Context context, int bgColor, int radius, int textColor, int textsize, int iconResId, int yOffset, float marginRight){
        init(context, bgColor, radius, textColor, textsize, iconResId, true, yOffset, heightExtra, marginRight, strokeWidth, strokeColor);
    }

    /**
     *
     * @param context
     * @param bgColor  背景颜色
     * @param radius   圆角半径
     * @param textColor 文字颜色
     * @param iconResId 图片资源id
     * @param yOffset 文字左右的额外宽度，单位 dp
     */
    public LabelTextAndBgColorSpan(Context context, int bgColor, int radius, int textColor, int textsize, int iconResId, boolean showIcon, float yOffset){

        init(context, bgColor, radius, textColor, textsize, iconResId,showIcon, yOffset, heightExtra, marginRight, strokeWidth, strokeColor);
    }

    public LabelTextAndBgColorSpan(Context context, int bgColor, int radius, int textColor, int textsize, int iconResId, boolean showIcon, float yOffset, float heightExtra, float marginRight, float strokeWidth, int strokeColor){
        init(context, bgColor, radius, textColor, textsize, iconResId, showIcon, yOffset, heightExtra, marginRight, strokeWidth, strokeColor);

    }

    private void init(Context context, int bgColor, int radius, int textColor, int textsize, int iconResId, boolean showIcon, float yOffset, float heightExtra, float marginRight, float strokeWidth, int strokeColor){
        mContext = context;
        mColor = bgColor;
        mRadius = radius;
        mTextColor = textColor;
        this.marginRight = marginRight;
        widthExtra = DensityUtil.dip2px(mContext, yOffset);
        this.heightExtra = DensityUtil.dip2px(mContext, heightExtra);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textsize, mContext.getResources().getDisplayMetrics());
        // Uses the heightExtra parameter in dp, not the pixel value just stored in the field.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textsize+heightExtra, mContext.getResources().getDisplayMetrics());
        offset_height = DensityUtil.dip2px(mContext, 0.5f);
        mIconResId = iconResId;
        mShowIcon = showIcon;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;

        // The drawable is loaded only here, and getSize and draw touch it only when mShowIcon is
        // true.
        if(showIcon){
            mIconDrawable = mContext.getResources().getDrawable(mIconResId);
        }
    }

    /**
     * Example: text measuring 40px, widthExtra 8 and an icon 12px wide give mWidth 48 and
     * mIconWidth 16, so mBgWidth is 64. The span is then 64 plus marginRight wide, where
     * marginRight counts as pixels and is truncated. It leaves empty space after the drawn
     * background. fm is not touched.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        int mWidth = 0;
        if(mShowIcon){
            mWidth = (int) (paint.measureText(text, start, end) + widthExtra);
            mIconWidth = mIconDrawable.getIntrinsicWidth() + widthExtra/2;
        }else{
            mWidth = (int) (paint.measureText(text, start, end) + widthExtra);
            mIconWidth = 0;
        }
        mBgWidth = mWidth + mIconWidth;
        return mBgWidth + (int)marginRight;
    }

    public float caculateBgWith(String text, Paint paint, int start, int end){
        Rect targetRect = new Rect();
        //这样设置目的是计算背景长度
        paint.setTextSize(textSize);
        paint.getTextBounds(text, start, end, targetRect);
        return targetRect.width();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.Style paintStyle = paint.getStyle();

        // These metrics are read before the text size is set below, so they reflect whatever size
        // the paint carries on entry.
        Paint.FontMetrics pfm = paint.getFontMetrics();
        float fontHeight =  pfm.bottom-pfm.top;//top到bottom的距离
        float fontDescent =  pfm.descent-pfm.ascent;//ascent到descent的距离
        // A box of height mBgHeight is centred on the ascent-to-descent band, then raised by half
        // the leading (fontHeight - fontDescent) and half the stroke. The bottom loses that
        // half-leading and half-stroke again. Example with y 100, ascent -20, descent 5, top -22,
        // bottom 6, mBgHeight 28 and no stroke: the top is 100 - 20 - 1.5 - 1.5 = 77 and the
        // bottom is 77 + 28 - 1.5 = 103.5.
        RectF rect = new RectF(x+strokeWidth/2, y + pfm.ascent + (fontDescent - mBgHeight)/2-(fontHeight-fontDescent)/2-strokeWidth/2, x + mBgWidth-strokeWidth/2, y + mBgHeight + pfm.ascent+ (fontDescent - mBgHeight)/2-(fontHeight-fontDescent)/2-strokeWidth/2-(fontHeight-fontDescent)/2-strokeWidth/2);
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        // The outline is drawn only when both a colour and a width are non-zero. It shares the
        // fill's top and bottom, but its right edge is not inset by half the stroke.
        if(strokeColor != 0 && strokeWidth != 0){
            RectF strokeRect = new RectF(rect.left, y + pfm.ascent + (fontDescent - mBgHeight)/2-(fontHeight-fontDescent)/2-strokeWidth/2, x + mBgWidth, y + mBgHeight + pfm.ascent+ (fontDescent - mBgHeight)/2-(fontHeight-fontDescent)/2-strokeWidth/2-(fontHeight-fontDescent)/2-strokeWidth/2);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(strokeRect, mRadius, mRadius, paint);
        }

        if(mShowIcon){

            //icon的top，与背景垂直居中
            int iconTop = (int) (rect.bottom - (rect.bottom - rect.top)/2) - mIconDrawable.getIntrinsicHeight()/2;

            int iconLeft = (int) rect.left + widthExtra / 2;//icon的left

            mIconDrawable.setBounds(iconLeft, iconTop, iconLeft + mIconDrawable.getIntrinsicWidth(), iconTop + mIconDrawable.getIntrinsicHeight());
            mIconDrawable.draw(canvas);
        }

        //画text
        float texty = rect.top + (mBgHeight - fontHeight)/2.0f -pfm.top-(fontHeight-fontDescent)/2-strokeWidth/2;

        // texty centres a fontHeight-tall box inside mBgHeight from rect.top and turns it into a
        // baseline by subtracting pfm.top. It is then lifted by half the leading and half the
        // stroke.
        paint.setStyle(paintStyle);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setColor(mTextColor);
        // The text starts after the left padding and, with an icon, after mIconWidth, which
        // already holds the icon width plus the gap.
        canvas.drawText(text, start, end, rect.left + widthExtra/2 + mIconWidth, texty, paint);

        paint.setColor(mTextColor);
        paint.setStyle(paintStyle);
    }
}

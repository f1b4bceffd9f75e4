package car.wuba.saas.ui.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.graphics.Paint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.TextPaint;
import android.graphics.Typeface;
import android.text.style.LineHeightSpan;

/**
 * Builds a spanned text piece by piece: append a piece, then set how it looks (font size, a
 * label background with its text colour, the label's corner radius); create() gives the text.
 */
public class SpanUtils {
    private final Context mContext;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private CharSequence mText;
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;
    private boolean mSpecielBg;
    private int mBgColor;
    private int mTextColor;
    private int mWidthExtra;
    private int mHeightExtra;
    private int mRadius;
    private float mLabelWidthExtra;
    private float mLabelHeightExtra;
    private float mMarginRight;
    private float mStrokeWidth;
    private int mStrokeColor;
    private int mLineHeight = -1;
    private int mForegroundColor;
    private boolean mHasForegroundColor;
    private Typeface mTypeface;

    public SpanUtils(Context context) {
        mContext = context;
    }

    public SpanUtils append(CharSequence text) {
        applyLast();
        mText = text;
        return this;
    }

    /** size in dp when isDp, else in px. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        mFontSize = size;
        mFontSizeIsDp = isDp;
        return this;
    }

    /** The piece's text colour. */
    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        mHasForegroundColor = true;
        return this;
    }

    /** The piece's typeface. */
    public SpanUtils setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    /**
     * Draws the piece as a label: the background colour, the text colour, the extra width around
     * the text and the extra height (dp).
     */
    public SpanUtils setSpecielBgAndTextColor(int bgColor, int textColor, int widthExtra, int heightExtra) {
        mSpecielBg = true;
        mBgColor = bgColor;
        mTextColor = textColor;
        mWidthExtra = widthExtra;
        mHeightExtra = heightExtra;
        return this;
    }

    /**
     * Draws the piece as a label with a border: the background and text colours, the extra width
     * and height (dp), the space after the label, the border's width and colour.
     */
    public SpanUtils setSpecielBgAndTextColor(int bgColor, int textColor, float widthExtra, float heightExtra,
                                              float marginRight, float strokeWidth, int strokeColor) {
        setSpecielBgAndTextColor(bgColor, textColor, 0, 0);
        mLabelWidthExtra = widthExtra;
        mLabelHeightExtra = heightExtra;
        mMarginRight = marginRight;
        mStrokeWidth = strokeWidth;
        mStrokeColor = strokeColor;
        return this;
    }

    /** The height of the piece's line, px. */
    public SpanUtils setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        return this;
    }

    /** The label's corner radius, px. */
    public SpanUtils setSpecielRadius(int radius) {
        mRadius = radius;
        return this;
    }

    public SpannableStringBuilder create() {
        applyLast();
        return mBuilder;
    }

    private void applyLast() {
        if (mText == null) {
            return;
        }
        int start = mBuilder.length();
        mBuilder.append(mText);
        int end = mBuilder.length();
        if (mSpecielBg) {
            float density = mContext.getResources().getDisplayMetrics().density;
            int sizeSp = mFontSize < 0 ? 12 : (mFontSizeIsDp ? mFontSize : Math.round(mFontSize / density));
            mBuilder.setSpan(new LabelTextAndBgColorSpan(mContext, mBgColor, mRadius, mTextColor, sizeSp, 0,
                            false, mWidthExtra + mLabelWidthExtra, mHeightExtra + mLabelHeightExtra, mMarginRight,
                            mStrokeWidth, mStrokeColor),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mFontSize >= 0) {
            mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mHasForegroundColor) {
            mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mTypeface != null) {
            final Typeface typeface = mTypeface;
            mBuilder.setSpan(new MetricAffectingSpan() {
                @Override
                public void updateMeasureState(TextPaint paint) {
                    paint.setTypeface(typeface);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setTypeface(typeface);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mLineHeight > 0) {
            final int lineHeight = mLineHeight;
            mBuilder.setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight1,
                                         Paint.FontMetricsInt fm) {
                    int grow = lineHeight - (fm.descent - fm.ascent);
                    if (grow > 0) {
                        fm.descent += grow / 2;
                        fm.ascent -= grow - grow / 2;
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mText = null;
        mFontSize = -1;
        mLineHeight = -1;
        mLabelWidthExtra = 0;
        mLabelHeightExtra = 0;
        mMarginRight = 0;
        mStrokeWidth = 0;
        mStrokeColor = 0;
        mFontSizeIsDp = false;
        mSpecielBg = false;
        mRadius = 0;
        mHasForegroundColor = false;
        mTypeface = null;
    }
}

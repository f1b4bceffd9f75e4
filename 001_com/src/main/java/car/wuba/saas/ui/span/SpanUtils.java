package car.wuba.saas.ui.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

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
                            false, mWidthExtra, mHeightExtra, 0, 0, 0),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mFontSize >= 0) {
            mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mText = null;
        mFontSize = -1;
        mFontSizeIsDp = false;
        mSpecielBg = false;
        mRadius = 0;
    }
}

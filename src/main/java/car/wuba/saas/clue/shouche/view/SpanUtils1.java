package car.wuba.saas.clue.shouche.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds the spanned text of one TextView piece by piece: append a piece, then set how it looks
 * (font size, typeface, colours, vertical alignment); appendSpace adds a gap of so many px;
 * create() sets the text on the view.
 */
public class SpanUtils1 {
    /** setVerticalAlign: the piece is drawn centred on the line. */
    public static final int ALIGN_CENTER = 2;

    private final TextView mView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private CharSequence mText;
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;
    private Typeface mTypeface;
    private int mForegroundColor;
    private boolean mHasForeground;
    private int mBackgroundColor;
    private boolean mHasBackground;
    private int mVerticalAlign = -1;
    private int mVerticalCenterTextColor;

    public SpanUtils1(TextView view) {
        mView = view;
    }

    public SpanUtils1 append(CharSequence text) {
        applyLast();
        mText = text;
        return this;
    }

    /** A gap of size px after what is there. */
    public SpanUtils1 appendSpace(int size) {
        applyLast();
        int start = mBuilder.length();
        mBuilder.append(" ");
        mBuilder.setSpan(new GapSpan(size), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** size in dp when isDp, else in px. */
    public SpanUtils1 setFontSize(int size, boolean isDp) {
        mFontSize = size;
        mFontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils1 setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public SpanUtils1 setForegroundColor(int color) {
        mForegroundColor = color;
        mHasForeground = true;
        return this;
    }

    public SpanUtils1 setBackgroundColor(int color) {
        mBackgroundColor = color;
        mHasBackground = true;
        return this;
    }

    public SpanUtils1 setVerticalAlign(int align) {
        mVerticalAlign = align;
        return this;
    }

    /** The text colour of a piece drawn centred (setVerticalAlign ALIGN_CENTER). */
    public SpanUtils1 setVerticalCenterSpanTextColor(int color) {
        mVerticalCenterTextColor = color;
        return this;
    }

    public SpannableStringBuilder create() {
        applyLast();
        mView.setText(mBuilder);
        return mBuilder;
    }

    private void applyLast() {
        if (mText == null) {
            return;
        }
        int start = mBuilder.length();
        mBuilder.append(mText);
        int end = mBuilder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (mHasBackground) {
            mBuilder.setSpan(new BackgroundColorSpan(mBackgroundColor), start, end, flag);
        }
        if (mVerticalAlign == ALIGN_CENTER) {
            float density = mView.getResources().getDisplayMetrics().density;
            float sizePx = mFontSize < 0 ? mView.getTextSize() : (mFontSizeIsDp ? mFontSize * density : mFontSize);
            mBuilder.setSpan(new CenterSpan(sizePx, mTypeface, mVerticalCenterTextColor), start, end, flag);
        } else {
            if (mFontSize >= 0) {
                mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, flag);
            }
            if (mHasForeground) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
            }
            if (mTypeface != null) {
                mBuilder.setSpan(new TypefaceSpan(mTypeface), start, end, flag);
            }
        }
        mText = null;
        mFontSize = -1;
        mFontSizeIsDp = false;
        mTypeface = null;
        mHasForeground = false;
        mHasBackground = false;
        mVerticalAlign = -1;
    }

    /** A gap of a fixed width. */
    private static class GapSpan extends ReplacementSpan {
        private final int width;

        GapSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
        }
    }

    /** A piece in its own typeface. */
    private static class TypefaceSpan extends android.text.style.MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateMeasureState(@NonNull android.text.TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateDrawState(android.text.TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }

    /** A piece drawn at its own size, centred on the line. */
    private static class CenterSpan extends ReplacementSpan {
        private final float sizePx;
        private final Typeface typeface;
        private final int color;

        CenterSpan(float sizePx, Typeface typeface, int color) {
            this.sizePx = sizePx;
            this.typeface = typeface;
            this.color = color;
        }

        private Paint piecePaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(sizePx);
            if (typeface != null) {
                p.setTypeface(typeface);
            }
            return p;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) Math.ceil(piecePaint(paint).measureText(text, start, end));
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            Paint p = piecePaint(paint);
            p.setColor(color);
            Paint.FontMetrics fm = p.getFontMetrics();
            float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, start, end, x, baseline, p);
        }
    }
}

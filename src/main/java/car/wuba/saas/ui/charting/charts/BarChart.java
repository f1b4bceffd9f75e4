package car.wuba.saas.ui.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import car.wuba.saas.ui.charting.components.YAxis;
import car.wuba.saas.ui.charting.data.BarData;
import car.wuba.saas.ui.charting.data.BarDataSet;
import car.wuba.saas.ui.charting.data.BarEntry;
import car.wuba.saas.ui.charting.data.Entry;
import car.wuba.saas.ui.charting.highlight.Highlight;
import car.wuba.saas.ui.charting.model.GradientColor;

import java.text.DecimalFormat;

/**
 * A bar chart: each entry is a bar at its x, from 0 to its value, filled with its data set's
 * gradient (or colour), its top corners rounded; the selected bar takes the highlight gradient.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();
    private final Path mBarPath = new Path();
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.#");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey bar over the whole height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Writes the values above the bars, else inside their tops. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Sets bounds to the pixels the bar covers at its full height. */
    public void getBarBounds(BarEntry e, RectF bounds) {
        if (mData == null || e == null) {
            bounds.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }
        calculateOffsets();
        float half = mData.getBarWidth() / 2f;
        float top = Math.max(e.getY(), 0f);
        float bottom = Math.min(e.getY(), 0f);
        bounds.set(pixelForX(e.getX() - half), pixelForY(top, YAxis.AxisDependency.LEFT),
                pixelForX(e.getX() + half), pixelForY(bottom, YAxis.AxisDependency.LEFT));
    }

    @Override
    protected float[] getXRange() {
        if (mData == null) {
            return new float[]{0f, 0f};
        }
        float half = mData.getBarWidth() / 2f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        if (mData == null || highlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        BarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        for (BarEntry e : set.getValues()) {
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mContentRect.contains(x, y)) {
            return null;
        }
        float xValue = valueForPixelX(x);
        Highlight closest = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (BarEntry e : set.getValues()) {
                float d = Math.abs(e.getX() - xValue);
                if (d < distance) {
                    distance = d;
                    closest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return closest;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        boolean drawValues = mData.getEntryCount() <= mMaxVisibleCount;
        mValuePaint.setTextSize(dp(mData.getValueTextSize()));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        float zero = pixelForY(Math.max(0f, mAxisLeft.mAxisMinimum), YAxis.AxisDependency.LEFT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = pixelForX(e.getX() - half);
                float right = pixelForX(e.getX() + half);
                if (mDrawBarShadow) {
                    mBarPaint.setShader(null);
                    mBarPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(left, mContentRect.top, right, mContentRect.bottom, mBarPaint);
                }
                float valueTop = pixelForY(e.getY() * mPhaseY, YAxis.AxisDependency.LEFT);
                mBarRect.set(left, Math.min(valueTop, zero), right, Math.max(valueTop, zero));
                boolean highlighted = mHighlight != null && mHighlight.getDataSetIndex() == i
                        && mHighlight.getX() == e.getX();
                GradientColor gradient = highlighted ? set.getmHighLightGradientColor() : set.getGradientColor(j);
                if (gradient != null) {
                    mBarPaint.setShader(new LinearGradient(left, mBarRect.top, left, mBarRect.bottom,
                            gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
                } else {
                    mBarPaint.setShader(null);
                    mBarPaint.setColor(highlighted ? set.getHighLightColor() : set.getColor());
                }
                float r = Math.min(set.getmBarTopCotner(), Math.min(mBarRect.width(), mBarRect.height()) / 2f);
                mBarPath.reset();
                mBarPath.addRoundRect(mBarRect, new float[]{r, r, r, r, 0f, 0f, 0f, 0f}, Path.Direction.CW);
                canvas.drawPath(mBarPath, mBarPaint);
                if (drawValues && set.isDrawValuesEnabled()) {
                    mValuePaint.setColor(mAxisLeft.getTextColor());
                    float textY = mDrawValueAboveBar ? mBarRect.top - dp(4f)
                            : mBarRect.top + dp(4f) + mValuePaint.getTextSize();
                    canvas.drawText(mValueFormat.format(e.getY()), (left + right) / 2f, textY, mValuePaint);
                }
            }
        }
    }
}

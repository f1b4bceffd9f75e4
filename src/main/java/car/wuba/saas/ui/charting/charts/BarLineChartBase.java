package car.wuba.saas.ui.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import car.wuba.saas.ui.charting.components.Description;
import car.wuba.saas.ui.charting.components.IMarker;
import car.wuba.saas.ui.charting.components.Legend;
import car.wuba.saas.ui.charting.components.XAxis;
import car.wuba.saas.ui.charting.components.YAxis;
import car.wuba.saas.ui.charting.data.BarData;
import car.wuba.saas.ui.charting.data.BarDataSet;
import car.wuba.saas.ui.charting.data.Entry;
import car.wuba.saas.ui.charting.highlight.Highlight;
import car.wuba.saas.ui.charting.listener.OnChartValueSelectedListener;
import car.wuba.saas.ui.charting.utils.MPPointF;

/**
 * A chart with an x axis and a left and a right y axis: it lays out the content area inside the
 * axes' labels, draws the grid, labels, description, legend and the marker of the selected value,
 * and selects a value on a tap. The chart is not zoomed or dragged: it always shows all values.
 */
public abstract class BarLineChartBase<T extends BarData> extends View {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlight;
    protected final RectF mContentRect = new RectF();
    protected float mPhaseY = 1f;
    protected int mMaxVisibleCount = 100;
    protected boolean mDrawGridBackground = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mScaleEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected float mExtraTopOffset = 0f;

    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridBackgroundPaint = new Paint();
    private float mDownX;
    private float mDownY;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mXAxis.setGranularity(1f);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Reads the data's range again and redraws; call it after the data changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Values are written on the bars only while the chart holds at most this many. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The chart has no zoom gesture; the zoom settings are kept for callers only. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Room in dp above the content area, for instance for the marker. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    /** Grows the values from 0 to their height in the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    /** Selects the value (null clears the selection) and tells the listener. */
    public void highlightValue(Highlight highlight) {
        Entry e = highlight == null ? null : getEntryForHighlight(highlight);
        mHighlight = e == null ? null : highlight;
        if (mSelectionListener != null) {
            if (mHighlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
        }
        invalidate();
    }

    public float getLowestVisibleX() {
        calculateOffsets();
        return mXAxis.mAxisMinimum;
    }

    public float getHighestVisibleX() {
        calculateOffsets();
        return mXAxis.mAxisMaximum;
    }

    /** The pixel where the entry stands: its x, at the height of its value. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        calculateOffsets();
        return MPPointF.getInstance(pixelForX(e.getX()), pixelForY(e.getY(), axis));
    }

    public RectF getContentRect() {
        calculateOffsets();
        return mContentRect;
    }

    protected float pixelForX(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContentRect.left + (x - mXAxis.mAxisMinimum) / range * mContentRect.width();
    }

    protected float pixelForY(float y, YAxis.AxisDependency axis) {
        YAxis yAxis = getAxis(axis);
        float range = yAxis.mAxisMaximum - yAxis.mAxisMinimum;
        return mContentRect.bottom - (y - yAxis.mAxisMinimum) / range * mContentRect.height();
    }

    protected float valueForPixelX(float px) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mXAxis.mAxisMinimum + (px - mContentRect.left) / mContentRect.width() * range;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The x range the data takes, its bars included. */
    protected abstract float[] getXRange();

    protected abstract Entry getEntryForHighlight(Highlight highlight);

    /** The value a tap at this pixel selects, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract void drawData(Canvas canvas);

    /** Computes the axes' ranges and labels and the content area inside the labels. */
    protected void calculateOffsets() {
        float[] xRange = getXRange();
        mXAxis.calculate(xRange[0], xRange[1]);
        float yMin = mData == null ? 0f : mData.getYMin();
        float yMax = mData == null ? 0f : mData.getYMax();
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

        float left = dp(5f);
        float right = dp(5f);
        float top = dp(5f) + dp(mExtraTopOffset);
        float bottom = dp(5f);
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += maxLabelWidth(mAxisLeft) + dp(5f);
        }
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += maxLabelWidth(mAxisRight) + dp(5f);
        }
        if (mXAxis.isEnabled()) {
            float labelHeight = textHeight(mXAxis.getTextSize()) + dp(5f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        if (mLegend.isEnabled() && mData != null && mData.getDataSetCount() > 0) {
            bottom += textHeight(mLegend.getTextSize()) + dp(5f);
        }
        mContentRect.set(left, top, Math.max(left + 1f, getWidth() - right),
                Math.max(top + 1f, getHeight() - bottom));
    }

    private float maxLabelWidth(YAxis axis) {
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            max = Math.max(max, mLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max;
    }

    private float textHeight(float textSizeDp) {
        mLabelPaint.setTextSize(dp(textSizeDp));
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        calculateOffsets();
        if (mDrawGridBackground) {
            canvas.drawRect(mContentRect, mGridBackgroundPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        drawData(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarker(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContentRect.bottom : mContentRect.top;
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float labelY = bottom ? lineY + dp(5f) - fm.ascent : lineY - dp(5f) - fm.descent;
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float px = pixelForX(mXAxis.mEntries[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                setLineStyle(mXAxis.getGridColor(), mXAxis.getGridDashPathEffect());
                canvas.drawLine(px, mContentRect.top, px, mContentRect.bottom, mLinePaint);
            }
            canvas.drawText(mXAxis.getFormattedLabel(i), px, labelY, mLabelPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setLineStyle(mXAxis.getAxisLineColor(), null);
            canvas.drawLine(mContentRect.left, lineY, mContentRect.right, lineY, mLinePaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float lineX = left ? mContentRect.left : mContentRect.right;
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left == outside ? lineX - dp(5f) : lineX + dp(5f);
        if (!left) {
            labelX = outside ? lineX + dp(5f) : lineX - dp(5f);
            mLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        }
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        for (int i = 0; i < axis.mEntries.length; i++) {
            float py = pixelForY(axis.mEntries[i], axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                setLineStyle(axis.getGridColor(), axis.getGridDashPathEffect());
                canvas.drawLine(mContentRect.left, py, mContentRect.right, py, mLinePaint);
            }
            canvas.drawText(axis.getFormattedLabel(i), labelX, py - (fm.ascent + fm.descent) / 2f, mLabelPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLineStyle(axis.getAxisLineColor(), null);
            canvas.drawLine(lineX, mContentRect.top, lineX, mContentRect.bottom, mLinePaint);
        }
    }

    private void setLineStyle(int color, android.graphics.PathEffect effect) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setPathEffect(effect);
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mDescription.getTextSize()));
        mLabelPaint.setColor(mDescription.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - dp(5f), getHeight() - dp(5f), mLabelPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float x = dp(5f);
        float baseline = getHeight() - dp(5f) - fm.descent;
        float square = fm.descent - fm.ascent;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BarDataSet set : mData.getDataSets()) {
            fill.setColor(set.getGradientColor(0) == null ? set.getColor() : set.getGradientColor(0).getEndColor());
            canvas.drawRect(x, baseline + fm.ascent, x + square, baseline + fm.descent, fill);
            x += square + dp(3f);
            mLabelPaint.setColor(mLegend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mLabelPaint);
            x += mLabelPaint.measureText(label) + dp(8f);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) {
            return;
        }
        Entry e = getEntryForHighlight(mHighlight);
        if (e == null) {
            return;
        }
        MPPointF pos = getPosition(e, YAxis.AxisDependency.LEFT);
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(canvas, pos.x, pos.y);
        MPPointF.recycleInstance(pos);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    calculateOffsets();
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    // A second tap on the selected value clears the selection.
                    highlightValue(h == null || h.equalTo(mHighlight) ? null : h);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

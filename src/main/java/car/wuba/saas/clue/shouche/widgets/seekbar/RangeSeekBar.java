package car.wuba.saas.clue.shouche.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Two-thumb range bar of the filter drop-menu (price, mileage, car age): a range from min to max,
 * the two chosen values, optional steps the thumbs snap to when not smooth, tick texts under the
 * bar, and a listener told of changes and of each drag's start and end.
 */
public class RangeSeekBar extends View {

    /**
     * One thumb's state: its value.
     */
    public static class SeekBarState {
        public float value;
        public boolean isMin;
        public boolean isMax;
    }

    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float minInterval = 0f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private int steps = 0;
    private boolean smooth = true;
    private String unit = "";
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private CharSequence[] tickMarkTextArray;
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linePaint.setStrokeWidth(thumbRadius / 3);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(float min, float max, float minInterval) {
        this.minProgress = min;
        this.maxProgress = max;
        this.minInterval = minInterval;
        setProgress(min, max);
    }

    public void setProgress(float left, float right) {
        float l = snap(Math.max(minProgress, Math.min(left, maxProgress)));
        float r = snap(Math.max(minProgress, Math.min(right, maxProgress)));
        if (r - l < minInterval) {
            r = Math.min(maxProgress, l + minInterval);
        }
        leftValue = Math.min(l, r);
        rightValue = Math.max(l, r);
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
        invalidate();
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState left = new SeekBarState();
        left.value = leftValue;
        left.isMin = leftValue == minProgress;
        left.isMax = leftValue == maxProgress;
        SeekBarState right = new SeekBarState();
        right.value = rightValue;
        right.isMin = rightValue == minProgress;
        right.isMax = rightValue == maxProgress;
        return new SeekBarState[]{left, right};
    }

    /**
     * The chosen range as text: "不限" for the whole range, "N unit以上" when the right thumb is at
     * the end, else "L-R unit"; with onlyLeft, the left value alone.
     */
    public String getRangeText(boolean onlyLeft) {
        String left = indicatorFormat.format(leftValue);
        if (onlyLeft) {
            return left + unit;
        }
        if (leftValue == minProgress && rightValue == maxProgress) {
            return "不限";
        }
        if (rightValue == maxProgress) {
            return left + unit + "以上";
        }
        return left + "-" + indicatorFormat.format(rightValue) + unit;
    }

    private float snap(float value) {
        if (smooth || steps <= 0 || maxProgress <= minProgress) {
            return value;
        }
        float step = (maxProgress - minProgress) / steps;
        return minProgress + Math.round((value - minProgress) / step) * step;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float width() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        return left() + (span <= 0 ? 0 : (value - minProgress) / span * width());
    }

    private float valueOf(float x) {
        float w = width();
        float ratio = w <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - left()) / w));
        return minProgress + ratio * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + textPaint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbRadius;
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawLine(left(), y, left() + width(), y, linePaint);
        linePaint.setColor(Color.parseColor("#FF552E"));
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, linePaint);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(leftValue), y, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(rightValue), y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.parseColor("#FF552E"));
        canvas.drawCircle(xOf(leftValue), y, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(rightValue), y, thumbRadius, thumbPaint);
        if (tickMarkTextArray != null && tickMarkTextArray.length > 0) {
            float textY = y + thumbRadius + textPaint.getTextSize() * 1.5f;
            for (int i = 0; i < tickMarkTextArray.length; i++) {
                float x = left() + (tickMarkTextArray.length == 1 ? 0 : width() * i / (tickMarkTextArray.length - 1));
                if (!TextUtils.isEmpty(tickMarkTextArray[i])) {
                    canvas.drawText(tickMarkTextArray[i].toString(), x, textY, textPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (leftValue == rightValue) {
                    draggingLeft = value < leftValue;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    move(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    move(value);
                    boolean wasLeft = draggingLeft;
                    draggingLeft = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, wasLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        float snapped = snap(value);
        if (draggingLeft) {
            leftValue = Math.max(minProgress, Math.min(snapped, rightValue - minInterval));
        } else {
            rightValue = Math.min(maxProgress, Math.max(snapped, leftValue + minInterval));
        }
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
        invalidate();
    }
}

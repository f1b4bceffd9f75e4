/*
 * Draws a square ring indicator: a full outer circle, a full inner circle and a progress arc that
 * starts at the top and sweeps clockwise. Widths, radii and colours come from the CircleRingBar
 * styleable attributes, with dp fallbacks. onMeasure sizes the view and fills three bounding
 * rectangles, which onDraw strokes with one shared Paint. update stores the target step and starts
 * the nested RingAnimation, which grows progressAngle from zero to currentStep/maxStepNumber of a
 * full turn and redraws on each frame.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.solrino.buyerphone.R;

public class CircleRingBar extends View {

    /**
     * Bounds of the progress arc; it uses the same inset as the inner ring, so the arc is drawn
     * over that ring.
     */
    private RectF roundProgressRect = new RectF();

    private float roundProgressWidth;
    private float outerRingWidth;
    private float innerRingWidth;

    private int roundProgressColor;
    private int outerRingColor;
    private int innerRingColor;

    /**
     * The two radii are only used through their difference, which insets the inner ring and arc;
     * the view's measured size sets the actual circle sizes.
     */
    private float outerRingRadius;
    private float innerRingRadius;

    private float progressAngle;
    private int currentStep;
    private RectF outerRingRect = new RectF();
    private RectF innerRingRect = new RectF();
    /**
     * Step count that maps to a full 360 degrees; with the default of 100, step 25 sweeps 90
     * degrees.
     */
    private int maxStepNumber = 100;

    private Paint paint;
    private RingAnimation animation;

    public CircleRingBar(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public CircleRingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public CircleRingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleRingBar);
        // getDimensionPixelOffset returns whole pixels, and dpToPx truncates the fallback values
        // the same way.
        outerRingWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleRingBar_outerRingWidth, dpToPx(0.5f));
        innerRingWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleRingBar_innerRingWidth, dpToPx(2));
        roundProgressWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleRingBar_roundProgressWidth, dpToPx(3));

        outerRingRadius = typedArray.getDimensionPixelOffset(R.styleable.CircleRingBar_outerRingRadius, dpToPx(180));
        innerRingRadius = typedArray.getDimensionPixelOffset(R.styleable.CircleRingBar_innerRingRadius, dpToPx(172.5f));

        roundProgressColor = typedArray.getColor(R.styleable.CircleRingBar_progressColor, Color.WHITE);
        innerRingColor = typedArray.getColor(R.styleable.CircleRingBar_innerRingColor, 0x66ffffff);
        outerRingColor = typedArray.getColor(R.styleable.CircleRingBar_outerRingColor, 0x44ffffff);
        typedArray.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        animation = new RingAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke width and colour are set again before every arc because all three strokes share
        // one Paint.
        paint.setStrokeWidth(outerRingWidth);
        paint.setColor(outerRingColor);
        canvas.drawArc(outerRingRect, 0, 360, false, paint);
        paint.setStrokeWidth(innerRingWidth);
        paint.setColor(innerRingColor);
        canvas.drawArc(innerRingRect, 0, 360, false, paint);
        paint.setStrokeWidth(roundProgressWidth);
        paint.setColor(roundProgressColor);
        // A start angle of -90 is the top of the circle, and the sweep runs progressAngle degrees
        // clockwise.
        canvas.drawArc(roundProgressRect, -90, progressAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int j = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Both dimensions take the smaller measured size, which keeps the view square so the arcs
        // stay circles.
        int k = Math.min(j, i);
        setMeasuredDimension(k, k);
        float offset = outerRingRadius - innerRingRadius;
        // Each rectangle is inset by half its stroke width so the stroke, centred on the path, is
        // not clipped; a 3 px stroke on a 300 px view spans 1.5 to 298.5.
        outerRingRect.set(outerRingWidth / 2, outerRingWidth / 2, k - outerRingWidth / 2, k - outerRingWidth / 2);
        // With the default radii of 180dp and 172.5dp the offset is about 7.5dp in pixels, which
        // pulls the inner ring and the arc that far inside the outer ring.
        innerRingRect.set(innerRingWidth / 2 + offset, innerRingWidth / 2 + offset, k - offset - innerRingWidth / 2, k - offset - innerRingWidth / 2);
        roundProgressRect.set(roundProgressWidth / 2 + offset, roundProgressWidth / 2 + offset, k - offset - roundProgressWidth / 2, k - offset - roundProgressWidth / 2);
    }

    public void update(int progress, int animationTime) {
        // The step is stored even when maxStepNumber is zero or less; in that case no animation
        // starts and progressAngle keeps its last value.
        currentStep = progress;
        if (maxStepNumber > 0) {
            animation.setDuration(animationTime);
            // Each call restarts the animation from zero degrees rather than from the angle
            // already drawn.
            startAnimation(animation);
        }
    }

    public void setMaxStepNumber(int maxStepNumber) {
        this.maxStepNumber = maxStepNumber;
    }

    public void setPaintColorRgb(int r, int g, int b) {
        paint.setColor(Color.rgb(r, g, b));
    }

    public void setAnimationTime(int animationTime) {
        // Scales the duration by the step's share of the maximum using integer maths: 2000 ms at
        // step 50 of 100 gives 1000 ms. The next update call replaces it with its own duration.
        animation.setDuration(animationTime * currentStep / maxStepNumber);
    }

    private int dpToPx(float dpValue) {
        // applyDimension converts by display density, and the int cast drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    public class RingAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime runs from 0 to 1, so at step 25 of 100 the angle goes from 0 to 90;
            // the float factor keeps the division fractional.
            progressAngle = interpolatedTime * currentStep * 360 / maxStepNumber;
            postInvalidate();
        }
    }
}

/*
 * Draws three pulsing circles for light backgrounds, timed from the system clock. onStartAnimator
 * stores the start time and sets mIsStarted, each onDraw then schedules the next frame with
 * invalidate, and onFinish clears the flag to end the loop. The circles share a 750 ms cycle, each
 * starting 120 ms after the one before. The outer two are orange and the middle one uses a darker
 * paint.
 */
package car.wuba.saas.ui.loadingheader;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LoadingWhiteBgView extends View {

    /**
     * Pixel gap of 4dp between circles; it is also subtracted when sizing the radius.
     */
    protected float mCircleSpacing;
    /**
     * Fill paint for the first and third circles.
     */
    protected Paint mOrangePaint;
    /**
     * Despite its name, this paint is set to #444754 below, not white.
     */
    protected Paint mWhitePaint;
    /**
     * Reference time for every circle's phase; onFinish sets it back to 0.
     */
    protected long mStartTime = 0L;
    /**
     * Keeps onDraw invalidating and blocks a second start.
     */
    protected boolean mIsStarted = false;
    protected TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public LoadingWhiteBgView(Context context) {
        super(context);
        init();
    }

    public LoadingWhiteBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingWhiteBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingWhiteBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setMinimumHeight(DensityUtil.dp2px(60));
        mOrangePaint = new Paint();
        mOrangePaint.setColor(Color.parseColor("#FD752C"));
        mOrangePaint.setStyle(Paint.Style.FILL);
        mOrangePaint.setAntiAlias(true);
        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.parseColor("#444754"));
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setAntiAlias(true);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mCircleSpacing = DensityUtil.dp2px(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Three diameters plus two gaps fit the shorter side. For example, with a 360x120 px view
        // and a 12 px gap, the radius is 16 and the left centre x is 180-(32+12) = 136, which puts
        // the centres at 136, 180 and 224.
        float radius = (Math.min(width, height) - mCircleSpacing * 2) / 6;
        float x = width / 2f - (radius * 2 + mCircleSpacing);
        float y = (float) height / 2;
        long now = System.currentTimeMillis();

        float DELAY = 120;
        float DURATION = 750;

        for (int i = 0; i < 3; i++) {
            // Circle i starts (i+1)*120 ms after mStartTime; until then its fraction is 0 and it
            // stays at full size.
            long time = now - mStartTime - (i + 1) * (long) DELAY;

            // Repeats every 750 ms: for example, 1620 ms elapsed gives 120/750 = 0.16.
            float fraction = time > 0 ? (time % (long) DURATION) / DURATION : 0;
            float scale = mInterpolator.getInterpolation(fraction);

            canvas.save();
            canvas.translate(x + radius * 2 * i + mCircleSpacing * i, y);

            float floatScale = 0.7f;
            // Turns the eased 0..1 value into a size going from 1.0 down to 0.3 and back to 1.0;
            // both branches give 0.3 at 0.5, so the change is continuous.
            if (scale < 0.5) {
                scale = 1 - scale * 2 * floatScale;
            } else {
                scale = scale * 2 * floatScale - 0.4f;
            }
            canvas.scale(scale, scale);

            // The middle circle takes mWhitePaint's darker colour; the other two use orange.
            if (i == 1) {
                canvas.drawCircle(0, 0, radius, mWhitePaint);
            } else {
                canvas.drawCircle(0, 0, radius, mOrangePaint);
            }
            canvas.restore();
        }

        super.dispatchDraw(canvas);
        // Invalidating from onDraw makes the next frame follow at once while running.
        if (mIsStarted) {
            invalidate();
        }
    }


    /**
     * An already running animation is left as is, so its timing is not restarted.
     */
    public void onStartAnimator() {
        if (mIsStarted) {
            return;
        }
        invalidate();
        mIsStarted = true;
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Clears the running flag so onDraw stops invalidating; the headers shown discard the 0 it
     * returns.
     */
    public int onFinish() {
        mIsStarted = false;
        mStartTime = 0;
        return 0;
    }

}

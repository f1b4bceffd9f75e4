/*
 * Draws a row of three pulsing circles (orange, white, orange) centred in the view, animated from
 * the wall clock rather than an Animator. onStartAnimator records the start time and sets
 * mIsStarted. While the flag is set, each onDraw calls invalidate to schedule the next frame, so
 * the animation runs until onFinish clears the flag. Each circle runs the same 750 ms cycle,
 * offset by 120 ms per position.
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

public class LoadingDarkBgView extends View {

    /**
     * Gap between circles, 4dp in pixels, also used in the radius calculation.
     */
    protected float mCircleSpacing;
    protected Paint mOrangePaint;
    protected Paint mWhitePaint;
    /**
     * Time base for the cycle; onFinish resets it to 0.
     */
    protected long mStartTime = 0L;
    /**
     * Guards both the redraw loop in onDraw and repeat starts.
     */
    protected boolean mIsStarted = false;
    protected TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public LoadingDarkBgView(Context context) {
        super(context);
        init();
    }

    public LoadingDarkBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingDarkBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingDarkBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        mWhitePaint.setColor(Color.WHITE);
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

        // Fits three circles and two gaps into the smaller side. For example, with a 360x120 px
        // view and a 12 px gap, the radius is (120-24)/6 = 16 and x = 180-(32+12) = 136. The
        // centres are then 136, 180 and 224, so the middle circle sits at the centre.
        float radius = (Math.min(width, height) - mCircleSpacing * 2) / 6;
        float x = width / 2f - (radius * 2 + mCircleSpacing);
        float y = (float) height / 2;
        long now = System.currentTimeMillis();

        float DELAY = 120;
        float DURATION = 750;

        for (int i = 0; i < 3; i++) {
            // Circle i lags by (i+1)*120 ms, so the three pulse one after another; before its lag
            // has passed, time is non-positive and its fraction stays 0.
            long time = now - mStartTime - (i + 1) * (long) DELAY;

            // Wraps elapsed time into one 750 ms cycle; for example, 900 ms gives 150/750 = 0.2.
            float fraction = time > 0 ? (time % (long) DURATION) / DURATION : 0;
            float scale = mInterpolator.getInterpolation(fraction);

            canvas.save();
            canvas.translate(x + radius * 2 * i + mCircleSpacing * i, y);

            float floatScale = 0.7f;
            // Maps the eased value to a size that shrinks and grows back. At 0 the scale is 1, at
            // 0.5 both branches give 1-0.7 = 0.3 and 0.5*1.4-0.4 = 0.3, and at 1 it is 1.0, so the
            // size never jumps.
            if (scale < 0.5) {
                scale = 1 - scale * 2 * floatScale;
            } else {
                scale = scale * 2 * floatScale - 0.4f;
            }
            canvas.scale(scale, scale);

            // Only the middle circle uses mWhitePaint; the outer two are orange.
            if (i == 1) {
                canvas.drawCircle(0, 0, radius, mWhitePaint);
            } else {
                canvas.drawCircle(0, 0, radius, mOrangePaint);
            }
            canvas.restore();
        }

        super.dispatchDraw(canvas);
        // Redrawing from inside onDraw keeps frames coming until onFinish clears the flag.
        if (mIsStarted) {
            invalidate();
        }
    }


    /**
     * Returns early when already running, so the start time and phase are not reset mid-animation.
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
     * Stops the redraw loop; the last frame stays on screen until the view is next redrawn. The
     * headers shown ignore the return value.
     */
    public int onFinish() {
        mIsStarted = false;
        mStartTime = 0;
        return 0;
    }

}

/*
 * A button that counts new visitors from event-bus events received while it is attached and
 * unlocked. Only events of visitor type 0 add one each. The state field flips on each count change
 * and chooses whether the number alone or the number with a suffix and arrow is shown. One second
 * later a width animation moves between the two forms. After an expansion it schedules a collapse
 * back to the number alone. Width is set by hand from measured text bounds plus padding, an extra
 * 10 px, and the arrow's width when it is shown.
 */
package car.wuba.saas.wechat.view.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.event.VisitorMessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("AppCompatCustomView")
public class RefreshButton extends TextView {
    private Drawable arrowDrawable;
    /**
     * On a count change, STATE_TEXT leads to setNumber and STATE_ICON_TEXT to setNumberAndText. In
     * animateWidth, STATE_TEXT means collapse to the number and STATE_ICON_TEXT means expand to
     * number, suffix and arrow.
     */
    private int state;
    private final int STATE_HIDDEN = 0;
    private final int STATE_TEXT = 1;
    private final int STATE_ICON_TEXT = 2;
    /**
     * Horizontal padding taken once in init; later padding changes are not picked up.
     */
    private int baseWidth;
    private int numberWidth;
    private int numberAndTextWidth;
    /**
     * The arrow's intrinsic width plus the compound drawable padding, added only while the arrow
     * is shown.
     */
    private int drawablePadding;
    private int number;
    private boolean locked;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds: how long a form stays before animating, and how long the width animation
     * lasts.
     */
    private long displayDuration = 1000;
    private long animationDuration = 300;

    /**
     * Appended straight after the number in the expanded text, with no space in between.
     */
    private String suffixText = "个新访客";

    private AnimateRunnable hideRunnable;


    public RefreshButton(Context context) {
        this(context, null);
    }

    public RefreshButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = STATE_ICON_TEXT;
        this.arrowDrawable = context.getResources().getDrawable(R.drawable.wechat_ic_up_arrow);
        init();
    }

    private void init() {
        setVisibility(GONE);
        baseWidth = getPaddingLeft() + getPaddingRight();
        drawablePadding = arrowDrawable.getIntrinsicWidth() + getCompoundDrawablePadding();
    }

    public void displayNumber() {
        setVisibility(VISIBLE);
        setText("" + number);

        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        Rect bounds = new Rect();
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);

        int textWidth = bounds.width();
        // For example, padding 12 + 12 and a text width of 30 give a width of 24 + 30 + 10 = 64
        // px.
        setWidth(baseWidth + textWidth + 10);
        // Setting STATE_TEXT means the next count change goes through setNumber.
        state = STATE_TEXT;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVisitorNewNumberEvent(VisitorMessageEvent event) {
        // Events that arrive while locked are dropped, not queued.
        if(locked) return;
        if (event.getVisitorType() == 0) {
            // Each visitor adds one to the count through the setter.
            setNumberChange(1);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setNumberChange(int number) {
        switch (state) {
            // Count changes are ignored in this state.
            case STATE_HIDDEN:
                break;
            case STATE_TEXT:
                setNumber(number);
                break;
            case STATE_ICON_TEXT:
                setNumberAndText(number);
                break;
            default:
                setNumberAndText(number);
                break;
        }
    }

    private void animateWidth() {

        // Each measure call also sets the text and drawable. In STATE_TEXT the last call leaves
        // the number alone; in STATE_ICON_TEXT it leaves the number with suffix and arrow.
        measureNumberWidth();
        measureNumberAndTextWidth();
        if (state == STATE_TEXT) {
            measureNumberWidth();
        }

        // This default is replaced by the switch for both known states.
        ValueAnimator animator = ValueAnimator.ofInt(numberAndTextWidth, numberWidth);

        switch (state) {
            case STATE_TEXT:
                animator = ValueAnimator.ofInt(numberAndTextWidth, numberWidth);
                break;
            case STATE_ICON_TEXT:
                animator = ValueAnimator.ofInt(numberWidth, numberAndTextWidth);
                break;
        }

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is text width only; padding, the extra 10 px and, when
                // expanding, the arrow width are added to it.
                Integer width = (Integer) valueAnimator.getAnimatedValue();

                switch (state) {
                    case STATE_TEXT:
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        setWidth(baseWidth + width + 10);
                        break;
                    case STATE_ICON_TEXT:
                        setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null);
                        setWidth(baseWidth + width + 10 + drawablePadding);
                        break;
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // An expansion switches to STATE_TEXT, restores the expanded text and schedules
                // the collapse; after a collapse the state is already STATE_TEXT, so nothing
                // further is scheduled.
                if (state == STATE_ICON_TEXT) {
                    state = STATE_TEXT;
                    measureNumberAndTextWidth();
                    scheduleHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    private void measureNumberWidth() {
        setText("" + number);
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Rect bounds = new Rect();
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);

        numberWidth = bounds.width();
    }

    private void measureNumberAndTextWidth() {
        setText(String.format("%1$d%2$s", number, suffixText));
        setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null);
        Rect bounds = new Rect();
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);

        numberAndTextWidth = bounds.width();
    }

    public void setNumber(int number) {
        // Trace with "5" showing in STATE_TEXT: an event makes the count 6 and shows "6". One
        // second later it expands to 6 with the suffix and arrow over 300 ms, then one second
        // after that it collapses back to "6".
        state = STATE_ICON_TEXT;
        this.number += number;
        // A zero or negative change still updates the count but leaves the display and timers
        // alone.
        if (number > 0) {
            setVisibility(VISIBLE);
            measureNumberWidth();
            scheduleHide();
        }

    }

    public void setNumberAndText(int number) {
        // Shows the expanded form at once and schedules a collapse to the number alone.
        state = STATE_TEXT;
        this.number += number;
        if (number > 0) {
            setVisibility(VISIBLE);
            measureNumberAndTextWidth();
            scheduleHide();
        }
    }

    private void scheduleHide() {
        // Any pending runnable is removed before a new one is posted.
        cancelHide();
        hideRunnable = new AnimateRunnable();
        mHandler.postDelayed(hideRunnable, displayDuration);
    }

    private void cancelHide() {
        if (hideRunnable != null) {
            mHandler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The button registers for events on attach and unregisters on detach.
        EventDispater.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending runnable is cancelled so animateWidth is not started after detach.
        cancelHide();
        EventDispater.getDefault().unRegister(this);
    }

    public int getNumber() {
        return number;
    }

    public void resetNumber() {
        // Clears only the counter; the text on screen stays until the next update.
        this.number = 0;
    }
    private class AnimateRunnable implements Runnable {
        @Override
        public void run() {
            animateWidth();
        }
    }
}

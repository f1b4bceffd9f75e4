/*
 * A button that, once startDownTimer() is called, disables itself and shows the seconds left from
 * a CountDownTimer set up through XML attributes. It restores its first label when the countdown
 * ends, is stopped, or the view is detached. The nested timer holds the button only weakly and
 * forwards each tick and the finish to private methods that update the text.
 */
package car.wuba.saas.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import car.wuba.saas.ui.R;

import java.lang.ref.WeakReference;

public class VerifyCodeButton extends AppCompatButton {

    private static final String DEFAULT_TEXT = "获取验证码";
    /**
     * Filled with whole seconds left, so a tick reads like "59秒".
     */
    private static final String TICKER_TEXT = "%d秒";

    private long countDownInterval;

    private long millisInFuture;

    private String text;

    private int order;

    private DownTimer mTimer;

    public VerifyCodeButton(Context context) {
        super(context);
        initAttrs(null);
        init();
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void init() {
        // The label from XML, or the default when none is set, is kept in text so it can be
        // restored after each countdown.
        text = TextUtils.isEmpty(getText()) ? DEFAULT_TEXT : getText().toString();
        setText(text);
        setGravity(Gravity.CENTER);
    }

    private void initAttrs(AttributeSet attrs) {
        // 根据传进来的attr进行初始化操作
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.verifyCodeButton);
        if (attributes != null) {
            // Both values default to 0 when the attribute is absent. A millisInFuture of 0 makes
            // the countdown end at once.
            countDownInterval = attributes.getInteger(R.styleable.verifyCodeButton_countDownInterval, 0);
            millisInFuture = attributes.getInteger(R.styleable.verifyCodeButton_millisInFuture, 0);
            order = attributes.getInt(R.styleable.verifyCodeButton_order, 1);
        }

        // 资源回收
        attributes.recycle();
    }

    /**
     * 开启定时器，正常使用时调用
     */
    public void startDownTimer() {
        // The timer is built once, on the first start, from the attribute values, and reused on
        // later starts.
        if (mTimer == null) {
            mTimer = new DownTimer(millisInFuture, countDownInterval, this);
        }
        mTimer.start();

        // Disabling during the countdown stops another tap from starting it again.
        setClickable(false);
        setEnabled(false);
    }

    /**
     * 终止定时器
     */
    public void stopDownTimer() {
        // The button is restored at once, even if no countdown is running.
        setClickable(true);
        setEnabled(true);
        setText(text);

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels a running timer and restores the button before dropping the reference.
        if (mTimer != null) {
            stopDownTimer();
            mTimer = null;
        }
    }

    private void onTick(long interval) {
        // Integer division drops the fraction: 59,500 ms left shows 59, and anything under 1,000
        // shows 0.
        int i = (int) (interval / 1000);
        setText(String.format(TICKER_TEXT, i));
    }

    /**
     * Restores the same state as stopDownTimer(), but no cancel is needed because the countdown
     * has already ended.
     */
    private void onTimerFinish() {
        setClickable(true);
        setEnabled(true);
        setText(text);
    }

    private static class DownTimer extends CountDownTimer {

        /**
         * Held weakly so a pending countdown does not keep the button alive. Ticks that arrive
         * after the button is collected are dropped.
         */
        private WeakReference<VerifyCodeButton> weakButton;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         * @param button
         */
        public DownTimer(long millisInFuture, long countDownInterval, VerifyCodeButton button) {
            super(millisInFuture, countDownInterval);
            this.weakButton = new WeakReference<>(button);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            final VerifyCodeButton button = weakButton.get();
            if (button != null) {
                button.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            final VerifyCodeButton button = weakButton.get();
            if (button != null) {
                button.onTimerFinish();
            }
        }
    }
}

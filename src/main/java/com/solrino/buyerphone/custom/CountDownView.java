/*
 * Shows a remaining time as text and counts it down once a second with a ResettableCountDownTimer.
 * startCountDown records the display type and creates the timer on first use; later calls reset
 * that same timer. The first frame and each tick go through formatTime, whose layout depends on
 * mType. When the time runs out, the listener is called and then cleared.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrino.buyerphone.util.StringUtils;

import java.util.Locale;

/**
 * 带有倒计时功能的文本控件，按类型显示剩余时间
 */
public class CountDownView extends TextView {

    private ResettableCountDownTimer timer;
    private OnCountDownFinishListener callBack;
    /**
     * The display type is read by formatTime on every tick; values 1 to 4 pick a layout, and any
     * other value gives empty text.
     */
    private int mType;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 倒计时，传入的时间单位为毫秒
     */
    public void startCountDown(long millisInFuture, int mType) {
        // A negative duration is ignored, and the text and timer stay as they were.
        if (millisInFuture < 0) {
            return;
        }
        this.mType = mType;
        // Milliseconds are truncated to whole seconds, so 1500 ms first shows as 1 second.
        setText(formatTime((int) (millisInFuture / 1000)));
        // A zero duration stops any running timer and reports completion at once, without starting
        // a timer.
        if (millisInFuture == 0) {
            if (timer != null) {
                timer.cancel();
            }
            if (callBack != null) {
                callBack.onCountDownFinished();
            }
            return;
        }
        if (timer == null) {
            timer = new ResettableCountDownTimer(millisInFuture, 1000l) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setText(formatTime((int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    if (callBack != null) {
                        callBack.onCountDownFinished();
                    }
                    // cancelCountDown drops the listener, so setCallBack must be called again
                    // before the next countdown if its end should be reported.
                    cancelCountDown();
                }
            };
            // Later calls find the timer non-null, even after it has finished or been cancelled,
            // and pass the new duration to resetTime.
            timer.startTimer();
        } else {
            timer.resetTime(millisInFuture);
        }
    }

    public void cancelCountDown() {
        // The listener is cleared first, so a cancelled countdown does not report completion.
        callBack = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 非倒计时状态，直接设置状态和对应秒数
     */
    public void setRemainingSeconds(int remainingSeconds) {
        // Forces type 4 and shows a fixed value; if a timer is still running, its next tick
        // overwrites this text using type 4.
        mType = 4;
        setText(formatTime(remainingSeconds));
    }

    private String formatTime(int totalSeconds) {
        String timeTip = "";
        int second = totalSeconds % 60;
        int minute = (totalSeconds - second) / 60 % 60;
        // 3725 s splits into second 5, minute 62 % 60 = 2 and hour 1. Type 3 drops the hour, and
        // type 1 shows only the 5 seconds.
        int hour = totalSeconds / 3600;
        switch (mType) {
            default:
            case 0:
                break;
            case 1:
                timeTip = StringUtils.joinStr(second, "秒进入下一辆");
                break;
            case 2:
                timeTip = StringUtils.joinStr(padTwoDigits(hour), "小时", padTwoDigits(minute), "分", padTwoDigits(second), "秒");
                break;
            case 3:
                timeTip = StringUtils.joinStr(padTwoDigits(minute), "分", padTwoDigits(second), "秒");
                break;
            case 4:
                timeTip = StringUtils.joinStr(minute, "'", padTwoDigits(second), "\"");
                break;
        }

        return timeTip;
    }

    /**
     * 对数字进行格式化为两位数，用于显示 5--》05
     */
    private String padTwoDigits(int num) {
        // "%02d" pads a number to at least two digits, so 123 stays 123.
        return String.format(Locale.CHINA, "%02d", num);
    }

    public void setCallBack(OnCountDownFinishListener callBack) {
        this.callBack = callBack;
    }

    public interface OnCountDownFinishListener {
        void onCountDownFinished();
    }
}

package com.solrino.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码按钮：发送成功后倒计时，计时中不可点击，结束后可重新发送
 */
public class VerificationCodeView extends AppCompatTextView {
    private static final int DEFAULT_SECONDS = 60;
    private CountDownTimer timer;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("获取验证码");
        }
    }

    /**
     * 开始倒计时，seconds 为秒数，-1 取默认的60秒
     */
    public void startCountDown(int seconds) {
        int total = seconds > 0 ? seconds : DEFAULT_SECONDS;
        cancelCountDown();
        setEnabled(false);
        setText("重新发送(" + total + ")");
        timer = new CountDownTimer(total * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText("重新发送(" + ((millisUntilFinished + 999) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重发验证码");
            }
        };
        timer.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}

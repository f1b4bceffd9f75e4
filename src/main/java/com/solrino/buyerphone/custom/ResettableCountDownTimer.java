package com.solrino.buyerphone.custom;

import android.os.CountDownTimer;

/**
 * A count-down timer that can be started again from a new length (resetTime) without building a new one.
 */
public abstract class ResettableCountDownTimer {
    private final long countDownInterval;
    private CountDownTimer timer;

    public ResettableCountDownTimer(long millisInFuture, long countDownInterval) {
        this.countDownInterval = countDownInterval;
        timer = create(millisInFuture);
    }

    private CountDownTimer create(long millisInFuture) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                ResettableCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                ResettableCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void startTimer() {
        timer.start();
    }

    public void resetTime(long millisInFuture) {
        timer.cancel();
        timer = create(millisInFuture);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}

/*
 * Runs a countdown that reports the remaining whole seconds once a second to the action registered
 * under key 11, and reports 0 when it ends. Starting again replaces the running timer; detach and
 * cancelCounting stop it.
 */
package com.dortefen.loginsdk.login;

import android.os.CountDownTimer;

import com.dortefen.loginsdk.mvp.UIAction;

public class TimerPresenter extends LoginRxBasePresenter{

    final int ACTION_KEY_TIMER_TICK = 11;
    private CountDownTimer mCountDownTimer;

    public void addTimerCountDownAction(UIAction<Integer> action) {
        addActionWith(ACTION_KEY_TIMER_TICK, action);
    }


    /**
     * time is in milliseconds. Reported values are truncated, so 59999 ms remaining reports 59.
     */
    public void startCounting(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        //重置计时器
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final int time = (int) (millisUntilFinished / 1000);
                callActionWith(ACTION_KEY_TIMER_TICK, time);
            }

            @Override
            public void onFinish() {
                callActionWith(ACTION_KEY_TIMER_TICK, 0);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void detach() {
        super.detach();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void cancelCounting() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

}

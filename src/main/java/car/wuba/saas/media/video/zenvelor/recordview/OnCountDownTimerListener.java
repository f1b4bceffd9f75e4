/*
 * Callbacks of a countdown timer: each tick with the milliseconds still left, then finish.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

/**
 * 计时器监听器.
 */
public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}

/*
 * Holds one task for Alarm and AlarmLogger: a listener, a fixed interval in milliseconds, and a
 * start time that begins as the registration time and is moved to each tick that fires the task.
 */
package air.com.wuba.cardealertong.common.model.alarm;

class AlarmEntity {

    private long mStartTime;
    private final long mInterval;
    private Alarm.OnTimeListener mOnTimeListener;

    /**
     * @param startTime  注册时间
     * @param interval   周期
     */
    public AlarmEntity(long startTime, long interval, Alarm.OnTimeListener iOnTimeListener) {
        this.mStartTime = startTime;
        this.mInterval = interval;
        this.mOnTimeListener = iOnTimeListener;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getmInterval() {
        return mInterval;
    }

    public Alarm.OnTimeListener getmOnTimeListener() {
        return mOnTimeListener;
    }

}

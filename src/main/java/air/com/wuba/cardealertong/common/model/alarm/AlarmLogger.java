/*
 * Keeps its own singleton copy of the one-minute alarm scheduler. Keyed tasks, each an AlarmEntity
 * holding an Alarm.OnTimeListener, are checked on every broadcast and called once their interval
 * has elapsed. init must come before registration. Adding the first task creates the AlarmManager,
 * PendingIntent and receiver and arms a repeating RTC_WAKEUP alarm, and removing the last one
 * cancels and unregisters them. Register, unregister, cancel and the notification pass all
 * synchronize on the same "mLock" string that Alarm uses.
 */
package air.com.wuba.cardealertong.common.model.alarm;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Des 闹钟定时服务
 */
public class AlarmLogger {

    /* 单例 */
    private static AlarmLogger instance = null;

    /**
     * This field is not final, but it holds the same interned literal as Alarm's lock, so both
     * classes share one monitor while it is unchanged.
     */
    private static String      mLock    = "mLock";

    private static final long  CYCLE_TIME  = 60 * 1000L;// 闹钟调用周期，1分钟检查一次，每次决定是否回调通知

    /**
     * The action is identical to Alarm's, so one broadcast matches the filters of both receivers.
     */
    private static final String ACTION_ALARM  = "air.com.wuba.cardealertong.alarm.Alarm.ACTION_ALARM";
    private Context            mContext;
    private AlarmManager        mAlarmManager;                  //闹钟定时管理器
    private PendingIntent      mPendingIntent;
    private AlarmReceiver      mAlarmReceiver;

    private static final String mTag     = "Alarm.class";

    /**
     * Created by init; registerAlarm and unregisterAlarm use it without a null check.
     */
    private ConcurrentHashMap<String, AlarmEntity> mAlarmTasks = null; //注册的闹钟集合

    /**
     * @Des 闹钟定时回调方法
     */
    public interface OnTimeListener {
        void onAlarmTiming(); //闹钟定时触发回调
    }

    /* 获取实例，单例模式 */
    public static AlarmLogger getInstance() {
        if (instance == null) {
            instance = new AlarmLogger();
        }
        return instance;
    }

    private AlarmLogger() {
    }

    /**
     * @Des 初始化
     */
    public void init(Context context) {
        this.mContext = context;
        mAlarmTasks = new ConcurrentHashMap<String, AlarmEntity>(); // 注册的闹钟集合
    }

    /**
     * @Description: 注册一个定时任务
     */
    public void registerAlarm(String key, long interval, Alarm.OnTimeListener iOnTimeListener) {
        synchronized (mLock) { //线程同步
            // The checks run as an if/else chain: first a known key, then incomplete input, each
            // of which is only logged. Only the final branch stores a task.
            if (mAlarmTasks.containsKey(key)) { //已经存在了，不需要注册
                Logger.e(mTag, "the task is exist!");
            } else if (TextUtils.isEmpty(key) || interval < 0 || iOnTimeListener == null) { //数据不完整不需要注册
                Logger.e(mTag, "resiger fail resson：interval=" + interval + ",iAlarm=" + iOnTimeListener);
            } else {
                // The registration time starts the count, so a 300000 ms task is first due on the
                // first tick at least five minutes later.
                AlarmEntity ae = new AlarmEntity(System.currentTimeMillis(), interval, iOnTimeListener); //当前时间为注册时间
                mAlarmTasks.put(key, ae);

                startAlarm(); //启动闹钟定时
            }
        }
    }

    /**
     * @Description: 解除定时任务注册
     */
    public void unregisterAlarm(String key) {
        synchronized (mLock) {
            // Removing a key that is not present does nothing; otherwise cancelAlarm decides
            // whether the map is now empty.
            if (mAlarmTasks.containsKey(key)) { //存在了
                mAlarmTasks.remove(key);
                cancelAlarm(); // 去掉通知
            }
        }
    }

    /**
     * @Description: 启动定时闹钟
     */
    private void startAlarm() {
        // Later registrations return here because the repeating alarm armed by the first one is
        // still set.
        if (mAlarmTasks == null || mAlarmTasks.size() != 1) { //当前注册表为空或者已经有正在工作的闹钟
            return;
        }
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE); //获得一个闹钟管理器
        }
        if (mPendingIntent == null) {
            mPendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    new Intent(ACTION_ALARM), PendingIntent.FLAG_CANCEL_CURRENT); // 唤醒广播
        }
        if (mAlarmReceiver == null) {
            mAlarmReceiver = new AlarmReceiver(); //定时广播接受者
            mContext.registerReceiver(mAlarmReceiver, new IntentFilter(ACTION_ALARM)); // 注册广播接受者
        }

        // Clears any repeat still set for this PendingIntent before arming it again.
        mAlarmManager.cancel(mPendingIntent); //关掉一个闹钟，通过比较这PendingIntent是否相同进行判断要关掉哪个指定的闹钟重新设置才会生效

        Calendar calendar = Calendar.getInstance();
        long count = calendar.getTimeInMillis(); //闹钟从当前时间开始

        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, count, CYCLE_TIME, mPendingIntent); //设置定时闹钟,闹钟起始时间,间隔时间,要执行的操作,每个周期唤醒一次CPU
    }

    /**
     * @Description: 取消闹钟定时
     */
    private void cancelAlarm() {
        // Returns without change while any task remains; only an empty map triggers the teardown
        // below.
        synchronized (mLock) {
            if (mAlarmTasks == null || mAlarmTasks.size() <= 0) { //注册表为空
                Logger.d(mTag, "将闹钟定时的Intent取消");
                if (mAlarmManager != null && mPendingIntent != null) {
                    mAlarmManager.cancel(mPendingIntent);
                    mPendingIntent = null;
                    // Both references are cleared so that startAlarm fetches the service again and
                    // builds a new PendingIntent next time.
                    mAlarmManager = null;
                }
                if (mAlarmReceiver != null) {
                    mContext.unregisterReceiver(mAlarmReceiver);
                    mAlarmReceiver = null;
                }
            }
        }
    }

    /**
     * @Description: 闹钟定时到期后执行方法；检查注册表中的任务并判断是否回调通知
     */
    private void doNotify() {
        Logger.d(mTag, "闹钟定时到期后检查注册表中的任务并判断是否回调通知");
        synchronized (mLock) {
            Set<String> keySet = mAlarmTasks.keySet();
            Iterator<String> iterator = keySet.iterator();
            // Read once, so every task in the pass is compared against one instant and the reset
            // value matches it.
            long currentTime = System.currentTimeMillis(); //当前时间
            while (iterator.hasNext()) {
                String key = iterator.next();
                AlarmEntity ae = mAlarmTasks.get(key);
                if (ae == null || ae.getmOnTimeListener() == null) {
                    continue;
                }
                // With interval 60000 and start 5000, a tick at 64000 gives 59000 and the task
                // waits; the tick at 124000 gives 119000 and it fires.
                long delayTime = currentTime - ae.getmStartTime(); //从开始注册到现在流逝的时间
                if (delayTime >= ae.getmInterval()) { //时间间隔超出,进行通知回调
                    try {
                        ae.getmOnTimeListener().onAlarmTiming();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ae.setmStartTime(currentTime); //重置开始时间
                }
            }
            if (mAlarmTasks.size() == 0) { // 若注册表为空了
                cancelAlarm(); // 去掉通知
            }
        }
    }

    /**
     * 闹钟广播接收器
     *
     */
    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions delivered here are ignored.
            if (intent != null && ACTION_ALARM.equals(intent.getAction())) {
                doNotify();
            }
        }

    }

}

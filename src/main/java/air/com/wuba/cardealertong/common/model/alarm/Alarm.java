/*
 * Runs keyed periodic callbacks off one repeating system alarm that broadcasts every minute. init
 * must run before registerAlarm, because it stores the context and creates the task map. The first
 * registration arms the alarm and registers a receiver. Each broadcast reaches doNotify, which
 * calls each task whose interval has elapsed since its start time and then restarts that task's
 * count. Removing the last task through unregisterAlarm cancels the alarm and unregisters the
 * receiver.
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
public class Alarm {

    /* 单例 */
    private static Alarm  instance = null;

    /**
     * String literals are interned, so this lock is the same object as any other lock taken on the
     * literal "mLock", including AlarmLogger's.
     */
    private static final String mLock = "mLock";

    /**
     * Tasks are checked only on ticks, so an interval rounds up to whole ticks. For the first
     * registered task, ticks come at once and then every 60000 ms, so a 90000 ms interval is still
     * short at 60000 and fires at 120000.
     */
    private static final long  CYCLE_TIME = 60 * 1000L;// 闹钟调用周期，1分钟检查一次，每次决定是否回调通知

    /**
     * AlarmLogger declares the same action string, so broadcasts it triggers also match this
     * class's receiver filter.
     */
    private static final String ACTION_ALARM = "air.com.wuba.cardealertong.alarm.Alarm.ACTION_ALARM";
    private Context       mContext;
    private AlarmManager mAlarmManager; //闹钟定时管理器
    private PendingIntent mPendingIntent;
    private AlarmReceiver mAlarmReceiver;

    private static final String mTag = "Alarm.class";

    /**
     * Null until init runs; registerAlarm and doNotify use it without a null check.
     */
    private ConcurrentHashMap<String, AlarmEntity> mAlarmTasks = null; //注册的闹钟集合

    /**
     * @Des 闹钟定时回调方法
     */
    public interface OnTimeListener {
        void onAlarmTiming(); //闹钟定时触发回调
    }

    /* 获取实例，单例模式 */
    public static Alarm getInstance() {
        if (instance == null) {
            instance = new Alarm();
        }
        return instance;
    }

    private Alarm() {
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
    public void registerAlarm(String key, long interval, OnTimeListener iOnTimeListener) {
        synchronized (mLock) { //线程同步
            // A duplicate key keeps its first interval and listener, and the new ones are dropped.
            if (mAlarmTasks.containsKey(key)) { //已经存在了，不需要注册
                Logger.e(mTag, "the task is exist!");
                return;
            }

            if (TextUtils.isEmpty(key) || interval < 0 || iOnTimeListener == null) { //数据不完整不需要注册
                Logger.e(mTag, "resiger fail resson：interval=" + interval + ",iAlarm=" + iOnTimeListener);
                return;
            }

            AlarmEntity ae = new AlarmEntity(System.currentTimeMillis(), interval, iOnTimeListener); //当前时间为注册时间
            mAlarmTasks.put(key, ae);
            startAlarm(); //启动闹钟定时
        }
    }

    /**
     * @Description: 解除定时任务注册
     */
    public void unregisterAlarm(String key) {
        synchronized (mLock) {
            if (mAlarmTasks != null && mAlarmTasks.containsKey(key)) {
                mAlarmTasks.remove(key); //移除该键值
                cancelAlarm(); // 去掉通知
            }
        }
    }

    /**
     * @Description: 启动定时闹钟
     */
    private void startAlarm() {
        // Only the change from zero tasks to one arms the alarm; at larger sizes it is already
        // repeating.
        if (mAlarmTasks == null || mAlarmTasks.size() != 1) { //当前注册表为空或者已经有正在工作的闹钟
            return;
        }
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE); //获得一个闹钟管理器
        }
        if (mPendingIntent == null) {
            mPendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
                    ACTION_ALARM), PendingIntent.FLAG_CANCEL_CURRENT); // 唤醒广播
        }
        if (mAlarmReceiver == null) {
            mAlarmReceiver = new AlarmReceiver(); //定时广播接受者
            // The receiver is registered without a Handler, so onReceive, and with it every
            // listener callback, runs on the main thread.
            mContext.registerReceiver(mAlarmReceiver, new IntentFilter(ACTION_ALARM)); // 注册广播接受者
        }

        mAlarmManager.cancel(mPendingIntent); //关掉一个闹钟，通过比较这PendingIntent是否相同进行判断要关掉哪个指定的闹钟重新设置才会生效

        Calendar calendar = Calendar.getInstance();
        long count = calendar.getTimeInMillis(); //闹钟从当前时间开始

        // Starting at the current time makes the first broadcast come at once, and RTC_WAKEUP
        // wakes a sleeping device for each one.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, count, CYCLE_TIME, mPendingIntent); //设置定时闹钟,闹钟起始时间,间隔时间,要执行的操作,每个周期唤醒一次CPU
    }

    /**
     * @Description: 取消闹钟定时
     */
    private void cancelAlarm() {
        // doNotify calls this while it already holds the lock; Java monitors are reentrant, so the
        // call does not block.
        synchronized (mLock) {
            if (mAlarmTasks == null || mAlarmTasks.size() <= 0) { //注册表为空
                Logger.d(mTag, "将闹钟定时的Intent取消");
                if (mAlarmManager != null && mPendingIntent != null) {
                    mAlarmManager.cancel(mPendingIntent);
                    mPendingIntent = null;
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
            // A listener may call unregisterAlarm from its callback, because the lock is reentrant
            // and ConcurrentHashMap iterators do not throw on removal.
            Set<String> keySet = mAlarmTasks.keySet();
            Iterator<String> iterator = keySet.iterator();
            long currentTime = System.currentTimeMillis(); //当前时间
            while (iterator.hasNext()) {
                String key = iterator.next();
                AlarmEntity ae = mAlarmTasks.get(key);
                if (ae == null || ae.getmOnTimeListener() == null) {
                    continue;
                }
                long delayTime = currentTime - ae.getmStartTime(); //从开始注册到现在流逝的时间
                // Example: interval 120000, start 1000 and a tick at 121500 give 120500 elapsed,
                // so the listener fires and the start becomes 121500.
                if (delayTime >= ae.getmInterval()) { //时间间隔超出,进行通知回调
                    try {
                        ae.getmOnTimeListener().onAlarmTiming();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resetting to the tick time rather than to start plus interval means lateness
                    // is not made up: the next call comes a full interval after this tick.
                    ae.setmStartTime(currentTime); //重置开始时间
                }
            }
            // Catches tasks that a listener removed during this pass.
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
            if (intent != null && ACTION_ALARM.equals(intent.getAction())) {
                doNotify();
            }
        }

    }

}

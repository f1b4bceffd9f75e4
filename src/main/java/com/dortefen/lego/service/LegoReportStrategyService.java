/*
 * Receives state codes by intent and, on the IntentService worker thread, arms, cancels or
 * bypasses a wake-up broadcast alarm that leads to log sending. onHandleIntent reads the "state"
 * extra and dispatches to private helpers. startLogAlarm schedules the broadcast only when
 * LegoLogHelper reports stored logs, and cancelAlarm removes it. The send cases hand off to
 * LegoLogHelper.sendLog, some after clearing ReportManager's observation alarm. startLogAlarm and
 * cancelAlarm build the same action and request code, which is what lets the cancel reach the
 * alarm the start created.
 */
package com.dortefen.lego.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.dortefen.lego.clientlog.ReportManager;
import com.dortefen.lego.utils.Logger;

/**
 * 实时监测 handle
 */
public class LegoReportStrategyService extends IntentService {
    private static final String TAG = Logger.makeLogTag(LegoReportStrategyService.class);

    public LegoReportStrategyService() {
        super("LegoReportStrategyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing "state" extra yields -1, which matches no case, so the intent is logged
            // and otherwise ignored; a null intent is skipped entirely.
            int state = intent.getIntExtra("state", -1);
            int source = intent.getIntExtra("source", -1);
            Logger.d(TAG, "**onHandleIntent source= %s ,state = %s", source, state);

            switch (state) {
                case 11:
                    Logger.d(TAG, "**ActionLogObservService state open");
                    cancelAlarm(this);
                    startLogAlarm(LegoReportStrategyService.this, true);
                    break;
                case 12:
                    Logger.d(TAG, "**ActionLogObservService state cancel");
                    cancelAlarm(this);
                    break;
                // Unlike state 11, the delayed start does not cancel first; arming with an equal
                // PendingIntent replaces the earlier alarm's trigger time.
                case 15:
                    Logger.d(TAG, "**ActionLogObservService state delay open");
                    startLogAlarm(this, false);
                    break;
                case 14:
                    Logger.d(TAG, "**ActionLogObservService state send");
                    sendActionLog(this);
                    break;
                case 16:
                    Logger.d(TAG, "**ActionLogObservService state force send");
                    cancelAlarmObserv(getApplicationContext());
                    sendActionLog(this);
                    break;
                // States 16 and 13 run the same steps: clear ReportManager's alarm, then send
                // immediately.
                case 13:
                    Logger.d(TAG, "**ActionLogObservService state force & stopnext send");
                    cancelAlarmObserv(getApplicationContext());
                    sendActionLog(this);
                    break;
            }
        }


    }

    /**
     * 开启 send alarm
     *
     * @param context
     * @param isSoon
     */
    private void startLogAlarm(Context context, boolean isSoon) {
        // With no stored logs nothing is scheduled, so an alarm cancelled earlier stays off.
        boolean hasLog = LegoLogHelper.isHaveLog(context);
        Logger.d(TAG, "@s@ startLogAlarm isHaveLog %b ,isSoon %b", hasLog, isSoon);
        if (hasLog) {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("com.dortefen.lego.clientlog.receiver");
            // Request code 1 and this action must stay identical to cancelAlarm's, or the cancel
            // will not match this alarm; FLAG_UPDATE_CURRENT reuses an existing matching
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Time time = new Time();
            if (isSoon) {
                time.set(System.currentTimeMillis());
            } else {
                // delayed start: two minutes from now
                time.set(System.currentTimeMillis() + 120000L);
            }
            // toMillis(true) turns the Time back into epoch milliseconds; with isSoon the trigger
            // is the current time, so the RTC_WAKEUP alarm fires almost at once.
            long triggerAtTime = time.toMillis(true);
            alarm.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
            Logger.d(TAG, "**start alarm");
        }
    }

    /**
     * cancel 发送
     *
     * @param context
     */
    private void cancelAlarm(Context context) {
        try {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("com.dortefen.lego.clientlog.receiver");
            PendingIntent pending = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Any failure from the alarm service is logged and swallowed, so the calling state
            // still goes on to its next step.
            alarm.cancel(pending);
        } catch (Exception e) {
            Logger.e(e, TAG, "cancel alarm");
        }

    }

    /**
     * 发送数据
     *
     * @param context
     */
    private void sendActionLog(Context context) {
        LegoLogHelper.sendLog(context);
    }

    /**
     * 清楚定时器
     *
     * @param context
     */
    private void cancelAlarmObserv(Context context) {
        ReportManager.cancelAlarmObserv(context);
    }

}

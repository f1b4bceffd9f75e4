/*
 * Each public method sends an explicit intent to LegoReportStrategyService carrying a "state" code
 * from the table above; state 11 also carries a "source" value. startService wraps
 * Context.startService so that any exception is logged rather than propagated, and LegoClientLog
 * uses the same wrapper for the write service. The class keeps no state, so calls can come in any
 * order, and the service decides what each state does.
 */
package com.dortefen.lego.clientlog;

import android.content.Context;
import android.content.Intent;

import com.dortefen.lego.utils.Logger;

/**
 * 上传管理类
 * 状态:
 * 11:开启触发统计
 * 12:取消统计
 * 13:立马发送，取消统计
 * 14：立即发送
 * 15:延时统计
 * 16:强制开启定时统计
 */

public class ReportManager {

    private static final String TAG =  ReportManager.class.getSimpleName();

    public static void startForceSendAndCanelAlarmObserv(Context context) {
        Logger.d(TAG, "startService   startForceSendAndCanelAlarmObserv");
        Intent intent = new Intent();
        intent.setClassName(context, "com.dortefen.lego.service.LegoReportStrategyService");
        // Per the table above, state 13 sends immediately and cancels the statistics.
        intent.putExtra("state", 13);
        startService(context, intent);
    }

    /**
     * 开启触发统计
     */
    public static void startActionLogObserv(Context context, int source) {
        Logger.d( TAG, "startService   startActionLogObserv");
        Intent intent = new Intent();
        intent.setClassName(context, "com.dortefen.lego.service.LegoReportStrategyService");
        intent.putExtra("state", 11);
        intent.putExtra("source", source);
        startService(context, intent);
    }

    public static void startDelayActionLogObserv(Context context) {
        Logger.d(TAG, "startService   startDelayActionLogObserv");
        Intent intent = new Intent();
        intent.setClassName(context, "com.dortefen.lego.service.LegoReportStrategyService");
        // Per the table above, state 15 requests delayed statistics.
        intent.putExtra("state", 15);
        context.startService(intent);
    }


    /**
     * 取消触发统计
     */
    public static void cancelAlarmObserv(Context context) {
        Logger.d(TAG, "startService   cancelAlarmObserv");
        Intent intent = new Intent();
        intent.setClassName(context, "com.dortefen.lego.service.LegoReportStrategyService");
        intent.putExtra("state", 12);
        startService(context, intent);

    }

    /**
     * 强制开启定时统计
     */
    public static void startForceAlarmObserv(Context context) {
        Logger.d(TAG, "startService   startForceAlarmObserv");
        Intent intent = new Intent();
        intent.setClassName(context, "com.dortefen.lego.service.LegoReportStrategyService");
        intent.putExtra("state", 16);
        startService(context, intent);

    }

    /**
     * 立即发送
     */
    public static void startSendLog(Context context) {
        Logger.d( TAG, "startService   startSendLog");
        Intent intent = new Intent();
        intent.setClassName(context, "com.dortefen.lego.service.LegoReportStrategyService");
        intent.putExtra("state", 14);
        startService(context, intent);

    }

    /**
     * Every exception from starting the service is logged and dropped, so the caller gets no sign
     * that the start failed.
     */
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            // SecurityException gets its own branch only to log a distinct message; otherwise both
            // branches behave the same.
            Logger.e(e, TAG, "**startService SecurityException");
        } catch (Exception e) {
            Logger.e(e, TAG, "**startService Exception");
        }
    }
}

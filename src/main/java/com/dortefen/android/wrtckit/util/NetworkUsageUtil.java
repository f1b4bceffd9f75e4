/*
 * Samples this process's network traffic once a second through a UsageTimerTask and logs the
 * rates, sharing its package-private counters with that task. start() snapshots the baseline byte
 * counters and clock, then schedules the task; stop() cancels the timer. start() calls stop()
 * first, so a second start replaces the running timer instead of adding one.
 */
package com.dortefen.android.wrtckit.util;

import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.util.Timer;

public class NetworkUsageUtil {

    static final String TAG = NetworkUsageUtil.class.getSimpleName();

    /**
     * Don't use this, suggest.
     */
    private static final boolean isActivated = false;

    private static Timer timer;


    static long startRx;
    static long startTx;

    static long startTime;

    static long preRx;
    static long preTx;

    static long preTime;

    static boolean isIdle = true;


    public static void start() {
        start("", 300);
    }

    public static void start(String msg) {
        start(msg, 300);
    }

    public synchronized static void start(String msg, long duration) {
        // Sampling happens only when isActivated is true and the SDK level lies strictly between
        // FROYO and ICE_CREAM_SANDWICH; otherwise start does nothing.
        if (!isActivated) {
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            stop();

            startRx = TrafficStats.getUidRxBytes(Process.myUid());
            startTx = TrafficStats.getUidTxBytes(Process.myUid());
            startTime = SystemClock.uptimeMillis();
            preTime = SystemClock.uptimeMillis();
            isIdle = true;

            timer = new Timer();

            UsageTimerTask timerTask = new UsageTimerTask(msg, duration);
            timer.schedule(timerTask, 0, 1000);
        }
    }


    public synchronized static void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

/*
 * Runs once per tick of NetworkUsageUtil's timer and reads that class's shared counters. It logs
 * per-interval and running-average receive and send rates, and stops the timer once the run has
 * lasted duration seconds.
 */
package com.dortefen.android.wrtckit.util;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.util.TimerTask;

final class UsageTimerTask extends TimerTask {
    final long duration;
    final String message;

    UsageTimerTask(String message, long duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The first tick after start() measures from the baseline counters. start() sets isIdle
        // back to true for each new run.
        if (NetworkUsageUtil.isIdle) {
            NetworkUsageUtil.preRx = NetworkUsageUtil.startRx;
            NetworkUsageUtil.preTx = NetworkUsageUtil.startTx;
            NetworkUsageUtil.isIdle = false;
        }

        long rxBytes = TrafficStats.getUidRxBytes(Process.myUid());
        long txBytes = TrafficStats.getUidTxBytes(Process.myUid());

        long curTime = SystemClock.uptimeMillis() - NetworkUsageUtil.preTime;
        long totalTime = SystemClock.uptimeMillis() - NetworkUsageUtil.startTime;

        // Bytes divided by milliseconds equals kilobytes per second with 1000-byte kilobytes, so
        // 5000 bytes over 1000 ms logs 5.0. A curTime of 0 gives Infinity or NaN in float
        // division, not an exception.
        Log.e(NetworkUsageUtil.TAG + " cur\u2193", (float) (rxBytes - NetworkUsageUtil.preRx) * 1.0f / (float) curTime + "kb/s");
        Log.e(NetworkUsageUtil.TAG + " cur\u2191", (float) (txBytes - NetworkUsageUtil.preTx) * 1.0f / (float) curTime + "kb/s");

        NetworkUsageUtil.preRx = rxBytes;
        NetworkUsageUtil.preTx = txBytes;
        // Adding curTime moves preTime to the uptime read for this tick, so the next interval
        // starts from here.
        NetworkUsageUtil.preTime += curTime;

        Log.e(NetworkUsageUtil.TAG, message + "-------------------");

        long avgRx = rxBytes - NetworkUsageUtil.startRx;
        long avgTx = txBytes - NetworkUsageUtil.startTx;
        Log.e(NetworkUsageUtil.TAG + " avg\u2193", (avgRx * 1.0f / (float) totalTime) + "kb/s");
        Log.e(NetworkUsageUtil.TAG + " avg\u2191", (1.0f * avgTx / (float) totalTime) + "kb/s");

        long sec = totalTime / 1000;
        // The check uses whole seconds: with duration 300, the run ends on the first tick where
        // totalTime reaches 300000 ms.
        if (sec >= duration) {
            Log.e(NetworkUsageUtil.TAG + " total\u2193", "sec: " + duration + ", " + ((float) avgRx / 1000.0f) + "kb");
            Log.e(NetworkUsageUtil.TAG + " total\u2191", "sec: " + duration + ", " + ((float) avgTx / 1000.0f) + "kb");

            NetworkUsageUtil.stop();
        }
    }
}

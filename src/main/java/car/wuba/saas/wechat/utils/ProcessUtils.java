/*
 * Finds the current process's name by matching android.os.Process.myPid() against the running app
 * processes reported by ActivityManager, and returns an empty string when none matches.
 */
package car.wuba.saas.wechat.utils;

import android.app.ActivityManager;
import android.content.Context;

import car.wuba.saas.baseRes.application.BaseApp;

/**
 * 通过PID来获取当前进程名。
 *
 */

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) BaseApp.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Uses the system service from BaseApp's application context and stops at the first
        // process whose pid matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcName = processInfo.processName;
                break;
            }
        }
        return currentProcName;
    }

}

/*
 * Finds a process name by pid among the running app processes that ActivityManager reports, using
 * the application context from App. It returns the first entry whose pid matches, or an empty
 * string when none matches or the system returns no list.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.App;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public final class ProcessUtils {
    private ProcessUtils(){} 
    
    public static String getProcessName(final int pid) {
        String pName = "";
        
        ActivityManager activityManager = (ActivityManager) App.getApp().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null) {
            return pName;
        }
        
        for (RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {
                pName = appProcess.processName;
                break;
            }
        }
        
        return pName;
    }
}

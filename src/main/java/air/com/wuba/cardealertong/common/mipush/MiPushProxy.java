/*
 * Starts and stops the Xiaomi push channel. Registration happens only when the caller runs in the
 * app's main process, found by matching its pid and the package name among the running processes;
 * otherwise it only logs that Xiaomi push is unsupported.
 */
package air.com.wuba.cardealertong.common.mipush;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushProxy {
	
	private static final String TAG = "MiPushProxy";
	
	public static void register(Context context) {
		if (shouldInit(context)) {
			Log.d("MiPushMessageReceiver", "注册米推通道");
			MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID",
					"YOUR_MIPUSH_APP_KEY");
		} else {
			Log.d("MiPushMessageReceiver", "不支持小米推送");
			Logger.e(TAG,"不支持小米推送");
		}
	}

	public static void unregister(Context context) {
		MiPushClient.unregisterPush(context);
	}

	private static boolean shouldInit(Context context) {
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		// A process of this app whose name differs from the package name fails the name check even
		// with a matching pid, so only the main process registers.
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Reacts to the boot-completed broadcast by registering a ScreenOffBroadcastReceiver for
 * screen-off events.
 */
package air.com.wuba.cardealertong.common.receiver;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BootBroadcastReceiver extends BroadcastReceiver{

	private final String TAG = "BootBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || context == null) return;
		Logger.d(TAG, "收到开机启动通知", intent.getAction());
		// The screen-off receiver is registered at runtime on boot, against the application context.
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
			IntentFilter ScreenOffFilter = new IntentFilter();  
			ScreenOffFilter.addAction("android.intent.action.SCREEN_OFF");
			// Screen-off broadcasts reach only receivers registered at runtime, and the context
			// handed to a manifest receiver may not register receivers, which is why the
			// application context is used.
			context.getApplicationContext().registerReceiver(new ScreenOffBroadcastReceiver(), ScreenOffFilter);
		}
	
	}
}

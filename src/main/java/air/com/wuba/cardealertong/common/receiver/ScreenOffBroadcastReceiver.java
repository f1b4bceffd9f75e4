/*
 * Receiver for the screen-off broadcasts registered at boot; its onReceive takes no action.
 */
package air.com.wuba.cardealertong.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOffBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

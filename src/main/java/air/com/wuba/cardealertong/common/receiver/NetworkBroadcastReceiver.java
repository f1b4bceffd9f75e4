/*
 * Turns broadcasts into calls on a NetworkChangeResponser supplied at construction: the offline
 * action maps to networkDisConnect, and every other action it receives maps to networkConnect.
 */
package air.com.wuba.cardealertong.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络广播
 * 
 * 
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	private final String TAG = "NetworkStateContext";

	/**  
	 * @fields mResponser 网络改变监听器
	 */ 
	private NetworkChangeResponser mResponser;

	/**
	 * @param responser 网络监听器
	 */
	public NetworkBroadcastReceiver(NetworkChangeResponser responser) {
		this.mResponser = responser;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// 网络断开时是离线广播
		if (intent.getAction().equals("com.dortefen.bangbang.common.login.offline")) {
			mResponser.networkDisConnect();
			
			// Returning here keeps a disconnect from also calling networkConnect; mResponser is
			// used unchecked on both paths, so it must not be null.
			return;
		}
		// 网络链接时
		mResponser.networkConnect();
	}

	public interface NetworkChangeResponser {

		/**  
		 * 网络链接
		 */    
		void networkConnect();

		/**  
		 * 网络断开
		 */    
		void networkDisConnect();
	}
}

/*
 * Initializes a third-party calling SDK with the context, an app key, an app identifier and
 * default mode, then logs completion.
 */
package air.com.wuba.cardealertong;

import android.content.Context;
import android.util.Log;

import com.yx.api.USDKCommonManager;

/**
 * 系统第三方SDK初始化类
 *
 */
public class SystemInitializer {
	private static final String tag = "SystemInitializer";
	
	public static void registerYouXinPhone(Context context){
		 USDKCommonManager.getInstance().initSDK(context, "YOUR_APP_KEY", "58usedcar", USDKCommonManager.USDKMode.Default);
		 Log.d(tag,"有信电话初始化完成");
	}
}

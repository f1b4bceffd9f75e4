package com.yx.dial;

import android.content.Context;

/**
 * 拨打电话api接口
 *
 */
public interface USDKDialInterface {
	
	/**
	 * 	拨打电话统一入口
     *
	 * @param context 上下文
	 * @param callMode 拨打方式
	 * @param callerPhone 主叫号码
	 * @param callerUid 主叫uid 
	 * @param calledPhone 被叫号码
	 * @param calledUid 被叫uid
	 * @param callBack 拨打电话的回调
     *
     */
	void phoneDial(Context context, final int callMode,final String callerPhone,
			final String callerUid, final String calledPhone, final String calledUid,USDKDialCallBack callBack);

	
}

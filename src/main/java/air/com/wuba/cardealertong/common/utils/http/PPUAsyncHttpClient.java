/*
 * Client whose constructors each apply a 30000 ms timeout and add a Cookie header built from the
 * current User. The header is built once at construction, so a later PPU change needs a new
 * client.
 */
package air.com.wuba.cardealertong.common.utils.http;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.text.TextUtils;

public class PPUAsyncHttpClient extends AsyncCacheHttpClient {
	
	private static int TIME_OUT = 30000;
	
	public PPUAsyncHttpClient(){
		super();
		setTimeout(TIME_OUT);
		setPPU();
	}
	
	public PPUAsyncHttpClient(boolean isUseCache){
		super(isUseCache);
		setTimeout(TIME_OUT);
		setPPU();
	}
	
	public PPUAsyncHttpClient(Object tag){
		super(tag);
		setTimeout(TIME_OUT);
		setPPU();
	}

	private void setPPU(){
		User user = User.getInstance();
		// Adds nothing when there is no user or its PPU is empty.
		if(user != null && !TextUtils.isEmpty(User.getInstance().getPPU())){
			try {
				String deviceid = AndroidUtil.getDeviceId(App.getApp());
				// For example, PPU "P", uid 5, non-VIP and device id D give
				// "P;uid=5;source=7;isvip=false;token=D".
				addHeader("Cookie", User.getInstance().getPPU()+";uid="+user.getUid()+";source=7"+";isvip="+user.isVip()+";token="+deviceid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

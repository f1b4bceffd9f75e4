/*
 * Model that lets listeners subscribe to "kickout" notifications and passes only those on to them
 * through the base callback.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.notify.INotify;
import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;

public class UserModel extends BaseModel {
	
	public void registerKickoutNotify(INotify listener){
		put("kickout", listener);
	}
	
	public void unregisterKickoutNotify(INotify listener){
		remove("kickout", listener);
	}

	@Override
	public void notify(NotifyEntity msg) {
		// Notifications of any other type are dropped.
		if(msg.getNotifyType().equals("kickout")){
			callback(msg);
		}
	}

}

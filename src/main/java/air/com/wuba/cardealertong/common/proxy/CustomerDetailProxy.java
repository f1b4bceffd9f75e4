/*
 * Deletes a stored customer contact from the user's local database, keyed by phone number.
 */
package air.com.wuba.cardealertong.common.proxy;

import android.content.Context;
import android.os.Handler;

public class CustomerDetailProxy extends BaseProxy {
	
	public CustomerDetailProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler,context);
		mContext = context;
	}

	/**
	 * description：删除联系人
	 * @param phone 联系人的手机号
	 */
	public void deleteCustomerCard(String phone) {
		// The phone number is the table's primary key, so this removes at most one row.
		mUserDaoMgr.getmCustomersDao().deleteByKey(phone);

	}

}

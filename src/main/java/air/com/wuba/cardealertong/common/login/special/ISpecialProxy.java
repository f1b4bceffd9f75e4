/*
 * Contract for the industry-specific login steps: loading VIP info through a callback and acting
 * after HTTP login.
 */
package air.com.wuba.cardealertong.common.login.special;

import air.com.wuba.cardealertong.common.mipush.PushMessage;

/**
 * 账号体系特殊抽象，会根据行业类别进行扩展
 *
 */
public interface ISpecialProxy {
	
	public void initUserVipInfo(SpecialProxyCallback callback);
	
	public void httpLoginSuccess(PushMessage pushMessage);

}

/*
 * Single callback that receives the ProxyEntity returned by a phone-number request.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

public interface CarBuyerGetPhoneView {
    void getPhoneSuccess(ProxyEntity bean);
}

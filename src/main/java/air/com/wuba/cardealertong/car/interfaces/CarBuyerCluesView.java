/*
 * Lets a buyer-clue list screen supply the request URL, parameters and adapter, receive clue and
 * phone responses as ProxyEntity, and show loading, empty, no-network or coded error states.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.adapter.CarBuyerCluesAdapter;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import java.util.HashMap;

public interface CarBuyerCluesView extends BaseView{
    void onGetCluesSuccessView(ProxyEntity response);

    void onGetPhoneNumberSuccessView(ProxyEntity bean);
    
    void onShowLoading();
    
    void onDismissLoading();

    void showNODataView(boolean isfirstPage , String msg);

    void showNoNetView();



    /**
     * Carries a numeric code next to the message, unlike the string-only error callbacks elsewhere
     * in these views.
     */
    void showErrorView(int errorCode, String errorMsg);

    CarBuyerCluesAdapter getAdapter();

    HashMap<String, String> getBusinessParamers();

    String getRequestUrl();
}

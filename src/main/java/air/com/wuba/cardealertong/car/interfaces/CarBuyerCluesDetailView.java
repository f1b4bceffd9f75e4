/*
 * Lets a buyer-clue detail screen supply URLs, parameter maps and an advice id, and receive each
 * raw ProxyEntity response for loading the detail, fetching the phone number and submitting, plus
 * no-network and error states.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import java.util.HashMap;

public interface CarBuyerCluesDetailView {
    void onSubmitResponseAction(ProxyEntity response);

    void onGetClueDetailResponseAction(ProxyEntity response);

    void onGetPhoneResponseAction(ProxyEntity response);

    HashMap<String, String> getRequestParamers();
    HashMap<String, String> getSubmitRequestParamers();

    String getUrl();

    String getSubmitUrl();

    int getAdviceId();

    void showNoNetView();

    void showErrorView(String errorMsg);
}

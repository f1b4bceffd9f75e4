package air.com.wuba.cardealertong.car.contract.common;

import androidx.fragment.app.FragmentActivity;

/**
 * The view of a common hybrid page, as its presenter drives it.
 */
public interface HybridCommonModel {
    void showLoading();

    void hideLoading();

    void sendCmdToJs(String callbackName, String result);

    FragmentActivity getActivity();
}

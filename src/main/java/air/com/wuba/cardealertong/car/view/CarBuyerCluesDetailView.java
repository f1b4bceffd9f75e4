package air.com.wuba.cardealertong.car.view;

import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import java.util.HashMap;

/**
 * One buyer clue's screen: it gives the detail and feedback urls and parameters and the chosen
 * feedback, and shows the detail, the bought phone number, the sent feedback and the errors that
 * CarBuyerCluesDetailPresenter hands back.
 */
public interface CarBuyerCluesDetailView {

	void showErrorView(String msg);

	void showNoNetView();

	/** 1 to 4, -1 when no feedback is chosen */
	int getSelectedAdvice();

	void onPhoneNumberSuccess(ProxyEntity proxyEntity);

	void onSubmitSuccess(ProxyEntity entity);

	void onDetailSuccess(ProxyEntity entity);

	String getUrl();

	HashMap<String, String> getDetailParams();

	String getSubmitUrl();

	HashMap<String, String> getSubmitParams();
}

package air.com.wuba.cardealertong.car.view;

import air.com.wuba.cardealertong.car.adapter.CarBuyCluesAdapter;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import java.util.HashMap;

/**
 * A listing's buyer-clue list: it gives the list's url and parameters and shows the pages, the
 * bought phone numbers, the empty list and the errors that CarBuyCluesPresenter hands back.
 */
public interface CarBuyCluesView {

	void onClueListSuccess(ProxyEntity entity);

	void onPhoneNumberSuccess(ProxyEntity entity);

	void showNoNetView();

	/** The first page came back empty (isSuccess true) or paging ran out (false). */
	void onListResult(boolean isSuccess, String msg);

	void showBusy();

	void hideBusy();

	void showErrorView(int errorCode, String msg);

	CarBuyCluesAdapter getAdapter();

	String getListUrl();

	HashMap<String, String> getListParams();
}

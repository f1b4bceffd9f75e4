package air.com.wuba.cardealertong.car.presenter;

import air.com.wuba.cardealertong.car.adapter.CarBuyerCluesAdapter;
import air.com.wuba.cardealertong.car.interfaces.CarBuyerCluesView;
import air.com.wuba.cardealertong.car.proxy.CarBuyerCluesActivityProxy;
import air.com.wuba.cardealertong.car.view.CarBuyCluesView;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * The buyer-clue list's worker: the list's pages, the phone purchase and the clue's detail screen
 * are CarBuyerCluesActivityProxy's, which it serves through the screen's CarBuyCluesView.
 */
public class CarBuyCluesPresenter extends CarBuyerCluesActivityProxy {

	/** CustomProxy holds its view weakly: the presenter keeps the screen's adapter for as long as itself */
	private final CarBuyerCluesView cluesView;

	public CarBuyCluesPresenter(Handler proxyCallbackHandler, Context context, final CarBuyCluesView view) {
		this(proxyCallbackHandler, context, cluesViewOf(view));
	}

	private CarBuyCluesPresenter(Handler proxyCallbackHandler, Context context, CarBuyerCluesView cluesView) {
		super(proxyCallbackHandler, context, cluesView);
		this.cluesView = cluesView;
	}

	private static CarBuyerCluesView cluesViewOf(final CarBuyCluesView view) {
		return new CarBuyerCluesView() {
			@Override
			public void onGetCluesSuccessView(ProxyEntity response) {
				view.onClueListSuccess(response);
			}

			@Override
			public void onGetPhoneNumberSuccessView(ProxyEntity bean) {
				view.onPhoneNumberSuccess(bean);
			}

			@Override
			public void onShowLoading() {
				view.showBusy();
			}

			@Override
			public void onDismissLoading() {
				view.hideBusy();
			}

			@Override
			public void showNODataView(boolean isfirstPage, String msg) {
				view.onListResult(isfirstPage, msg);
			}

			@Override
			public void showNoNetView() {
				view.showNoNetView();
			}

			@Override
			public void showErrorView(int errorCode, String errorMsg) {
				view.showErrorView(errorCode, errorMsg);
			}

			@Override
			public CarBuyerCluesAdapter getAdapter() {
				return view.getAdapter();
			}

			@Override
			public HashMap<String, String> getBusinessParamers() {
				return view.getListParams();
			}

			@Override
			public String getRequestUrl() {
				return view.getListUrl();
			}
		};
	}

	public void refreshList() {
		doRefreshData();
	}

	public void loadMoreList() {
		doLoadMore();
	}

	public void openDetail(String id, String title, String price) {
		itemClickEvent(id, title, price);
	}
}

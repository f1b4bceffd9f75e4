package air.com.wuba.cardealertong.car.presenter;

import air.com.wuba.cardealertong.car.proxy.CarBuyerCluesDetailProxy;
import air.com.wuba.cardealertong.car.view.CarBuyerCluesDetailView;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * One buyer clue's worker: the detail, the feedback and the phone purchase (with its coupon) are
 * CarBuyerCluesDetailProxy's, which it serves through the screen's CarBuyerCluesDetailView.
 */
public class CarBuyerCluesDetailPresenter extends CarBuyerCluesDetailProxy {

	/** the screen's side as the proxy asks it; the proxy holds it only weakly */
	private final air.com.wuba.cardealertong.car.interfaces.CarBuyerCluesDetailView screen = getView();

	public CarBuyerCluesDetailPresenter(Handler proxyCallbackHandler, Context context, final CarBuyerCluesDetailView view) {
		super(proxyCallbackHandler, context, new air.com.wuba.cardealertong.car.interfaces.CarBuyerCluesDetailView() {
			@Override
			public void onSubmitResponseAction(ProxyEntity response) {
				view.onSubmitSuccess(response);
			}

			@Override
			public void onGetClueDetailResponseAction(ProxyEntity response) {
				view.onDetailSuccess(response);
			}

			@Override
			public void onGetPhoneResponseAction(ProxyEntity response) {
				view.onPhoneNumberSuccess(response);
			}

			@Override
			public HashMap<String, String> getRequestParamers() {
				return view.getDetailParams();
			}

			@Override
			public HashMap<String, String> getSubmitRequestParamers() {
				return view.getSubmitParams();
			}

			@Override
			public String getUrl() {
				return view.getUrl();
			}

			@Override
			public String getSubmitUrl() {
				return view.getSubmitUrl();
			}

			@Override
			public int getAdviceId() {
				return view.getSelectedAdvice();
			}

			@Override
			public void showNoNetView() {
				view.showNoNetView();
			}

			@Override
			public void showErrorView(String errorMsg) {
				view.showErrorView(errorMsg);
			}
		});
	}

	public void loadDetail() {
		doGetClueDetailRequest();
	}

	public void submitFeedback() {
		doSumitRequest();
	}

	public void requestPhoneNumber(String clueId, String phone, String price) {
		onPhoneButtonClick(clueId, phone, price);
	}
}

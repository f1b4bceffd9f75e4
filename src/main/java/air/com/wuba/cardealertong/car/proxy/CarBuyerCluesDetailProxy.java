/*
 * Drives a buyer-clue detail screen by fetching the clue detail and submitting the user's feedback
 * choice. Each is sent as a GET built from the URL and parameters that the CarBuyerCluesDetailView
 * supplies. Both requests first check the network and show the view's no-network state instead of
 * sending. A respCode of 0 is passed on through callback with GET_CLUE_DETAIL_RSP_ACTION or
 * SUBMIT_INFO_RSP_ACTION, while errors go to the view's error view or to an alert dialog. An
 * expired clue, code -14, gets its own dialog, which sets DETAIL_RESLUT_CODE_2 as the activity
 * result when confirmed.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.interfaces.CarBuyerCluesDetailView;
import air.com.wuba.cardealertong.car.model.ResultVo;
import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesDetailVO;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import org.apache.http.Header;

/**
 * 买主线索详情Proxy
 * 
 */
public class CarBuyerCluesDetailProxy extends CarBuyerGetPhoneProxy<CarBuyerCluesDetailView> {
	public final static String GET_CLUE_DETAIL_RSP_ACTION = "getBuyerClueDetailSuccessAction";
	public final static String SUBMIT_INFO_RSP_ACTION = "submitInfomationSuccessAction";
	/**
	 * 0x1B59 is 7001 in decimal, just below the two result codes 7002 and 7003.
	 */
	public final static int DETAIL_REQUEST_CODE = 0x1B59;
	public final static int DETAIL_RESULT_CODE = 7002;
	public final static int DETAIL_RESLUT_CODE_2 = 7003;

	public CarBuyerCluesDetailProxy(Handler proxyCallbackHandler, Context context, CarBuyerCluesDetailView view) {
		super(proxyCallbackHandler, context, view);
	}

	/**
	 * 异步提交请求
	 */
	public void doSumitRequest() {
		if (!NetworkDetection.getIsNetworkConnected(mContext)) {
			getView().showNoNetView();
		} else {
			// An advice id of -1 stops the submit with an alert banner, and no request is sent.
			if (getView().getAdviceId() == -1) {
				// mContext is cast to Activity here, so this path needs an activity context.
				Crouton.makeText((Activity) mContext, mContext.getString(R.string.car_management_clues_detail_submit_noselected), Style.ALERT).show();
				return;
			}
			String url = getView().getSubmitUrl();
			RequestParams params = getRequestParamsFromMap(getView().getSubmitRequestParamers());
			HttpClient client = new HttpClient();
			client.get(url, params, new SubmitAdviceResponse());
		}
	}

	/**
	 * 提交用户反馈信息
	 */
	private class SubmitAdviceResponse extends HttpResponse {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String result = new String(responseBody, "UTF-8");
				Logger.d(CarBuyerCluesDetailProxy.this.getTag(), "result:" + result);
				ResultVo mRVO = new Gson().fromJson(result, ResultVo.class);
				// Only code 0 triggers the callback, and that entity carries the action but no
				// data.
				if (mRVO.getRespCode() == 0) {
					ProxyEntity entity = new ProxyEntity();
					entity.setAction(SUBMIT_INFO_RSP_ACTION);
					callback(entity);
				} else {
					// A non-zero code shows the server's errMsg in a dialog rather than in the
					// view's error view.
					IMAlertUtil.createAlert(mContext, mRVO.getErrMsg(), 17, "确认", new IMAlertClickListener(true, null)).show();
				}
			} catch (Exception e) {
				// A decode or parse exception shows a fixed failure message in the same kind of
				// dialog.
				IMAlertUtil.createAlert(mContext, "提交反馈信息失败", 17, "确认", new IMAlertClickListener(true, null)).show();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			IMAlertUtil.createAlert(mContext, "提交反馈信息失败", "确认");
		}
	}

	/**
	 * 获取车辆线索详情
	 */
	public void doGetClueDetailRequest() {
		if (!NetworkDetection.getIsNetworkConnected(mContext)) {
			getView().showNoNetView();
		} else {
			String url = getView().getUrl();
			HttpClient client = new HttpClient();
			RequestParams params = getRequestParamsFromMap(getView().getRequestParamers());
			Logger.d(getTag(), "paramers:" + params.toString());
			client.get(url, params, new GetClueDetailListener());
		}
	}

	private class GetClueDetailListener extends HttpResponse {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String json = new String(responseBody, "UTF-8");
				CarBuyerCluesDetailVO mData = new Gson().fromJson(json, CarBuyerCluesDetailVO.class);
				// Code 0 passes the whole parsed VO on, -14 opens the expired-clue dialog, and any
				// other code shows errMsg in the view.
				switch (mData.getRespCode()) {
				case 0:
					ProxyEntity entity = new ProxyEntity();
					entity.setAction(GET_CLUE_DETAIL_RSP_ACTION);
					entity.setData(mData);
					callback(entity);
					break;
				// 线索过期
				case -14:
					showClueOutDialog();
					break;

				default:
					getView().showErrorView(mData.getErrMsg());
					break;
				}

			} catch (Exception e) {
				// Parse failures and HTTP failures both show the same fixed string resource.
				getView().showErrorView(mContext.getString(R.string.car_management_clues_detail_fail_respone));
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			getView().showErrorView(mContext.getString(R.string.car_management_clues_detail_fail_respone));
		}

		/**
		 * 当线索过期的时候展示
		 */
		private void showClueOutDialog() {
			IMAlertUtil.createAlert(mContext, "线索信息已过期", 17, "确认", new IMAlertClickListener(true, null) {
				@Override
				protected void alertClick(View view, int which, Object data) {
					// The superclass click handling runs first, and then the result code is set on
					// the activity, which Android returns to whichever screen started it for a
					// result.
					super.alertClick(view, which, data);
					((Activity) mContext).setResult(DETAIL_RESLUT_CODE_2);
				}
			}).show();
		}
	}
}

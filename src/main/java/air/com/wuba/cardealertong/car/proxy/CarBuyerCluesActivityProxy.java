/*
 * Loads pages of buyer clues for a CarBuyerCluesView and routes each outcome to that view or
 * through callback. The view supplies the URL and business parameters, and pagenum and pagesize
 * are added here. The listener shows and hides the loading state, parses the body with Gson, and
 * chooses success, no-data or error handling from respCode and the data list. doRefreshData resets
 * to page 1 and doLoadMore continues from the stored page, which only moves forward after a
 * non-empty successful page. Item clicks open the detail activity, and phone-button clicks go to
 * the inherited onPhoneButtonClick.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.activity.CarBuyerCluesDetailActivity;
import air.com.wuba.cardealertong.car.interfaces.CarBuyerCluesView;
import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesVO;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 获取买主线索列表Proxy
 * 
 */
public class CarBuyerCluesActivityProxy extends CarBuyerGetPhoneProxy<CarBuyerCluesView> {
	// 获取买家线索列表信息成功-事件
	public final static String GET_CLUES_LIST_ACTION = "GetCluesListSuccessAction";
	// 获取买家线索列表出错
	private final static String CAR_BUYER_CLUES_LIST_ERROR = "获取买家线索列表信息失败";
	private final static int PAGE_SIZE = 20;// 每页获取多少条数据
	// 当前页
	private static int PAGE_NUM = 1;

	/**
	 * PAGE_NUM is static, so all instances of this proxy share one page counter, and a new
	 * instance does not reset it until doRefreshData runs.
	 */
	public CarBuyerCluesActivityProxy(Handler proxyCallbackHandler, Context context, CarBuyerCluesView view) {
		super(proxyCallbackHandler, context, view);
	}

	/**
	 * 加载数据列表
	 */
	private void loadData() {
		// With no network, the view shows its offline state and neither a request nor a page
		// change happens.
		if (!NetworkDetection.getIsNetworkConnected(mContext)) {
			getView().showNoNetView();
		} else {
			String url = getView().getRequestUrl();
			// An empty URL from the view skips the request entirely, with no loading or error
			// shown.
			if (!TextUtils.isEmpty(url)) {
				// The view's business parameters are put first, and the paging values are added
				// after them.
				RequestParams params = getRequestParamsFromMap(getView().getBusinessParamers());
				params.put("pagenum", PAGE_NUM);
				params.put("pagesize", PAGE_SIZE);
				Logger.d(getTag(), "url:" + url);
				Logger.d(getTag(), "url:" + params.toString());
				HttpClient client = new HttpClient();
				client.get(url, params, new LoadDataResponseListener());
			}
		}
	}

	/**
	 * 下拉刷新，啦取数据
	 */
	public void doRefreshData() {
		// Resetting to 1 also makes the success path clear the adapter before the new rows are
		// delivered.
		PAGE_NUM = 1;
		loadData();
	}

	/**
	 * 上拉加载更多数据
	 */
	public void doLoadMore() {
		loadData();
	}

	/**
	 * item的点击事件，跳转到线索详情页
	 * 
	 * @param id
	 */
	public void itemClickEvent(String id, String title, String price) {
		// mContext is cast to BaseActivity, so this path needs the proxy to be built with such an
		// activity as its context, or the cast throws.
		CarBuyerCluesDetailActivity.goThisActivity((BaseActivity) mContext, id, title, price);
	}

	public void doItemButtonClickEvent(String clueId, String phoneNum, String price) {
		Logger.d("cluesId", "------" + clueId);
		onPhoneButtonClick(clueId, phoneNum, price);
	}

	/**
	 * 加载信息异步网络请求
	 */
	private class LoadDataResponseListener extends HttpResponse {
		@Override
		public void onStart() {
			super.onStart();
			getView().onShowLoading();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Loading is dismissed first so it is hidden whichever branch follows.
			getView().onDismissLoading();
			try {
				String data = new String(responseBody, "UTF-8");
				Logger.d(CarBuyerCluesActivityProxy.this.getTag(), "result:" + data);
				CarBuyerCluesVO result = new Gson().fromJson(data, CarBuyerCluesVO.class);
				// respCode 0 with a non-empty data list counts as success. Code 0 with null
				// respData, null data or an empty list is the no-data case. Any other code shows
				// the server's errMsg.
				switch (result.getRespCode()) {
				case 0:
					if (result.getRespData() != null && result.getRespData().getData() != null
							&& result.getRespData().getData().size() != 0) {
						dispaterSuccessView(result);
					} else {
						dispaterNoDataView(result);
					}
					break;

				default:
					dispaterFailView(result);
					break;
				}
			} catch (Exception e) {
				// Any exception while decoding, parsing or dispatching is shown with the fixed
				// code -100 and the fixed message.
				getView().showErrorView(-100, CAR_BUYER_CLUES_LIST_ERROR);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			getView().onDismissLoading();
			// The HTTP status code is passed straight through as the error code.
			getView().showErrorView(statusCode, CAR_BUYER_CLUES_LIST_ERROR);
		}

		/**
		 * 分发获取成功的数据，翻到下一页
		 * 
		 * @param result
		 */
		private void dispaterSuccessView(CarBuyerCluesVO result) {
			// Only a page-1 result clears existing adapter rows; later pages leave them in place.
			if (PAGE_NUM == 1) {
				// 品牌车系筛选时，要清空之前的数据
				if (getView().getAdapter().getCount() > 0) {
					getView().getAdapter().clear();
				}
			}
			ProxyEntity entity = new ProxyEntity();
			entity.setAction(GET_CLUES_LIST_ACTION);
			entity.setData(result);
			// The counter is incremented before callback, so by the time the receiver handles this
			// data, PAGE_NUM already points to the next page.
			PAGE_NUM++;
			callback(entity);
		}

		/**
		 * 接口返回错误信息
		 * 
		 * @param result
		 */
		private void dispaterFailView(CarBuyerCluesVO result) {
			getView().showErrorView(result.getRespCode(), result.getErrMsg());
		}

		/**
		 * 展示没有数据的提醒
		 * 
		 * @param result
		 */
		private void dispaterNoDataView(CarBuyerCluesVO result) {
			// The first argument is true only when page 1 came back empty and false when a later
			// page had no data. The price is passed when respData exists, otherwise null.
			getView().showNODataView(PAGE_NUM == 1, result.getRespData() != null ? result.getRespData().getPrice() : null);
		}
	}
}

/*
 * Drives a list screen of subscribed clues. initData fires two independent requests: one for clue
 * count info, shown through updateClueNumber, and one for the first page of the list. Paging state
 * is the single mPageNum field, shared by loadListData and the refresh listener. A pull down
 * resets it to 1, so the next response replaces the list; a pull up requests the current value, so
 * the response is appended. Each successful page advances mPageNum by one, while a failure leaves
 * it unchanged and shows an error.
 */
package car.wuba.saas.clue.presenter;

import android.view.View;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.bean.CarClueInfoBean;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CarCollectSubscribeView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSTCarCollectSubscribePresenter extends BasePresenter<CarCollectSubscribeView> {

	private static final int PAGE_SIZE = 20;

	private CarCollectSubscribeListener mClickListener;
	private CarCollectSubscribeRefreshListener mRefreshListener;

	/**
	 * Next page to request, starting at 1.
	 */
	private int mPageNum = 1;

	/**
	 * The two requests have no ordering between their callbacks, and a failure of either one shows
	 * the load error.
	 */
	public void initData() {
		getCarClueInfo();
		loadListData();
	}

	public CarCollectSubscribeListener getClickListener() {
		if (mClickListener == null)
			mClickListener = new CarCollectSubscribeListener();
		return mClickListener;
	}

	public CarCollectSubscribeRefreshListener getRefreshListener() {
		if (mRefreshListener == null)
			mRefreshListener = new CarCollectSubscribeRefreshListener();
		return mRefreshListener;
	}

	private void getCarClueInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(User.getInstance().getUid()));
		CarHttpClient.getInstance().get(ConfigUrl.CAR_CLUE_COUNT_INFO_URL,
				params, new JsonCallback<CarClueInfoBean>() {
					@Override
					public void onError(int statusCode, Exception error) {
						getView().showLoadDataError();
					}

					@Override
					public void onResponse(CarClueInfoBean carClueCountInfoVo) {
						if (carClueCountInfoVo.getRespCode() == 0) {
							getView().updateClueNumber(carClueCountInfoVo.getRespData());
						} else {
							getView().showLoadDataError(carClueCountInfoVo.getErrMsg());
						}
					}
				});
	}

	private void loadListData() {
		Map<String, String> params = new HashMap<String, String>();
		// With mPageNum at 3, for example, this requests pagenum=3 and pagesize=20.
		params.put("pagenum", String.valueOf(mPageNum));
		params.put("pagesize", String.valueOf(PAGE_SIZE));
		CarHttpClient.getInstance().get(ConfigUrl.CAR_COLLECT_SUBSCRIBE_CLUE_URL,
				params, new JsonCallback<CarCollectSubscribeBean>() {
					@Override
					public void onError(int statusCode, Exception error) {
						getView().showLoadDataError();
					}

					@Override
					public void onResponse(CarCollectSubscribeBean carCollectSubscribeVo) {
						if (carCollectSubscribeVo.getRespCode() == 0) {
							List<CarCollectSubscribeBean.CarCollectClueBean> data = carCollectSubscribeVo.getRespData();
							// Page 1 replaces the list and later pages are appended. After a pull
							// down, page 1 replaces the list and mPageNum becomes 2; a pull up
							// then requests page 2 and appends it.
							if (mPageNum == 1) {
								getView().updateData(data);
							} else {
								getView().appendData(data);
							}
							// Advanced after any successful response, whatever number of items
							// came back.
							mPageNum++;
						} else {
							getView().showLoadDataError(carCollectSubscribeVo.getErrMsg());
						}
					}
				});
	}

	public class CarCollectSubscribeListener extends OnAnalyticsClickListener {
		private CarCollectSubscribeListener() {
		}

		@Override
		protected void doClick(View v) {
			// Only the header's right text is handled; it opens the settings screen.
			if (v.getId() == R.id.header_right_text) {
				CSTClueSettingActivity.goBuySettingActivity(getView().getActivity());
			}
		}

		@Override
		protected String eventId(View v) {
			if (v.getId() == R.id.header_right_text) {
				// That click is logged under a fixed event id, while other views use the parent's
				// default.
				return "xs_sc_set";
			} else {
				return super.eventId(v);
			}
		}
	}

	public class CarCollectSubscribeRefreshListener implements PullToRefreshBase.OnRefreshListener2<UIListView> {
		private CarCollectSubscribeRefreshListener() {
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<UIListView> refreshView) {
			// Reset before loading so the response is treated as page 1 and replaces the list.
			mPageNum = 1;
			loadListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<UIListView> refreshView) {
			// Uses the current mPageNum, which already points past the last page loaded.
			loadListData();
		}
	}
}

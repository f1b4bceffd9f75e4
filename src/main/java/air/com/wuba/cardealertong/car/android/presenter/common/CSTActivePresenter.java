/*
 * Loads the paged activity banner list into a pull-to-refresh list. attchView installs the adapter
 * and the refresh listener. loadActiveDatas checks connectivity and sends one GET with the current
 * pageNum, and the callback fills the adapter and advances pageNum. Pull-down resets pageNum to 1,
 * so the next page-1 result goes through addDatas; later pages go through appendDatas.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.model.bean.HomeBannerBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.CSTActiveAdapter;
import air.com.wuba.cardealertong.car.interfaces.ActiveView;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;

import android.content.Context;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

public class CSTActivePresenter extends BasePresenter<ActiveView>{
	private int pageNum = 1;
	/**
	 * Each request asks for 6 items.
	 */
	private static final int PAGESIZE = 6;
	private CSTActiveAdapter mAdapter;
	
	/**
	 * Must run before loadActiveDatas, because the callback uses mAdapter.
	 */
	public void attchView(Context context){
		getView().getRefreshListView().setOnRefreshListener(new LoadActiveRefreshListener());
		getView().getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new CSTActiveAdapter(context);
		getView().getRefreshListView().setAdapter(mAdapter);
	}
	
	public void loadActiveDatas(Context context,boolean isShowing){
		// Without a network, only the no-network view is shown and no request is sent.
		if (!NetworkDetection.getIsNetworkConnected(context)) {
			getView().showNoNetView();
		} else {
			getView().showLoadingView(isShowing);
			String url = Config.CAR_BANNER_LIST;
			CarHttpClient.getInstance().get(url, getRequestParams(),new LoadActiveCallback());
		}
	}
	
	private HashMap<String, String> getRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pagenum", String.valueOf(pageNum));
		params.put("pagesize", String.valueOf(PAGESIZE));
		return params;
	}
	
	private class LoadActiveRefreshListener implements
			PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// A shown header means pull-down, which restarts at page 1; a pull-up keeps pageNum,
			// which already points at the next page.
			if (getView().getRefreshListView().isHeaderShown()) {
				pageNum = 1;
			}
			loadActiveDatas(refreshView.getContext(), false);
		}
	}
	
	private class LoadActiveCallback extends JsonCallback<HomeBannerBean>{

		@Override
		public void onError(int code, Exception e) {
			getView().showLoadingView(false);
			getView().showNetErroView("网络异常，请重试");
		}

		@Override
		public void onResponse(HomeBannerBean response) {
			getView().showLoadingView(false);
			// The data view is shown before the response code is checked, so even an error
			// response switches to it first.
			getView().showDataView(mAdapter);
			if (response.getRespCode() == 0) {
				List<HomeBannerBean.BannerItem> data = response.getRespData().getActivities();
				// An empty page shows the no-data view only if the adapter holds nothing;
				// otherwise the existing rows stay and pageNum does not advance.
				if (data == null || data.size() == 0) {
					if (mAdapter.getCount() == 0) {
						getView().showNoDataView();
						return;
					}
				} else {
					if(pageNum == 1){
						mAdapter.addDatas(data);
					}else {
						mAdapter.appendDatas(data);
					}
					// Advances only after non-empty data, so the next pull-up asks for the
					// following page.
					pageNum++;
				}
			}else {
				getView().showNetErroView(response.getErrMsg());
			}
		}
	}
}

/*
 * Drives the paged sell-car clue list shown to users without membership. init wires the view's
 * pull-to-refresh list to an adapter, and makes this presenter its click and refresh listener.
 * Each refresh or load-more sends one GET, and its callback appends the results to showData.
 * pageNum is the shared cursor: it is reset to 1 on pull-down, sent as a request parameter, and
 * advanced only after a non-empty page is shown. Tapping any row never opens the clue; it logs an
 * event and offers a dialog that leads to the membership promotion page.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.CarSellFlueAdapter;
import air.com.wuba.cardealertong.car.interfaces.CarSellClueNoVipView;
import air.com.wuba.cardealertong.car.model.vo.CarSellClueNoVipVo;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarSellClueNoVipPresenter extends BasePresenter<CarSellClueNoVipView> implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<IMListView> {

	/**
	 * Next page to request, starting at 1; getParams sends it as a string.
	 */
	private int pageNum = 1;
	/**
	 * Sent unchanged as the pageSize parameter, so each request asks for 20 rows.
	 */
	private String pageSize = "20";

	private CarSellFlueAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Raw list that accumulates rows across pages; the same instance is handed to the adapter on
	 * every setData.
	 */
	private ArrayList showData;
	
	private Context context;
	
	public CarSellClueNoVipPresenter(Context context) {
		this.context = context;
		showData = new ArrayList();
	}

	// 初始化
	public void init() {
		// The view must already be attached, since initialization reads the list from getView();
		// that step must also come first because setAdapter and setItemListener both use listView.
		initialization();
		setAdapter();
		setItemListener();
	}

	// 实例化
	private void initialization() {
		adapter = new CarSellFlueAdapter(context);
		listView = getView().getListView();
	}

	private void setItemListener() {
		listView.setOnItemClickListener(this);
		// BOTH enables the pull-down header and the pull-up footer, which onRefresh tells apart
		// with isHeaderShown.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
	}

	/**
	 * Empties the rows only when the answered request was for page 1. After a pull-down reset, the
	 * old rows stay on screen until a non-empty first page arrives, and are then replaced instead
	 * of duplicated.
	 */
	private void pullDownRefreshClear(){
		if (pageNum == 1) {
			if (showData != null) {
				showData.clear();
			}
		}
	}
	
	/**
	 * Appends the page, refreshes the adapter, ends the refresh spinner and advances pageNum, so a
	 * load-more after page 1 requests page 2.
	 */
	private void setData(CarSellClueNoVipVo response){
		showData.addAll(response.getRespData());
		adapter.setNoVipData(showData);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		pageNum++;
	}
	
	/**
	 * Used when a successful response has no rows; showData and pageNum are left as they were.
	 */
	private void setEmptyView(){
		listView.setEmptyView(getEmptyView());
		listView.onRefreshComplete();
	}
	
	private void showError(String errMsg){
		ToastUtils.showToast(errMsg);
		listView.onRefreshComplete();
	}
	
	public void setAdapter() {
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Logs the tap; the position is ignored, so every row gives the same dialog.
		CstAnalyticsImpl.getInstance().onEvent(context, "xs_mc_fevip_ntc");
		// 提示非会员用户开通会员
		pushVipDialog();
	}

	// 以下是未开通会员弹框
	private void pushVipDialog() {
		IMAlert.Builder b = new IMAlert.Builder(context);
		b.setTitle(R.string.no_vip_dialog_show);
		b.setEditable(false);
		b.setCancelButtonTextColor(context.getResources().getColor(
				R.color.gray_text));
		// Only the positive button has an action: it logs a second event and opens the promotion
		// page; the negative listener's body is empty.
		b.setPositiveButton(R.string.no_vip_dialog_show_yes,
				new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						CstAnalyticsImpl.getInstance().onEvent(context, "xs_mc_fevip_ntc_more");
						UIHelper.showSimpleBack(context,
								SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG);
					}
				});

		b.setNegativeButton(R.string.no_vip_dialog_show_no,
				new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
									}
				});

		b.create().show();
	}

	@Override
	public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
		// A shown header means a pull-down, which restarts from page 1; otherwise a pull-up
		// fetches the current pageNum, which already points past the last shown page.
		if (refreshView.isHeaderShown()) {
			refreshListData();
		} else {
			loadMoreListData();
		}
	}

	// 下拉刷新
	private void refreshListData() {
		resetPageNum();
		getSellCarFlueData();
	}

	// 上拉加载更多
	private void loadMoreListData() {
		getSellCarFlueData();
	}

	public void resetPageNum() {
		pageNum = 1;
	}

	// 没有数据时显示的空视图
	private View getEmptyView() {
		View mEmptyView = LayoutInflater.from(context).inflate(
				R.layout.car_management_buyer_clues_nodata_layout, null);
		return mEmptyView;
	}
	
	private Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Fixed state filter, sent as one comma-separated value.
		String state = "1,3,5,11";
		params.put("state", state);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize);
		return params;
	}
	
	public void getSellCarFlueData(){
		// Parameters are built at call time, so the request carries whatever pageNum holds when it
		// is sent.
		CarHttpClient.getInstance().get(Config.SELL_CAR_NOVIP_GETLIST, getParams(),new CarClueNoVipCallBack());
	}
	
	
	private class CarClueNoVipCallBack extends JsonCallback<CarSellClueNoVipVo>{

		@Override
		public void onError(int code, Exception e) {
			showError("网络异常");
		}

		@Override
		public void onResponse(CarSellClueNoVipVo response) {
			// A zero respCode counts as success; any other code toasts the server's errMsg and
			// ends the spinner.
			if (response.getRespCode() == 0) {
				if (response.getRespData().size() > 0) {
					// Clearing happens only after rows are known to exist, and before setData
					// increments pageNum, so the page-1 check still sees 1.
					pullDownRefreshClear();
					setData(response);
				} else if (response.getRespData().size() <= 0) {
					setEmptyView();
				}
			} else {
				showError(response.getErrMsg());
			}
		}
	}

}

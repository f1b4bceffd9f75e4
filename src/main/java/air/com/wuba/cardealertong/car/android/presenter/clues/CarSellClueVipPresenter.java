/*
 * Drives the paged sell-car clue list for members. init binds the view's pull-to-refresh list to
 * an adapter and to this presenter, and each pull sends a GET built from the logged-in User and
 * the pageNum cursor. The callback appends typed rows to showData, which also backs item clicks,
 * so a tapped row's post id opens the clue detail activity. Pull-down resets pageNum to 1, and the
 * first non-empty page replaces the old rows; pull-up asks for the next page.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.CarSellFlueAdapter;
import air.com.wuba.cardealertong.car.interfaces.CarSellClueVipView;
import air.com.wuba.cardealertong.car.model.vo.CarSellClueListVipVo;
import air.com.wuba.cardealertong.car.model.vo.CarSellClueVipVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarSellClueVipPresenter extends BasePresenter<CarSellClueVipView> implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<IMListView> {

	private int pageNum = 1;
	private String pageSize = "20";

	private CarSellFlueAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Typed rows kept across pages. The adapter shares this list and onItemClick reads it, so its
	 * order must match the rows on screen.
	 */
	private ArrayList<CarSellClueListVipVo> showData = new ArrayList<CarSellClueListVipVo>();
	private Context context;
	
	public CarSellClueVipPresenter(Context context) {
		this.context = context;
	}

	public void init() {
		// getView() must return the attached view first, and initialization has to run before the
		// other two steps, which both use listView.
		initialization();
		setAdapter();
		setItemListener();
	}

	private void initialization() {
		adapter = new CarSellFlueAdapter(context);
		listView = getView().getListView();
	}

	private void setItemListener() {
		listView.setOnItemClickListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
	}

	// 下拉刷新清理条目上的数据
	private void pullDownRefreshClear() {
		// Relies on being called before setData increments pageNum, so page 1 still reads as 1
		// here.
		if (pageNum == 1) {
			showData.clear();
		}
	}

	/**
	 * Appends, refreshes the adapter, ends the spinner and moves pageNum forward, for example from
	 * 2 to 3 after the second page.
	 */
	private void setData(CarSellClueVipVo response){
		showData.addAll(response.getRespData());
		adapter.setVipData(showData);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		pageNum++;
	}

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

	// 条目点击进入线索详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context,CarBuyCluesActivity.class);
		// Indexes showData at position minus one, so a click reported at position 3 opens the row
		// at index 2; the post id travels as a string extra named clueId.
		intent.putExtra("clueId", String.valueOf(showData.get(position - 1).getPostid()));
		context.startActivity(intent);
	}

	// 下拉刷新上拉加载更多
	@Override
	public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
		// 判断是否有下拉刷新，有则执行此方法，无则执行下一行方法
		if (refreshView.isHeaderShown()) {
			// Pull-down restarts at page 1; the else branch reuses pageNum, which setData has
			// already moved to the next page.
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
	
	public void getSellCarFlueData() {
		CarHttpClient.getInstance().get(Config.SELL_CAR_VIP_GETLIST,
				getParams(), new CarSellClueVipCallBack());
	}
	
	private Map<String, String> getParams() {
		// Reads the User singleton on every request, so uid and product id reflect the current
		// login; the paging keys here are the lower-case pagenum and pagesize.
		User loginUser = User.getInstance();
		int prodId = getProductId(loginUser);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(loginUser.getUid()));
		params.put("type", "all");
		params.put("infoType", "1");
		params.put("pagenum", pageNum + "");
		params.put("pagesize", pageSize);
		params.put("productid", prodId + "");
		return params;
	}
	
	/**
	 * Takes the product id of the first VipInfo only; with an empty list the request sends
	 * productid 0.
	 */
	private int getProductId(User loginUser) {
		int prodId = 0;
		if (loginUser.getVipInfos().size() > 0) {
			VipInfo vipInfo = loginUser.getVipInfos().get(0);
			prodId = vipInfo.getProductId();
		}
		return prodId;
	}
	
	private class CarSellClueVipCallBack extends JsonCallback<CarSellClueVipVo>{

		@Override
		public void onError(int code, Exception e) {
			showError("网络异常");
			listView.onRefreshComplete();
		}

		@Override
		public void onResponse(CarSellClueVipVo response) {
			if (response.getRespCode() == 0) {
				// Null or empty data on a successful response shows the empty view and leaves
				// showData and pageNum unchanged.
				if (response.getRespData() != null && response.getRespData().size() > 0) {
					pullDownRefreshClear();
					setData(response);
				} else {
					setEmptyView();
				}
			} else {
				// For a non-zero respCode, the server's errMsg is toasted and the spinner is
				// stopped.
				showError(response.getErrMsg());
			}
		}
	}

}

/*
 * Shows a paged, pull-to-refresh list of the cars the current dealer has bid on. onCreateView
 * builds and wires the views once. onResume, pull-down and a tap on the network-error view reset
 * to page 1 and post request 13045, while pull-up asks for the next page as long as fewer items
 * than the server's count are loaded. The reply comes back through handleMessageImpl, and
 * handleBidCarResponse parses it, switches between the empty view and the header, replaces or
 * appends items, and advances mCurrentPage. The fields mCurrentPage, mCount, splitPoint, ticks and
 * restoreFlag carry paging state from one request to the next reply.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.BidCarAdapter;
import com.solrino.buyerphone.ui.UiBidAndBought;
import com.solrino.buyerphone.ui.bean.ReqBidCar;
import com.solrino.buyerphone.ui.bean.RespBidCar;
import com.solrino.buyerphone.ui.bean.RespBidCarItem;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UiBidCarListFragment extends BaseFragment{

	//统计页面的名称
	private static final String pageStatName = "出价的车页面";

	/**
	 * Created in initData during onCreateView, so it exists before any reply can reach
	 * handleBidCarResponse.
	 */
	private Gson gson;
	/**
	 * Sent as the page size in every request; a first page with fewer items than this turns off
	 * pull-up.
	 */
	public static final int pageSize = 20;
	/**
	 * Sent with each request; when nonzero, the reply's page and index are used to restore the
	 * scroll position, then it is reset to 0.
	 */
	private int restoreFlag = 0;
	private View mHeaderView;
	private LinearLayout noDataLayout;
	private LinearLayout networkErrorLayout;
    private ImageView noDataImage;
    private TextView noDataText;
	/** 当前页 */
	private int mCurrentPage = 1;
	/** 当前itme */
	private int mIndex = 0;

	/**
	 * Total item count from the server. Pull-up compares the loaded size with it, and it is only
	 * updated by replies with a nonzero count.
	 */
	private int mCount = 0;
	/**
	 * Server time string handed to the adapter; it stays empty until the first reply that has
	 * items.
	 */
	private String ticks = "";
	/**
	 * Taken from each reply that has items and sent back with every later request, including
	 * page-1 refreshes.
	 */
	private String splitPoint = "";
	private List<RespBidCarItem> bidCarItems = new ArrayList<>();
	
	private PullToRefreshListView listView;
	private BidCarAdapter bidCarAdapter;
	private View mView;
	/**  ListView是否处于静止状态  */
    protected boolean scrollIdle = true;
    
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Building only when mView is null means a recreated view reuses the same hierarchy,
		// adapter and listeners instead of wiring them twice.
		if (mView == null) {
			mView = inflater.inflate(R.layout.ui_bid_car, container, false);

			initView();

			initListener();

			initData();

		}

		return mView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	protected void initView() {

		listView = (PullToRefreshListView) mView.findViewById(R.id.uilv_bid_car);

		noDataLayout = (LinearLayout) mView.findViewById(R.id.uill_bid_car_no_data);
		noDataLayout.findViewById(R.id.id_no_data_tv_sub_text).setVisibility(View.VISIBLE);
		noDataImage = (ImageView) mView.findViewById(R.id.id_no_data_iv);
		noDataText = (TextView) mView.findViewById(R.id.id_no_data_tv_text);
		noDataImage.setImageResource(R.drawable.ud_bid_car_no_data_img);

		networkErrorLayout = (LinearLayout) mView.findViewById(R.id.uiic_networkerror);

		((TextView) mView.findViewById(R.id.id_no_data_tv_sub_text)).setText("列表只展示过去48小时内您出过价的车哦～");
		noDataText.setText(getResources().getString(R.string.us_bid_car_no_data_tips));

		// The adapter starts on the shared list and empty ticks; replies later push new data
		// through setData and setTime, because page 1 swaps in a new list object.
		bidCarAdapter = new BidCarAdapter(bidCarItems,
				getActivity(), ticks);

		listView.setAdapter(bidCarAdapter);
		noDataLayout.setVisibility(View.GONE);
		
		mHeaderView = mView.findViewById(R.id.uill_bid_car_tips);
		((TextView)mHeaderView.findViewById(R.id.text)).setText("列表只展示过去48小时内您出过价的车哦～");
		
	}

	protected void initListener() {

		networkErrorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mCurrentPage = 1;
				requestBidCarList(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, splitPoint, false);
			}
		});

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				mCurrentPage = 1;
				requestBidCarList(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, splitPoint, false);


			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Loads more only while items are missing. For example, with mCount 45 and 40
				// loaded, page 3 is requested; at 45 a toast is shown and the refresh animation is
				// stopped so it does not hang.
				if (bidCarItems.size() < mCount) {
					requestBidCarList(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, splitPoint, false);
				} else {
					ToastUtil.showToast("所有信息加载完成");
					listView.onRefreshComplete();
				}


			}

		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					scrollIdle = true;
				} else {
					scrollIdle = false;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int
					visibleItemCount, int totalItemCount) {
			}
		});


	}

	@Override
	protected void initData() {
		super.initData();

		gson = new Gson();

	}

	private void handleBidCarResponse(String data) {
		String json = "";
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(data);

			if (jsonObject.has("data")) {
				json = jsonObject.getString("data");
				result = jsonObject.getString("result");
			}

			// Result codes "2" and "18" mean the session is invalid and go to session handling.
			// Any other code is parsed as RespBidCar, where "0" is success and anything else
			// toasts the server message.
			if ("2".equals(result) || "18".equals(result)) {
				// session失效
				handleSessionInvalid(jsonObject.getString("data"));
			} else {
				RespBidCar mRespBidCar = gson.fromJson(json, RespBidCar.class);
				// 是否包车， 1:是 ；0：否
				if ("0".equals(result)) {
					// isPackCar 1 shows the host activity's radio group. The cast requires the
					// host to be UiBidAndBought.
					if (mRespBidCar.getIsPackCar() == 1) {

						((UiBidAndBought)getActivity()).getRadioGroup().setVisibility(View.VISIBLE);

					}else{

						((UiBidAndBought)getActivity()).getRadioGroup().setVisibility(View.GONE);
					}
					// An empty result clears the list and shows the empty view; mCurrentPage is
					// not advanced.
					if (mRespBidCar.getCount() == 0) {
						/** 无数据 */
						bidCarItems.clear();
						bidCarAdapter.setData(bidCarItems);
						bidCarAdapter.notifyDataSetChanged();
						noDataLayout.setVisibility(View.VISIBLE);
	                    mHeaderView.setVisibility(View.GONE);
					} else {

						mCount = mRespBidCar.getCount();
						ticks = mRespBidCar.getTicks();
						splitPoint = mRespBidCar.getSplitPoint();
		                noDataLayout.setVisibility(View.GONE);
		                mHeaderView.setVisibility(View.VISIBLE);

						List<RespBidCarItem> items = new ArrayList<RespBidCarItem>();
						items = mRespBidCar.getItems();

						int len = items.size();
						RespBidCarItem respBidCarItem = null;
						for (int i = 0; i < len; i++) {
							respBidCarItem = items.get(i);
							respBidCarItem.setTenderEndTime(respBidCarItem.getTenderEndTime() + 0);
						}

						// Page 1 replaces the list and sets the pull mode. For example, 12 items
						// give PULL_FROM_START only, and 20 give BOTH. Later pages are appended.
						if (mCurrentPage == 1) {
							// 第一页
							bidCarItems = items;
							if (items.size() < pageSize) {

								listView.onRefreshComplete();
								listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {

								listView.onRefreshComplete();
								listView.setMode(PullToRefreshBase.Mode.BOTH);
							}
						} else {
							if (items.size() > 0) {
								bidCarItems.addAll(items);
							}
						}

						bidCarAdapter.setData(bidCarItems);
						bidCarAdapter.setTime(ticks);
						bidCarAdapter.notifyDataSetChanged();

						// The row is computed as page times pageSize plus index. For example, page
						// 2 and index 5 select row 45. The increment below then makes the next
						// pull-up fetch the page after the restored one.
						if (restoreFlag != 0) {
							mCurrentPage = mRespBidCar.getCurrentPage();
							mIndex = mRespBidCar.getIndex();
							if (mCurrentPage != 0 && mIndex != 0) {
								listView.getRefreshableView().setSelection(mCurrentPage * pageSize + mIndex);
							}
							// 还原标志位0
							restoreFlag = 0;
						}
						// Moves past the page just shown, so the next pull-up requests the
						// following page.
						mCurrentPage++;
					}
				} else {
					ToastUtil.toast(mRespBidCar.getMessage());
				}
			}

			// Ends the refresh indicator on every path that does not throw; the catch block does
			// the same for parse errors.
			listView.onRefreshComplete();

		} catch (Exception exception) {
			listView.onRefreshComplete();
			ToastUtil.toast("数据异常，请稍后再试");
		}

	}

	private void requestBidCarList(int dealerID, int currentPage, String splitPoint, boolean isShow) {
		// When offline, the spinner is stopped and no request is sent.
		checkNetwork();
		if (!networkOk) {
			listView.onRefreshComplete();
			return;
		}
		// Only onResume passes true, so pulls and retries run without the blocking dialog.
		if (isShow) {
			showLoadingDialog();
		}

		HashMap<String, String> header = new HashMap<String, String>();

		ReqBidCar m = new ReqBidCar(dealerID, restoreFlag, currentPage, pageSize, splitPoint);

		String req = m.toJson();

		header.put("sessionId", (UserInfoHelper.getInstance(getActivity()).getSessionId()));

		header.put("req", req);
		// The request JSON goes under "req" together with the session id. The code 13045 is the
		// message code that handleMessageImpl matches for the reply.
		mPostWrapper.postRequest(13045, ApiConstants.Api.BID_CAR_LIST, header);

	}

	@Override
	public void handleMessageImpl(Message msg) {
		// The loading dialog is dismissed for every message before it is dispatched.
		cancelLoadingDialog();
		super.handleMessageImpl(msg);
		switch (msg.what) {
			case 13045:
				// msg.obj is expected to hold the raw response body as bytes, decoded with the
				// platform default charset.
				handleBidCarResponse(new String((byte[]) msg.obj));
				break;


			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        // Every resume clears the adapter's click flag and reloads page 1 with the loading dialog
        // shown.
        bidCarAdapter.setHasClick(false);

		mCurrentPage = 1;
		requestBidCarList(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, splitPoint, true);
		MobclickAgent.onPageStart(pageStatName); // 统计页面
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageStatName);
		MobclickAgent.onPause(getActivity());
	}
	public void refreshData(){

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}

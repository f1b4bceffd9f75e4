/*
 * Lists the dealer's deposit usage records page by page in a pull-to-refresh list. requestRecords
 * posts page and pageSize under request code 14021. handleResponseData clears records when the
 * reply is page 1, appends the rest, and enables pull-up only while the server reports more pages.
 * The adapter is created once on the shared records list and is refreshed in place afterwards.
 * Losing the network shows a reload layout only if nothing has been loaded yet; tapping it retries
 * the current page.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespDealerCashLog;
import com.solrino.buyerphone.bean.RespDealerCashLogList;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人保证金使用记录
 */
public class UiPersonalDepositRecord extends BaseUi implements
		MyCommonTitle.OnTitleClickListener {

	private LinearLayout networkErrorLayout;

	private static final String analyticsPageName = "个人保证金使用记录页面";

	/**
	 * Page size sent with every request, so each server page holds up to 20 records.
	 */
	private static final int SIZE = 20;
	private PullToRefreshListView depositListView;// 使用记录
	private LinearLayout noDataLayout;// 暂无数据layout view
	/**
	 * Shared with the adapter; it is cleared only when a page-1 reply arrives, so later pages
	 * build on what is already loaded.
	 */
	private List<RespDealerCashLog> records = new ArrayList<RespDealerCashLog>();
	private com.solrino.base.adapter.common.CommonAdapter<RespDealerCashLog> recordAdapter;
	/**
	 * The last page that produced records; the retry tap reloads it and pull-up asks for the page
	 * after it.
	 */
	private int mCurrentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_record);
		initView();
		initData();
		initListener();
		showCommonProgressDialog(true);
		requestRecords(mCurrentPage);
	}

	@Override
	protected void initView() {
		super.initView();
		title.setTitle(getResources().getString(R.string.us_deposit_record));
		title.setLeftBtnVisible(true);
		title.setRightBtnVisible(false);
		title.setRightTextVisible(false);
		networkErrorLayout = (LinearLayout) findViewById(R.id.uiic_networkerror);
		depositListView = (PullToRefreshListView) findViewById(R.id.uilv_deposit);
		noDataLayout = (LinearLayout) findViewById(R.id.uiic_no_data);
	}

	@Override
	protected void initListener() {
		super.initListener();
		title.setmOnClickCallBackListener(this);
		networkErrorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCommonProgressDialog(true);
				requestRecords(mCurrentPage);
			}
		});
		// Starts with pull-down only; handleResponseData turns on pull-up once a reply shows more
		// pages.
		depositListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		depositListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down sends page 0; records are cleared only when the reply reports page 1.
				requestRecords(0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				requestRecords(mCurrentPage + 1);
			}

		});
	}

	protected void setupAdapter() {
		// The adapter is built once on the records list; later calls hand it the same list again
		// and ask it to redraw.
		if (recordAdapter == null) {
			recordAdapter = new com.solrino.base.adapter.common.CommonAdapter<RespDealerCashLog>(
					this.getContext(), records,
					R.layout.ui_deposit_record_list_item) {

				@Override
				public void convert(com.solrino.base.adapter.common.ViewHolder holder, RespDealerCashLog record) {
					holder.setText(R.id.uitv_time, record.getCreateTime());
					holder.setText(R.id.uitv_type, record.getLogTypeStr());
					holder.setText(
							R.id.uitv_money,
							record.getCash()
									+ UiPersonalDepositRecord.this.getResources().getString(
											R.string.us_unit_yuan));
					holder.setText(R.id.uitv_detail, record.getComment());
				}
			};
			depositListView.setAdapter(recordAdapter);
		} else {
			recordAdapter.setData(records);
			recordAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void isNetWorkOK(boolean isConnected) {
		if (!isConnected) {
			// The full-screen reload layout only covers an empty list; if records are already
			// shown, the toast is the only sign of the lost connection.
			if (records.size() == 0) {
				ImageView noNetImg = (ImageView) networkErrorLayout
						.findViewById(R.id.id_no_net_iv);
				noNetImg.setImageResource(R.drawable.base_no_net_reload_icon);
				networkErrorLayout.setVisibility(View.VISIBLE);
			}
			ToastUtil.showToast(getResources().getString(
					R.string.us_error_network_tip));
		} else {
			networkErrorLayout.setVisibility(View.GONE);
		}
	}

	protected void showNoDataMessage(int resMsg) {
		TextView noDataTv = (TextView) noDataLayout
				.findViewById(R.id.uitv_no_data);
		noDataTv.setText(getResources().getString(resMsg));
		noDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求使用记录
	 */
	protected void requestRecords(int page) {
		checkNetwork();
		if (!isNetworkOk) {
			// Without a network the spinner and refresh indicator are stopped here, because no
			// response will arrive to stop them.
			cancelCommonProgressDialog();
			depositListView.onRefreshComplete();
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("pageSize", SIZE);
		requestHttpData(
				ApiConstants.Urls.DEALER_CASH_LOG_LIST,
				14021,
				StringUtils.joinJson(params), false,
				RespDealerCashLogList.class);
	}

	@Override
	public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
		cancelCommonProgressDialog();
		if (requestCode == 14021) {
			try {
				RespDealerCashLogList listBean = (RespDealerCashLogList) baseRespBean
						.getData();
				if (listBean != null) {
					if (listBean.getPage() == 1) {
						// A page-1 reply starts the list over; any other page is appended, so
						// pulling up from page 2 adds page 3's records after the loaded ones.
						records.clear();
					}
					records.addAll(listBean.getList());
					// mCurrentPage and the pull mode are updated only when records exist, so an
					// empty first page leaves them unchanged.
					if (records.size() == 0) {
						showNoDataMessage(R.string.us_deposit_record_no_data);
					} else {
						noDataLayout.setVisibility(View.GONE);
						setupAdapter();
						mCurrentPage = listBean.getPage();
						// With pageNum 3, a page-2 reply allows pulling both ways, while a page-3
						// reply turns pull-up off.
						if (listBean.getPage() == listBean.getPageNum()) {// 说明已经没有更多数据了
							depositListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							depositListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
					}
				} else {
					showNoDataMessage(R.string.us_deposit_record_no_data);
				}
			} catch (Exception e) {
				// Parsing or adapter errors are only logged, and the refresh indicator is still
				// stopped after the try block.
				LogUtil.e("BaseUi", e.getMessage(), e);
			}
			depositListView.onRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page-level analytics are reported under analyticsPageName between onResume and onPause.
		MobclickAgent.onPageStart(analyticsPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(analyticsPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLeftClick() {
		// 返回
		finish();
	}

	@Override
	public void onRightClick() {
		// 帮助按钮功能，此页面没有
		
	}
}

/*
 * Shows the user's deposit usage records as a paged list fetched from the server, with pull-down
 * to reload from the first page and pull-up to append the next page. onCreate builds the views,
 * wires the listeners, shows the loading dialog and sends the first request. loadRecords checks
 * the network and posts a request with code 14008 for page mCurrentPage. handleResponseData then
 * replaces or extends depositRecords, numbers each record's position and advances mCurrentPage.
 * refreshList builds the adapter once and later only swaps its data, so mCurrentPage,
 * depositRecords and adapter are the state shared across these calls.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.config.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespDepositRecord;
import com.solrino.buyerphone.ui.bean.RespDepositRecordData;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 * 保证金使用记录. 
 * Class name: UiDepositRecord
 *
 */
public class UiDepositRecord extends BaseUi implements MyCommonTitle.OnTitleClickListener{
	
	private static final String TAG = "UiDepositRecord";
	/** 网络错误布局 */
	private LinearLayout networkErrorLayout;
	
	private PullToRefreshListView pullListView;
	
	/** 保证金列表 */
	private List<RespDepositRecordData> depositRecords;
	
	/** 保证金列表适配器 */
	private CommonAdapter<RespDepositRecordData> adapter;
	
	/** 当前页码 */
	private int mCurrentPage = 1;
	
	/** 每页大小 */
	private static final int SIZE = 20;
	
	private int mCount;
	
	private int flag;

	
	private LinearLayout noDataLayout;
	
	/**
	 * The same pattern is used to parse and to re-format each record's use time, so a time string
	 * that parses is shown in exactly this layout.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Name reported to the analytics agent; onResume and onPause send matching start and end
	 * events so the time on this page is measured.
	 */
	private static final String PAGE_NAME = "保证金使用记录页面";
	
	// ===============================================================
	// 生命周期回调方法 - start
	// ===============================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_record);
		
		initView();
		initData();
		initListener();		
		// Views and listeners must exist before this first load, because loadRecords calls
		// pullListView.onRefreshComplete when the network check fails.
		showLoadingDialog();
		this.loadRecords();
	}
	
	
	@Override
	protected void initView() {
		super.initView();
		
		title.setTitle(getResources().getString(R.string.us_deposit_record));
		title.setLeftBtnVisible(true);
		title.setRightBtnVisible(false);
		title.setRightTextVisible(false);
		
		networkErrorLayout = (LinearLayout) findViewById(R.id.uiic_networkerror);
		
		pullListView = (PullToRefreshListView) findViewById(R.id.uilv_deposit);

		loadingDialog = new LoadingDialog(mActivity, false);	

		noDataLayout = (LinearLayout) findViewById(R.id.uiic_no_data);
	}
	
	@Override
	protected void initListener() {		
		super.initListener();
		
		title.setmOnClickCallBackListener(this);
		
		networkErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads whatever page mCurrentPage points to; after a failed first load
				// that is still page 1.
				showLoadingDialog();
				loadRecords();
			}
		});
		
		// Only pull-down is allowed at first; pull-up is switched on after a full first page
		// arrives.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);	
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the response replace the list instead of appending to
				// it.
				mCurrentPage = 1;
				loadRecords();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// mCurrentPage was already advanced by the previous response, so this asks for the
				// next page.
				loadRecords();
			}
		});
	}
	
	@Override
	protected void initData() {		
		super.initData();
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	
	/**
	 * 刷新列表数据。 
	 */
	protected void refreshList() {
		// The adapter is created on the first response and bound to the list; later calls only
		// give it the new list and notify it.
		if (adapter == null) {
			adapter = new CommonAdapter<RespDepositRecordData>(
					getContext(), depositRecords, R.layout.ui_deposit_record_list_item) {
				
				@Override
				public void convert(ViewHolder holder, RespDepositRecordData bean) {
					
					try {
						
						// On a ParseException the error is logged and the time text is not set for
						// this row.
						Date date = dateFormat.parse(bean.getUseTime());
						if (date != null) {
							holder.setText(R.id.uitv_time, dateFormat.format(date));
						} else {
							holder.setText(R.id.uitv_time, bean.getUseTime());
						}
					} catch (ParseException e) {
						LogUtil.e(TAG, e.getMessage(), e);
					}
					//充值类型
					String type = bean.getType();
					holder.setText(R.id.uitv_type, type);
					
					//保证金			
					holder.setText(R.id.uitv_money, bean.getMoney()+getResources().getString(R.string.us_unit_yuan));
					
					//详情
					holder.setText(R.id.uitv_detail,formatAutomobileInfo(bean.getAutomobileInfo()));			
				}
			};
			pullListView.setAdapter(adapter);
		} else {
			adapter.setData(depositRecords);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	protected String formatAutomobileInfo(String automobileInfo){
		// When StringUtils.isEmpty reports the text as empty, a "none yet" placeholder is shown
		// instead.
		if(StringUtils.isEmpty(automobileInfo)){
			return "暂无";
		}
		
		return automobileInfo;		
	}
	
	/**
	 * 暂无数据. 
	 * @param msgId
	 */
	protected void showNoData(int msgId) {
		// The no-data layout stays visible until a later page-one response hides it again.
		TextView noDataText = (TextView) noDataLayout.findViewById(R.id.uitv_no_data);
		ImageView noDataIcon = (ImageView) noDataLayout. findViewById(R.id.uiiv_no_data);
		noDataText.setText(getResources().getString(msgId));
		noDataIcon.setImageResource(R.drawable.personal_no_deposit_record);
		noDataLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 充值类型描述
	 * payType 1为线上，2为线下，3为授信虚拟
	 * @param type
	 * @param warrantyType
	 * @param payType
	 * @return
	 */
	protected String buildRecordTypeText(int type, int warrantyType, int payType) {
		// type chooses the action label, and for a recharge (type 1) payType adds the channel
		// before it. warrantyType 9 or 11 then appends the deposit kind. For example, type 1,
		// payType 2, warrantyType 11 gives "线下充值出价保证金". An unlisted type adds no action text,
		// types 20 and 21 share one label, and warrantyType 3 adds nothing.
		StringBuffer buffer = new StringBuffer();
		
		switch (type) {
			case 1:
			  switch (payType) {
				case 1:buffer.append("线上"); break;
				case 2:buffer.append("线下");break;
				case 3:buffer.append("授信虚拟");break;
				default:
					break;
				}
				buffer.append("充值");break;
			case 2:buffer.append("冻结"); break;
			case 3:buffer.append("解冻"); break;
			case 4:buffer.append("仲裁支出"); break;
			case 5:buffer.append("提取保证金"); break;
			case 6:buffer.append("仲裁收入"); break;
			case 7:buffer.append("买方交易服务费支出");break;
			case 8:buffer.append("代办过户费");break;
			case 9:buffer.append("现场平板折损赔付");break;
			case 10:buffer.append("代金券充值");break;
			case 11:buffer.append("代金券扣款");break;
			case 12:buffer.append("自动仲裁冻结");break;
			case 13:buffer.append("自动仲裁解冻");break;
			case 14:buffer.append("自动仲裁扣款");break;
			case 15:buffer.append("自动仲裁返还");break;
			case 16:buffer.append("打赏客户经理");break;
			case 20:
			case 21:buffer.append("在线提取"); break;
			case 22:buffer.append("提保失败返还"); break;
		}
		
		
		//warrantyType
		switch (warrantyType) {
		case 9:
			buffer.append("出售保证金");
			break;
		case 11:
			buffer.append("出价保证金");
			break;
		case 3:
			break;
	

		}
		
		
		return buffer.toString();
	}
	
	
	/**
	 * 加载-保证金使用记录. 
	 */
	protected void loadRecords() {
		checkNetwork();
		
		// With no network, no request is sent, and the dialog and refresh spinner are closed so
		// the screen does not stay loading.
		if (!isNetworkOk) {
			dismissLoadingDialog();
			pullListView.onRefreshComplete();
			return;
		}
		
		// Requests one page of SIZE (20) records at mCurrentPage; isAll is sent as the string
		// "false".
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("isAll", "false");
		params.put("pageSize", SIZE);
		params.put("curPage", mCurrentPage);

		String url = ApiConstants.Urls.DEPOSIT_RECORD;
		// Request code 14008 must match the check in handleResponseData, or the response is
		// ignored.
		requestHttpData(url, 14008,
				StringUtils.joinJson(params), false, RespDepositRecord.class);
			
	}
	
	
		
	@Override
	protected void isNetWorkOK(boolean isNetworkOk) {
		// Without a network the error layout, with its reload icon and a toast, is shown, and
		// tapping it retries; otherwise the layout is hidden.
		if (!isNetworkOk) {
			ImageView noNetUI = (ImageView) networkErrorLayout.findViewById(R.id.id_no_net_iv);
			noNetUI.setImageResource(R.drawable.base_no_net_reload_icon);
			networkErrorLayout.setVisibility(View.VISIBLE);
			ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
		} else {
			networkErrorLayout.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void handleResponseData(BaseRespBean baseRespBean, int reqCode) {		
		cancelCommonProgressDialog();
		
		if (reqCode == 14008) {
			try {
				RespDepositRecord jsonData = (RespDepositRecord) baseRespBean.getData();
				// The page size decides whether more pages may exist. If the list is null, the
				// exception is caught below, mCurrentPage is not advanced, and the refresh still
				// completes.
				int size = jsonData.getCashDepositUsingList().size();
				List<RespDepositRecordData> records = jsonData.getCashDepositUsingList();
				// Page 1 replaces the whole list, numbers positions from 0 and hides the no-data
				// layout before deciding whether to show it again.
				if(mCurrentPage == 1) {
					depositRecords = new ArrayList<RespDepositRecordData>();
					for (int i = 0; i < records.size(); i++) {
						records.get(i).setPosition(i);
					}
					depositRecords = records;
					noDataLayout.setVisibility(View.GONE);
					if (depositRecords.size() == 0) {
						refreshList();
						showNoData(R.string.us_deposit_record_no_data);
					} else {
						refreshList();
						// A full page of 20 enables both directions so pull-up can fetch page 2; a
						// short page such as 7 means the end was reached, so only pull-down stays.
						if (size < SIZE)
						//	 显示顶部加载
							pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);	
						 else 
						  //	 支持拉动加载
							pullListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				} else {
					if (size > 0) {
						// Positions continue from the current count: with 20 shown and 5 new, they
						// get 20 to 24. An empty later page changes nothing.
						int addIndex = depositRecords.size();
						for (int i = 0; i < records.size(); i++) {
							records.get(i).setPosition(addIndex + i);
						}
						depositRecords.addAll(records);
						refreshList();	    					
					}
				}
				// Advanced after every handled page, including an empty one, so the next pull-up
				// asks for the following page.
				mCurrentPage++;
				
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}

			//结束刷新
			pullListView.onRefreshComplete();					
		}
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		//统计时长
		MobclickAgent.onPageStart(PAGE_NAME);
	    MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd(PAGE_NAME);
	    MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		LogUtil.e(TAG, "=======onDestroy=======");
	}
	
	@Override
	public Context getContext() {
		// The activity itself serves as the context, for example for the list adapter.
		return UiDepositRecord.this;
	}
	
	@Override
	public void onLeftClick() {		
		finish();
	}
	
	@Override
	public void onRightClick() {		
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	private void showLoadingDialog() {
		// A missing dialog is only created here, with cancelable set to true; an existing one is
		// shown.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity, true);
		} else {
			loadingDialog.show();
		}
	}
	
	private void dismissLoadingDialog() {
		// Dismisses only a dialog that is currently showing, so it is harmless to call when none
		// is up.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();			
		}
	}

}

/*
 * Drives the purchase of an auto-refresh package or a single paid refresh for one post, checking
 * the user's balance first and offering a Pay58 recharge when it falls short. The two confirm
 * buttons start a balance query, QueryBalance(true) for the package and QueryBalance(false) for
 * the single refresh. Results come back through onResponse, which dispatches on the action string.
 * onResponse then asks for confirmation and buys, or computes the shortfall and calls recharge. A
 * successful recharge callback queries the balance again, so the flow loops back into onResponse.
 * The selected package index and the first-query flag are shared by the click handlers, the alerts
 * and onResponse.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.AutoRefreshRechargeInfo;
import air.com.wuba.cardealertong.common.model.vo.RefreshRechargeInfo;
import air.com.wuba.cardealertong.common.proxy.BuyAutoRefreshProxy;
import air.com.wuba.cardealertong.common.proxy.BuyRefreshProxy;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.QueryBalanceProxy;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.AutoRefreshInfoAdapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AutoRefreshRechargeActivity extends BaseActivity {
	private static final String TAG = "AutoRefreshRechargeAv";
	private ListView mAutoRefreshRechargeInfoList;
	private Button mBuyAutoRefreshButton;
	private BuyAutoRefreshProxy mBuyAutoRefreshProxy;
	private AutoRefreshInfoAdapter mAutoRefreshInfoAdapter;
	private RefreshRechargeInfo mRefreshRechargeInfo;
	/**
	 * Index of the selected package in the info list; onCreate starts it at 2, so the list passed
	 * in the intent needs at least three entries or setTotalPriceText throws.
	 */
	private int mAutoRefreshListIdx;
	private QueryBalanceProxy mQueryBalanceProxy;
	private Context mContext;
	/**
	 * True only from a package confirm click until its balance response is handled; it tells
	 * onResponse to ask the user before buying or recharging, whereas a re-query after a recharge
	 * (flag false) buys directly or opens BalanceNotEnoughActivity.
	 */
	private boolean mIsFirstQueryBalance;
	/**
	 * Post id and URL taken from the launching intent and forwarded to the purchase proxies and to
	 * the follow-up activities.
	 */
	private String mInfoId;
	private String mPostUrl;
	
	
	private BuyRefreshProxy mBuyRrefreshProxy;
	private Button mRefreshButton;
	
	/**
	 * Pay58 result for a package recharge: result 0 counts as success, so the busy state stays on
	 * and the balance is queried again. mIsFirstQueryBalance is already false by then, so the next
	 * response buys without a second prompt.
	 */
	private Pay58ResultCallback mAutoRefreshPay58Callback = new Pay58ResultCallback() {
		@Override
		public void pay58ResultCallback(PayResult result) {
			if (result.result == 0) {
				AutoRefreshRechargeActivity.this.setOnBusy(true);
				Log.d(TAG, "pay58ResultCallback SUCCESS");
				mQueryBalanceProxy.QueryBalance(true);
			} else {
				Log.d(TAG, "pay58ResultCallback fail");
				AutoRefreshRechargeActivity.this.setOnBusy(false);
				IMCustomToast.makeText(mContext, mContext.getString(R.string.autorefresh_recharge_fail), 1000, 2).show();
			}
		}
	};
	
	/**
	 * Pay58 result for a single-refresh recharge; on success the balance is queried again with
	 * QueryBalance(false), and that response is handled by the single-refresh branch of
	 * onResponse.
	 */
	private Pay58ResultCallback mRefreshPay58Callback = new Pay58ResultCallback() {
		
		@Override
		public void pay58ResultCallback(PayResult result) {
			if (result.result == 0) {
				// 充值成功后重新查询余额
				AutoRefreshRechargeActivity.this.setOnBusy(false);
				mQueryBalanceProxy.QueryBalance(false);
			} else {
				Log.d(TAG, "pay58ResultCallback fail");
				AutoRefreshRechargeActivity.this.setOnBusy(false);
				IMCustomToast.makeText(mContext, mContext.getString(R.string.autorefresh_recharge_fail), 1000, 2).show();
			}
		}
	};

	/**
	 * Builds a balance top-up order and opens Pay58 with it. The flag picks which callback
	 * receives the outcome, and that decides which flow resumes afterwards.
	 */
	private void recharge(float value, boolean isautorefreshrecharge) {
		TextView view = (TextView) findViewById(R.id.autorefreshtotal_price);
		// Formatting to "0.00" and parsing back rounds the amount to cents, e.g. 7.456 becomes
		// "7.46" and the order is for 7.46.
		DecimalFormat df = new DecimalFormat("0.00");
		String str = df.format(value);
		CommonPayProxy payProxy = new CommonPayProxy(this.getProxyCallbackHandler(), this);
		Order order = payProxy
				.generateOrder(null, "充值", "余额充值", Float.parseFloat(str));
		Pay58.getInstance().setRechargeEditable(true);
		if (isautorefreshrecharge) {
			Pay58.getInstance().pay58Recharge(this, order, mAutoRefreshPay58Callback);
		} else {
			Pay58.getInstance().pay58Recharge(this, order, mRefreshPay58Callback);
		}
	}

	/**
	 * Refreshes both price labels for the package at mAutoRefreshListIdx: the package price, and a
	 * reference price of unit price × days × refreshes per day.
	 */
	private void setTotalPriceText() {
		TextView totaltv = (TextView) findViewById(R.id.autorefreshtotal_price);
		float pricev = mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
				.get(mAutoRefreshListIdx).getmPriceValue();

		DecimalFormat df = new DecimalFormat("0.00");
		String priceformartstr = df.format(pricev);

		String textstr = new StringBuilder()
				.append(getResources().getString(R.string.autorefresh_total_price))
				.append(priceformartstr)
				.append(getResources().getString(R.string.rmb_unit_str)).toString();

		totaltv.setText(textstr);

		// Example: unit price "0.5", days "30" and count "4" give 120 refreshes, shown as "60.00"
		// plus the currency unit.
		String orgpricestr = mRefreshRechargeInfo.getUnitPrice();// 单价
		Float price = Float.parseFloat(orgpricestr);
		String daystr = mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
				.get(mAutoRefreshListIdx).getDays();
		// Integer.decode also accepts hex with a 0x prefix and octal with a leading 0, so "30"
		// gives 30 but "030" would give 24.
		int days = Integer.decode(daystr);

		String countonedaystr = mRefreshRechargeInfo
				.getAutoRefreshRechargeInfoList().get(mAutoRefreshListIdx)
				.getmDayRefreshCount();
		int countoneday = Integer.decode(countonedaystr);

		int totalcount = days * countoneday;// 总计刷新数
		Float orgtotalprice = price * totalcount;
		String orgtotalpricestr = df.format(orgtotalprice)
				+ getResources().getString(R.string.rmb_unit_str);
		// 设置
		TextView orgtotaltv = (TextView) findViewById(R.id.autorefresh_original_price);
		orgtotaltv.setText(orgtotalpricestr);

	}

	/**
	 * Sets the single-refresh heading by placing the current refresh price from the intent's
	 * "nowprice" extra between two resource strings.
	 */
	private void setRefreshTitleInfo() {
		TextView titleview = (TextView) findViewById(R.id.autorefresh_buy_title);
		String refreshvaluestr = mRefreshRechargeInfo.getRefreshPrice();
		Resources res = getResources();
		String titlestr = res.getString(R.string.autorefresh_buy_refreshtitle_part1) 
				+ refreshvaluestr 
				+ res.getString(R.string.autorefresh_buy_refreshtitle_part2);
		titleview.setText(titlestr);
	}

	@TargetApi(16)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared before any button can be pressed, so no balance response is treated as a first
		// query until the user confirms a package.
		mIsFirstQueryBalance = false;
		setContentView(R.layout.activity_autorefreshinfo);
		mContext = this;
		Intent startintent = getIntent();
		mRefreshRechargeInfo = new RefreshRechargeInfo();

		ArrayList<AutoRefreshRechargeInfo> autoinfolist = startintent
				.getParcelableArrayListExtra("autorefreshrechargeinfo");

		mRefreshRechargeInfo.setRefreshRechargeInfoList(autoinfolist);

		mRefreshRechargeInfo.setRefreshPrice(startintent
				.getStringExtra("nowprice"));
		mRefreshRechargeInfo
				.setUnitPrice(startintent.getStringExtra("unitprice"));

		// getExtras() must return a bundle here; the intent is expected to carry "infoid" and
		// "posturl" alongside the list and the two prices read above.
		mInfoId = getIntent().getExtras().getString("infoid");
		mPostUrl = getIntent().getExtras().getString("posturl");
		Log.d(TAG, "onCreate mInfoid = " + mInfoId);

		mQueryBalanceProxy = new QueryBalanceProxy(getProxyCallbackHandler(),
				mContext);
		mBuyAutoRefreshProxy = new BuyAutoRefreshProxy(
				getProxyCallbackHandler(), mContext);
		// 确定
		mBuyAutoRefreshButton = (Button) findViewById(R.id.comfirm_buyautorefresh);
		// Package confirm: set the first-query flag before querying, so the matching response
		// shows a confirmation or recharge dialog instead of acting at once.
		mBuyAutoRefreshButton.setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(
							View v) {
						AutoRefreshRechargeActivity.this.setOnBusy(true);
						mIsFirstQueryBalance = true;
						mQueryBalanceProxy.QueryBalance(true);
					}
				});

		mAutoRefreshRechargeInfoList = (ListView) findViewById(R.id.autorefresh_typelist);
		mAutoRefreshInfoAdapter = new AutoRefreshInfoAdapter(this,
				mRefreshRechargeInfo);
		mAutoRefreshRechargeInfoList.setAdapter(mAutoRefreshInfoAdapter);

		// Preselects the third package and draws its prices before any user choice.
		mAutoRefreshListIdx = 2;
		mAutoRefreshInfoAdapter.setfocusePosition(mAutoRefreshListIdx);
		mAutoRefreshInfoAdapter.notifyDataSetChanged();
		setTotalPriceText();
		mAutoRefreshRechargeInfoList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						AutoRefreshInfoAdapter listadpter = (AutoRefreshInfoAdapter) parent
								.getAdapter();
						listadpter.setfocusePosition(position);
						mAutoRefreshListIdx = position;
						listadpter.notifyDataSetChanged();
						setTotalPriceText();
					}
				});
		
		setRefreshTitleInfo();

		mBuyRrefreshProxy = new BuyRefreshProxy(getProxyCallbackHandler(),
				mContext);
		// 确定
		mRefreshButton = (Button) findViewById(R.id.comfirm_buyrefresh);
		// Single-refresh confirm: it only queries the balance and never touches
		// mIsFirstQueryBalance, because the refresh flow always asks before charging.
		mRefreshButton.setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(
							View v) {
						AutoRefreshRechargeActivity.this.setOnBusy(true);
						mQueryBalanceProxy.QueryBalance(false);
					}
				});
		IMHeadBar headBar = (IMHeadBar) findViewById(R.id.my_infomation_head_bar);
		headBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {

			@Override
			public void onBackClick(View view) {
				finish();

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	 
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * Maps the user's industry id to the channel label used in trace logging; ids outside 0–3 give
	 * null, which is then passed as the tag.
	 */
	private String getTraceIndustryStr(int id) {
		String ret;
		switch (id) {
		case 0:
			ret = "house";
			break;
		case 1:
			ret = "car";
			break;
		case 2:
			ret = "life";
			break;
		case 3:
			ret = "other";
			break;
		default:
			ret = null;
			break;
		}
		return ret;
	}

	/**
	 * Central handler for every proxy result in this activity, matched by action string. Each
	 * branch clears or sets the busy state, and any action not listed here falls through to an
	 * alert showing the entity's data.
	 */
	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		// Package balance result: compares the selected package price with the balance parsed from
		// the response string.
		if (action.equals("AUTOREFRESH_GET_BALANCE_VALUE_SUCCESS")) {
			setOnBusy(false);
			float userMoney = (Float.parseFloat((String)entity.getData()) / 100) * 100;
			Log.d(TAG, "onResponse GET_BALANCE_VALUE_SUCCESS" + userMoney);
			Log.d(TAG, "onResponse GET_BALANCE_VALUE_SUCCESS" + 
					" price "+ mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
					.get(mAutoRefreshListIdx).getmPriceValue());
			// An exactly equal balance counts as enough.
			if (mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
				.get(mAutoRefreshListIdx).getmPriceValue() <= userMoney) {
				// 如果是第一次，提供提示框打开，用户确定再进行扣费
				// 如果是重试，则直接扣费，跳转到成功页面
				if (mIsFirstQueryBalance) {
					Resources res = getResources();
					String title = res.getString(R.string.autorefresh_debit_part1) +
							Float.toString(mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
									.get(mAutoRefreshListIdx).getmPriceValue()) +
							res.getString(R.string.autorefresh_debit_part2);
					IMAlert.initializeAlert(this, title, null, getResources()
							.getString(R.string.ok), getResources().getString(R.string.cancel), null,
							new IMAlertClickListener(true, null) {
								@Override
								protected void alertClick(View view, int which, Object data) {
									super.alertClick(view, which, data);
									AutoRefreshRechargeActivity.this.setOnBusy(true);
									mBuyAutoRefreshProxy.BuyAutoRefresh(
											mRefreshRechargeInfo
													.getAutoRefreshRechargeInfoList()
													.get(mAutoRefreshListIdx).getDays(),
											mInfoId);
								}
					});
				} else {
					setOnBusy(true);
					mBuyAutoRefreshProxy.BuyAutoRefresh(
							mRefreshRechargeInfo
									.getAutoRefreshRechargeInfoList()
									.get(mAutoRefreshListIdx).getDays(),
							mInfoId);
				}
			} else {
				// Shortfall example: price 30.00 and balance 12.50 give a difference of 17.50,
				// formatted as "17.50" for the dialog and for BalanceNotEnoughActivity.
				Float price = (mRefreshRechargeInfo
						.getAutoRefreshRechargeInfoList()
						.get(mAutoRefreshListIdx).getmPriceValue() / 100) * 100;
				Float differencevalue = ((price - userMoney) / 100) * 100;
				String valuestr = new DecimalFormat("0.00")
					.format(differencevalue);
				// A shortfall after a recharge, when the flag is false, hands off to
				// BalanceNotEnoughActivity with the amounts, package days and count, post id and
				// URL, instead of prompting again here.
				if (!mIsFirstQueryBalance) {
					Intent startavintent = new Intent();
					startavintent.setClass(mContext,
							BalanceNotEnoughActivity.class);
					startavintent.putExtra("value", valuestr);
					startavintent.putExtra("balance", userMoney);
					startavintent.putExtra("days", 
							mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
							.get(mAutoRefreshListIdx).getDays());
					startavintent.putExtra("price", price);
					startavintent.putExtra("infoid", mInfoId);
					startavintent.putExtra("count", 
							mRefreshRechargeInfo.getAutoRefreshRechargeInfoList()
							.get(mAutoRefreshListIdx).getmDayRefreshCount());
					startavintent.putExtra("posturl", mPostUrl);
					Log.d(TAG, "onResponse start no enough money url=" + mPostUrl);
					startActivity(startavintent);
				} else {
					setOnBusy(false);
					String balance = getResources().getString(R.string.balance_value_title) + 
							Float.toString(userMoney) + getResources().getString(R.string.rmb_unit_str) + ",";
					String rechargestr = getResources()
							.getString(R.string.buy_autorefresh_difference)
							+ valuestr
							+ getResources().getString(R.string.rmb_unit_str);
					String title = balance + rechargestr;
					// The dialog text shows the balance followed by the missing amount; the alert
					// handler recharges exactly price minus balance, rounded to cents inside
					// recharge, via the package callback.
					IMAlert.initializeAlert(this, title, null, getResources()
							.getString(R.string.ok), getResources().getString(R.string.cancel), null,
							new IMAlertClickListener(true, null) {
								@Override
								protected void alertClick(View view, int which, Object data) {
									super.alertClick(view, which, data);
									AutoRefreshRechargeActivity.this.setOnBusy(true);
									recharge(
											mRefreshRechargeInfo
												.getAutoRefreshRechargeInfoList()
												.get(mAutoRefreshListIdx).getmPriceValue() - userMoney, 
											true);
								}
					});
				}
			}
			// Reset after every package balance result, success or shortfall, so the balance query
			// that the Pay58 callback starts is handled as a retry.
			if (mIsFirstQueryBalance) {
				mIsFirstQueryBalance = false;
			}
		} else if (action.equals("AUTOREFRESH_GET_BALANCE_VALUE_FAIL")){
			setOnBusy(false);
			IMCustomToast.makeText(mContext, mContext.getString(R.string.fail_server_data), 1000, 1).show();
			if (mIsFirstQueryBalance) {
				mIsFirstQueryBalance = false;
			}
		} else if (action.equals("BUY_AUTOREFRESH_PACKAGE_SUCCESS")) {
			setOnBusy(false);
			AutoRefreshRechargeInfo info = mRefreshRechargeInfo.getAutoRefreshRechargeInfoList().get(mAutoRefreshListIdx);
			int industryid = User.getInstance().getIndustryID();
			String tag = getTraceIndustryStr(industryid);
			Logger.trace("common_user_smart_refresh", 
					null, "type", info.getDays(), "channel", tag);
			// Both strings must decode as integers or this branch throws before the success screen
			// starts.
			int days = Integer.decode(info.getDays());
			int count = Integer.decode(info.getmDayRefreshCount());
			Intent startBuySuccessAv = new Intent();
			startBuySuccessAv.putExtra("infoid", mInfoId);
			startBuySuccessAv.putExtra("mCount", count);
			startBuySuccessAv.putExtra("posturl", mPostUrl);
			Log.d(TAG, "onResponse BUY_AUTOREFRESH_PACKAGE_SUCCESS url=" + mPostUrl);
			startBuySuccessAv.setClass(mContext,
					BuyAutoRefreshSuccessActivity.class);
			startActivity(startBuySuccessAv);
		} else if (action.equals("BUY_AUTOREFRESH_PACKAGE_FAIL")) {
			setOnBusy(false);
			// The failure payload is used directly as the toast text.
			String errmsg = (String) entity.getData();
			IMCustomToast.makeText(mContext, errmsg, 1000,
					2).show();
		} else if (action.equals("GET_REFRESH_CONDITION_RESULT")) {
			setOnBusy(false);
		} else if (action.equals("GET_REFRESH_CONDITION_FAIL")) {
			setOnBusy(false);
			Crouton.makeText(this, (String)entity.getData(), Style.CONFIRM).show();
		} else if (action.equals("GET_REFRESH_INFO_DATA")) {
			setOnBusy(false);
			// Error code 0 means the single refresh went through; it is traced and confirmed, and
			// any other code shows the car-management refresh failure alert.
			if (entity.getErrorCode() == 0) {	
				int industryid = User.getInstance().getIndustryID();
				String tag = getTraceIndustryStr(industryid);
				Logger.trace("common_user_now_refresh", tag);
				Crouton.makeText(this,getResources().getString(R.string.refresh_success_info),Style.CONFIRM).show();
			} else {
				Crouton.makeText(this,getString(R.string.car_management_refresh_fail),Style.ALERT).show();
			}
		} else if (action.equals("REFRESH_GET_BALANCE_VALUE_SUCCESS")) {
			float userMoney = Float.parseFloat((String)entity.getData());
			String refreshpricestr = mRefreshRechargeInfo.getRefreshPrice();
			float refreshprice = Float.parseFloat(refreshpricestr);
			DecimalFormat df = new DecimalFormat("0.00");		
			setOnBusy(false);
			Resources res = getResources();
			
			if (userMoney >= refreshprice) {// 进行扣费逻辑
				String title = res.getString((R.string.buy_refresh_dialog_title_part1)) +
						refreshpricestr +
						res.getString(R.string.buy_refresh_dialog_title_part2);
				IMAlert.initializeAlert(this, title, null,
								getResources().getString(R.string.ok),
								getResources().getString(R.string.cancel),null,
								new IMAlertClickListener(true, null) {
									@Override
									protected void alertClick(View view, int which, Object data) {
										super.alertClick(view, which, data);
										AutoRefreshRechargeActivity.this.setOnBusy(true);
										 // Charges the refresh for this post; its outcome returns
										 // to onResponse as another action.
										 mBuyRrefreshProxy.refreshPost(mInfoId);
									}
								});
			} else {// 充值逻辑
				// Example: refresh price 1.00 and balance 0.30 give "0.70".
				float value = refreshprice - userMoney;
				String valuestr = df.format(value);
				String balance = getResources().getString(R.string.balance_value_title) + 
						Float.toString(userMoney) + 
						getResources().getString(R.string.rmb_unit_str) + ",";
				String rechargestr = getResources()
								.getString(R.string.buy_autorefresh_difference)
								+ valuestr
								+ getResources().getString(R.string.rmb_unit_str);
				String title = balance + rechargestr;
				
				
				IMAlert.initializeAlert(this, title, null,
						getResources().getString(R.string.ok),
						getResources().getString(R.string.cancel),null,
						new IMAlertClickListener(true, valuestr) {
							@Override
							protected void alertClick(View view, int which, Object data) {
								super.alertClick(view, which, data);
								float value = Float.parseFloat((String)data);
								AutoRefreshRechargeActivity.this.setOnBusy(true);
								recharge(value, false);
							}
						});	
			}
			
		} else if (action.equals("REFRESH_GET_BALANCE_VALUE_FAIL")){
			setOnBusy(false);
			IMCustomToast.makeText(mContext, mContext.getString(R.string.fail_server_data), 1000, 1).show();
		} else {
			setOnBusy(false);
			Crouton.makeText(this, entity.getData().toString(),
					Style.ALERT).show();
		}
	}
}

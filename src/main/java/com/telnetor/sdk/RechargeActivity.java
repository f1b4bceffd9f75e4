/*
 * Collects a recharge amount and a payment method, asks the pay center to create a recharge order,
 * then hands the signed order to the Alipay, WeChatPay or web-page flow and reports the outcome to
 * a static listener. A tap on the recharge button may first pass through a bid-limit check and an
 * offer dialog before createRechargeOrder runs. The HTTP replies go to handler objects built
 * around this activity. Results from the native payment classes arrive through pay58ResultCallback
 * but are acted on only in onResume, while web results come back through onActivityResult. Both
 * success paths re-query the order before the result is reported.
 */
package com.telnetor.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.dialog.RechargeOfferDialog;
import com.telnetor.sdk.order.AgentsInfo;
import com.telnetor.sdk.order.AlipaySignOrder;
import com.telnetor.sdk.order.OfferInfo;
import com.telnetor.sdk.order.Order;
import com.telnetor.sdk.order.WeChatSignOrder;
import com.telnetor.sdk.pay.Alipay;
import com.telnetor.sdk.pay.WeChatPay;
import com.telnetor.sdk.utils.Des3;
import com.telnetor.sdk.utils.JSONUtils;
import com.telnetor.sdk.utils.Utils;
import com.telnetor.sdk.view.NestRadioGroup;
import com.telnetor.sdk.view.NestRadioGroup.OnCheckedChangeListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends ParentActivity implements View.OnClickListener, Pay58ResultCallback{

	/**
	 * Static, so one listener serves every instance; it should be set before this activity starts,
	 * and while it is null goBack and onActivityResult report nothing.
	 */
	private static Pay58ResultCallback resultListener = null;

	private static final int UNKNOWN_ERROR = -1;

	/**
	 * Staged by pay58ResultCallback and consumed once in onResume, so a result that comes back
	 * from an external payment app is handled when this activity is in front again.
	 */
	private boolean hasPendingResult = false;
	private PayResult pendingResult = null;

	/**
	 * Set to a failure in onCreate, so goBack reports a failure unless checkAccountType or
	 * onActivityResult has overwritten its fields.
	 */
	PayResult payResult = null;

	protected Order mRechargeOrder = null;

	private Button closeButton = null;
	Button rechargeButton = null;
	private EditText moneyEdit = null;
	NestRadioGroup payWayGroup = null;
	private RelativeLayout titleLayout = null;

	private boolean moneyEditable = true;

	double rechargeMoney = 0;
	/**
	 * checkAccountType settles an order from the account balance only while this is 0.
	 */
	protected double mPayMoney = 0;

	private String moneyText = null;

	protected String mChannelId = null;

	/**
	 * Double-submit guard; besides the delayed message, pay58ResultCallback, onPause and
	 * enableRecharge also set it back to true.
	 */
	boolean canRecharge = true;

	private HashMap payEnable = null;

	RechargeOfferDialog offerDialog = null;

	@Override
	public void goBack() {
		if(resultListener != null) {
			resultListener.pay58ResultCallback(payResult);
		}
		finish();
	}

	public static void setResultListener(Pay58ResultCallback listener) {
		resultListener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_recharge_close) {
			onCancelRequest();
			goBack();
		} else if(id == R.id.btn_recharge_immediately) {
			// Taps are ignored while the guard is down. The validation errors below do not raise
			// it again, so after an error the button stays dead until the 6000 ms message or
			// onPause.
			if(canRecharge) {
				//防止重复提交，延时消息 17 到期后恢复
				canRecharge = false;
				mHandler.sendEmptyMessageDelayed(17, 6000);
				moneyText = moneyEdit.getText().toString();

				if(!TextUtils.isEmpty(moneyText)) {
					try {
						double rmb = Double.parseDouble(moneyText);

						// Only amounts in (0, 1000000] pass: "0" or "-5" gets
						// recharge_money_error, "1000000.01" gets recharge_money_beyond, and text
						// such as "abc" throws NumberFormatException, which the catch turns into
						// recharge_money_error.
						if(rmb <= 1000000 && rmb > 0.0) {
							rechargeMoney = rmb;
							// Stores the double's Java text form, so an input of "50" is sent as
							// "50.0".
							mRechargeOrder.setParameter("orderMoney", rechargeMoney + "");

							// The order must carry a rechargeType parameter here.
							if(mRechargeOrder.getParameter("rechargeType").equals("2")) {
								//检查是否超过拍卖充值限额
								RequestParams params = mRechargeOrder.getOfferInfoReqParams();
								onHttpPost("https://paycenter.example/payservice/checkappbidlimit", mRechargeOrder.getParameter("cookie"), params, bidLimitHandler);
							} else {
								createRechargeOrder();
							}
						} else if(rmb > 1000000) {
							showSimpleDialog(RechargeActivity.this, getResources().getString(R.string.recharge_money_beyond));
						} else {
							showSimpleDialog(RechargeActivity.this, getResources().getString(R.string.recharge_money_error));
						}

					} catch (Exception e) {
						e.printStackTrace();
						showSimpleDialog(RechargeActivity.this, getResources().getString(R.string.recharge_money_error));
					}
				} else {
					showSimpleDialog(RechargeActivity.this, getResources().getString(R.string.recharge_money_null));
				}
			}
		}
	}

	private Handler mHandler = new TimeoutHandler(this);



	/**
	 * Sends the order's recharge parameters plus whatever mChannelId currently holds to
	 * createrecharge; the reply goes to createOrderHandler.
	 */
	final void createRechargeOrder() {
		showLoadingDialog(this, getResources().getString(R.string.loading_create_reacher_order));

		RequestParams params = mRechargeOrder.getRechargeReqParams();

		params.put("channelId", mChannelId);

		// Only the WeChat choice adds an encrypted appid. If Des3.encode throws, the request is
		// still sent, just without that entry.
		if(payWayGroup.getCheckedRadioButtonId() == R.id.radio_wechat) {
			try {
				//传入给下单接口的appid需要经过DES3加密
				params.put("appid", Des3.encode(mRechargeOrder.getParameter("appid")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		onHttpPost("https://paycenter.example/payservice/createrecharge", mRechargeOrder.getParameter("cookie"), params, createOrderHandler);
	}

	/**
	 * Static helper that lets code holding only an activity reference drop the double-submit
	 * guard.
	 */
	static void enableRecharge(RechargeActivity activity) {
		activity.canRecharge = true;
	}

	/**
	 * A missing gift amount counts as 0. For example, data "2" with giftMoney "5" opens a dialog
	 * showing 5 against rechargeMoney, while data "2" with giftMoney "" (0) goes straight to
	 * createRechargeOrder. If an offer dialog is already showing, a second reply returns without
	 * doing anything, so dialogs never stack.
	 */
	static void showOfferDialogOrCreateOrder(RechargeActivity activity, String response) {
		OfferInfo info = JSONUtils.getOfferInfo(response);
		double giftMoney = Double.parseDouble(!TextUtils.isEmpty(info.getGiftMoney()) ? info.getGiftMoney() : "0");
		//有赠送金额时先弹出充值优惠提示，否则直接下单
		if(info.getData().equals("2") && giftMoney != 0.0) {
			String giftAmount = info.getGiftMoney();
			if(activity.offerDialog != null) {
				if(activity.offerDialog.isShowing()) {
					return;
				}
				activity.offerDialog.dismiss();
				activity.offerDialog = null;
			}
			activity.offerDialog = new RechargeOfferDialog.Builder(activity).setRechargeGiftAmount(giftAmount)
					.setRechargeAmount(String.valueOf(activity.rechargeMoney)).setCancelable(true)
					.setContinueRechargeButtonListener(new ContinueRechargeListener(activity))
					.setCancelButtonListener(new CancelRechargeListener(activity))
					.setOnCancelListener(new OfferDialogCancelListener(activity)).create();
			activity.offerDialog.show();
		} else {
			activity.createRechargeOrder();
		}
	}

	/**
	 * Dismisses and clears the dialog reference so the next offer builds a fresh one.
	 */
	static void dismissOfferDialog(RechargeActivity activity) {
		if(activity.offerDialog != null) {
			activity.offerDialog.dismiss();
			activity.offerDialog = null;
		}
	}

	private OnCheckedChangeListener checkedListener = new PayWayCheckedChangeListener(this);

	AsyncHttpResponseHandler createOrderHandler = new CreateOrderResponseHandler(this);

	/**
	 * The result code must be numeric, or parseInt throws. Code 0 continues to payment, 1 shows
	 * the server's message as a failure, 2 shows the agents dialog because online recharge is
	 * unavailable, and any other code is ignored.
	 */
	protected void checkResCode (String response) {
		int code = Integer.parseInt(JSONUtils.getResCode(response));
		switch(code){
		case 0:
			payment(response);
			break;
		case 1:
			showPayFailDialog(this, JSONUtils.getResMsg(response));
			break;
		case 2:
			AgentsInfo info = JSONUtils.getAgentsInfo(response);
			showAgentsPayDialog(this, getResources().getString(R.string.recharge_dialog_title), getResources().getString(R.string.not_recharge_online), info);
			break;
		default:
			break;
		}		
	}

	//处理拍卖充值限额
	AsyncHttpResponseHandler bidLimitHandler = new BidLimitResponseHandler(this);

	/**
	 * Returns true when the server settled the order from the account balance: orderinfo has
	 * cashmoney, accountpay is "1" and mPayMoney is 0. It then records a success with the cash
	 * amount and pay id and stages it through pay58ResultCallback. A JSON error returns false, and
	 * payment falls through to the channel flows.
	 */
	public boolean checkAccountType(String response) {

		boolean flag = false;
		try {
			JSONObject json = new JSONObject(response);

			if(json.has("orderinfo")) {
				JSONObject orderInfo = json.getJSONObject("orderinfo");

				if(orderInfo.has("cashmoney") && mRechargeOrder.getParameter("accountpay").equals("1") && mPayMoney == 0) {
					payResult.result = 0;
					payResult.message = Utils.successMessage(mTopActivity);
					payResult.cashMoney = orderInfo.getString("cashmoney");
					mRechargeOrder.setParameter("payid", orderInfo.getString("payid"));
					pay58ResultCallback(payResult);
					flag  = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public void payment(String response) {
		if(!checkAccountType(response)) {

			// Channel "119" uses Alipay, "117" uses WeChatPay and "101" uses the web page; any
			// other channel does nothing. Each path stores payid first so the later order query
			// can find the order.
			if(mChannelId.equals("119")) {
				AlipaySignOrder signOrder = JSONUtils.getAlipaySignOrder(response);
				if(signOrder == null) {
					Toast.makeText(this, "充值订单错误", Toast.LENGTH_SHORT).show();
				} else {
					mRechargeOrder.setParameter("payid", signOrder.getPayId());

					Alipay alipay = new Alipay(mTopActivity);
					alipay.setPayResultListener(this);
					alipay.alipay(alipay.getOrderInfo(signOrder));
				}
			} else if(mChannelId.equals("117")){
				WeChatSignOrder signOrder = JSONUtils.getWeChatSignOrder(response);
				// A WeChat order without a prepay id cannot be sent, so a parameter error is shown
				// instead.
				if(signOrder == null || signOrder.getPrePayId() == null) {
					showAlertDialog(RechargeActivity.this, R.string.parameter_error);
				} else {
					mRechargeOrder.setParameter("payid", signOrder.getPayId());
					if(signOrder != null) {
						WeChatPay WeChatPay = new WeChatPay(this, signOrder);
						// The WeChat app must be installed and must support payment before the
						// request goes out; each failure gets its own message.
						if(WeChatPay.checkWXAppInstall()) {
							if(WeChatPay.checkPaySupported()) {
								WeChatPay.sendRequest();
							} else {
								showSimpleDialog(RechargeActivity.this, getResources().getString(R.string.WXApp_not_supported_pay));
							}
						} else {
							showSimpleDialog(RechargeActivity.this, getResources().getString(R.string.WXApp_not_install));
						}
					}

				}
			} else if(mChannelId.equals("101")) {
				// Passes the order's pay parameters as a query string (isHtml false), which
				// WebViewActivity appends to its URL.
				webPay(mRechargeOrder.getPayReqParams().toString(), false);
			}
		}
	}

	/**
	 * Request code 16. WebViewActivity returns result, message and payId, which onActivityResult
	 * reads; the cookie is forwarded so the page request carries it as a header.
	 */
	protected void webPay(String data, boolean isHtml) {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		intent.putExtra("tag", mTag);
		intent.putExtra("data", data);
		intent.putExtra("isHtml", isHtml);
		intent.putExtra("cookie", mRechargeOrder.getParameter("cookie"));
		startActivityForResult(intent, 16);
	}

	@Override
	public void pay58ResultCallback(PayResult rst) {
		pendingResult = rst;
		hasPendingResult = true;
		canRecharge = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with data is handled, and the request code is not checked. A non-empty
		// payId triggers an order query, while an empty one (WebViewActivity sends "" for none)
		// reports payResult straight away and finishes.
		if(resultCode == RESULT_OK && data != null) {
			payResult.result = data.getIntExtra("result", UNKNOWN_ERROR);
			payResult.message = data.getStringExtra("message");
			String payId = data.getStringExtra("payId");
			if(!TextUtils.isEmpty(payId)) {
				mRechargeOrder.setParameter("payid", payId);

				//更新一次远程订单
				showLoadingDialog(this, getResources().getString(R.string.loading_check_order_status));
				RequestParams params = mRechargeOrder.getQueryOrderReqParams();
				onHttpPost("https://paycenter.example/payservice/getorder", mRechargeOrder.getParameter("cookie"), params, queryOrderHandler);
			} else {
				if(resultListener != null) {
					resultListener.pay58ResultCallback(payResult);
				}
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_layout);

		mTag = "recharge";

		mTopActivity = this;

		closeButton = (Button) findViewById(R.id.btn_recharge_close);
		rechargeButton = (Button) findViewById(R.id.btn_recharge_immediately);
		moneyEdit = (EditText) findViewById(R.id.edt_recharge_money);
		payWayGroup = (NestRadioGroup) findViewById(R.id.pay_way_group);
		titleLayout = (RelativeLayout) findViewById(R.id.recharge_title_layout);

		payResult = new PayResult();
		// Default failure result, reported if the user leaves before any payment completes.
		payResult.result = UNKNOWN_ERROR;
		payResult.message = Utils.failMessage(this);

		Intent intent = getIntent();
		mRechargeOrder = (Order) intent.getExtras().getSerializable("order");
		// The map must hold Boolean values for "wechat", "alipay" and "webpay", because the casts
		// below unbox them and a missing key would throw.
		payEnable = (HashMap) intent.getSerializableExtra("payenable");
		moneyEditable = intent.getBooleanExtra("rechargeeditable", true);

		closeButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		payWayGroup.setOnCheckedChangeListener(checkedListener);

		//根据支付类型权限显示
		if(!(Boolean) payEnable.get("wechat")) {	//未开通微信支付
			// Options are hidden by child index, so these positions depend on the child order in
			// recharge_layout.
			payWayGroup.getChildAt(0).setVisibility(View.GONE);
			payWayGroup.getChildAt(1).setVisibility(View.GONE);
		}

		if(!(Boolean) payEnable.get("alipay")) {	//未开通支付宝支付
			payWayGroup.getChildAt(1).setVisibility(View.GONE);
			payWayGroup.getChildAt(2).setVisibility(View.GONE);
		}

		if(!(Boolean) payEnable.get("webpay")) {	//未开通网页支付
			payWayGroup.getChildAt(3).setVisibility(View.GONE);
			payWayGroup.getChildAt(4).setVisibility(View.GONE);
		}

		//更换非默认充值背景
		if(Pay58.getInstance().getReturnBackground() != -1) {
			closeButton.setBackgroundResource(Pay58.getInstance().getReturnBackground());
		}
		if(Pay58.getInstance().getTitleBackground() != -1) {
			titleLayout.setBackgroundResource(Pay58.getInstance().getTitleBackground());
		}

		if(!moneyEditable) {	//金额不可编辑的情况
			// Unfocusable, so a preset amount cannot be typed over.
			moneyEdit.setFocusable(false);
		}

		// Without an order, this shows the error, reports the default failure through goBack and
		// finishes.
		if(mRechargeOrder == null) {
			showSimpleDialog(this, getResources().getString(R.string.order_error));
			goBack();
		} else {
			String orderMoney = mRechargeOrder.getParameter("orderMoney");
			if(!TextUtils.isEmpty(orderMoney)) {
				moneyEdit.setText(orderMoney);
				//光标移到输入框末尾
				moneyEdit.setSelection(orderMoney.length());
			}
		}

	}

	private AsyncHttpResponseHandler queryOrderHandler = new QueryOrderResponseHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels in-flight requests and reports the current payResult; the event is still
		// passed to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			onCancelRequest();
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Raising the guard and dropping message 17 here means the button works again when the
		// user returns from a payment app.
		canRecharge = true;
		if(mHandler.hasMessages(17)) {
			mHandler.removeMessages(17);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag first makes each staged result handled only once. A result of -1 shows
		// the failure, 0 re-queries the order through queryOrderHandler, and any other code is
		// ignored.
		if(hasPendingResult) {
			hasPendingResult = false;
			switch(pendingResult.result) {
			case -1:
			{
				showPayFailDialog(this, pendingResult.message);
			}
			break;
			case 0:
			{
				//从远程服务器得到消息，更新订单状态
				showLoadingDialog(this, getResources().getString(R.string.loading_check_order_status));
				RequestParams params = mRechargeOrder.getQueryOrderReqParams();
				onHttpPost("https://paycenter.example/payservice/getorder", mRechargeOrder.getParameter("cookie"), params, queryOrderHandler);
			}
			break;
			default:
				break;
			}
		}
	}

}

/*
 * Runs one payment from an order passed in the launching intent. onCreate shows the amount and
 * posts getinfo for the account balance. The balance checkbox and channel radios set mPayMoney and
 * mChannelId. The pay button posts createpay, and checkResCode then routes the reply into payment.
 * payment either confirms a balance-only payment with getorder or hands off to the Alipay, WeChat
 * or web channel. Channel results come back through pay58ResultCallback (acted on in onResume) or
 * onActivityResult. Both lead to a getorder query, whose handler fills payResult and calls goBack,
 * which delivers payResult to the static listener.
 */
package com.telnetor.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.AlipaySignOrder;
import com.telnetor.sdk.order.Order;
import com.telnetor.sdk.order.WeChatSignOrder;
import com.telnetor.sdk.pay.Alipay;
import com.telnetor.sdk.pay.WeChatPay;
import com.telnetor.sdk.utils.Arith;
import com.telnetor.sdk.utils.Des3;
import com.telnetor.sdk.utils.JSONUtils;
import com.telnetor.sdk.utils.Utils;
import com.telnetor.sdk.view.NestRadioGroup;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends ParentActivity implements View.OnClickListener, Pay58ResultCallback {

	/**
	 * The listener is static, so every instance shares it. goBack skips delivery when it is null.
	 */
	public static void setResultListener(Pay58ResultCallback resultListener) {
		PayActivity.resultListener = resultListener;
	}

	/**
	 * onCreate starts this as a failure result. Only a paid getorder reply or onActivityResult
	 * overwrites it, so closing early reports failure.
	 */
	PayResult payResult = null;

	/** 支付信息 */
	protected Order mPayOrder = null;

	/** 立即支付 **/
	Button payButton = null;

	/** 关闭按钮 **/
	private Button closeButton = null;

	/** 金额 **/
	private TextView amountView = null;

	/** 需要支付 **/
	TextView needToPayView = null;

	/** 订单标题 **/
	TextView orderTitleView = null;

	/** 订单详情 **/
	private TextView orderDetailsView = null;

	/** 账户余额 **/
	TextView accountBalanceView = null;

	/** 使用账户余额 **/
	CheckBox accountBalanceCheckBox = null;

	/** 支付标题栏 **/
	private RelativeLayout titleLayout = null;

	/** 帐号信息layout **/
	private LinearLayout accountInfoLayout = null;


	private static Pay58ResultCallback resultListener = null;

	/**
	 * Serializable map from the intent, keyed wechat, alipay and webpay. onCreate unboxes all
	 * three values, so each key must be present with a Boolean value.
	 */
	private HashMap payEnable = null;

	/** 基本支付金额 */
	protected double mPayMoney = 0.0;

	/** 渠道ID */
	protected String mChannelId = null;

	/** 账户余额 **/
	protected double mAccountBalance = 0.0;

	NestRadioGroup payWayGroup = null;

	/**
	 * Guard against double createpay posts. A click clears it, and it is set again by the
	 * createpay reply, by the delayed CLICK_FALSE message, by onPause and by pay58ResultCallback.
	 */
	boolean canPay = true;

	/**
	 * Taken from the intent, default true. When false, the account layout is hidden, the balance
	 * reply is ignored, and accountpay is always sent as "2".
	 */
	boolean accountInfoAvailable = true;

	/**
	 * Set by pay58ResultCallback and consumed on the next onResume, so the channel result is acted
	 * on once the activity is in the foreground again.
	 */
	private boolean hasPendingResult = false;

	private PayResult pendingResult = null;

	/**
	 * Created as a field, so it uses the looper of the thread that builds the activity (the main
	 * thread). Its only job is to re-arm canPay when CLICK_FALSE fires.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLICK_FALSE:
				canPay = true;
				break;
			default:
				break;
			}
		}

	};

	private NestRadioGroup.OnCheckedChangeListener payWayChangeListener = new NestRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(NestRadioGroup group, int checkedId) {
			// Maps the checked radio to a channel code: alipay gives 119, wechat 117 and webpay
			// 101. Any other id keeps the previous code but still enables the pay button.
			if (checkedId == R.id.radio_alipay) {
				mChannelId = "119";
			} else if (checkedId == R.id.radio_wechat) {
				mChannelId = "117";
			} else if (checkedId == R.id.radio_webpay) {
				mChannelId = "101";
			}
			payButton.setEnabled(true);
		}

	};

	private CompoundButton.OnCheckedChangeListener accountCheckListener = new CompoundButton.OnCheckedChangeListener() {

		// Also fires when businessInfoHandler checks the box from code, so a positive balance is
		// applied as soon as it arrives.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			updatePayMoney(isChecked);
		}

	};

	/** 查询商户及账户信息的回调 */
	private AsyncHttpResponseHandler businessInfoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int responseStatus, Header[] responseHeaders, byte[] responseBody, Throwable responseThrowable) {
			// 服务器返回status code 错误
			dismissLoadingDialog();
			// Reached for a failing HTTP status or a transport error. The payment screen stays
			// open without balance data.
			showAlertDialog(PayActivity.this, R.string.network_error_check_order_info);
		}

		@Override
		public void onSuccess(int responseStatus, Header[] responseHeaders, byte[] responseBody) {
			// Only accountInfo.balance is read. A reply without accountInfo leaves the checkbox as
			// the layout set it, and a JSON error is only printed.
			String responseBodyStr = null;
			responseBodyStr = new String(responseBody);
			dismissLoadingDialog();
			if (accountInfoAvailable) {
				try {
					JSONObject jsonObject = new JSONObject(responseBodyStr);
					if (jsonObject.has("accountInfo")) {
						mAccountBalance = jsonObject.getJSONObject("accountInfo").getDouble("balance");
						if (mAccountBalance > 0) {
							accountBalanceCheckBox.setClickable(true);
							// The balance is appended to the label's current text, so a label "X"
							// becomes "X12.5" for a balance of 12.5.
							accountBalanceView.setText(accountBalanceView.getText() + String.valueOf(mAccountBalance));
							accountBalanceCheckBox.setChecked(true);
						} else {
							accountBalanceCheckBox.setClickable(false);
							accountBalanceCheckBox.setChecked(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};

	/** 创建支付订单的回调 */
	private AsyncHttpResponseHandler createPayHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int responseStatus, Header[] responseHeaders, byte[] responseBody, Throwable responseThrowable) {
			dismissLoadingDialog();
			// canPay is re-armed so the user can retry at once. The delayed CLICK_FALSE may still
			// fire later, which leaves it true.
			canPay = true;
			showAlertDialog(PayActivity.this, R.string.network_error_create_order_info);
		}

		@Override
		public void onSuccess(int responseStatus, Header[] responseHeaders, byte[] responseBody) {
			String responseBodyStr = null;
			responseBodyStr = new String(responseBody);
			canPay = true;
			dismissLoadingDialog();
			// The loading dialog is dismissed before checkResCode, because payment may open its
			// own loading dialog for getorder.
			checkResCode(responseBodyStr);
		}

	};

	/** 查询订单状态的回调 */
	private AsyncHttpResponseHandler queryOrderHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int responseStatus, Header[] responseHeaders, byte[] responseBody, Throwable responseThrowable) {
			// 服务器返回status code 错误
			dismissLoadingDialog();
			showAlertDialog(PayActivity.this, R.string.network_error_check_order_info);

		}

		@Override
		public void onSuccess(int responseStatus, Header[] responseHeaders, byte[] responseBody) {
			String responseBodyStr = null;
			responseBodyStr = new String(responseBody);
			dismissLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(responseBodyStr);
				JSONObject orderInfo = jsonObject.getJSONObject("orderinfo");
				// Only status "0" counts as paid. payResult then becomes a success with cashmoney,
				// defaulting to "0", and the activity finishes. Any other status shows the failure
				// dialog and keeps the activity open.
				if (orderInfo.getString("status").equals("0")) {
					// 订单已支付，把结果返回给调用方
					payResult = new PayResult();
					payResult.result = 0;
					payResult.message = Utils.successMessage(PayActivity.this);
					payResult.cashMoney = orderInfo.has("cashmoney") ? orderInfo.getString("cashmoney") : "0";
					goBack();
				} else {
					showPayFailDialog(PayActivity.this, getResources().getString(R.string.payment_failure_not_sent_tip));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply missing orderinfo or status lands here and is shown as a network error.
				showAlertDialog(PayActivity.this, R.string.network_error_check_order_info);
			}
		}

	};

	/**
	 * 根据是否使用账户余额重新计算需要支付的金额和支付渠道
	 */
	private void updatePayMoney(boolean useAccountBalance) {
		// Works from the current mPayMoney, not the order total, so it relies on check and uncheck
		// calls alternating. If Arith.sub gives 0 or less, for example -10, the amount is clamped
		// to 0. The channel is then cleared, so the pay button works with no radio chosen.
		if (useAccountBalance) {
			mPayMoney = Arith.sub(mPayMoney, mAccountBalance);
			if (mPayMoney <= 0.0) {
				// 余额足够支付，不需要第三方渠道
				mPayMoney = 0.0;
				mChannelId = null;
				payWayGroup.setEnabled(false);
				payButton.setEnabled(true);
			} else {
				payWayGroup.setEnabled(true);
				if (!TextUtils.isEmpty(mChannelId)) {
					payButton.setEnabled(true);
				} else {
					payButton.setEnabled(false);
				}
			}
		} else {
			// The radio is re-read because the checked branch may have nulled mChannelId. With
			// nothing checked the id is -1 and the button stays disabled.
			if (!payWayGroup.isEnabled()) {
				payWayGroup.setEnabled(true);
			}
			if (payWayGroup.getCheckedRadioButtonId() != -1) {
				int checkedId = payWayGroup.getCheckedRadioButtonId();
				if (checkedId == R.id.radio_alipay) {
					mChannelId = "119";
				} else if (checkedId == R.id.radio_wechat) {
					mChannelId = "117";
				} else if (checkedId == R.id.radio_webpay) {
					mChannelId = "101";
				}
				payButton.setEnabled(true);
			} else {
				payButton.setEnabled(false);
			}
			// Restores the full order amount from the order, undoing any earlier subtraction.
			mPayMoney = Double.parseDouble(mPayOrder.getParameter("orderMoney"));
		}
		needToPayView.setText("￥" + mPayMoney);
	}

	/**
	 * Returns true, and confirms the order status with the server, only when the reply has
	 * orderinfo.cashmoney, accountpay is "1" and nothing remains to pay. Otherwise the caller goes
	 * on to a third-party channel. JSON errors also return false.
	 */
	public boolean checkAccountType(String payResultJsonString) {
		try {

			JSONObject object = new JSONObject(payResultJsonString);
			if (object.has("orderinfo")) {
				JSONObject orderinfo = object.getJSONObject("orderinfo");
				if (orderinfo.has("cashmoney")) {
					// accountpay was written by onClick just before createpay, so it reflects the
					// checkbox at that moment. mPayMoney is exactly 0 only after updatePayMoney
					// clamped it.
					if (mPayOrder.getParameter("accountpay").equals("1") && mPayMoney == 0) {
						PayResult tempResult = new PayResult();
						tempResult.result = 0;
						tempResult.message = Utils.successMessage(mTopActivity);
						tempResult.cashMoney = orderinfo.getString("cashmoney");
						// The reply's payid goes onto the order before its query parameters are
						// built for getorder.
						mPayOrder.setParameter("payid", orderinfo.getString("payid"));
						showLoadingDialog(this, this.getResources().getString(R.string.loading_check_order_status));
						RequestParams queryParams = mPayOrder.getQueryOrderReqParams();
						onHttpPost("https://paycenter.example/payservice/getorder", mPayOrder.getParameter("cookie"), queryParams, queryOrderHandler);
						return true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;

	}


	protected void checkResCode(String resultString) {
		// Code 0 continues to payment, 1 shows the server's message as a failure, and 2 shows the
		// agent contact dialog built from the reply. Other codes do nothing, and a non-numeric
		// code makes parseInt throw NumberFormatException.
		switch (Integer.parseInt(JSONUtils.getResCode(resultString))) {
		case 0:
			payment(resultString);
			break;
		case 1:
			showPayFailDialog(this, JSONUtils.getResMsg(resultString));
			break;
		case 2:
			showAgentsPayDialog(this, this.getResources().getString(R.string.payment_dialog_title), this.getResources().getString(
					R.string.not_payment_online), JSONUtils.getAgentsInfo(resultString));
			break;
		}
	}

	@Override
	public void goBack() {
		// Delivers payResult before finishing. It is still the failure default from onCreate
		// unless a paid query or onActivityResult replaced it.
		if (resultListener != null) {
			resultListener.pay58ResultCallback(payResult);
		}
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the web payment page's answer, acting only on RESULT_OK with data. The result
		// defaults to -1 when the extra is missing.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {

				payResult.result = data.getIntExtra("result", -1);
				payResult.message = data.getStringExtra("message");
				String payId = data.getStringExtra("payId");
				// With no payId, the page's result goes straight to the listener. With a payId,
				// getorder confirms it and queryOrderHandler decides the final result.
				if (TextUtils.isEmpty(payId)) {
					resultListener.pay58ResultCallback(payResult);
					this.finish();
				} else {

					mPayOrder.setParameter("payid", payId);
					showLoadingDialog(this, this.getResources().getString(R.string.loading_check_order_status));
					RequestParams requestParams = mPayOrder.getQueryOrderReqParams();
					onHttpPost("https://paycenter.example/payservice/getorder", mPayOrder.getParameter("cookie"), requestParams, queryOrderHandler);

				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_close:
			// Outstanding requests are cancelled before goBack, so their handlers do not run
			// against a finishing activity.
			onCancelRequest();
			goBack();
			break;
		case R.id.btn_pay_immediately:
			if (canPay) {
				// Blocks a second createpay while one is in flight. The delayed CLICK_FALSE
				// re-arms the guard after CLICK_OUT_TIME, 6000 ms, even if no reply comes.
				canPay = false;
				mHandler.sendEmptyMessageDelayed(CLICK_FALSE, CLICK_OUT_TIME);
				showLoadingDialog(this, this.getResources().getString(R.string.loading_create_pay_order));
				RequestParams params = mPayOrder.getPayReqParams();
				// mChannelId is null here when the balance covers the whole amount.
				params.put("channelId", mChannelId);

				if (accountInfoAvailable) {
					// Stored on the order as well as sent, because checkAccountType reads it back
					// from the order when the reply arrives.
					mPayOrder.setParameter("accountpay", accountBalanceCheckBox.isChecked() ? "1" : "2");
					params.put("accountpay", accountBalanceCheckBox.isChecked() ? "1" : "2");
				} else {
					mPayOrder.setParameter("accountpay", "2");
					params.put("accountpay", "2");
				}
				// The WeChat channel also sends a Des3-encoded appid. If encoding throws, the
				// request goes out without it.
				if (payWayGroup.getCheckedRadioButtonId() == R.id.radio_wechat) {
					try {
						params.put("appid", Des3.encode(mPayOrder.getParameter("appid")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				onHttpPost("https://paycenter.example/payservice/createpay", mPayOrder.getParameter("cookie"), params, createPayHandler);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_layout);
		mTag = "pay";
		// Published so other code, such as WeChatPay construction and the success message in
		// checkAccountType, can reach this activity.
		mTopActivity = this;
		closeButton = (Button) findViewById(R.id.btn_pay_close);
		payButton = (Button) this.findViewById(R.id.btn_pay_immediately);
		amountView = (TextView) this.findViewById(R.id.tv_amount);
		needToPayView = (TextView) this.findViewById(R.id.tv_need_to_pay);
		orderTitleView = (TextView) this.findViewById(R.id.tv_order_title);
		orderDetailsView = (TextView) this.findViewById(R.id.tv_order_details);
		accountBalanceView = (TextView) this.findViewById(R.id.tv_account_balance);
		accountBalanceCheckBox = (CheckBox) this.findViewById(R.id.chx_account_balance);
		titleLayout = (RelativeLayout) this.findViewById(R.id.pay_title_layout);
		accountInfoLayout = (LinearLayout) this.findViewById(R.id.account_information_layout);
		payWayGroup = (NestRadioGroup) this.findViewById(R.id.pay_way_group);
		payResult = new PayResult();
		payResult.result = -1;
		payResult.message = Utils.failMessage(this);

		Intent intent = getIntent();

		// getExtras() must be non-null. A missing order extra gives null, which is handled further
		// down.
		mPayOrder = (Order) intent.getExtras().getSerializable("order");
		payEnable = (HashMap) intent.getSerializableExtra("payenable");
		accountInfoAvailable = intent.getBooleanExtra("AccountInformationAvailable", true);
		closeButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		payWayGroup.setOnCheckedChangeListener(payWayChangeListener);
		accountBalanceCheckBox.setOnCheckedChangeListener(accountCheckListener);


		// Each flag hides two children by index: 0–1 for wechat, 1–2 for alipay and 3–4 for
		// webpay. The layout's child order must match these indices.
		if (!(Boolean) payEnable.get("wechat")) {
			payWayGroup.getChildAt(0).setVisibility(View.GONE);
			payWayGroup.getChildAt(1).setVisibility(View.GONE);
		}

		if (!(Boolean) payEnable.get("alipay")) {
			payWayGroup.getChildAt(1).setVisibility(View.GONE);
			payWayGroup.getChildAt(2).setVisibility(View.GONE);
		}

		if (!(Boolean) payEnable.get("webpay")) {
			payWayGroup.getChildAt(3).setVisibility(View.GONE);
			payWayGroup.getChildAt(4).setVisibility(View.GONE);
		}




		// Each getter's value is compared against 0xffffffff. Any other value is used as a
		// background resource.
		if (Pay58.getInstance().getReturnBackground() != 0xffffffff) {
			closeButton.setBackgroundResource(Pay58.getInstance().getReturnBackground());
		}

		if (Pay58.getInstance().getTitleBackground() != 0xffffffff) {
			titleLayout.setBackgroundResource(Pay58.getInstance().getTitleBackground());
		}

		// 没有订单进行提示并返回，有则查询订单信息。
		if (mPayOrder != null) {

			// orderMoney must parse as a double, or onCreate throws NumberFormatException.
			mPayMoney = Double.parseDouble(mPayOrder.getParameter("orderMoney"));
			// 账户信息
			if (!accountInfoAvailable) {
				accountInfoLayout.setVisibility(View.GONE);
			}


			needToPayView.setText("￥" + mPayMoney);
			amountView.setText("￥" + mPayMoney);
			orderDetailsView.setText(mPayOrder.getParameter("productName"));
			showLoadingDialog(this, this.getResources().getString(R.string.loading_check_order_info));

			RequestParams params = mPayOrder.getBusinessInfoReqParams();
			// The loading dialog shown above stays until businessInfoHandler dismisses it on
			// success or failure.
			onHttpPost("https://paycenter.example/payservice/getinfo", mPayOrder.getParameter("cookie"), params, businessInfoHandler);
		} else {
			// goBack finishes at once and reports the failure result set above.
			showSimpleDialog(this, this.getResources().getString(R.string.order_error));
			goBack();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels requests and reports the current payResult. The default key handling still
		// runs afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			onCancelRequest();
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Re-arms the pay button and drops the pending CLICK_FALSE, so the guard is open again
		// when the user returns.
		canPay = true;
		if (mHandler.hasMessages(CLICK_FALSE)) {
			mHandler.removeMessages(CLICK_FALSE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasPendingResult) {
			hasPendingResult = false;
			// Result 0 is confirmed with the server through getorder before any success is
			// reported. -1 shows the channel's message, and other values are dropped.
			switch (pendingResult.result) {
			case 0:
				showLoadingDialog(this, this.getResources().getString(R.string.loading_check_order_status));
				RequestParams params = mPayOrder.getQueryOrderReqParams();
				onHttpPost("https://paycenter.example/payservice/getorder", mPayOrder.getParameter("cookie"), params, queryOrderHandler);
				break;
			case -1:
				showPayFailDialog(this, pendingResult.message);
				break;
			}
		}
	}

	@Override
	public void pay58ResultCallback(PayResult payResult) {
		// Registered as the Alipay helper's listener in payment. It only stores the result and
		// leaves UI work to onResume.
		this.pendingResult = payResult;
		hasPendingResult = true;
		canPay = true;
	}

	@Override
	public void payment(String payResultJsonString) {
		// checkAccountType handles the balance-only case first. Otherwise the channel code chosen
		// at click time picks the path, and each path stores the server's payid on the order for
		// the later getorder query.
		if (!checkAccountType(payResultJsonString)) {
			if (mChannelId.equals("119")) {
				AlipaySignOrder alipaySignOrder = JSONUtils.getAlipaySignOrder(payResultJsonString);
				if (null == alipaySignOrder) {
					Toast.makeText(this, "支付订单错误", Toast.LENGTH_SHORT).show();
				} else {
					mPayOrder.setParameter("payid", alipaySignOrder.getPayId());
					Alipay alipay = new Alipay(this);
					alipay.setPayResultListener(this);
					alipay.alipay(alipay.getOrderInfo(alipaySignOrder));
				}
			} else if (mChannelId.equals("117")) {
				WeChatSignOrder weChatSignOrder = JSONUtils.getWeChatSignOrder(payResultJsonString);
				if (null == weChatSignOrder) {
					Toast.makeText(this, "支付订单错误", Toast.LENGTH_SHORT).show();
				} else if (weChatSignOrder.getPrePayId() == null) {
					showAlertDialog(this, R.string.parameter_error);
				} else {

					mPayOrder.setParameter("payid", weChatSignOrder.getPayId());
					// Built with mTopActivity, which onCreate set to this activity.
					WeChatPay weChatPay = new WeChatPay(PayActivity.mTopActivity, weChatSignOrder);
					if (weChatPay.checkWXAppInstall()) {
						if (weChatPay.checkPaySupported()) {
							weChatPay.sendRequest();
						} else {
							showSimpleDialog(this, this.getResources().getString(R.string.WXApp_not_supported_pay));
						}

					} else {
						showSimpleDialog(this, this.getResources().getString(R.string.WXApp_not_install));
					}
				}
			} else if (mChannelId.equals("101")) {
				// Sends the string form of the order's pay parameters to WebViewActivity. Its
				// answer returns through onActivityResult.
				webPay(mPayOrder.getPayReqParams().toString(), false);
			}

		}

	}


	/**
	 * 跳转到WebView页面
	 */
	protected void webPay(String data, boolean isHtml) {
		// The cookie extra lets the web page send the same session cookie that the HTTP posts use.
		Intent webviewIntent = new Intent();
		webviewIntent.setClass(this, WebViewActivity.class);
		webviewIntent.putExtra("tag", mTag);
		webviewIntent.putExtra("data", data);
		webviewIntent.putExtra("isHtml", isHtml);
		webviewIntent.putExtra("cookie", mPayOrder.getParameter("cookie"));
		// The answer is delivered to onActivityResult with ACTION_TO_WEBPAY as its request code.
		startActivityForResult(webviewIntent, ACTION_TO_WEBPAY);
	}

}

/*
 * Runs an Alipay payment on a worker thread and reports its outcome. alipay() starts a PayThread,
 * which passes the order string to the SDK's PayTask and posts the raw result string to mHandler
 * as a message with what set to 1. parseResult() turns such a string into a PayResult with code 0
 * or -1 and passes it to the listener set by setPayResultListener(). getOrderInfo() builds a
 * quoted key=value order string from an AlipaySignOrder.
 */
package com.telnetor.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.AlipaySignOrder;
import com.telnetor.sdk.utils.Utils;

public class Alipay {
	Activity activity = null;
	private PayThread payThread;
	private Pay58ResultCallback payResultCallback = null;

	public Alipay(Activity activity) {
		this.activity = activity;
	}

	public void alipay(String payInfo) {
		try {

			// Only one payment runs at a time. While the previous thread is still alive, the new
			// request is dropped and produces no result.
			if (null != payThread) {
				if (!payThread.isAlive()) {
					payThread = null;
					payThread = new PayThread(this, payInfo);
					payThread.start();
				}
			} else {
				payThread = new PayThread(this, payInfo);
				payThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	Handler mHandler = new PayHandler(this);

	/**
	 * Success needs both markers in the raw string. A result holding resultStatus={9000} and
	 * success="true" gives 0, while resultStatus={6001}, or an empty or null string, gives -1. The
	 * listener, if set, is called before returning, on the calling thread.
	 */
	final PayResult parseResult(String result) {
		PayResult payResult = new PayResult();
		try {

			if (TextUtils.isEmpty(result)) {
				payResult.result = -1;
				payResult.message = Utils.failMessage(activity);

			} else {
				boolean isStatus = result.contains("resultStatus={9000}");
				if (result.contains("success=\"true\"") && isStatus) {

					payResult.result = 0;
					payResult.message = Utils.successMessage(activity);

				} else {
					payResult.result = -1;
					payResult.message = Utils.failMessage(activity);
				}
			}

		} catch (Exception e) {
			payResult.result = -1;
			payResult.message = Utils.failMessage(activity);

		}

		if (payResultCallback != null) {
			payResultCallback.pay58ResultCallback(payResult);

		}

		return payResult;
	}

	/**
	 * original info. 原始订单信息
	 * 
	 */
	public String getOrderInfo(AlipaySignOrder order) {
		// Keys are written in a fixed order, each value wrapped in double quotes and joined by &.
		// app_id, appenv and show_url are left out when empty, but every other key is always
		// written, so a null value appears as out_trade_no="null".
		StringBuffer sb = new StringBuffer();
		sb.append("_input_charset=\"" + order.getInputCharset() + "\"");	
		
		if (!TextUtils.isEmpty(order.getAppId())) {
			sb.append("&");
			sb.append("app_id=\"" + order.getAppId() + "\"");
		}

		if (!TextUtils.isEmpty(order.getAppEnv())) {
			sb.append("&");
			sb.append("appenv=\"" + order.getAppEnv() + "\"");
		}

		sb.append("&");
		sb.append("body=\"" + order.getBody() + "\"");

		sb.append("&");
		sb.append("it_b_pay=\"" + order.getItBPay() + "\"");

		sb.append("&");
		sb.append("notify_url=\"" + order.getNotifyUrl() + "\"");

		sb.append("&");
		sb.append("out_trade_no=\"" + order.getOutTradeNo() + "\"");

		sb.append("&");
		sb.append("partner=\"" + order.getPartner() + "\"");

		sb.append("&");
		sb.append("payment_type=\"" + order.getPaymentType() + "\"");

		sb.append("&");
		sb.append("seller_id=\"" + order.getSellerId() + "\"");

		sb.append("&");
		sb.append("service=\"" + order.getService() + "\"");
		
		if (!TextUtils.isEmpty(order.getShowUrl())) {
			sb.append("&");
			sb.append("show_url=\"" + order.getShowUrl() + "\"");	
		}

		sb.append("&");
		sb.append("subject=\"" + order.getSubject() + "\"");

		sb.append("&");
		sb.append("total_fee=\"" + order.getTotalFee() + "\"");

		sb.append("&");
		sb.append("sign=\"" + order.getSign() + "\"");

		sb.append("&");
		sb.append("sign_type=\"" + order.getSignType() + "\"");

		return sb.toString();
	}

	public boolean isAlive() {
		boolean result = false;
		if (payThread != null)
			result = payThread.isAlive();
		return result;
	}

	public void setPayResultListener(Pay58ResultCallback resultCallback) {
		payResultCallback = resultCallback;
	}

	public static class PayThread extends Thread {
		final Alipay owner;
		private String orderInfo = null;

		public PayThread(Alipay alipay, String info) {
			super();
			owner = alipay;
			orderInfo = info;
		}

		@Override
		public void run() {

			// PayTask.pay returns only when the payment flow ends, so it runs on this thread
			// rather than the caller's.
			PayTask alipay = new PayTask(owner.activity);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(orderInfo);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			owner.mHandler.sendMessage(msg);
		}

	}

}

package com.telnetor.sdk;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * The payment center's answer to a recharge order: unlocks the button and goes on by its code
 * (checkResCode); no answer tells of the network error.
 */
class CreateOrderResponseHandler extends AsyncHttpResponseHandler {

	private final RechargeActivity activity;

	CreateOrderResponseHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		RechargeActivity.enableRecharge(activity);
		activity.dismissLoadingDialog();
		activity.checkResCode(new String(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.dismissLoadingDialog();
		RechargeActivity.enableRecharge(activity);
		activity.showAlertDialog(activity, R.string.network_error_create_order_info);
	}
}

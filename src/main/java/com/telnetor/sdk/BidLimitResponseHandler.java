package com.telnetor.sdk;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * The payment center's answer on an auction recharge's limit and offer: the offer dialog, or the
 * recharge order at once; no answer tells of the network error.
 */
class BidLimitResponseHandler extends AsyncHttpResponseHandler {

	private final RechargeActivity activity;

	BidLimitResponseHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		RechargeActivity.showOfferDialogOrCreateOrder(activity, new String(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		RechargeActivity.enableRecharge(activity);
		activity.showAlertDialog(activity, R.string.network_error_create_order_info);
	}
}

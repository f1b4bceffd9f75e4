package com.telnetor.sdk;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telnetor.sdk.utils.Utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment center's state of the recharge order: status "0" is paid, and the screen closes
 * reporting it (with the cash paid); any other status tells the recharge failed.
 */
class QueryOrderResponseHandler extends AsyncHttpResponseHandler {

	private final RechargeActivity activity;

	QueryOrderResponseHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.dismissLoadingDialog();
		try {
			JSONObject orderInfo = new JSONObject(new String(responseBody)).getJSONObject("orderinfo");
			if (orderInfo.getString("status").equals("0")) {
				activity.payResult.result = 0;
				activity.payResult.message = Utils.successMessage(activity);
				activity.payResult.cashMoney = orderInfo.has("cashmoney") ? orderInfo.getString("cashmoney") : "0";
				activity.goBack();
			} else {
				activity.showPayFailDialog(activity, activity.getResources().getString(R.string.payment_failure_not_sent_tip));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showAlertDialog(activity, R.string.network_error_check_order_info);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.dismissLoadingDialog();
		activity.showAlertDialog(activity, R.string.network_error_check_order_info);
	}
}

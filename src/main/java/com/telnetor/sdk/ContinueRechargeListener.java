package com.telnetor.sdk;

import android.view.View;

/** The offer dialog's go-on button: closes the dialog and makes the recharge order. */
class ContinueRechargeListener implements View.OnClickListener {

	private final RechargeActivity activity;

	ContinueRechargeListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RechargeActivity.dismissOfferDialog(activity);
		activity.createRechargeOrder();
	}
}

package com.telnetor.sdk;

import android.view.View;

/** The offer dialog's cancel button: closes the dialog, no order is made. */
class CancelRechargeListener implements View.OnClickListener {

	private final RechargeActivity activity;

	CancelRechargeListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RechargeActivity.dismissOfferDialog(activity);
		RechargeActivity.enableRecharge(activity);
	}
}

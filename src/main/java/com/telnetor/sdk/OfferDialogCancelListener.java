package com.telnetor.sdk;

import android.content.DialogInterface;

/** The offer dialog cancelled (back key, outside touch): as its cancel button. */
class OfferDialogCancelListener implements DialogInterface.OnCancelListener {

	private final RechargeActivity activity;

	OfferDialogCancelListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		RechargeActivity.dismissOfferDialog(activity);
		RechargeActivity.enableRecharge(activity);
	}
}

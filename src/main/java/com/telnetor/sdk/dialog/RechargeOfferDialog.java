package com.telnetor.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telnetor.sdk.R;

/**
 * Tells of the gift a recharge comes with, before the recharge order is made: go on with the
 * recharge, or not.
 */
public class RechargeOfferDialog extends Dialog {

	RechargeOfferDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String giftAmount;
		private String rechargeAmount;
		private boolean cancelable = true;
		private View.OnClickListener continueListener;
		private View.OnClickListener cancelListener;
		private DialogInterface.OnCancelListener onCancelListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setRechargeGiftAmount(String giftAmount) {
			this.giftAmount = giftAmount;
			return this;
		}

		public Builder setRechargeAmount(String rechargeAmount) {
			this.rechargeAmount = rechargeAmount;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setContinueRechargeButtonListener(View.OnClickListener listener) {
			this.continueListener = listener;
			return this;
		}

		public Builder setCancelButtonListener(View.OnClickListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.onCancelListener = listener;
			return this;
		}

		public RechargeOfferDialog create() {
			RechargeOfferDialog dialog = new RechargeOfferDialog(context);
			dialog.setContentView(R.layout.sdk_recharge_offer_dialog);
			((TextView) dialog.findViewById(R.id.tv_offer_message))
					.setText(context.getString(R.string.recharge_offer_message, rechargeAmount, giftAmount));
			dialog.findViewById(R.id.btn_offer_continue).setOnClickListener(continueListener);
			dialog.findViewById(R.id.btn_offer_cancel).setOnClickListener(cancelListener);
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(onCancelListener);
			return dialog;
		}
	}
}

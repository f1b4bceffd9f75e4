package com.telnetor.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telnetor.sdk.R;

/**
 * A spinner with a message, shown while the payment center is asked.
 */
public class LoadingDialog extends Dialog {

	LoadingDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public LoadingDialog create() {
			LoadingDialog dialog = new LoadingDialog(context);
			dialog.setContentView(R.layout.sdk_loading_dialog);
			((TextView) dialog.findViewById(R.id.tv_loading_message)).setText(message);
			dialog.setCancelable(false);
			return dialog;
		}
	}
}

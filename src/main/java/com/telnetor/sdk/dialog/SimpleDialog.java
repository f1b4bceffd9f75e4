package com.telnetor.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnetor.sdk.R;

/**
 * A message with an optional title and one button; the button tells the listener, then closes the
 * dialog.
 */
public class SimpleDialog extends Dialog {

	SimpleDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private int buttonText = R.string.ok;
		private View.OnClickListener clickListener;
		private DialogInterface.OnCancelListener cancelListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setCancelButton(int text) {
			this.buttonText = text;
			return this;
		}

		public Builder setOnClickListener(View.OnClickListener listener) {
			this.clickListener = listener;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public SimpleDialog create() {
			final SimpleDialog dialog = new SimpleDialog(context);
			dialog.setContentView(R.layout.sdk_simple_dialog);
			TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
			titleView.setText(title);
			titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
			Button button = (Button) dialog.findViewById(R.id.btn_dialog_pay_ok);
			button.setText(buttonText);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick(v);
					}
					dialog.dismiss();
				}
			});
			dialog.setOnCancelListener(cancelListener);
			return dialog;
		}
	}
}

package com.dortefen.bangbang.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The busy dialog: a spinner with a line of text, made through {@link Builder}.
 */
public class IMLoadingDialog extends Dialog {

	private final TextView mTextView;
	private boolean mOnBusyDialog;

	public IMLoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		panel.setPadding(pad, pad, pad, pad);
		panel.addView(new ProgressBar(context));
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER);
		panel.addView(mTextView);
		setContentView(panel);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public boolean isOnBusyDialog() {
		return mOnBusyDialog;
	}

	public static class Builder {

		private final Context mContext;
		private boolean mCancelable = true;
		private String mText;
		private boolean mOnBusyDialog;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setText(String text) {
			mText = text;
			return this;
		}

		public Builder setOnBusyDialog(boolean onBusyDialog) {
			mOnBusyDialog = onBusyDialog;
			return this;
		}

		public IMLoadingDialog create() {
			IMLoadingDialog dialog = new IMLoadingDialog(mContext);
			dialog.setCancelable(mCancelable);
			dialog.setText(mText);
			dialog.mOnBusyDialog = mOnBusyDialog;
			return dialog;
		}
	}
}

/*
 * Shows a dialog that slides up from the bottom, offers password retrieval by phone or by email,
 * and reports the choice through RetrieveListener. The TransitionDialog is built on the first show
 * and reused afterwards, so its views and listeners are wired once.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.views.base.TransitionDialog;

public class ForgetPasswordDialog implements
		View.OnClickListener,
		TransitionDialog.TransitionListener {

	public static enum ItemType {
		Email, Phone
	}

	TransitionDialog dialog;
	private Context context;

	public static interface RetrieveListener {
		public void onRetrieveSelected(ItemType itemType);
	}

	private RetrieveListener listener;

	public ForgetPasswordDialog(Context ctx, RetrieveListener listener) {
		this.context = ctx;
		this.listener = listener;
	}

	public boolean isShowing(){
		return dialog != null && dialog.isShowing();
	}
	
	/**
	 * Tapping the backdrop dismisses the dialog with the slide-out animation; the content layout's
	 * no-op click listener consumes taps inside the panel so they do not reach the backdrop.
	 */
	public void show() {
		if (dialog == null) {
			dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
			Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.loginsdk_slide_in_bottom);
			Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.loginsdk_slide_out_bottom);
			dialog.setAnimations(animationIn, animationOut);
			dialog.setTransitionListener(this);
			dialog.setContentView(R.layout.loginsdk_forget_password_view);
			dialog.findViewById(R.id.TransitionDialogBackground).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismissWithAnimation();
				}
			});
			dialog.findViewById(R.id.retrieve_by_phone).setOnClickListener(this);
			dialog.findViewById(R.id.retrieve_by_email).setOnClickListener(this);
			dialog.findViewById(R.id.retrieve_cancel).setOnClickListener(this);
			dialog.findViewById(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//do nothing
				}
			});
		}
		dialog.show();
	}

	/**
	 * Valid only after show has built the dialog; before that dialog is null and this throws.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public boolean onDialogDismissed() {
		return hideDialog();
	}

	/**
	 * Reports the dismissal as handled after starting the animated dismiss.
	 */
	private boolean hideDialog() {
		dialog.dismissWithAnimation();
		return true;
	}
	
	@Override
	public void onDialogShown() {
		
	}

	@Override
	public void onClick(View v) {
		// Phone only notifies the listener and leaves the dialog open; email notifies the listener
		// and then dismisses; cancel only dismisses.
		if (v.getId() == R.id.retrieve_by_phone) {
			listener.onRetrieveSelected(ForgetPasswordDialog.ItemType.Phone);
		} else if (v.getId() == R.id.retrieve_by_email) {
			listener.onRetrieveSelected(ForgetPasswordDialog.ItemType.Email);
			dialog.dismissWithAnimation();
		} else if (v.getId() == R.id.retrieve_cancel) {
			dialog.dismissWithAnimation();
		}
	}
}

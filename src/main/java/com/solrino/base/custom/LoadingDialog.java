/*
 * Shows a full-screen progress dialog with no dimming, whose image spins while it is visible. The
 * constructor records whether the user may cancel it. onCreate stretches the window to match the
 * screen, applies that flag to both the back key and outside touches, removes dimming, and
 * registers a show listener that starts the spin.
 */
package com.solrino.base.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solrino.base.R;

/**
 * 自定义进度提示框
 */
public class LoadingDialog extends ProgressDialog {
	
	private boolean cancelable;
	
	public LoadingDialog(Context context, boolean cancelable) {
		super(context, R.style.MyProgressDialog);
		this.cancelable = cancelable;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_loading_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
		// A dimAmount of 0 leaves the content behind the full-screen window undimmed.
		setDimAmount(0);
		initListener();
	}
	
	private void initListener() {
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface paramDialogInterface) {
				ImageView imageView = (ImageView) findViewById(R.id.ui_dialog_loading_iv);
		        // Rotates from 0 to 360 degrees about the image's center over 1000 ms, repeating
		        // forever with linear speed, so it turns at one steady revolution per second. A
		        // new animation starts each time the dialog is shown.
		        RotateAnimation animRotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		        animRotate.setRepeatCount(Animation.INFINITE);
		        animRotate.setDuration(1000);
		        animRotate.setInterpolator(new LinearInterpolator());
		        imageView.startAnimation(animRotate);
			}
		});
	}
	
	private void setDimAmount(int dimAmount) {
		Window window = getWindow();  
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = dimAmount;
		window.setAttributes(params);
	}
	
}

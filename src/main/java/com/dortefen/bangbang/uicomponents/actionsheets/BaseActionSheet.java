package com.dortefen.bangbang.uicomponents.actionsheets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dortefen.bangbang.uicomponents.R;

/**
 * A sheet shown as a dialog along the bottom of the screen. Subclasses fill {@link #mDialog} in
 * {@link #builder()}; {@link #mDisplay} gives the screen's size.
 */
public abstract class BaseActionSheet {

	protected Context mContext;
	protected Dialog mDialog;
	protected Display mDisplay;

	public BaseActionSheet(Context context) {
		this(context, R.style.ActionSheetDialogStyle);
	}

	public BaseActionSheet(Context context, int theme) {
		mContext = context;
		mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mDialog = new Dialog(context, theme);
		Window window = mDialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		}
	}

	public abstract BaseActionSheet builder();

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}
}

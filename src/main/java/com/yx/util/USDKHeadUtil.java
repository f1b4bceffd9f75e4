package com.yx.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

/**
 * The incoming call's head-up view: shown over the app while a call rings, removed when the call
 * ends.
 */
public class USDKHeadUtil {

	private static final USDKHeadUtil INSTANCE = new USDKHeadUtil();
	private View contentView;
	private WindowManager windowManager;

	public static USDKHeadUtil getInstance() {
		return INSTANCE;
	}

	public void setContentView(WindowManager windowManager, View view) {
		this.windowManager = windowManager;
		this.contentView = view;
	}

	public void removeContentView() {
		if (contentView == null) {
			return;
		}
		try {
			if (windowManager != null) {
				windowManager.removeView(contentView);
			} else {
				ViewParent parent = contentView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(contentView);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		contentView = null;
		windowManager = null;
	}
}

package com.dortefen.bangbang.uicomponents.pulltorefresh.internal;

import android.content.Context;
import android.os.Build;

public class Utils {

	/** The Android SDK level the app runs on (compared with Build.VERSION_CODES). */
	public static int getVersionCode(Context context) {
		return Build.VERSION.SDK_INT;
	}
}

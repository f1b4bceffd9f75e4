package com.yx.common.database;

import android.os.Environment;

/**
 * File helpers of the SDK: where its logs go.
 */
public class USDKFileWRHelper {

	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}

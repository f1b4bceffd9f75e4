package com.telnetor.sdk.utils;

import android.content.Context;

import com.telnetor.sdk.R;

/**
 * The messages a payment result carries.
 */
public class Utils {

	public static String successMessage(Context context) {
		return context.getString(R.string.pay_result_success);
	}

	public static String failMessage(Context context) {
		return context.getString(R.string.pay_result_fail);
	}
}

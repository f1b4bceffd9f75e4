package com.yx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the SDK.
 */
public class UXDateUtil {

	public static String hmsDate(long time) {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
	}
}

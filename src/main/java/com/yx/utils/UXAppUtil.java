/*
 * Returns the package name of the application that owns the given context.
 */
package com.yx.utils;

import android.content.Context;

public class UXAppUtil {
	public static String getPackageName(Context context){
		String pkgName= context.getPackageName();
		return pkgName;
	}
}

/*
 * Holds the fixed folder on external storage where downloaded update packages are saved.
 */
package com.selvovel.support.appupdate.common.constant;

import android.os.Environment;

/**
 * 框架固定常量
 */

public class XinUpdateConstant {

    public static final String DIR_APK_SAVED = Environment.getExternalStorageDirectory().getPath() + "/XinUpdate/";
}

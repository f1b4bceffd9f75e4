package com.dortefen.certify.core;

import android.app.Activity;

/**
 * 认证页销毁时释放它持有的动画记录
 */
public class ActivityCleanup {
    public static void release(Activity activity) {
        TransitionHelper.release(activity);
    }
}

package com.alibaba.android.arouter.b;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Stand-in for the obfuscated name the code calls ARouter's start-up by; hands on to the served
 * ARouter.
 */
public class a {
    public static void init(Application application) {
        ARouter.init(application);
    }
}

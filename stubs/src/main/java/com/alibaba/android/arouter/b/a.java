package com.alibaba.android.arouter.b;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Stand-in for the obfuscated names the code calls ARouter by (its start-up, getInstance and
 * build); hands on to the served ARouter.
 */
public class a {
    public static void init(Application application) {
        ARouter.init(application);
    }

    public static a uF() {
        return new a();
    }

    public Postcard ex(String path) {
        return ARouter.getInstance().build(path);
    }
}

package com.solrino.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * Sets up ARouter as the auction module's start (WubaAuction.init) does. Robolectric has no dex
 * files for ARouter to scan, so the router's own route tables (its Autowired service) and the
 * auction modules' are registered the way ARouter's build plugin registers them.
 */
public final class AuctionRouter {
    private AuctionRouter() {
    }

    public static void init(Application app) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "8.9.8";
        ARouter.init(app);
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        // the auction modules' route tables
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$solrinobase");
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$buyerphone");
        // the plugin's tables are in before the router looks up its interceptor service (afterInit)
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }
}

package com.solrino.base.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.config.GlobalFlags;

/**
 * Opens the auction module's home page (the screens' "UiHome" target) through the router, and names the app's
 * FileProvider authority for camera captures.
 */
public class HomeRouter {

    public static void startHome(Activity activity, boolean forResult, int requestCode, Bundle bundle) {
        Postcard postcard = ARouter.getInstance().build(GlobalFlags.useHomeRoute ? "/Home/Home" : "/Home/PersonalCars");
        if (bundle != null) {
            postcard.with(bundle);
        }
        if (forResult) {
            postcard.navigation(activity, requestCode);
        } else {
            postcard.navigation(activity);
        }
    }

    /** The authority of the FileProvider the manifest declares. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".hybridcorefileprovider";
    }
}

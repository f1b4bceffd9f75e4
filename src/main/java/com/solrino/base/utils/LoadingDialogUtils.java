package com.solrino.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.solrino.base.custom.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog a screen: getInstance(context) gives the same helper for the same screen, so
 * the dialog a page load shows is the one its end cancels.
 */
public class LoadingDialogUtils {
    private static final Map<Context, LoadingDialogUtils> INSTANCES = new WeakHashMap<>();
    private static boolean callbacksRegistered;

    private final Context context;
    private LoadingDialog dialog;

    private LoadingDialogUtils(Context context) {
        this.context = context;
    }

    public static synchronized LoadingDialogUtils getInstance(Context context) {
        if (!callbacksRegistered && context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (LoadingDialogUtils.class) {
                        INSTANCES.remove(activity);
                    }
                }
            });
            callbacksRegistered = true;
        }
        LoadingDialogUtils utils = INSTANCES.get(context);
        if (utils == null) {
            utils = new LoadingDialogUtils(context);
            INSTANCES.put(context, utils);
        }
        return utils;
    }

    public void showCommonProgressDialog(boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(context, cancelable);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancelCommonProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

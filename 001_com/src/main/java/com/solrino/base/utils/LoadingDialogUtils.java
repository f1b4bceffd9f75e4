package com.solrino.base.utils;

import android.app.Activity;
import android.content.Context;

import com.solrino.base.custom.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog a screen: getInstance(context) gives the same helper for the same screen, so
 * the dialog a page load shows is the one its end cancels.
 */
public class LoadingDialogUtils {
    private static final Map<Context, LoadingDialogUtils> INSTANCES = new WeakHashMap<>();

    private final Context context;
    private LoadingDialog dialog;

    private LoadingDialogUtils(Context context) {
        this.context = context;
    }

    public static synchronized LoadingDialogUtils getInstance(Context context) {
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

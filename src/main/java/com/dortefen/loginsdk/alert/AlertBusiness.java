/*
 * Shows confirm dialogs for callers that may have no activity at hand, and answers them through
 * IDialogCallback. The context-free showDialog overloads pack title, texts and flags into a Bundle
 * under DialogBundleKeys, store the callback in the static map under a fresh token, and start
 * AlertBusinessActivity, which later takes the callback back out by that token. The overload
 * taking an Activity instead builds and shows a CommonTipsDialog directly on it, keeping one
 * dialog per instance. The custom-view overload also leaves its view factory in a static field
 * that the activity reads when it builds the dialog.
 */
package com.dortefen.loginsdk.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;

import java.util.HashMap;
import java.util.UUID;

/**
 * 跳转弹框的 业务封装
 */
@Keep
public class AlertBusiness {


    /**
     * Kinds of request the activity can serve; only TYPE_DIALOG is put into bundles here.
     */
    interface BusinessType {
        int TYPE_DIALOG = 0;
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
    }


    /**
     * 结果码
     */
    interface ResultCode {
        int OK = 0;
        int RESULT_ONE = 1;
        /**
         * The activity uses INVALID as the default when a bundle has no business type, so such a
         * bundle is rejected there.
         */
        int INVALID = -1;
    }

    /**
     * Pending callbacks keyed by token: each context-free showDialog call adds one entry, and
     * getDialogCallback removes it. It is a plain HashMap with no synchronization.
     */
    static HashMap<String, IDialogCallback> sDialogCallbackHashMap = new HashMap<String, IDialogCallback>();

    private final String TAG = "AlertBusiness";
    private CommonTipsDialog mCommonTipsDialog;
    private CommonTipsDialog.CommonTipsDialogBuilder mBuilder;
    /**
     * Set by the six-argument overload and copied into the bundle; it stays set on this instance
     * for later calls through the five-argument overload.
     */
    private boolean isDialogCustomView = false;
    private Context mContext;


    /**
     * The same keys are read back by AlertBusinessActivity, so both sides must change together.
     */
    interface DialogBundleKeys {
        String KEY_BUSINESS_TOKEN = "business_token";
        String KEY_BUSINESS_TYPE = "business_type";
        String KEY_DIALOG_CUSTOM_VIEW = "business_dialog_custom_view";
        String KEY_TITLE = "title";
        String KEY_CONTENT = "content";
        String KEY_POSITIVE_TITLE = "positive_title";
        String KEY_NEGATIVE_TITLE = "negativeTitle";
    }

    /**
     * Static, so one factory is shared by all instances; each custom-view call replaces the
     * previous one, and nothing here clears it.
     */
    static DialogCustomViewCallback sDialogCustomViewCallback;

    /**
     * Takes the application context held by LoginConfig, which may be null; showDialog then
     * answers with a negative click.
     */
    public AlertBusiness() {
        this.mContext = LoginConfig.appContext;
    }


    public void showDialog(String title, String content, String okTip, String cancelTip, boolean isDialogCustomView,
                           IDialogCallback dialogCallback) {
        this.isDialogCustomView = isDialogCustomView;
        showDialog(title, content, okTip, cancelTip, dialogCallback);
    }

    public void showDialog(String title, String content, String okTip, String cancelTip,
                           IDialogCallback dialogCallback) {
        // Without a context no activity can start, so the caller gets onNegativeBtnClick at once
        // and nothing is stored in the map.
        if (mContext == null) {
            LOGGER.d(TAG, "showDialog:context is null");
            if (dialogCallback != null) {
                dialogCallback.onNegativeBtnClick();
            }
            return;
        }

        Bundle bundle = new Bundle();
        // A random UUID is the token, so each request gets its own key in the callback map.
        String token = UUID.randomUUID().toString();
        bundle.putString(DialogBundleKeys.KEY_BUSINESS_TOKEN, token);
        bundle.putInt(DialogBundleKeys.KEY_BUSINESS_TYPE, BusinessType.TYPE_DIALOG);
        bundle.putString(DialogBundleKeys.KEY_TITLE, title);
        bundle.putString(DialogBundleKeys.KEY_CONTENT, content);
        bundle.putString(DialogBundleKeys.KEY_POSITIVE_TITLE, okTip);
        bundle.putString(DialogBundleKeys.KEY_NEGATIVE_TITLE, cancelTip);
        bundle.putBoolean(DialogBundleKeys.KEY_DIALOG_CUSTOM_VIEW, isDialogCustomView);

        // Stored before the launch so the activity, or start's failure path, can find it; a null
        // callback is stored too and later comes back as null.
        sDialogCallbackHashMap.put(token, dialogCallback);

        // Returns right after the launch; the user's answer arrives later through the stored
        // callback.
        AlertBusinessActivity.start(mContext, bundle);
    }

    /**
     * Content is passed as an empty string because the activity shows the custom view in place of
     * the message; the custom-view flag is forced to true.
     */
    public void showDialog(String title, String okTip, String cancelTip, IDialogCallback dialogCallback, DialogCustomViewCallback dialogCustomViewCallback) {
        sDialogCustomViewCallback = dialogCustomViewCallback;
        showDialog(title, "", okTip, cancelTip, true,
                dialogCallback);
    }

    /**
     * Shows the dialog on the given activity without using the callback map. A finishing activity
     * gets no dialog and no callback; otherwise each button or back dismisses the dialog and
     * reports the matching callback method.
     */
    public void showDialog(Activity context,
                           String titleStr,
                           String contentStr,
                           String okTip,
                           String cancelTip,
                           final IDialogCallback dialogCallback) {

        if (context.isFinishing()) {
            return;
        }

        // One dialog per instance: an earlier one is dismissed before the new one is built.
        if (mCommonTipsDialog != null) {
            mCommonTipsDialog.dismiss();
            mCommonTipsDialog = null;
        }

        if (mBuilder != null) {
            mBuilder = null;
        }

        // Null or empty texts become empty strings before they reach the builder.
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = "";
        }
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = "";
        }

        mBuilder = new CommonTipsDialog.CommonTipsDialogBuilder(context);
        mBuilder.setTitle(titleStr);
        mBuilder.setMessage(contentStr);

        mBuilder.setPositiveButton(okTip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                if (dialogCallback != null) {
                    dialogCallback.onPositiveBtnClick();
                }
            }
        });
        mBuilder.setNegativeButton(cancelTip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                if (dialogCallback != null) {
                    dialogCallback.onNegativeBtnClick();
                }
            }
        });

        mCommonTipsDialog = mBuilder.create();
        mCommonTipsDialog.setCancelable(true);
        mCommonTipsDialog.setBackListener(new OnBackListener() {
            @Override
            public boolean onBack() {
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                if (dialogCallback != null) {
                    dialogCallback.onBackClick();
                }
                // Returning true reports the back press as handled by this listener.
                return true;
            }
        });
        mCommonTipsDialog.show();
    }


    /**
     * One-shot lookup: the entry is removed as it is read, so each token answers at most once, and
     * an unknown or already used token gives null. For example, after a positive click takes the
     * callback for token T, a later dismiss for T finds null.
     */
    static IDialogCallback getDialogCallback(String token) {
        if (sDialogCallbackHashMap != null) {
            IDialogCallback dialogCallback = sDialogCallbackHashMap.get(token);
            sDialogCallbackHashMap.remove(token);
            return dialogCallback;
        }
        return null;
    }
}

/*
 * Hosts the dialog requested through AlertBusiness in its own activity, so callers with only an
 * application context can show one. start passes the request Bundle as the "params" extra;
 * onCreate and onNewIntent read the token, type and custom-view flag from it, and TYPE_DIALOG
 * builds a CommonTipsDialog from the bundle's texts. Each way out of the dialog (a button, back,
 * or a dismiss no one answered) looks up the callback by token in AlertBusiness's static map,
 * calls the matching method and finishes the activity. The dialogHandled flag stops the dismiss
 * listener from sending a second answer after a button or back already did.
 */
package com.dortefen.loginsdk.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dortefen.loginsdk.activity.BaseFragmentActivity;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;

public class AlertBusinessActivity extends BaseFragmentActivity {

    private final String TAG = "AlertBusinessActivity";

    /**
     * These three are copied from the current request bundle by initBundleData; businessToken
     * selects the callback in AlertBusiness's map.
     */
    private boolean isDialogCustomView;
    private int businessType;
    private String businessToken;

    private CommonTipsDialog mCommonTipsDialog;
    private CommonTipsDialog.CommonTipsDialogBuilder mBuilder;
    /**
     * Set to true by either button or the back listener before they dismiss, so the dismiss
     * listener knows the answer was already given.
     */
    boolean dialogHandled = false;

    /**
     * @param context
     * @param bundle  参数值的key：AlertBusiness.DialogBundleKeys
     */
    public static void start(@NonNull Context context, @NonNull Bundle bundle) {
        // The request bundle travels as the "params" extra, which initBundleData reads back.
        Intent intent = new Intent(context, AlertBusinessActivity.class);
        intent.putExtra("params", bundle);
        try {
            // Required because start may be given an application context; on a launch failure the
            // caller's callback is taken from the map and answered with a back action.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            IDialogCallback dialogCallback = AlertBusiness.getDialogCallback(
                    bundle.getString(AlertBusiness.DialogBundleKeys.KEY_BUSINESS_TOKEN));
            if (dialogCallback != null) {
                dialogCallback.onBackClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The launching intent carries the first request.
        initBundleData(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new request while this activity exists: the earlier token's callback is removed from
        // the map without being called, then the new bundle replaces the fields and shows its own
        // dialog.
        AlertBusiness.getDialogCallback(businessToken);
        initBundleData(intent);

    }


    @Override
    public void onBackPressed() {
        // For TYPE_DIALOG, dismissing lets the dismiss listener report onBackClick when no button
        // or back listener answered first; every type ends in finish().
        if (businessType == AlertBusiness.BusinessType.TYPE_DIALOG) {
            if (mCommonTipsDialog != null) {
                mCommonTipsDialog.dismiss();
                mCommonTipsDialog = null;
            }
            finish();
        } else if (businessType == AlertBusiness.BusinessType.TYPE_ONE) {

        } else if (businessType == AlertBusiness.BusinessType.TYPE_TWO) {

        } else {
            LOGGER.d(TAG, "initBundleData:没有匹配到 mBusinessType");
        }
        finish();
    }


    /**
     * Reads one request and acts on it. A null intent, an empty token or a missing type finishes
     * the activity without calling any callback.
     */
    private void initBundleData(Intent intent) {
        if (intent == null) {
            LOGGER.d(TAG, "initBundleData:getIntent is null");
            finish();
            return;
        }

        Bundle bundle = intent.getBundleExtra("params");

        // 从 bundle中得到值
        businessToken = bundle.getString(AlertBusiness.DialogBundleKeys.KEY_BUSINESS_TOKEN);
        // With INVALID as the default, a missing type fails the check below. For example, a bundle
        // holding only a token yields businessType -1, and the activity finishes.
        businessType = bundle.getInt(AlertBusiness.DialogBundleKeys.KEY_BUSINESS_TYPE, AlertBusiness.ResultCode.INVALID);
        isDialogCustomView = bundle.getBoolean(AlertBusiness.DialogBundleKeys.KEY_DIALOG_CUSTOM_VIEW, false);

        if (TextUtils.isEmpty(businessToken) || businessType == AlertBusiness.ResultCode.INVALID) {
            LOGGER.d(TAG, "initBundleData:mBusinessToken or mBusinessType is null ");
            finish();
            return;
        }

        // TYPE_ONE leaves the activity open with nothing shown; TYPE_TWO and any other value log
        // and finish.
        if (businessType == AlertBusiness.BusinessType.TYPE_DIALOG) {
            showDialogFromBundle(bundle);
        } else if (businessType == AlertBusiness.BusinessType.TYPE_ONE) {

        } else {
            LOGGER.d(TAG, "initBundleData:没有匹配到 mBusinessType");
            finish();
        }
    }


    /**
     * Null texts are passed through unchanged; showDialog turns empty ones into empty strings.
     */
    private void showDialogFromBundle(Bundle bundle) {
        String title = bundle.getString(AlertBusiness.DialogBundleKeys.KEY_TITLE);
        String content = bundle.getString(AlertBusiness.DialogBundleKeys.KEY_CONTENT);
        String okTip = bundle.getString(AlertBusiness.DialogBundleKeys.KEY_POSITIVE_TITLE);
        String cancelTip = bundle.getString(AlertBusiness.DialogBundleKeys.KEY_NEGATIVE_TITLE);

        showDialog(title, content, okTip, cancelTip);
    }

    private void showDialog(String titleStr,
                            String contentStr,
                            String okTip,
                            String cancelTip) {

        // A finishing activity shows nothing and sends no answer.
        if (isFinishing()) {
            return;
        }

        // The old dismiss listener is removed first, so dismissing the replaced dialog does not
        // report onBackClick for the current token.
        if (mCommonTipsDialog != null) {
            mCommonTipsDialog.setOnDismissListener(null);
            mCommonTipsDialog.dismiss();
            mCommonTipsDialog = null;
        }

        if (mBuilder != null) {
            mBuilder = null;
        }

        if (TextUtils.isEmpty(titleStr)) {
            titleStr = "";
        }
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = "";
        }

        mBuilder = new CommonTipsDialog.CommonTipsDialogBuilder(this);
        mBuilder.setTitle(titleStr);
        // With a custom view the content text is not used. If no view is available the caller gets
        // a back action and the activity finishes without showing the dialog.
        if (isDialogCustomView) {
            if (AlertBusiness.sDialogCustomViewCallback == null) {
                reportBackAndFinish();
                return;
            } else {
                View customView = AlertBusiness.sDialogCustomViewCallback.createCustomView(AlertBusinessActivity.this);
                if (customView == null) {
                    reportBackAndFinish();
                    return;
                } else {
                    mBuilder.setCustomView(customView);
                }
            }
        } else {

            mBuilder.setMessage(contentStr);
        }

        // Each button marks the request handled, dismisses, takes the callback out by token,
        // reports and finishes; marking first keeps the dismiss listener silent.
        mBuilder.setPositiveButton(okTip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogHandled = true;
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                IDialogCallback dialogCallback = AlertBusiness.getDialogCallback(businessToken);
                if (dialogCallback != null) {
                    dialogCallback.onPositiveBtnClick();
                }
                finish();
            }
        });
        mBuilder.setNegativeButton(cancelTip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogHandled = true;
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                IDialogCallback dialogCallback = AlertBusiness.getDialogCallback(businessToken);
                if (dialogCallback != null) {
                    dialogCallback.onNegativeBtnClick();
                }
                finish();
            }
        });

        mCommonTipsDialog = mBuilder.create();
        // Cancelable, so the dialog may close without a button; the dismiss listener below covers
        // that case.
        mCommonTipsDialog.setCancelable(true);
        mCommonTipsDialog.setBackListener(new OnBackListener() {
            @Override
            public boolean onBack() {
                dialogHandled = true;
                if (mCommonTipsDialog != null) {
                    mCommonTipsDialog.dismiss();
                }
                IDialogCallback dialogCallback = AlertBusiness.getDialogCallback(businessToken);
                if (dialogCallback != null) {
                    dialogCallback.onBackClick();
                }
                finish();
                // True tells the dialog that the back press was handled here.
                return true;
            }
        });

        // Fallback for a dismiss that no handler answered, such as a cancel: it reports
        // onBackClick for the token and finishes.
        mCommonTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!dialogHandled) {
                    LOGGER.d(TAG, "没有任何处理，直接走取消逻辑");
                    IDialogCallback dialogCallback = AlertBusiness.getDialogCallback(businessToken);
                    if (dialogCallback != null) {
                        dialogCallback.onBackClick();
                    }
                    finish();
                }
            }
        });
        mCommonTipsDialog.show();

    }

    /**
     * Used when a custom view is requested but unavailable, so the caller still gets one answer.
     */
    private void reportBackAndFinish() {
        IDialogCallback dialogCallback = AlertBusiness.getDialogCallback(businessToken);
        if (dialogCallback != null) {
            dialogCallback.onBackClick();
        }
        finish();
    }

}

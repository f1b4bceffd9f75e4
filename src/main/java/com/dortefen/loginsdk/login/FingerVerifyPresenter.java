/*
 * Runs a fingerprint verification of type 28, 29 or 30 (other values take the default branches)
 * and reports the outcome to UI actions under ACTION_KEY_FINGERVERIFY and to ResultDispatcher
 * under event 0. doFingerVerify stores the type, shows a loading dialog and asks
 * FingerprintAuthHelper to prepare. Its init listener then either starts verification through
 * UserCenter with a FingerprintDialog, offers to open system settings, or reports failure.
 * mListener is added to UserCenter after a successful init; it receives the result, removes
 * itself, hides the loading dialog and dispatches. VERIFY_TYPE is static, so all instances share
 * the type set last.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Pair;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.fingerprint.FingerprintAuthHelper;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.views.FingerprintDialog;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;
import com.dortefen.loginsdk.views.base.RequestLoadingDialog;

/**
 * 将指纹验证市过程包装起来
 */
public class FingerVerifyPresenter extends LoginRxBasePresenter {
    /**
     * Key for the UI actions added through addFingerVerifyAction; every outcome path invokes it.
     */
    protected final int ACTION_KEY_FINGERVERIFY = 11;
    private RequestLoadingDialog mLoadingDialog = null;
    /**
     * Static, so a call on any instance changes the type that every instance's listeners read; it
     * is -1 until doFingerVerify first runs.
     */
    private static int VERIFY_TYPE = -1;
    private Context mContext;
    private final String TAG = FingerVerifyPresenter.class.getSimpleName();

    private FingerprintDialog mFingerprintDialog = null;
    /**
     * While false, the listener results are also sent to ResultDispatcher in addition to the UI
     * actions.
     */
    private boolean isAllowDestoryCallbak = false;
    public FingerVerifyPresenter(Activity activity) {
        // The activity doubles as the Context for dialogs and for startActivity.
        this.mContext = activity;
        setActivity(activity);
    }

    /**
     * 调用指纹验证
     * @param type
     */
    public void doFingerVerify(int type) {
        // Stored before prepare() so the init and login listeners read this call's type.
        VERIFY_TYPE = type;
        // The loading dialog is shown before prepare(). It is dismissed by the login listener, by
        // the dialog's cancel, by onSettingRequired, or when init fails.
        showLoading();
        // The listener is installed before prepare() so it is in place for whatever result prepare
        // produces.
        FingerprintAuthHelper.getInstance().setInitListener(mSoterInitListener);
        FingerprintAuthHelper.getInstance().prepare();
    }

    /**
     * 初始化亏初始化的回调
     */
    public FingerprintAuthHelper.SoterInitListener mSoterInitListener = new FingerprintAuthHelper.SoterInitListener() {
        @Override
        public void onInitResult(boolean isSuccess) {
            if(isSuccess) {
                // mListener is added before verification starts so it receives the result; each of
                // its outcome paths removes it again.
                UserCenter.getInstance().addLoginListener(mListener);
                // The dialog is created once and reused, so its type is fixed at the VERIFY_TYPE
                // of the first successful init, even if a later call uses a different type.
                if (mFingerprintDialog == null) {
                    mFingerprintDialog = new FingerprintDialog(mContext, VERIFY_TYPE);
                    mFingerprintDialog.setCancelListener(new FingerprintDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!activityValid()){
                                return ;
                            }
                            LoginActionLog.writeClientLog(mContext, "loginfinger", "cancel");
                            dismissLoading();
                            // The UI receives an empty bean rather than null when the user
                            // cancels.
                            callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(false, new PassportCommonBean()));
                            UserCenter.getInstance().removeLoginListener(mListener);
                            // Removing the listener first keeps any result from the cancelled task
                            // from reaching mListener.
                            UserCenter.getInstance().cancelVerifyFingerPrintTask();
                        }
                    });
                }

                // Types 28 and 30 start verification with the dialog; type 29 only registers the
                // dialog as a login listener; any other type starts nothing here.
                if (VERIFY_TYPE == 28 || VERIFY_TYPE == 30) {
                    UserCenter.getInstance().verifyFingerPrint(VERIFY_TYPE, mFingerprintDialog);
                } else if (VERIFY_TYPE == 29){
                    UserCenter.getInstance().addLoginListener(mFingerprintDialog);
                }
            } else {
                // Init failure reports a failed result with an empty bean; mListener was never
                // added on this path.
                dismissLoading();
                callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(false, new PassportCommonBean()));
            }
        }
        @Override
        public void onSettingRequired() {
            // The loading dialog is hidden before the validity check, and dismissLoading performs
            // its own check.
            dismissLoading();
            if(!activityValid()){
                return;
            }
            //添加跳转设置页面
            new CommonTipsDialog.CommonTipsDialogBuilder(mContext)
                .setTitle(" ")
                .setMessage(R.string.login_fingerprint_opensetting)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The failed result is reported first, and then the general system
                        // settings screen is opened.
                        callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(false, new PassportCommonBean()));
                        LoginActionLog.writeClientLog(mContext, "personalfingeropen", "goset");
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining also reports a failed result with an empty bean, so the UI
                        // hears back on both buttons.
                        callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(false, new PassportCommonBean()));
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
        }

    };

    /**
     * Receives the UserCenter login outcome for the current verification. Each path removes this
     * listener, notifies the UI, and may dispatch event 0 with a login request.
     */
    UserCenter.LoginListener mListener = new UserCenter.LoginListener() {
        @Override
        public void onSuccess(PassportCommonBean data) {
            // With an invalid activity the listener only unregisters itself; neither the UI nor
            // ResultDispatcher hears of the result.
            if (!activityValid()){
                UserCenter.getInstance().removeLoginListener(mListener);
                return ;
            }
            dismissLoading();
            callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(true, data));
            UserCenter.getInstance().removeLoginListener(mListener);
            if (!isAllowDestoryCallbak) {
                if (activityValid()) {
                    Request request = getLoginRequest();
                    // With no login request from the base class, one is mocked from the type; any
                    // type other than 28, 29 or 30 (for example the initial -1) maps to
                    // mockRequest(1).
                    if (request == null) {
                        if (VERIFY_TYPE == 28) {
                            request = mockRequest(28);
                        } else if (VERIFY_TYPE == 29){
                            request = mockRequest(29);
                        } else if (VERIFY_TYPE == 30) {
                            request = mockRequest(30);
                        } else {
                            request = mockRequest(1);
                        }
                    }
                    String errMsg = "";
                    if (VERIFY_TYPE == 30) {
                        // Only type 30 saves the request's operate value before dispatching.
                        AccountStore.saveLoginOperate(request.getOperate());
                    }
                    // The message is the -114 text for types 28 and 30, the -117 text for type 29,
                    // and empty for any other type.
                    if (VERIFY_TYPE == 28 || VERIFY_TYPE == 30) {
                        errMsg = ErrorCode.getErrorMsg(-114);
                    } else if (VERIFY_TYPE == 29){
                        errMsg = ErrorCode.getErrorMsg(-117);
                    }
                    ResultDispatcher.dispatch(0,
                            true,
                            errMsg,
                            LoginDataBuilder.build(data, request));
                }
            }
        }

        @Override
        public void onFailure(PassportCommonBean data) {
            if (!activityValid()){
                UserCenter.getInstance().removeLoginListener(mListener);
                return ;
            }
            dismissLoading();
            callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(false, data));
            UserCenter.getInstance().removeLoginListener(mListener);
            if (!isAllowDestoryCallbak) {
                if (activityValid()) {
                    Request request = getLoginRequest();
                    if (request == null) {
                        if (VERIFY_TYPE == 28) {
                            request = mockRequest(28);
                        } else if (VERIFY_TYPE == 29){
                            request = mockRequest(29);
                        } else if (VERIFY_TYPE == 30) {
                            request = mockRequest(30);
                        } else {
                            request = mockRequest(1);
                        }
                    }
                    String errMsg = "";
                    // On failure the server's message is preferred; the type-based text is used
                    // only when data is null.
                    if (data != null) {
                        errMsg = data.getMsg();
                    } else {
                        if (VERIFY_TYPE == 28 || VERIFY_TYPE == 30) {
                            errMsg = ErrorCode.getErrorMsg(-114);
                        } else if (VERIFY_TYPE == 29){
                            errMsg = ErrorCode.getErrorMsg(-117);
                        }
                    }
                    ResultDispatcher.dispatch(0, false, errMsg, LoginDataBuilder.build(data, request));
                }
            }
        }

        @Override
        public void onException(Exception e) {
            if (!activityValid()){
                UserCenter.getInstance().removeLoginListener(mListener);
                return ;
            }
            LOGGER.d(TAG, "doRequestWithException:");
            dismissLoading();
            UserCenter.getInstance().removeLoginListener(mListener);
            PassportCommonBean bean = null;
            // The UI receives a null bean on an exception, unlike the empty bean used on cancel.
            callActionWith(ACTION_KEY_FINGERVERIFY, mapLoginData(false, bean));
            if (!isAllowDestoryCallbak) {
                // Unlike onSuccess and onFailure, an exception is dispatched only when the base
                // class has no login request; otherwise only the UI is told.
                if (activityValid() && getLoginRequest() == null) {
                    //异常网络上报
                    Request request = null;
                    if (VERIFY_TYPE == 28) {
                        request = mockRequest(28);
                    } else if (VERIFY_TYPE == 29){
                        request = mockRequest(29);
                    } else if (VERIFY_TYPE == 30) {
                        request = mockRequest(30);
                    } else {
                        request = mockRequest(1);
                    }
                    // A synthetic bean gets code -113 for types 28 and 30 and -116 for type 29;
                    // for any other type its code is not set and the message stays empty.
                    PassportCommonBean data = new PassportCommonBean();
                    String errorMsg = "";
                    if (VERIFY_TYPE == 28 || VERIFY_TYPE == 30) {
                        errorMsg = ErrorCode.getErrorMsg(-113);
                        data.setCode(-113);
                        data.setMsg(errorMsg);
                    } else if (VERIFY_TYPE == 29){
                        errorMsg = ErrorCode.getErrorMsg(-116);
                        data.setCode(-116);
                        data.setMsg(errorMsg);
                    }
                    ResultDispatcher.dispatch(0, false, errorMsg, LoginDataBuilder.build(data, request));
                }
            }
        }
    };

    public void addFingerVerifyAction(UIAction<Pair<Boolean,PassportCommonBean>> action){
        addActionWith(ACTION_KEY_FINGERVERIFY, action);
    }

    /**
     * The dialog is created lazily and reused across calls. Its back handler returns it to normal
     * and consumes the press, and each call switches it back to loading.
     */
    private void showLoading(){
        if(!activityValid()){
            return;
        }
        if(mLoadingDialog == null){
            mLoadingDialog = new RequestLoadingDialog(mContext);
            mLoadingDialog.setBackListener(new OnBackListener() {
                @Override
                public boolean onBack() {
                    mLoadingDialog.stateToNormal();
                    return true;
                }
            });
        }
        mLoadingDialog.stateToLoading("...");
    }

    private void dismissLoading(){
        if(!activityValid()){
            return;
        }
        // Only a dialog that is actually showing is switched back to normal.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.stateToNormal();
        }
    }

    @Override
    protected boolean activityValid(){
        // Every check is logged with this presenter's toString, and the result follows the base
        // class check.
        boolean flag = super.activityValid();
        com.dortefen.loginsdk.log.LOGGER.d(TAG, "activityValid"+this);
        if(flag){
            if(getActivity() != null && !getActivity().isFinishing()){
                return true;
            }
        }
        return flag;
    }
}

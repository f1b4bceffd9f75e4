/*
 * Base presenter that holds a weak reference to the host Activity, an optional arguments Bundle,
 * an attached target and a table of UI callbacks keyed by int. Subclasses register callbacks with
 * addActionWith and deliver results with callActionWith, which does nothing unless attach has set
 * a target that detach has not yet cleared. setActivity must run before checkCode, because it
 * creates the LoginImageVerifyHelper that checkCode hands every response to. onExit,
 * onSaveInstanceState and onViewStateRestored are empty here for subclasses to override.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dortefen.loginsdk.activity.account.BaseLoginActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.mvp.UIAction;

import java.lang.ref.WeakReference;

/**
 * Presenter基类
 */
@Keep
public class LoginRxBasePresenter {

    protected final int BASE_KEY = 10;
    /**
     * Equals BASE_KEY (10), so any subclass key also set to BASE_KEY, such as
     * ACTION_KEY_SMS_CODE_SENT, uses the same slot, and a later registration replaces the earlier
     * one.
     */
    protected final int ACTION_KEY_LOGIN_FINISHED = BASE_KEY;

    /**
     * Created lazily by addActionWith and stays null until then; callActionWith checks for that.
     */
    private SparseArray<UIAction> mActionList;
    /**
     * Held weakly so the presenter does not keep the Activity alive; it is null until setActivity
     * runs.
     */
    private WeakReference<Activity> mActivity;
    private Bundle mArguments;

    protected Object mTarget;
    /**
     * Null until setActivity runs, so checkCode requires setActivity to have been called first.
     */
    protected LoginImageVerifyHelper mLoginImageVerifyHelper;

    public LoginRxBasePresenter() {

    }

    protected Pair<Boolean, PassportCommonBean> mapLoginData(boolean isSucc, PassportCommonBean response) {
        return new Pair<Boolean, PassportCommonBean>(isSucc, response);
    }

    public void addLoginResponseAction(UIAction<Pair<Boolean, PassportCommonBean>> action){
        addActionWith(ACTION_KEY_LOGIN_FINISHED, action);
    }

    /**
     * 绑定Presenter的Target
     */
    public void attach(Object target) {
        this.mTarget = target;
    }

    /**
     * 回收
     */
    public void detach() {
        // Once the target is cleared, isValid is false and every later callActionWith is skipped.
        // The helper is only detached, not cleared, and mActivity is kept.
        this.mTarget = null;
        this.mArguments = null;
        if (mLoginImageVerifyHelper != null) {
            mLoginImageVerifyHelper.detach();
        }
    }

    /**
     * target是否可用
     */
    public boolean isValid() {
        return this.mTarget != null;
    }

    /**
     * 离开activity
     */
    public void onExit() {
        //Do nothing this method can override.
    }

    public void setActivity(Activity activity) {
        // Later calls replace the Activity reference, and the helper is recreated with it.
        mActivity = new WeakReference<Activity>(activity);
        // The helper is given the same WeakReference object, so it can reach the Activity only
        // while that Activity is still alive.
        if (mLoginImageVerifyHelper != null) {
            mLoginImageVerifyHelper.detach();
        }
        mLoginImageVerifyHelper = new LoginImageVerifyHelper(mActivity);
    }

    /**
     * 保存数据
     */
    public void onSaveInstanceState(Bundle outState) {
        //Do nothing this method can override.
    }

    /**
     * 恢复数据
     */
    public void onViewStateRestored(Bundle savedInstanceState) {
        //Do nothing this method can override.
    }

    public void bindData(Bundle arguments) {
        this.mArguments = arguments;
    }

    /**
     * 判断Activity是否可用
     */
    protected boolean activityValid() {
        // False both before setActivity and after the Activity has been garbage collected.
        return mActivity != null && mActivity.get() != null;
    }

    /**
     * 获取绑定的Activity
     */
    @Nullable
    protected Activity getActivity() {
        LOGGER.d("LoginRxBasePresenter", "this" + this + "mActivity" + mActivity);
        return mActivity != null && mActivity.get() != null ? mActivity.get() : null;
    }

    /**
     * 获取绑定的Arguments
     */
    protected Bundle getArguments() {
        return mArguments;
    }

    /**
     * 获取当前Activity的FragmentManager
     */
    protected FragmentManager getFragmentManager() {
        // Requires the Activity to be a FragmentActivity that is still alive. A null Activity
        // throws NullPointerException, and any other Activity type throws ClassCastException.
        return ((FragmentActivity) getActivity()).getSupportFragmentManager();
    }

    /**
     * 获取当前Target
     */
    protected Object target() {
        return mTarget;
    }

    /**
     * A second put with the same key replaces the earlier action.
     */
    public void addActionWith(int key, UIAction<?> action) {
        if (mActionList == null) {
            mActionList = new SparseArray();
        }
        mActionList.put(key, action);
    }

    /**
     * 通知ui更新元素
     */
    public <T> void callActionWith(int key, T e) {
        if (!isValid()) {
            LOGGER.log("skip call action as target is invalid");
            return;
        }
        if (mActionList != null && mActionList.size() > 0) {
            UIAction action = mActionList.get(key);
            if (action != null) {
                // Any exception thrown by the UI callback is caught and logged, so the caller's
                // own steps after callActionWith, such as result dispatch, still run.
                try {
                    action.onUpdateUIElements(e);
                } catch (Throwable tr) {
                    LOGGER.log("failed to call action:key=" + key + ", data=" + e);
                }
            }
        }
    }

    protected Pair<Boolean, PassportCommonBean> checkCode(PassportCommonBean response) {
        // The helper sees every response, even a null one, before success is tested. A response
        // with isSucc true maps to (true, response); a null or failed response maps to (false,
        // response).
        mLoginImageVerifyHelper.check(response);
        if (response != null && response.isSucc()) {
            return mapResponse(true, response);
        }
        return mapResponse(false, response);
    }

    protected Pair<Boolean, PassportCommonBean> mapResponse(boolean isSucc, PassportCommonBean response){
        return new Pair<Boolean, PassportCommonBean>(isSucc, response);
    }

    /**
     * 隐藏软键盘
     */
    @Deprecated
    protected void hideKeyboard() {
        // Each getActivity call writes a debug log line.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected Request getLoginRequest() {
        // mActivity is dereferenced directly, so setActivity must have run first. A collected
        // Activity, or one that is not a BaseLoginActivity, makes this return null.
        Activity activity   = mActivity.get();
        if(!(activity instanceof BaseLoginActivity)) {
            return null;
        }
        return ((BaseLoginActivity) activity).getRequest();
    }

    protected Request mockRequest(int operate) {
        // Builds a Request with only the operate code set; callers use it as a fallback when no
        // real login request is available.
        return new Request.Builder().setOperate(operate).create();
    }
}

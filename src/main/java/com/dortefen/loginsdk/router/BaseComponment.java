/*
 * Base for page components that hold a listener of type T and a weak reference to their host
 * activity. onCreate must run first: it records the activity and builds the image-verification
 * helper that checkVerifyImage and detach use. getArguments and getFragmentManager forward to the
 * listener and return null when there is none.
 */
package com.dortefen.loginsdk.router;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dortefen.loginsdk.login.LoginImageVerifyHelper;
import com.dortefen.loginsdk.model.PassportCommonBean;

import java.lang.ref.WeakReference;

public abstract class BaseComponment<T extends IBaseComponmentHandler> implements IComponment {

    protected T listener;
    /**
     * Weak, so a component outliving its screen does not pin the activity. getActivity returns
     * null once it is collected.
     */
    private WeakReference<Activity> mActivity;

    public BaseComponment(T listener){
        this.listener = listener;
    }

    //----------------生命周期----------------
    @Override
    public void onCreate(Activity activity) {
        // The activity must be set first because the helper below is built from getActivity().
        setActivity(activity);
        mLoginImageVerifyHelper = new LoginImageVerifyHelper(new WeakReference<>(getActivity()));
    }

    protected void setActivity(Activity activity){
        this.mActivity = new WeakReference<>(activity);
    }

    protected boolean activityValid(){
        return mActivity != null && mActivity.get() != null;
    }

    @Nullable
    protected Activity getActivity(){
        return activityValid() ? mActivity.get() : null;
    }

    //----------------生命周期----------------

    //----------------透传与某一业务无关的方法----------------
    public Bundle getArguments(){
        if (listener!= null){
            return listener.getArguments();
        }
        return null;
    }

    public FragmentManager getFragmentManager(){
        if (listener != null){
            return listener.getFragmentManager();
        }
        return null;
    }

    protected LoginImageVerifyHelper mLoginImageVerifyHelper;

    protected void checkVerifyImage(PassportCommonBean passportCommonBean) {
        // Requires onCreate to have run; before that the helper field is still null.
        mLoginImageVerifyHelper.check(passportCommonBean);
    }

    @Override
    public void detach() {
        // The null check lets detach run safely even if onCreate never happened.
        if (mLoginImageVerifyHelper != null){
            mLoginImageVerifyHelper.detach();
        }
    }
    //----------------透传与某一业务无关的方法----------------

    public void setListener(T listener) {
        this.listener = listener;
    }
}

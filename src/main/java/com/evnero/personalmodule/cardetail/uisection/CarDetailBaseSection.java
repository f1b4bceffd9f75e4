/*
 * Shared base for the car-detail sections. It gives each section empty defaults for every
 * lifecycle-observer and HTTP callback, so subclasses override only what they need. It also holds
 * a lazily created loading dialog and offers GET and POST helpers that pass the section itself as
 * the callback. Results therefore come back through this object's onResponse, onFailure or
 * onSessionInvalid, with the request code telling calls apart.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.solrino.base.custom.LoadingDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.evnero.personalmodule.cardetail.lifeobserver.BaseLifecycleObserver;

/**
 * 汽车详情的基本区域块儿
 */
public abstract class CarDetailBaseSection implements HttpCallback, BaseLifecycleObserver {
    /**
     * Subclasses call this from their constructors to find their views in the activity.
     */
    public abstract void initView();

    private LoadingDialog mLoadingDialog;

    protected void showLoadingDialog(Context mContext, boolean outSideCancelable) {
        // The dialog is built once, with the context and cancel flag of the first call; later
        // calls reuse it and ignore new arguments until cancelLoadingDialog clears it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, outSideCancelable);
        }
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        // Only a showing dialog is dismissed and dropped; one that exists but is not showing stays
        // cached.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    	
    }

    /**
     * post 请求网络
     */
    protected void reqHttpDataByPost(HttpRequest baseHttpRequest) {
        // Because this section is the callback, the reply arrives in its own overridden onResponse
        // or onFailure.
        HttpClient.getInstance().doPost(baseHttpRequest, this);
    }

    /**
     * get 请求网络
     */
    protected void reqHttpDataByGet(HttpRequest baseHttpRequest) {
        HttpClient.getInstance().doGet(baseHttpRequest, this);
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {

    }

    @Override
    public void onResponse(BaseGlobalBean baseGlobalBean, int requestCode) {

    }

    @Override
    public void onFailure(Exception e, String msg, int requestCode) {

    }
}

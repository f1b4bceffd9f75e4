package com.dortefen.loginsdk.login.callback;

/**
 * 接收activity/fragment的生命周期回调的接口
 */

public interface LoginLifecycleListener {

    /**
     * 回调页面界面的OnStart()方法
     */
    void onStart();

    /**
     * 回调页面的OnStop()方法
     */
    void onStop();

    /**
     * 回调页面的OnPause()方法
     */
    void onPause();

    /**
     * 回调页面的OnResume()方法
     */
    void onResume();
}

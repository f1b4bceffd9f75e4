/*
 * Login hook that takes a string and replies through the nested LoginResultCallback with a string
 * and an error message.
 */
package com.dortefen.xxzl.ianus.fastlogin.core;

/**
 * Description 默认登录回调
 */
public interface LoginCallback {

    void onLogin(String str, LoginResultCallback callback);

    public interface LoginResultCallback {
        void onResult(String str,String errMsg);
    }
}

package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * The host of the finance phone-code login page, told as LoginResultHandler is.
 */
public interface LoginPageCallback extends LoginResultHandler {
    void onLoginResultWithLoading(int code, String msg, RequestLoadingView loadingView);
}

package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * The host of the finance password login page: 0 signed in, 1 failed, 2 closed by the user; the
 * loading view, when given, is the page's own.
 */
public interface LoginResultHandler {
    void onLoginResult(int code, String msg, RequestLoadingView... loadingView);
}

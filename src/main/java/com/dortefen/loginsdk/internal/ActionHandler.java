package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * The finance login host (UserPhoneFragmentActivity) as its pages tell it their outcome: 0 signed
 * in or registered, 1 failed, 2 closed. The pages call it as LoginResultHandler, LoginPageCallback
 * or LoginResultCallback; each hands on to handleAction.
 */
public interface ActionHandler extends LoginPageCallback, LoginResultCallback {
    void handleAction(int action, String data, RequestLoadingView... loadingView);

    @Override
    default void onLoginResult(int code, String msg, RequestLoadingView... loadingView) {
        handleAction(code, msg, loadingView);
    }

    @Override
    default void onLoginResultWithLoading(int code, String msg, RequestLoadingView loadingView) {
        handleAction(code, msg, loadingView);
    }

    @Override
    default void handleResult(int result, String msg, RequestLoadingView... args) {
        handleAction(result, msg, args);
    }
}

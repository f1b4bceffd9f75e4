package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * A screen that takes the result of the page it hosts: 0 success, 1 failure or exception, 2 closed
 * by the user; the loading view, when given, is the page's own.
 */
public interface LoginResultCallback {
    void handleResult(int result, String msg, RequestLoadingView... args);

    default void onResult(int result, String msg) {
        handleResult(result, msg);
    }

    default void onResultWithLoading(int result, String msg, RequestLoadingView loadingView) {
        handleResult(result, msg, loadingView);
    }
}

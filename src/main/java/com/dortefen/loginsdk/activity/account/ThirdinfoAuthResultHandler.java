package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.model.ThirdAuthInfo;
import com.dortefen.loginsdk.utils.ToastUtils;

/**
 * The third-party auth screen's outcome: an authorization goes back to the caller as
 * "token|nick|avatar|unionid" under "auth_info" with RESULT_OK; a failure is shown and the screen
 * closes with RESULT_CANCELED.
 */
class ThirdinfoAuthResultHandler implements ThirdAuthHelper.Callback {
    static final String EXTRA_AUTH_INFO = "auth_info";
    private final ThirdinfoAuthActivity screen;

    ThirdinfoAuthResultHandler(ThirdinfoAuthActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onAuthFinished(boolean success, String msg, ThirdAuthInfo info) {
        if (success) {
            screen.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_AUTH_INFO, screen.buildAuthInfo(info)));
        } else {
            ToastUtils.showToast(msg);
            screen.setResult(Activity.RESULT_CANCELED);
        }
        screen.finish();
    }
}

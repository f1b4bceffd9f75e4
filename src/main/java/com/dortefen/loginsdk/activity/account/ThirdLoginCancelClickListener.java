package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.dortefen.loginsdk.internal.LoginStatisticsReporter;

/**
 * "No" on the WeChat-not-installed notice of the WeChat login screen: the login is cancelled and
 * the screen closes.
 */
class ThirdLoginCancelClickListener implements DialogInterface.OnClickListener {
    private final ThirdLoginActivity screen;

    ThirdLoginCancelClickListener(ThirdLoginActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.setResult(Activity.RESULT_CANCELED, screen.getIntent());
        LoginStatisticsReporter.onCanceled("取消操作", screen.request);
        screen.finish();
    }
}

package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.internal.LoginStatisticsReporter;

/**
 * "Yes" on the WeChat-not-installed notice of the WeChat login screen: WeChat's download page
 * opens, the login is cancelled and the screen closes.
 */
class ThirdLoginConfirmClickListener implements DialogInterface.OnClickListener {
    private final ThirdLoginActivity screen;

    ThirdLoginConfirmClickListener(ThirdLoginActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(screen.getString(R.string.loginsdk_wx_download_url)));
        try {
            screen.startActivity(download);
        } catch (Exception e) {
            // no browser: the login is still cancelled below
        }
        screen.setResult(Activity.RESULT_CANCELED, screen.getIntent());
        LoginStatisticsReporter.onCanceled("取消操作", screen.request);
        screen.finish();
    }
}

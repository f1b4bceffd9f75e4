package com.dortefen.loginsdk.activity.account;

import android.content.DialogInterface;

/**
 * "No" on the bind screen's WeChat-not-installed notice: the bind fails and the screen closes.
 */
class BindWXCancelClickListener implements DialogInterface.OnClickListener {
    private final BindWXActivity screen;

    BindWXCancelClickListener(BindWXActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package com.dortefen.loginsdk.activity.account;

import android.content.DialogInterface;

/**
 * The bind screen's WeChat-not-installed notice closed (either button, or a tap outside): without
 * WeChat the bind can't go on, so it fails and the screen closes.
 */
class BindWXDismissListener implements DialogInterface.OnDismissListener {
    private final BindWXActivity screen;

    BindWXDismissListener(BindWXActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!screen.isFinishing()) {
            screen.finishBindFailed();
        }
    }
}

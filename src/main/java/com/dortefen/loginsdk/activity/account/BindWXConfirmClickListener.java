package com.dortefen.loginsdk.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dortefen.loginsdk.R;

/**
 * "Yes" on the bind screen's WeChat-not-installed notice: WeChat's download page opens; the
 * notice's dismissal then ends the bind.
 */
class BindWXConfirmClickListener implements DialogInterface.OnClickListener {
    private final BindWXActivity screen;

    BindWXConfirmClickListener(BindWXActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(screen.getString(R.string.loginsdk_wx_download_url))));
        } catch (Exception e) {
            // no browser: the bind still ends as the notice closes
        }
        dialog.dismiss();
    }
}

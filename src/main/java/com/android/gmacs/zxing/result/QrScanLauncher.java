package com.android.gmacs.zxing.result;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.gmacs.utils.ToastUtils;

/**
 * Opens what a QR code holds: a web address in the browser, any other text shown as it is.
 */
public class QrScanLauncher {

    /** the text a scan page hands back */
    public static final String EXTRA_RESULT = "result";

    /** a scan page's answer: its text opened when the scan succeeded */
    public static void handleResult(Activity activity, Intent data, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            open(activity, data.getStringExtra(EXTRA_RESULT));
        }
    }

    public static void open(Activity activity, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        ToastUtils.showToast(content);
    }
}

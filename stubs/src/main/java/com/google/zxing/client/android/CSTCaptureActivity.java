package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QR-code scanner screen (a camera device, which can't be had here): it opens
 * and closes at once with no code read (RESULT_CANCELED), so its callers run on.
 */
public class CSTCaptureActivity extends Activity {

    public static final String EXTRA_PATH = "path";

    public static void gotoCSTCaptureActivity(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CSTCaptureActivity.class));
        }
    }

    public static void gotoCSTCaptureActivityByResult(Activity activity, int requestCode, String path) {
        if (activity != null) {
            Intent intent = new Intent(activity, CSTCaptureActivity.class);
            intent.putExtra(EXTRA_PATH, path);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

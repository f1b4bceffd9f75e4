package com.kernal.passport.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.kernal.passportreader.sdk.CameraActivity;

/**
 * Stand-in for the passport reader SDK's permission screen (com.kernal, not served by any registry).
 * {@code startActivityForResult(activity, handler, requestCode, nMainId, devcode, …, permissions)}
 * opens it for a result under requestCode: it asks for the permissions and, once they are granted,
 * starts the recognition camera with nMainId, devcode and flag 0 and hands the camera's answer back
 * as its own; refused: cancelled. The handler and the other ints are not used here.
 */
public class PermissionActivity extends Activity {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_CAMERA = 2;

    public static void startActivityForResult(Activity activity, Handler handler, int requestCode, int nMainId,
                                              String devcode, int i1, int i2, int i3, String[] permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class)
                .putExtra("nMainId", nMainId).putExtra("devcode", devcode).putExtra("permissions", permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra("permissions"), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        Intent camera = new Intent(this, CameraActivity.class)
                .putExtra("nMainId", getIntent().getIntExtra("nMainId", 6))
                .putExtra("devcode", getIntent().getStringExtra("devcode")).putExtra("flag", 0);
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}

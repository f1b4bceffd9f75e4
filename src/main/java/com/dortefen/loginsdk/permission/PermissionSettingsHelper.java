package com.dortefen.loginsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * For permissions the system no longer asks for: a dialog that offers the app's settings page.
 */
public class PermissionSettingsHelper {

    public interface SettingsCallback {
        /** true when the settings page was opened */
        void onResult(boolean result);
    }

    public static void showSettingsDialog(final Activity activity, String[] disallowedList, final SettingsCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("请在设置中允许：" + android.text.TextUtils.join("、", disallowedList))
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                        callback.onResult(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                })
                .show();
    }
}

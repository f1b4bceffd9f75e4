package com.dortefen.dynamic.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dortefen.xxzl.common.utils.PermissionCheck;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Asks for a permission group: granted at once when all are held; otherwise the rationale is
 * shown first (when set), then the system asks; the outcome goes to granted, denied (the permissions
 * still missing) or cancel (the rationale declined).
 */
public class DynamicPermissionManager {
    private final Activity activity;
    private Permission permission;
    private String rationaleTitle;
    private String rationaleMessage;
    private Function1<List<String>, Unit> denied;
    private Function1<Boolean, Unit> granted;
    private Function0<Unit> cancel;

    private DynamicPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static DynamicPermissionManager from(Activity activity) {
        return new DynamicPermissionManager(activity);
    }

    public DynamicPermissionManager request(Permission permission) {
        this.permission = permission;
        return this;
    }

    public DynamicPermissionManager showDefaultRationaleView(String title, String message) {
        rationaleTitle = title;
        rationaleMessage = message;
        return this;
    }

    public DynamicPermissionManager denied(Function1<List<String>, Unit> denied) {
        this.denied = denied;
        return this;
    }

    public DynamicPermissionManager granted(Function1<Boolean, Unit> granted) {
        this.granted = granted;
        return this;
    }

    public DynamicPermissionManager cancel(Function0<Unit> cancel) {
        this.cancel = cancel;
        return this;
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String p : permission.permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    public void checkPermission() {
        if (missing().isEmpty()) {
            granted.invoke(true);
        } else if (rationaleTitle == null) {
            ask();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(rationaleTitle)
                    .setMessage(rationaleMessage)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancel.invoke();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancel.invoke();
                        }
                    })
                    .show();
        }
    }

    private void ask() {
        PermissionCheck.checkAndrequestPermission(activity, new PermissionCheck.PermissionCallback() {
            @Override
            public void onResult(boolean allGranted) {
                if (allGranted) {
                    granted.invoke(true);
                } else {
                    denied.invoke(missing());
                }
            }
        }, permission.permissions);
    }
}

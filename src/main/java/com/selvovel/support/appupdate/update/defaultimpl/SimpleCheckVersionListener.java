/*
 * Default reaction to version-check results, shown as dialogs; errors and "no update" are ignored.
 * The manager's flag in onHasUpdate, true when a matching APK is already saved, picks between an
 * install-worded and an update-worded dialog. Both dialogs call updateApk on confirm, which
 * installs the saved file or starts a download. For forced updates the dialog cannot be cancelled,
 * and its cancel button finishes the activity when the context is one.
 */
package com.selvovel.support.appupdate.update.defaultimpl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.selvovel.support.appupdate.common.http.bean.VersionInfoBean;
import com.selvovel.support.appupdate.common.utils.AlertDialogHelper;
import com.selvovel.support.appupdate.update.XinUpdateManager;
import com.selvovel.support.appupdate.update.interfaces.ICheckVersionListener;

public class SimpleCheckVersionListener implements ICheckVersionListener {

    /**
     * Both fields are set by the manager's constructor through injectContext before any result can
     * arrive.
     */
    private Context mContext;
    private XinUpdateManager mXinUpdateManager;

    @Override
    public void injectContext(Context context, XinUpdateManager xinUpdateManager) {
        this.mContext = context;
        this.mXinUpdateManager = xinUpdateManager;
    }


    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onNoneUpdate() {

    }

    /**
     * The flag is the manager's "saved APK already passes the md5 check" result, not the server's
     * force-update setting.
     */
    @Override
    public void onHasUpdate(boolean forceInstallFlag, VersionInfoBean versionInfoBean) {
        if (forceInstallFlag) {
            showPreloadDefaultDialog(versionInfoBean);
        } else {
            showUpdateDefaultDialog(versionInfoBean);
        }
    }


    private void showUpdateDefaultDialog(final VersionInfoBean versionInfoBean) {
        if (versionInfoBean == null) {
            return;
        }
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);

        // Back-press cancelling is allowed only for optional updates; touching outside never
        // closes either dialog.
        dialogHelper.getDialog().setCancelable(!versionInfoBean.isForceUpdate());
        dialogHelper.setGravity(Gravity.LEFT, Gravity.CENTER)
                .setTitle(versionInfoBean.getTitle())
                .setBody(versionInfoBean.getContent())
                .setCancel(versionInfoBean.isForceUpdate() ? "退出应用" : "暂不更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        // A forced update cannot be skipped: cancelling finishes the host, but
                        // only when the context is an Activity.
                        if (versionInfoBean.isForceUpdate() && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                })
                .setConfirm("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // updateApk decides between installing the saved file and downloading it.
                        mXinUpdateManager.updateApk();
                    }
                })
                .getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * Same dialog as showUpdateDefaultDialog; only the confirm label differs, because the APK is
     * already saved and only needs installing.
     */
    private void showPreloadDefaultDialog(final VersionInfoBean versionInfoBean) {
        if (versionInfoBean == null) {
            return;
        }
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);

        dialogHelper.getDialog().setCancelable(!versionInfoBean.isForceUpdate());
        dialogHelper.setGravity(Gravity.LEFT, Gravity.CENTER)
                .setTitle(versionInfoBean.getTitle())
                .setBody(versionInfoBean.getContent())
                .setCancel(versionInfoBean.isForceUpdate() ? "退出应用" : "暂不更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        if (versionInfoBean.isForceUpdate() && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                })
                .setConfirm("立即安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mXinUpdateManager.updateApk();
                    }
                })
                .getDialog().setCanceledOnTouchOutside(false);
    }
}

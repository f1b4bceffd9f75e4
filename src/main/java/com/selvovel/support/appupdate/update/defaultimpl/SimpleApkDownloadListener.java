/*
 * Shows download progress for the manager, using a progress dialog for forced updates and a
 * status-bar notification otherwise. The choice is made on each callback from the VersionInfoBean
 * that onBefore stores. onBefore has to run first: each later callback returns early while that
 * bean is null, and the notification objects are only created there. On completion the file is
 * checked against the md5 code, and only a verified file is installed and makes the notification
 * tappable. Errors and failed checks close the dialog or mark the notification as failed.
 */
package com.selvovel.support.appupdate.update.defaultimpl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.selvovel.support.appupdate.common.http.bean.VersionInfoBean;
import com.selvovel.support.appupdate.common.utils.ApkUtils;
import com.selvovel.support.appupdate.common.utils.ProgressBarDialogUtils;
import com.selvovel.support.appupdate.common.utils.XinUpdateApkHelper;
import com.selvovel.support.appupdate.update.XinUpdateManager;
import com.selvovel.support.appupdate.update.interfaces.IApkDownloadListener;
import com.selvovel.updatelib.R;

import java.io.File;

public class SimpleApkDownloadListener implements IApkDownloadListener {

    private Context mContext;
    private XinUpdateManager mXinUpdateManager;
    private VersionInfoBean mVersionInfoBean;
    private NotificationManager mNotificationManager;
    private RemoteViews mNotificationView;
    private Notification mNotification;
    /**
     * Last drawn percent; -1 guarantees the first update, even at 0%, redraws. It is reset for
     * every new download.
     */
    private int mPreProgress = -1;

    @Override
    public void injectContext(Context context, XinUpdateManager xinUpdateManager) {
        this.mContext = context;
        this.mXinUpdateManager = xinUpdateManager;
    }

    @Override
    public void onBefore(VersionInfoBean info) {
        this.mVersionInfoBean = info;
        if (mVersionInfoBean == null) {
            return;
        }
        if (mVersionInfoBean.isForceUpdate()) {
            ProgressBarDialogUtils.showInitDownloadProgress(mContext, "正在下载", null);
        } else {
            mPreProgress = -1;
            createNotification();
        }
    }

    @Override
    public void inProgress(long progress, long total, int id) {
        if (mVersionInfoBean == null) {
            return;
        }
        if (mVersionInfoBean.isForceUpdate()) {
            // Whole percent for the dialog, e.g. 512 of 2048 bytes gives 25.
            ProgressBarDialogUtils.showDownLoadingProgress((int) (progress * 100 / total));
        } else {
            setNotificationProgress(total, progress);
        }
    }

    @Override
    public void onCompelete(File file, int id) {
        if (mVersionInfoBean == null) {
            return;
        }
        // Re-verifies the downloaded file against the server md5; a null file counts as
        // unverified.
        boolean verified = file != null && XinUpdateApkHelper.checkTargetApkMd5(file.getParent(), file.getName(), mVersionInfoBean.getMd5Code());
        if (mVersionInfoBean.isForceUpdate()) {
            ProgressBarDialogUtils.hideDownLoadingProgress();
        } else {
            // An unverified download passes a null file so no install intent is attached.
            refreshNotificationState(verified ? file : null, verified);
        }
        if (verified) {
            XinUpdateApkHelper.installNewApk(mContext, file);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (mVersionInfoBean == null) {
            return;
        }
        if (mVersionInfoBean.isForceUpdate()) {
            ProgressBarDialogUtils.hideDownLoadingProgress();
        } else {
            refreshNotificationState(null, false);
        }
    }


    private void createNotification() {
        mNotification = new Notification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.tickerText = "正在下载";
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // The layout resource id doubles as the notification id, so every later notify replaces
        // this same notification.
        mNotificationView = new RemoteViews(mContext.getPackageName(), R.layout.xinupdate_notification_item);
        mNotificationView.setImageViewBitmap(R.id.notificationImage, ApkUtils.getAppIcon(mContext, mContext.getPackageName()));
        mNotificationView.setTextViewText(R.id.notificationTitle, "正在下载");
        mNotificationView.setTextViewText(R.id.notificationPercent, "0%");
        mNotificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        // From JELLY_BEAN on, the same view is also used as the expanded layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification.bigContentView = mNotificationView;
            mNotification.contentView = mNotificationView;
        } else {
            mNotification.contentView = mNotificationView;
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(R.layout.xinupdate_notification_item, mNotification);
    }


    private void setNotificationProgress(long total, long progress) {
        // Integer percent, e.g. 1000 of 3000 bytes gives 33; later chunks still at 33 return
        // early, so notify runs only when the whole percent changes.
        final int curProgress = (int) (progress * 100 / total);

        if (curProgress == mPreProgress) return;
        mPreProgress = curProgress;

        mNotificationView.setTextViewText(R.id.notificationPercent, curProgress + "%");
        mNotificationView.setProgressBar(R.id.notificationProgress, 100, curProgress, false);
        mNotification.contentView = mNotificationView;
        mNotificationManager.notify(R.layout.xinupdate_notification_item, mNotification);
    }

    private void refreshNotificationState(File apkFile, boolean success) {
        mNotificationView.setTextViewText(R.id.notificationTitle, success ? "下载完成，点击安装" : "下载失败，请重试");
        // The bar is filled to 100% on both success and failure; only the title tells them apart.
        mNotificationView.setTextViewText(R.id.notificationPercent, "100%");
        mNotificationView.setProgressBar(R.id.notificationProgress, 100, 100, false);
        mNotification.contentView = mNotificationView;

        if (success) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // From API 24 a file URI cannot be shared with the installer, so a FileProvider URI
            // under the package name plus ".fileprovider" is used with a read grant.
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // Tapping the notification opens the package installer; this is only set on success,
            // so a failed notification has no action.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            mNotification.contentIntent = pendingIntent;
        }

        mNotificationManager.notify(R.layout.xinupdate_notification_item, mNotification);
    }

}

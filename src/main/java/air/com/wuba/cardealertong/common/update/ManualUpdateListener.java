/*
 * Shows the stages of an update check: a confirm/cancel alert for a new version, toasts for no
 * update and errors, and one progress notification that turns into an install action at 100%.
 * JobUpdateProxy calls these methods from its handler, and check() uses this class whenever it is
 * passed a null listener. The alert buttons hand the info to the inherited informUpdate and
 * informCancel.
 */
package air.com.wuba.cardealertong.common.update;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

/**
 * 功能：手动检查更新监听器<br>
 * 
 */
public class ManualUpdateListener extends AbstractUpdateListener {

    /**
     * Created on the first progress call and reused, so every progress update edits the same
     * notification.
     */
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;
    private AlertDialog alertDialog = null;

    @Override
    public void onStart() {
    }

    @Override
    public void onShowUpdateUI(final UpdateInfo info) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Null info or context shows nothing, and a failure in show() is caught and only printed.
        if (info != null) {
            final Context context = getContext();
            if (context != null) {
                // 创建对应的升级提示框－－自定义alert
                IMAlert.Builder iBuilder = new IMAlert.Builder(context);
                iBuilder.setEditable(false);
                iBuilder.setTitle(R.string.autoupdate_update_tips);
                iBuilder.setMessage(getUpdateTips(info));
                iBuilder.setPositiveButton(R.string.autoupdate_confirm, new IMAlert.IOnClickListener() {

                    @Override
                    public void onClick(View v, int which) {
                        informUpdate(info);
                    }
                });
                iBuilder.setNegativeButton(R.string.autoupdate_cancel, new IMAlert.IOnClickListener() {

                    @Override
                    public void onClick(View v, int which) {
                        informCancel(info);
                    }
                });
                try {
                    iBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onShowNoUpdateUI() {
        // The whole body is inside try, so a failing toast is swallowed.
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            Context context = getContext();
            if (context != null) {
                IMCustomToast.makeText(context,
                        context.getText(R.string.autoupdate_no_update),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        String msg = "";
        // An UpdateException message is shown as it is; a null or other throwable shows the
        // generic error string, and with no context the message stays empty and nothing is shown.
        if (e == null || !(e instanceof UpdateException)) {
            Context context = getContext();
            if (context != null) {
                msg = context.getText(R.string.autoupdate_error).toString();
            }
        } else {
            msg = e.getMessage();
        }
        try {

            Context context = getContext();
            if (context != null) {
                IMCustomToast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onShowUpdateProgressUI(UpdateInfo info, int progress) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        Context context = getContext();
        if (context != null && info != null) {
            String contentTitle = "";
            String contentText = "";
            // 行业 4 为招聘
            if (User.getInstance().getIndustryID() == 4) {
                contentTitle = context.getText(R.string.autoupdate_download_notify_58job_title) + "";
            }else {
                contentTitle = context.getText(R.string.autoupdate_download_notify_title) + info.getVersionNumber();
            }

            PendingIntent pendingIntent = null;
            // Below 100 the content intent is empty and the text shows the percent; at 100 or more
            // it opens the local file with the package-archive MIME type.
            if (progress < 100) {
                pendingIntent = PendingIntent.getActivity(context, 0, new Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (User.getInstance().getIndustryID() == 4) {
                    contentText = context.getText(R.string.autoupdate_download_notify_58job_text) + "" + progress + "%";
                }else {
                    contentText = context.getText(R.string.autoupdate_download_notify_text) + "" + progress + "%";
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("file://" + info.getLocalApkPath());
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                contentText = context.getText(R.string.autoupdate_download_finish_notify_text) + "" + progress + "%";
            }
            int smallIcon = context.getApplicationInfo().icon;
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Title and small icon are set only on this first call; later calls change only text,
            // intent and progress.
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(context).setSmallIcon(smallIcon)
                        .setContentTitle(contentTitle).setContentText(contentText)
                        .setContentIntent(pendingIntent).setAutoCancel(true);
            }
            notificationBuilder.setContentText(contentText);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setProgress(100, progress, false);
            // Notification id 0 is reused, so each call replaces the previous notification.
            notificationManager.notify(0, notificationBuilder.build());

            // Reaching 100, from the download's final message or from a reused file, hands the
            // local path to the inherited install.
            if (progress >= 100) {
                install(info.getLocalApkPath());
            }
        }
    }

    @Override
    public void ExitApp() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}

/*
 * Shows one received file message and lets the user download it, pause and resume the download,
 * open it in another app or forward it. startPreview stores the message and its source in static
 * fields, and the screen closes at once if they are missing. initView builds the views and picks
 * the action button's first state from any local copy and from DownloadManager's record. A tap
 * then leads to openFile, or through restartDownload to verifyFileAndDownload or startDownload,
 * whose callbacks switch the views between progress, open, resume and unavailable. A download is
 * identified by the URL plus buildDownloadKey, and its file is named by getFileName, so these must
 * stay consistent everywhere DownloadManager is queried.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.gmacs.R;
import com.android.gmacs.downloader.resumable.DownloadCallback;
import com.android.gmacs.downloader.resumable.DownloadManager;
import com.android.gmacs.downloader.resumable.DownloadRequest;
import com.android.gmacs.downloader.resumable.DownloadState;
import com.android.gmacs.utils.DisplayUtils;
import com.android.gmacs.utils.FileUtil;
import com.android.gmacs.utils.ScreenUtils;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.GmacsDialog;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMFileMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.FileUtils;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.StringUtil;

import java.io.File;
import java.util.Formatter;

import car.wuba.saas.publish.utils.PermissionUtil;

public class WChatFilePreviewActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult, so the calling activity can recognise this screen's result
     * by it.
     */
    public static final int REQUEST_CODE = 123;
    /**
     * Set by startPreview just before the activity starts; a screen the system recreates after
     * the process was killed finds it null and closes.
     */
    private static IMFileMsg fileMessage;
    /**
     * Passed unchanged to the server file check in verifyFileAndDownload; it is static for the
     * same reason as fileMessage.
     */
    private static String fileSource;

    private ImageView icon;
    private TextView name;
    private TextView progressText;
    private TextView actionButton;
    private LinearLayout controllerLayout;
    private ProgressBar progressBar;

    /**
     * Built on the first tap of the title bar menu button and reused on later taps.
     */
    private GmacsDialog.Builder menuDialog;

    /**
     * Starts at 0, which matches neither constant. restartDownload sets STATUS_START and the pause
     * button sets STATUS_PAUSED. startDownload only runs in STATUS_START, so a file check that
     * finishes after the user paused does not start the download.
     */
    private int downloadStatus;
    private final int STATUS_START = 1;
    private final int STATUS_PAUSED = 2;

    /**
     * The context is cast to Activity, so it must be one. The message goes through the static
     * field, not the intent; only the client index is put in the extras.
     */
    public static void startPreview(int clientIndex, Context context, IMFileMsg imFileMsg, String fileSource) {
        fileMessage = imFileMsg;
        WChatFilePreviewActivity.fileSource = fileSource;
        Intent intent = new Intent(context, WChatFilePreviewActivity.class);
        intent.putExtra("clientIndex", clientIndex);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    public WChatFilePreviewActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fileMessage == null) {
            finish();
            return;
        }
        setContentView(R.layout.wchat_activity_file_preview);
    }

    @Override
    protected void initView() {
        // 设置标题
        setTitle(R.string.file_preview);

        mTitleBar.rightImageButton.setVisibility(View.VISIBLE);
        mTitleBar.rightImageButton.setImageResource(R.drawable.gmacs_ic_menu);
        // Opens a bottom dialog whose one action forwards this file message.
        mTitleBar.rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDialog == null) {
                    LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(WChatFilePreviewActivity.this).inflate(R.layout.wchat_bottom_dialog_layout, null);
                    menuLayout.findViewById(R.id.message).setVisibility(View.GONE);
                    menuLayout.findViewById(R.id.divider1).setVisibility(View.GONE);

                    TextView button = (TextView) menuLayout.findViewById(R.id.button1);
                    button.setText(R.string.forward_to_friends);
                    button.setTextColor(Color.BLACK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forwards the same message object this screen shows, using the
                            // current clientIndex.
                            WChatForwardMessageActivity.start(clientIndex, WChatFilePreviewActivity.this, fileMessage);
                            menuDialog.dismiss();
                        }
                    });

                    TextView cancel = (TextView) menuLayout.findViewById(R.id.cancel);
                    cancel.setText(R.string.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menuDialog.dismiss();
                        }
                    });

                    menuDialog = new GmacsDialog.Builder(WChatFilePreviewActivity.this, 5);
                    menuDialog.setContentView(menuLayout).setGravity2(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setCancelable(true);
                    menuDialog.create().setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setWindowAnimations(R.style.popupwindow_anim);
                }
                // Keeps repeated taps from showing the dialog again while it is open.
                if (menuDialog != null && !menuDialog.isShowing()) {
                    menuDialog.show();
                }
            }
        });

        icon = ((ImageView) findViewById(R.id.file_icon));
        name = ((TextView) findViewById(R.id.file_name));
        progressText = ((TextView) findViewById(R.id.file_progress));
        controllerLayout = ((LinearLayout) findViewById(R.id.file_controller));
        progressBar = ((ProgressBar) findViewById(R.id.file_progress_bar));
        ImageView pause = ((ImageView) findViewById(R.id.file_pause));
        actionButton = ((TextView) findViewById(R.id.file_button));

        // 设置图标
        if (!TextUtils.isEmpty(fileMessage.format)) {
            // The legacy and the OOXML MIME type of each Office format share one icon; for example
            // "application/vnd.ms-excel" gets the xls icon. Any unlisted type, or an empty format,
            // gets the generic icon.
            switch (fileMessage.format) {
                case "application/msword":
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    icon.setImageResource(R.drawable.wchat_ic_file_doc);
                    break;
                case "application/vnd.ms-excel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    icon.setImageResource(R.drawable.wchat_ic_file_xls);
                    break;
                case "application/vnd.ms-powerpoint":
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    icon.setImageResource(R.drawable.wchat_ic_file_ppt);
                    break;
                case "text/plain":
                    icon.setImageResource(R.drawable.wchat_ic_file_txt);
                    break;
                case "application/pdf":
                    icon.setImageResource(R.drawable.wchat_ic_file_pdf);
                    break;
                default:
                    icon.setImageResource(R.drawable.wchat_ic_file_others);
                    break;
            }
        } else {
            icon.setImageResource(R.drawable.wchat_ic_file_others);
        }

        name.setTextColor(Color.DKGRAY);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        name.setText(fileMessage.originalFileName);

        progressText.setVisibility(View.VISIBLE);
        // Shows the size from the message before any download, so the text is right even with no
        // local copy.
        progressText.setText(FileUtils.formatFileSize(fileMessage.size));

        actionButton.setVisibility(View.VISIBLE);
        // One handler serves all button states: it opens the file when a local copy is found and
        // starts or resumes the download otherwise. The label set elsewhere only describes which
        // of these will happen.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String localPath = getLocalPath(fileMessage);
                if (!TextUtils.isEmpty(localPath)) {
                    openFile(localPath, fileMessage.format, fileMessage.originalFileName);
                } else {
                    restartDownload();
                }
            }
        });

        // With a local copy the button just opens the file. The early return skips wiring the
        // pause button and the download state query.
        if (!TextUtils.isEmpty(getLocalPath(fileMessage))) {
            actionButton.setText(R.string.file_open_with_other_apps);
            return;
        }

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status changes before DownloadManager is paused, so a pending server check
                // callback will not restart the download.
                downloadStatus = STATUS_PAUSED;
                DownloadManager.pause(fileMessage.url, buildDownloadKey(fileMessage));
                progressText.setVisibility(View.GONE);
                controllerLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.file_resume_downloading);
            }
        });

        // No record, a failed record or no downloaded path means "start". Finished means "open"
        // and paused means "resume". Any other state calls restartDownload at once; because the
        // state and the path are both non-null, it goes straight to startDownload and shows live
        // progress.
        DownloadState downloadState = DownloadManager.getState(fileMessage.url, buildDownloadKey(fileMessage));
        String filePath = DownloadManager.getDownloadedPath(getFileName());
        if (downloadState == null || downloadState == DownloadState.failed || filePath == null) {
            actionButton.setText(R.string.file_start_downloading);
        } else {
            if (downloadState == DownloadState.finished) {
                actionButton.setText(R.string.file_open_with_other_apps);
            } else if (downloadState == DownloadState.paused) {
                actionButton.setText(R.string.file_resume_downloading);
            } else {
                restartDownload();
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Needs a MIME type; without one only a toast is shown. If the local path does not end with
     * the display name, as with a download stored as a hash plus extension, the file is copied to
     * the WChat/share cache folder under that name, for example ".../WChat/share/report.pdf". If
     * the copy fails, the original path is used.
     */
    private void openFile(String localPath, String mimeType, String fileName) {
        if (!TextUtils.isEmpty(mimeType)) {
            String filePath = localPath;
            if (!localPath.endsWith(fileName)) {
                File shareDir = FileUtils.getCacheDir(this, "WChat/share");
                if (shareDir.exists() || shareDir.mkdirs()) {
                    // only the last path segment is used so the copy stays inside the share directory
                    String newPath = shareDir.getAbsolutePath() + "/" + new File(fileName).getName();
                    boolean success = FileUtil.copyFile(localPath, newPath);
                    if (success) {
                        filePath = newPath;
                    }
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            // From API 24 the file is shared through the FileProvider. If the provider cannot map
            // the path, uri stays null and nothing is started, with no toast. Older versions use a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    uri = FileProvider.getUriForFile(this, PermissionUtil.getFileProviderAuthority(this), new File(filePath));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                uri = Uri.parse("file://" + filePath);
            }
            if (uri != null) {
                intent.setDataAndType(uri, mimeType);
                // Lets the viewer app read the content URI that the FileProvider made.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(R.string.file_open_unsupported);
                }
            }
        } else {
            ToastUtils.showToast(R.string.file_format_unsupported);
        }
    }

    /**
     * Used only for a 404 download error. It hides the progress, the controller and the action
     * button, so the screen offers no retry, and it turns the icon and name into an error message.
     */
    private void showUnavailable() {
        progressText.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.GONE);

        actionButton.setVisibility(View.GONE);

        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) icon.getLayoutParams();
        para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The icon sits 30% of the space below the title bar from the top; for example, a 2000 px
        // screen with a 150 px title bar gives round(0.3 * 1850) = 555 px.
        para.setMargins(0, Math.round(0.3f * (ScreenUtils.screenHeight - mTitleBar.getHeight())), 0, 0);
        icon.setImageResource(R.drawable.wchat_ic_album_image_error);
        icon.setLayoutParams(para);

        para = (LinearLayout.LayoutParams) name.getLayoutParams();
        para.setMargins(0, DisplayUtils.dipToPixel(25f), 0, 0);
        name.setText(R.string.file_unavailable);
        name.setTextColor(Color.GRAY);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        name.setLayoutParams(para);
    }

    /**
     * Returns at once unless the status is STATUS_START. The download is stored under getFileName
     * and tracked under the URL and buildDownloadKey, matching the lookups in initView and
     * getLocalPath.
     */
    private void startDownload() {
        GLog.i(TAG, "startDownloading currentStatus " + downloadStatus);
        if (downloadStatus != STATUS_START) {
            return;
        }
        DownloadManager.download(new DownloadRequest(fileMessage.url, buildDownloadKey(fileMessage), getFileName()), new DownloadCallback<String>() {
            // The total in megabytes is formatted on the first progress call and cached for this
            // download's later calls.
            String total;

            @Override
            public void onProgress(long totalSize, long progress) {
                Formatter formatter = new Formatter();
                // Bytes become megabytes with two decimals; for example 1572864 bytes gives
                // "1.50".
                String progressStr = formatter.format("%.2f", (progress / 1024f / 1024f)).toString();
                formatter.close();

                if (total == null) {
                    formatter = new Formatter();
                    total = formatter.format("%.2f", (totalSize / 1024f / 1024f)).toString();
                    formatter.close();
                }
                progressText.setText(getString(R.string.file_downloading, progressStr, total));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // The percent is rounded; for example 1572864 of 3145728 bytes gives 50. From
                    // API 24 the bar animates to the new value.
                    progressBar.setProgress(Math.round(progress * 100f / totalSize));
                } else {
                    progressBar.setProgress(Math.round(progress * 100f / totalSize), true);
                }
            }

            @Override
            public void onSuccess(String result) {
                // After success the button reads "open"; its next tap finds the file through
                // getLocalPath's finished-download branch.
                progressText.setText(FileUtils.formatFileSize(fileMessage.size));
                controllerLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.file_open_with_other_apps);
            }

            @Override
            public void onError(int errorCode) {
                // 404 marks the file as unavailable for good. Any other code leaves a resume
                // button and shows the code in a toast.
                if (errorCode == 404) {
                    showUnavailable();
                } else {
                    controllerLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.file_resume_downloading);
                    ToastUtils.showToast("下载失败：" + errorCode);
                }
            }
        });
    }

    private void verifyFileAndDownload() {
        // Asks the server to check the file by its storage name, source and URL before the first
        // download. The result is handled on the UI thread because it changes views.
        WChatClient.at(clientIndex).getBusinessManager().checkFile(fileMessage.wosFileName, fileSource, fileMessage.url, new ClientManager.CallBack() {
            @Override
            public void done(final int errorCode, final String errorMessage) {
                GLog.i(TAG, "checkFile errorCode: " + errorCode +
                        " errorMessage: " + errorMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A code of 0 lets the download go ahead, and startDownload still honours
                        // a pause made meanwhile. Any other code shows the server's message in a
                        // dialog that can only be closed with its button.
                        if (errorCode == 0) {
                            startDownload();
                        } else {
                            final GmacsDialog.Builder errorDialog = new GmacsDialog.Builder(WChatFilePreviewActivity.this, 5);
                            View root = LayoutInflater.from(WChatFilePreviewActivity.this).inflate(R.layout.gmacs_dialog_album_video, null);
                            TextView message = (TextView) root.findViewById(R.id.message);
                            message.setText(errorMessage);
                            root.findViewById(R.id.neu_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.cancel();
                                }
                            });
                            errorDialog.setContentView(root).setCancelable(false);
                            // The dialog is 72% of the screen width; for example, a 1080 px screen
                            // gives round(777.6) = 778 px.
                            errorDialog.create().setSize(Math.round(ScreenUtils.screenWidth * 0.72f), ViewGroup.LayoutParams.WRAP_CONTENT);
                            errorDialog.show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches the screen to progress mode. It runs the server check only when DownloadManager has
     * no record or no downloaded file; otherwise it goes straight to DownloadManager, which
     * resumes the existing record.
     */
    private void restartDownload() {
        downloadStatus = STATUS_START;
        progressText.setVisibility(View.VISIBLE);
        controllerLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);

        if (DownloadManager.getState(fileMessage.url, buildDownloadKey(fileMessage)) == null ||
                DownloadManager.getDownloadedPath(getFileName()) == null) {
            verifyFileAndDownload();
        } else {
            startDownload();
        }
    }

    /**
     * The name depends only on the URL and the MIME type: the MD5 of the URL, plus the extension
     * Android maps from the type. For example "application/pdf" gives "<md5>.pdf"; a type with no
     * mapping gives no extension.
     */
    private String getFileName() {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileMessage.format);
        return extension == null ? StringUtil.MD5(fileMessage.url) : (StringUtil.MD5(fileMessage.url) + "." + extension);
    }

    /**
     * Checked in order: localUrl as an existing absolute path, then url as one, then the path of a
     * finished download. Null means no local copy, which callers treat as "download needed".
     */
    private String getLocalPath(IMFileMsg fileMsg) {
        String url = fileMsg.url;
        String localUrl = fileMsg.localUrl;

        if (!TextUtils.isEmpty(localUrl) && localUrl.startsWith("/") && new File(localUrl).exists()) {
            return localUrl;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("/") && new File(url).exists()) {
            return url;
        }

        if (DownloadManager.getState(url, buildDownloadKey(fileMsg)) == DownloadState.finished) {
            String path = DownloadManager.getDownloadedPath(getFileName());
            if (path != null) {
                return path;
            }
        }
        return null;
    }

    /**
     * Joins the other user's source, the message's local id and the other user's id with
     * underscores; for example source 2, local id 15 and user "abc" give "2_15_abc". The pause,
     * state and download calls must all use this same key.
     */
    private String buildDownloadKey(IMMessage msg) {
        Message.MessageUserInfo otherUserInfo = msg.message.getTalkOtherUserInfo();
        return otherUserInfo.mUserSource + "_" + msg.message.mLocalId + "_" + otherUserInfo.mUserId;
    }
}

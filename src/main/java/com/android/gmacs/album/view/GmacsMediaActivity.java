/*
 * Shows a conversation's image and video messages, plus text messages that quote an image, in a
 * full-screen pager that opens on the message whose local id arrives in the intent. initData reads
 * the talk partner and shop from the intent and loads the media list either from an in-memory
 * ChatVM or through the message manager; setupAdapter then builds MediaPagerAdapter on the UI
 * thread and jumps to the starting page. The page at beginIndex takes its enter and exit animation
 * from a rectangle passed in the intent, and firstPageLoading stays true until that page's image
 * has loaded. Long-press menus save, delete, forward or QR-decode the current item, and videos are
 * fetched through the resumable DownloadManager under the key from getVideoFileKey. mCurrentIndex,
 * kept current by the page listener, is the shared state that every menu action, close animation
 * and download callback reads.
 */
package com.android.gmacs.album.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.gmacs.R;
import com.android.gmacs.activity.BaseActivity;
import com.android.gmacs.activity.WChatForwardMessageActivity;
import com.android.gmacs.album.AlbumConstants;
import com.android.gmacs.chat.view.card.ChatViewSizeConfig;
import com.android.gmacs.downloader.resumable.DownloadCallback;
import com.android.gmacs.downloader.resumable.DownloadManager;
import com.android.gmacs.downloader.resumable.DownloadRequest;
import com.android.gmacs.downloader.resumable.DownloadState;
import com.android.gmacs.photo.AlbumViewPager;
import com.android.gmacs.photo.photoview.PhotoView;
import com.android.gmacs.photo.photoview.PhotoViewCallbacks;
import com.android.gmacs.utils.FileUtil;
import com.android.gmacs.utils.ImageUtil;
import com.android.gmacs.utils.PermissionUtil;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.utils.ScreenUtils;
import com.android.gmacs.utils.ThreadUtil;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.GmacsDialog;
import com.android.gmacs.widget.ProgressView;
import com.android.gmacs.zxing.callback.MediaMenuCallback;
import com.android.gmacs.zxing.decode.QrCodeDecoder;
import com.android.gmacs.zxing.result.QrScanLauncher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.utils.CloseUtil;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.StringUtil;
import com.dortefen.wchat.logic.chat.vm.CallBack;
import com.dortefen.wchat.logic.chat.vm.ChatVM;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片和视频预览容器
 */
public class GmacsMediaActivity extends BaseActivity implements MediaMenuCallback {
    private AlbumViewPager albumPager;
    /**
     * Local id of the message to open on; each loaded message's mLocalId is compared with it to
     * find mCurrentIndex. It is 0 when the intent has no such extra.
     */
    private long mediaLocalId;
    /**
     * Index into messages of the page on screen. It is set once after loading and then by
     * onPageSelected, and menus, onPause, closeMediaView and the download callbacks all read it,
     * so it must stay a valid index into messages.
     */
    private int mCurrentIndex;
    /**
     * Index of the page opened first. Only this page gets the enter and exit animation parameters
     * and the first-load handling. It stays 0 when no loaded message matches mediaLocalId.
     */
    private int beginIndex;
    /**
     * True until the starting page's image loads or is handled. While it is true the root has no
     * black background, the starting video's progress view is hidden and, for a starting video,
     * page changes do not show the album launcher.
     */
    private boolean firstPageLoading = true;
    private RelativeLayout rootLayout;
    /**
     * Pager data in display order; the adapter's count is its size. It is filled by loadMessages
     * or loadMessagesFrom before setupAdapter runs.
     */
    private List<Message> messages = new ArrayList<Message>();
    private MediaPagerAdapter pagerAdapter;
    /**
     * Left null when the viewer was opened from the album browser, which is why every visibility
     * change on it checks for null first.
     */
    private ImageView albumLauncher;
    private String mUserId;
    private int mUserSource;
    /**
     * Read from the "isMute" extra each time a video page is built and passed to every loadVideo
     * call.
     */
    private boolean muteVideo;
    private String shopId;
    private int shopSource;
    /**
     * Set from the "launchedFromAlbum" extra in initView. loadMessagesFrom reads it to decide
     * whether to reverse the loaded list.
     */
    private boolean launchedFromAlbum = false;
    /**
     * The two option sheets are built on the first long press and then reused. Their buttons read
     * messages.get(mCurrentIndex) when tapped, so one sheet serves every page.
     */
    private GmacsDialog.Builder textOptionsDialog;
    private GmacsDialog.Builder imageOptionsDialog;
    /**
     * Created on the first QR scan with this activity, which implements the MediaMenuCallback
     * methods onQrCodeFound and onQrCodeLost that add or remove the decode button.
     */
    private QrCodeDecoder qrCodeDecoder;

    /**
     * A tap on a photo page, or on the view around the photo, closes the viewer the same way Back
     * does.
     */
    private PhotoViewCallbacks.OnViewTapListener viewTapListener = new PhotoViewCallbacks.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            closeMediaView();
        }
    };
    private PhotoViewCallbacks.OnPhotoTapListener photoTapListener = new PhotoViewCallbacks.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            closeMediaView();
        }
    };

    /**
     * Long-press menu for image and video pages, offering Save, Delete and Forward, plus a fourth
     * decode button that onQrCodeFound and onQrCodeLost show or hide. The first press builds and
     * shows the sheet. Later presses only rescan and show it when it is not already visible.
     */
    private View.OnLongClickListener imageLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(final View v) {
            if (imageOptionsDialog == null) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(GmacsMediaActivity.this)
                        .inflate(R.layout.wchat_bottom_dialog_layout, null);
                // Captured from the page on screen when the sheet is built and used only for the
                // first QR scan below. The buttons fetch the current message again when tapped.
                final IMMessage imMessage = messages.get(mCurrentIndex).getMsgContent();
                layout.findViewById(R.id.message).setVisibility(View.GONE);
                layout.findViewById(R.id.divider1).setVisibility(View.GONE);
                TextView b1 = (TextView) layout.findViewById(R.id.button1);
                b1.setText(R.string.save);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IMMessage imMessage = messages.get(mCurrentIndex).getMsgContent();
                        // Save dispatches on the content type. Other types are ignored, but the
                        // sheet still closes.
                        if (imMessage instanceof IMImageMsg) {
                            saveImage((IMImageMsg) imMessage);
                        } else if (imMessage instanceof IMVideoMsg) {
                            saveVideo((IMVideoMsg) imMessage);
                        }
                        imageOptionsDialog.dismiss();
                    }
                });
                layout.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
                TextView b2 = (TextView) layout.findViewById(R.id.button2);
                b2.setVisibility(View.VISIBLE);
                b2.setText(R.string.delete);
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message message = messages.get(mCurrentIndex);
                        IMMessage imMessage = message.getMsgContent();
                        Message.MessageUserInfo userInfo = message.getTalkOtherUserInfo();
                        ShopParams shopParams = null;
                        // For a shop conversation, ShopParams are built from whichever side has
                        // user source 9999, checking the sender first. If neither side matches,
                        // shopParams stays null and null is passed to getMessageManager.
                        if (message.isShop()) {
                            if (message.mSenderInfo.mUserSource == 9999) {
                                shopParams = new ShopParams(message.mSenderInfo.mUserId, message.mSenderInfo.mUserSource);
                            } else if (message.mReceiverInfo.mUserSource == 9999) {
                                shopParams = new ShopParams(message.mReceiverInfo.mUserId, message.mReceiverInfo.mUserSource);
                            }
                        }
                        // Deletion is asynchronous. On success the viewer closes through
                        // runOnUiThread, so finish runs on the main thread whatever thread the
                        // callback uses. On failure the returned message is shown as a toast and
                        // the viewer stays open.
                        WChatClient.at(clientIndex).getMessageManager(shopParams).deleteMsgByLocalIdAsync(userInfo.mUserId, userInfo.mUserSource, message.mLocalId, new ClientManager.CallBack() {
                            @Override
                            public void done(int errCode, String errMsg) {
                                if (errCode == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                } else {
                                    ToastUtils.showToast(errMsg);
                                }
                            }
                        });
                        // Pausing the video's download happens right after the delete request is
                        // sent, without waiting for its result, and uses the same URL and key as
                        // downloadAndPlay.
                        if (imMessage instanceof IMVideoMsg) {
                            DownloadManager.pause(((IMVideoMsg) imMessage).getNetworkPath(),
                                    getVideoFileKey(imMessage));
                        }
                        imageOptionsDialog.dismiss();
                    }
                });
                layout.findViewById(R.id.divider3).setVisibility(View.VISIBLE);
                TextView b3 = (TextView) layout.findViewById(R.id.button3);
                b3.setVisibility(View.VISIBLE);
                b3.setText(R.string.forward);
                b3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IMMessage imMessage = messages.get(mCurrentIndex).getMsgContent();
                        WChatForwardMessageActivity.start(clientIndex, GmacsMediaActivity.this, imMessage);
                        imageOptionsDialog.dismiss();
                    }
                });
                // Scanning before the sheet first appears lets a QR result add the decode button.
                // scanQrCode does nothing for video messages.
                scanQrCode(v, imMessage);
                TextView cancel = (TextView) layout.findViewById(R.id.cancel);
                cancel.setText(R.string.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageOptionsDialog.dismiss();
                    }
                });
                // Captures the system UI flags set in onResume and restores them on every dismiss,
                // so the immersive fullscreen state returns after the sheet closes.
                final int visibility = getWindow().getDecorView().getSystemUiVisibility();
                imageOptionsDialog = new GmacsDialog.Builder(GmacsMediaActivity.this, 5)
                        .setContentView(layout)
                        .setGravity2(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .setCancelable(true);
                imageOptionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        GmacsMediaActivity.this.getWindow().getDecorView().setSystemUiVisibility(visibility);
                    }
                });
                // Size and window animation are set on the created dialog. The sheet spans the
                // full width and wraps its height.
                imageOptionsDialog.create().setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setWindowAnimations(R.style.popupwindow_anim);
                imageOptionsDialog.show();
            } else {
                // Only an already-built sheet that is not visible is rescanned and shown, so
                // repeated presses do not stack scans.
                if (!imageOptionsDialog.isShowing()) {
                    scanQrCode(v, messages.get(mCurrentIndex).getMsgContent());
                    imageOptionsDialog.show();
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    /**
     * Long-press menu for a text message that quotes an image. Only Save is offered: buttons 2 and
     * 3 and their divider are hidden, and no QR scan runs.
     */
    private View.OnLongClickListener textLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (textOptionsDialog == null) {
                messages.get(mCurrentIndex).getMsgContent();
                LinearLayout layout = (LinearLayout) LayoutInflater.from(GmacsMediaActivity.this)
                        .inflate(R.layout.wchat_bottom_dialog_layout, null);
                layout.findViewById(R.id.message).setVisibility(View.GONE);
                layout.findViewById(R.id.divider1).setVisibility(View.GONE);
                TextView b1 = (TextView) layout.findViewById(R.id.button1);
                b1.setText(R.string.save);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IMMessage imMessage = messages.get(mCurrentIndex).getMsgContent();
                        if (imMessage instanceof IMTextMsg) {
                            IMTextMsg textMsg = (IMTextMsg) imMessage;
                            // The quoted content is cast to IMImageMsg only when quotedShowType is
                            // "image". instantiateItem attaches this listener only to pages whose
                            // imQuoteContent is non-null with that type.
                            if ("image".equals(textMsg.imQuoteContent.quotedShowType)) {
                                saveImage((IMImageMsg) textMsg.imQuoteContent.quotedContent);
                            }
                        }
                        textOptionsDialog.dismiss();
                    }
                });
                layout.findViewById(R.id.button2).setVisibility(View.GONE);
                layout.findViewById(R.id.divider2).setVisibility(View.GONE);
                layout.findViewById(R.id.button3).setVisibility(View.GONE);
                TextView cancel = (TextView) layout.findViewById(R.id.cancel);
                cancel.setText(R.string.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textOptionsDialog.dismiss();
                    }
                });
                final int visibility = getWindow().getDecorView().getSystemUiVisibility();
                textOptionsDialog = new GmacsDialog.Builder(GmacsMediaActivity.this, 5)
                        .setContentView(layout)
                        .setGravity2(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .setCancelable(true);
                textOptionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        GmacsMediaActivity.this.getWindow().getDecorView().setSystemUiVisibility(visibility);
                    }
                });
                textOptionsDialog.create().setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setWindowAnimations(R.style.popupwindow_anim);
            }
            // Once built, the sheet is shown on every press unless it is already showing. Unlike
            // the image sheet, nothing is rescanned.
            if (textOptionsDialog != null && !textOptionsDialog.isShowing()) {
                textOptionsDialog.show();
            }
            return false;
        }
    };

    /**
     * Only image messages are scanned. Their pages are PhotoViews, so the cast holds there. The
     * bitmap is the currently visible rectangle of the photo, so only the zoomed-in part on screen
     * is decoded.
     */
    private void scanQrCode(View v, IMMessage message) {
        if (message instanceof IMImageMsg) {
            Bitmap bitmap = ((PhotoView) v).getVisibleRectangleBitmap();
            if (qrCodeDecoder == null) {
                qrCodeDecoder = new QrCodeDecoder(this);
            }
            qrCodeDecoder.decode(bitmap);
        }
    }

    /**
     * A valid local file is copied after the write permission is granted. Without one, checkFile
     * is called with the WOS file name and the receiver's user source, and the download state then
     * decides the outcome. No state means not downloaded, loading means wait, and finished means
     * copy the downloaded file. Paused and failed each show a toast that the video cannot be
     * saved. When both paths are empty, the method only logs.
     */
    private void saveVideo(IMVideoMsg message) {
        final String localPath = message.getLocalValidPath();
        final String networkPath = message.getNetworkPath();
        GLog.i(TAG, "localPath " + localPath + " networkPath:" + networkPath);
        if (!TextUtils.isEmpty(localPath)) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2, new PermissionUtil.PermissionCallback() {
                @Override
                public void onCheckedPermission(boolean grantedResult) {
                    if (grantedResult) {
                        saveVideoToAlbum(localPath);
                    } else {
                        ToastUtils.showToast(getString(R.string.permission_storage_write, "视频"));
                    }
                }
            });
        } else if (!TextUtils.isEmpty(networkPath)) {
            WChatClient.at(clientIndex).getBusinessManager().checkFile(message.getWosFileName(), String.valueOf(message.message.mReceiverInfo.mUserSource), networkPath,
                    new ClientManager.CallBack() {
                        @Override
                        public void done(int errCode, String errMsg) {
                            if (errCode == 0) {
                                GLog.i(TAG, "save file " + String.valueOf(message));
                                // Looked up with the same URL and getVideoFileKey key that
                                // downloadAndPlay uses, so only downloads started under that key
                                // are found.
                                final DownloadState state = DownloadManager.getState(networkPath, getVideoFileKey(message));
                                GLog.i(TAG, "save file DownloadState " + state);
                                if (state == null) {
                                    ToastUtils.showToast("视频未下载");
                                } else {
                                    switch (state) {
                                        case loading:
                                            ToastUtils.showToast("视频正在下载，请稍候");
                                            break;
                                        case finished:
                                            // getDownloadedPath takes only the URL. A null result
                                            // is reported the same way as a failed download.
                                            final String path = DownloadManager.getDownloadedPath(message.getNetworkPath());
                                            if (path != null) {
                                                PermissionUtil.requestPermissions(GmacsMediaActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2, new PermissionUtil.PermissionCallback() {
                                                    @Override
                                                    public void onCheckedPermission(boolean grantedResult) {
                                                        if (grantedResult) {
                                                            saveVideoToAlbum(path);
                                                        } else {
                                                            ToastUtils.showToast(getString(R.string.permission_storage_write, "视频"));
                                                        }
                                                    }
                                                });
                                            } else {
                                                ToastUtils.showToast("视频下载失败，无法保存");
                                            }

                                            break;
                                        case paused:
                                            ToastUtils.showToast("视频下载已暂停，无法保存");
                                            break;
                                        case failed:
                                            ToastUtils.showToast("视频下载失败，无法保存");
                                            break;
                                    }
                                }
                            } else {
                                ToastUtils.showToast(errMsg);
                            }
                        }
                    });
        } else {
            GLog.e(TAG, "本地路径不存在，远程url也不存在");
        }
    }

    /**
     * The target name is the MD5 of the source path plus ".jpg", so the same source maps to the
     * same file, and an existing file is reported and not written again. Without a local file, the
     * source is the network URL fitted to the screen and capped at PHOTO_MAX_SIZE. Load errors are ignored silently.
     */
    private void saveImage(@NonNull final IMImageMsg message) {
        String localPath = message.getLocalPath();

        if (TextUtils.isEmpty(localPath)) {
            // Without a local file, the image size is fitted to the screen within PHOTO_MAX_SIZE
            // on each side, and makeUpUrl attaches that size to the network URL.
            int[] maxSize = ImageUtil.computeFitSize(message.getWidth(), message.getHeight(), ScreenUtils.screenWidth, ScreenUtils.screenHeight, ChatViewSizeConfig.PHOTO_MAX_SIZE, ChatViewSizeConfig.PHOTO_MAX_SIZE);
            localPath = ImageUtil.makeUpUrl(message.getNetworkPath(), maxSize[0], maxSize[1]);
        }
        // The same MD5 is recomputed from sourcePath inside the callback, so the existence check
        // and the written file share one name stem.
        String md5 = StringUtil.MD5(localPath);
        File file = new File(RouteConfig.getImageDir(this), md5 + ".jpg");
        if (file.exists()) {   //文件已存在，不应该保存
            ToastUtils.showToast(getResources().getString(R.string.picture_already_exists, "WChat"));
        } else {
            final String sourcePath = localPath;
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2, new PermissionUtil.PermissionCallback() {
                @Override
                public void onCheckedPermission(boolean grantedResult) {
                    if (grantedResult) {
                        // Glide decodes the bitmap to fit within the screen size using
                        // centerInside. onResourceReady runs on the main thread, so compressing
                        // and writing the file is moved to the IO executor.
                        Glide.with(getApplicationContext()).asBitmap().load(sourcePath)
                                .override(ScreenUtils.screenWidth, ScreenUtils.screenHeight)
                                .centerInside()
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull final Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        ThreadUtil.getIOExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (saveBitmapToFile(bitmap, StringUtil.MD5(sourcePath))) {
                                                    ToastUtils.showToast(getResources().getString(R.string.picture_save_ok, "WChat"));
                                                } else {
                                                    ToastUtils.showToast(R.string.save_failed);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                    } else {
                        ToastUtils.showToast(getString(R.string.permission_storage_write, "图片"));
                    }
                }
            });
        }
    }

    /**
     * Back runs the same animated close as a tap on the photo.
     */
    @Override
    public void onBackPressed() {
        closeMediaView();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Only request code 1, the read/write request made in initData, is handled, and only its first
     * result (read storage) is checked. An empty result array returns early.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(R.string.permission_storage_read);
            }
        }
    }

    /**
     * A viewer not opened from the album gets a launcher button that opens
     * WChatAlbumBrowserActivity with the same client, user, shop and title extras and then
     * finishes, so the two screens do not stack.
     */
    @Override
    protected void initView() {
        launchedFromAlbum = getIntent().getBooleanExtra("launchedFromAlbum", false);
        if (!launchedFromAlbum) {
            albumLauncher = (ImageView) findViewById(R.id.album_launcher);
            albumLauncher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GmacsMediaActivity.this, WChatAlbumBrowserActivity.class);
                    intent.putExtra("clientIndex", clientIndex);
                    intent.putExtra("userId", mUserId);
                    intent.putExtra("userSource", mUserSource);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("shopSource", shopSource);
                    intent.putExtra("albumTitle", getIntent().getStringExtra("albumTitle"));
                    startActivity(intent);
                    finish();
                }
            });
        }
        rootLayout = (RelativeLayout) findViewById(R.id.activity_image_layout);
        albumPager = (AlbumViewPager) findViewById(R.id.vp_content_image);
        albumPager.setDrawingCacheEnabled(false);
        albumPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before mCurrentIndex moves, the previous page's player is reset so a video does
                // not keep playing off screen. getViewAt returns null for a page that was never
                // cached.
                View lastView = pagerAdapter.getViewAt(mCurrentIndex);
                if (mCurrentIndex != position && lastView != null) {//当前播放中换页要暂停
                    WChatVideoView videoView = (WChatVideoView) lastView.findViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.resetPlayer();
                    }
                }
                // If the starting message is a video, the launcher appears on page changes only
                // after firstPageLoading has cleared. For a starting image, any page change shows
                // it.
                if (albumLauncher != null) {
                    if (messages.get(beginIndex).getMsgContent() instanceof IMVideoMsg) {
                        if (!firstPageLoading) {
                            albumLauncher.setVisibility(View.VISIBLE);
                        }
                    } else {
                        albumLauncher.setVisibility(View.VISIBLE);
                    }
                }
                // Updated last because the reset above needs the previous index.
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * On Android 6.0 and later, read and write storage are requested with code 1. A missing
     * userId, or a userSource below 0 (the default is -1), finishes at once. Otherwise an existing
     * ChatVM for the talk supplies the list, unless the viewer came from the album or no ChatVM
     * exists; then loadMessagesFrom starts at beginLocalId and collects mediaCount items.
     */
    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上需要动态请求权限
            this.requestPermissionOnNeed(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
        }
        Intent intent = getIntent();
        mediaLocalId = intent.getLongExtra("mediaLocalId", 0);
        mUserId = intent.getStringExtra("userId");
        mUserSource = intent.getIntExtra("userSource", -1);
        shopId = intent.getStringExtra("shopId");
        shopSource = intent.getIntExtra("shopSource", -1);
        long beginLocalId = intent.getLongExtra("beginLocalId", 0);
        int mediaCount = intent.getIntExtra("mediaCount", 0);
        // Same extra as the field set in initView; this local copy is what decides the loader.
        boolean launchedFromAlbum = intent.getBooleanExtra("launchedFromAlbum", false);
        if (TextUtils.isEmpty(mUserId) || mUserSource < 0) {
            finish();
        } else {
            TalkOtherPair talkOtherPair = new TalkOtherPair(mUserId, mUserSource, new ShopParams(shopId, shopSource));
            ChatVM chatVM = ChatVM.getChatVM(WChatClient.at(clientIndex).getTalkIdByOtherShop(talkOtherPair));
            if (chatVM == null || launchedFromAlbum) {
                loadMessagesFrom(beginLocalId, mediaCount);
            } else {
                loadMessages(chatVM);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars are set before setContentView so the content can
        // draw behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setBackEnabled(false);
        requestWindowNoTitle(true);
        setContentView(R.layout.gmacs_activity_media);
        requestFitSystemWindow(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive sticky fullscreen is reapplied on every resume. The option sheets capture and
        // restore these flags around their display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//沉浸式全屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // pagerAdapter is null until messages have loaded, so pausing before then does nothing.
        if (pagerAdapter != null) {
            View viewAt = pagerAdapter.getViewAt(mCurrentIndex);
            if (viewAt != null) {
                WChatVideoView videoView = (WChatVideoView) viewAt.findViewById(R.id.video_view);
                if (videoView != null) {
                    // Resets the current page's player so a video stops when the activity leaves
                    // the foreground.
                    videoView.resetPlayer();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // Cancels unfinished downloads for the pages still cached. Completed downloads are
            // left alone.
            pagerAdapter.destroy();
        }
    }


    /**
     * Loads every MEDIA_SHOW_TYPE message from the ChatVM and keeps the order it returns, with no
     * reversal. A null or empty result finishes the viewer. If no message matches mediaLocalId,
     * mCurrentIndex and beginIndex keep their earlier values (0 at first).
     */
    private void loadMessages(ChatVM chatVM) {
        chatVM.getSpecificTypeMessagesAsync(AlbumConstants.MEDIA_SHOW_TYPE, new CallBack() {
            @Override
            public void onGetMessages(List<Message> messageList) {
                if (messageList == null || messageList.isEmpty()) {
                    exit();
                    return;
                }
                messages.clear();
                messages.addAll(messageList);
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).mLocalId == mediaLocalId) {
                        mCurrentIndex = i;
                        beginIndex = mCurrentIndex;
                        break;
                    }
                }
                // setupAdapter posts to the UI thread, so it can be called from whatever thread
                // the ChatVM callback uses.
                setupAdapter();
            }
        });
    }

    /**
     * Works in two steps. The message with local id `from` is fetched first and counts toward
     * `count` only when it is an undeleted image or video. For example, with count 5 and a
     * starting image, leftSize becomes 4 and four more media messages are requested from `from`.
     * If the starting message is not media, all 5 are requested.
     */
    private void loadMessagesFrom(final long from, final int count) {
        WChatClient.at(clientIndex).getMessageManager(new ShopParams(shopId, shopSource)).getMessagesAsync(mUserId, mUserSource, new long[]{from}, new MessageManager.GetHistoryMsgCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Message> messages) {
                // Here `messages` is the callback's list; the field is always reached through
                // GmacsMediaActivity.this.messages.
                if (errorCode == 0 && !messages.isEmpty()) {
                    int leftSize = count;
                    Message message = messages.get(0);
                    if (((message.getMsgContent() instanceof IMImageMsg || message.getMsgContent() instanceof IMVideoMsg)) && !message.isDeleted) {
                        GmacsMediaActivity.this.messages.add(messages.get(0));
                        leftSize--;
                    }
                    // When the first message alone fills the count (for example count 1 and a
                    // starting video), the list has just that item and mCurrentIndex stays 0,
                    // which is that item.
                    if (leftSize == 0) {
                        setupAdapter();
                    } else {
                        WChatClient.at(clientIndex).getMessageManager(new ShopParams(shopId, shopSource)).getMessagesByShowTypeForSingleTalk(
                                mUserId, mUserSource, AlbumConstants.MEDIA_SHOW_TYPE, from, leftSize, new MessageManager.GetMsgsWithTypeCb() {
                                    @Override
                                    public void done(int errorCode, String errorMessage, List<Message> messages) {
                                        if (errorCode == 0 && !messages.isEmpty()) {
                                            GmacsMediaActivity.this.messages.addAll(messages);
                                            // The whole list is reversed, including the starting
                                            // message added first, except when launched from the
                                            // album. For example [A, B, C] becomes [C, B, A]
                                            // before the search for mediaLocalId, so beginIndex
                                            // refers to the reversed order.
                                            if (GmacsMediaActivity.this.messages.size() > 1 && !launchedFromAlbum) {
                                                Collections.reverse(GmacsMediaActivity.this.messages);
                                            }
                                            for (int i = 0; i < GmacsMediaActivity.this.messages.size(); i++) {
                                                if (GmacsMediaActivity.this.messages.get(i).mLocalId == mediaLocalId) {
                                                    mCurrentIndex = i;
                                                    beginIndex = mCurrentIndex;
                                                    break;
                                                }
                                            }
                                            setupAdapter();
                                        } else {
                                            exit();
                                        }
                                    }
                                }
                        );
                    }
                } else {
                    exit();
                }
            }
        });
    }

    /**
     * Finishes on the UI thread because it is called from message-loading callbacks.
     */
    private void exit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void setupAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh adapter is assigned to the field inside the same statement, so onPause,
                // onDestroy and closeMediaView see it only after this runnable runs.
                albumPager.setAdapter(pagerAdapter = new MediaPagerAdapter());
                // A ViewPager already starts at item 0, so the jump is made only for a later
                // index.
                if (mCurrentIndex != 0) {
                    albumPager.setCurrentItem(mCurrentIndex);
                }
            }
        });

    }

    /**
     * Sets isBackground so a download that finishes during the close does not start playback. The
     * background is cleared so the animation shows what lies beneath. On the starting page the
     * image animates back to the origin rectangle before finishing. On other pages, or when no
     * cached view exists, the activity finishes with the exit transition instead.
     */
    private void closeMediaView() {
        isBackground = true;

        if (rootLayout != null && pagerAdapter != null) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            View view = pagerAdapter.getViewAt(mCurrentIndex);
            if (view != null) {
                AnimatedImageView imageView;
                // Photo pages, including quoted-image text pages, are used directly as
                // AnimatedImageView. A video page switches back to its thumbnail and hides the
                // player, progress and close views so only the thumbnail animates.
                if (view instanceof PhotoView) {
                    imageView = (AnimatedImageView) view;
                } else {
                    imageView = (AnimatedImageView) view.findViewById(R.id.thumbnail_image);
                    imageView.setVisibility(View.VISIBLE);
                    WChatVideoView videoView = (WChatVideoView) view.findViewById(R.id.video_view);
                    videoView.setVisibility(View.GONE);
                    ProgressView progressView = (ProgressView) view.findViewById(R.id.progress_view);
                    progressView.setVisibility(View.GONE);
                    ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
                    closeView.setVisibility(View.GONE);
                }
                if (albumLauncher != null) {
                    albumLauncher.setVisibility(View.GONE);
                }
                if (mCurrentIndex == beginIndex) {
                    imageView.animateOut(new AnimatedImageView.AnimEndCallback() {
                        @Override
                        public void onAnimationFinished() {
                            finish();
                        }
                    });
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.gmacs_photo_exit);
                }
            } else {
                finish();
                overridePendingTransition(0, R.anim.gmacs_photo_exit);
            }
        } else {
            finish();
            overridePendingTransition(0, R.anim.gmacs_photo_exit);
        }
    }

    /**
     * Copies on the IO executor into the video directory. The target name comes from
     * System.nanoTime, so saving the same video twice produces two files, unlike the MD5 naming
     * used for images. After a copy succeeds, a media-scanner broadcast makes the file visible in
     * the gallery.
     */
    private void saveVideoToAlbum(final String sourcePath) {
        File dstDir = new File(RouteConfig.getVideoDir(this));
        if (!dstDir.exists() && !dstDir.mkdirs()) {
            ToastUtils.showToast(R.string.save_failed);
        } else {
            ThreadUtil.getIOExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String targetPath = RouteConfig.getVideoDir(GmacsMediaActivity.this) + System.nanoTime() + ".mp4";
                    if (FileUtil.copyFile(sourcePath, targetPath)) {
                        // 通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(targetPath)));
                        sendBroadcast(intent);
                        ToastUtils.showToast(getResources().getString(R.string.video_save_ok, "WChat"));
                    } else {
                        ToastUtils.showToast(R.string.save_failed);
                    }
                }
            });
        }
    }

    //图片预览适配器
    private class MediaPagerAdapter extends PagerAdapter {

        /**
         * Maps a position to its page view while the pager holds that page. It is filled when a
         * page is instantiated and emptied in destroyItem, so getViewAt returns null for pages not
         * built or already destroyed.
         */
        private SparseArray<View> viewCache = new SparseArray<View>();

        @Override
        public int getCount() {
            return messages.size();
        }

        /**
         * Builds one of three pages: a PhotoView for a text message quoting an image, a PhotoView
         * for an image, or the thumbnail-plus-player layout for a video. Any other content returns
         * null without adding a view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            View view = null;
            final IMMessage aCR = messages.get(position).getMsgContent();
            if (aCR instanceof IMTextMsg) {
                IMTextMsg msg = (IMTextMsg) aCR;
                // 200 is passed to createPhotoView as the animation duration for the starting
                // page.
                if (msg.imQuoteContent != null && msg.imQuoteContent.quotedShowType.equals("image")) {
                    //IMImageMsg引用,生成PhotoView
                    view = createPhotoView((IMImageMsg) msg.imQuoteContent.quotedContent, container, position, 200);
                    view.setOnLongClickListener(textLongClickListener);
                    return view;
                }
            } else if (aCR instanceof IMImageMsg) {
                final IMImageMsg message = (IMImageMsg) aCR;
                //IMImageMsg,生成PhotoView
                view = createPhotoView(message, container, position, 200);
                view.setOnLongClickListener(imageLongClickListener);
                return view;
            } else if (aCR instanceof IMVideoMsg) {
                final IMVideoMsg message = (IMVideoMsg) aCR;
                //IMVideoMsg,生成视频播放的View
                view = LayoutInflater.from(context).inflate(R.layout.gmacs_item_media_video, container, false);
                final WChatVideoView videoView = (WChatVideoView) view.findViewById(R.id.video_view);
                videoView.setLongClickListener(imageLongClickListener);
                muteVideo = getIntent().getBooleanExtra("isMute", false);
                final AnimatedImageView imageView = (AnimatedImageView) view.findViewById(R.id.thumbnail_image);
                final ProgressView progressView = (ProgressView) view.findViewById(R.id.progress_view);
                // On the first load of the starting video, the play button stays hidden while the
                // enter animation runs. onImageLoaded then either plays the file or starts the
                // download.
                if (firstPageLoading && position == beginIndex) {
                    progressView.setVisibility(View.GONE);
                }
                // The progress view doubles as a play button and a pause toggle. A valid local
                // file plays immediately. Otherwise state 0 starts downloadAndPlay, and any other
                // state resets to 0 and pauses the download under the same key.
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final IMVideoMsg imVideoMsg = (IMVideoMsg) aCR;
                        final String localPath = imVideoMsg.getLocalValidPath();
                        final String networkPath = imVideoMsg.getNetworkPath();
                        if (!TextUtils.isEmpty(localPath)) {
                            progressView.setState(0);
                            progressView.setVisibility(View.GONE);
                            videoView.loadVideo(localPath, true, muteVideo);
                        } else if (!TextUtils.isEmpty(networkPath)) {
                            if (progressView.getState() == 0) {
                                downloadAndPlay(imVideoMsg, progressView, videoView, position);
                            } else {
                                progressView.setState(0);
                                DownloadManager.pause(networkPath, getVideoFileKey(imVideoMsg));
                            }
                        } else {
                            GLog.e(TAG, "本地路径不存在，远程url也不存在");
                        }
                    }
                });
                // Only the starting page reads the origin rectangle and clip from the intent, with
                // every missing size or position defaulting to 0. The same parameters drive
                // animateOut when the viewer closes on this page.
                if (position == beginIndex) {
                    final Intent intent = getIntent();
                    int width = intent.getIntExtra("width", 0);
                    int height = intent.getIntExtra("height", 0);
                    int xLocation = intent.getIntExtra("x", 0);
                    int yLocation = intent.getIntExtra("y", 0);

                    RectF overClip = intent.getParcelableExtra("overClip");
                    imageView.setOverClip(overClip);
                    imageView.setAnimateParam(new AnimateParams(width, height, xLocation, yLocation, 200, firstPageLoading));
                }
                // Fits the thumbnail within THUMB_MAX_WIDTH by THUMB_MAX_HEIGHT and THUMB_SIZE on
                // each side; this is the size passed to loadImage.
                int[] thumbSize = ImageUtil.computeFitSize(message.getThumbnailWidth(),
                        message.getThumbnailHeight(),
                        ChatViewSizeConfig.THUMB_MAX_WIDTH,
                        ChatViewSizeConfig.THUMB_MAX_HEIGHT,
                        ChatViewSizeConfig.THUMB_SIZE,
                        ChatViewSizeConfig.THUMB_SIZE);
                int thumbWidth = thumbSize[0];
                int thumbHeight = thumbSize[1];

                // The first URL given to loadImage is the small chat-sized thumbnail and the
                // second is the screen-fitted one. When a local thumbnail exists, both are the
                // same local path.
                String thumbNetworkUrl;
                String thumbLocalUrl = message.getThumbnailLocalUrl();
                if (!TextUtils.isEmpty(thumbLocalUrl)) {
                    thumbNetworkUrl = thumbLocalUrl;
                } else {
                    int[] maxSize = ImageUtil.computeFitSize(message.getThumbnailWidth(),
                            message.getThumbnailHeight(),
                            ScreenUtils.screenWidth,
                            ScreenUtils.screenHeight,
                            ChatViewSizeConfig.THUMB_SIZE,
                            ChatViewSizeConfig.THUMB_SIZE);
                    thumbLocalUrl = ImageUtil.makeUpUrl(message.getThumbnailUrl(), maxSize[0], maxSize[1]);
                    thumbNetworkUrl = ImageUtil.makeUpUrl(message.getThumbnailUrl(), thumbWidth, thumbHeight);
                }
                // On the first load of the starting page, the background turns black and
                // firstPageLoading clears; the launcher appears here only when the starting
                // message is an image. The video then plays from its local file or is downloaded.
                // On other pages without a local file, a download still loading is reattached to
                // this page's views through downloadAndPlay, and anything else shows the play
                // button in state 0.
                imageView.setOnImageLoadListener(new AnimatedImageView.ImageLoadListener() {
                    @Override
                    public void onImageLoaded() {
                        if (position == beginIndex && firstPageLoading) {
                            rootLayout.setBackgroundColor(Color.BLACK);
                            if (albumLauncher != null) {
                                if (messages.get(beginIndex).getMsgContent() instanceof IMImageMsg) {
                                    albumLauncher.setVisibility(View.VISIBLE);
                                }
                            }
                            firstPageLoading = false;
                            String localPath = message.getLocalValidPath();
                            if (TextUtils.isEmpty(localPath)) {
                                downloadAndPlay(message, progressView, videoView, position);
                            } else {
                                progressView.setState(0);
                                progressView.setVisibility(View.GONE);
                                videoView.loadVideo(localPath, true, muteVideo);
                            }
                        } else {
                            String localPath = message.getLocalValidPath();
                            String networkPath = message.getNetworkPath();
                            if (TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(networkPath)) {
                                DownloadState state = DownloadManager.getState(networkPath, getVideoFileKey(message));
                                if (state == DownloadState.loading) {
                                    downloadAndPlay(message, progressView, videoView, position);
                                } else {
                                    progressView.setVisibility(View.VISIBLE);
                                    progressView.setState(0);
                                }
                            }
                        }
                    }

                    // If the starting thumbnail fails on first load, the viewer finishes.
                    // Elsewhere, a download in progress sets the progress view to state 1 even
                    // though the thumbnail is missing.
                    @Override
                    public void onImageLoadFailed() {
                        //最开始的视频图片无加载成功，终止Activity
                        if (position == beginIndex && firstPageLoading) {
                            finish();
                        }
                        else {
                            String localPath = message.getLocalValidPath();
                            String networkPath = message.getNetworkPath();
                            if (TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(networkPath)) {
                                DownloadState state = DownloadManager.getState(networkPath, getVideoFileKey(message));
                                if (state == DownloadState.loading) {
                                    progressView.setState(1);
                                }
                            }
                        }
                    }
                });
                imageView.setOnLongClickListener(imageLongClickListener);
                // Arguments are the fitted size, then the chat-sized URL, then the screen-fitted
                // URL.
                imageView.loadImage(thumbWidth, thumbHeight, thumbNetworkUrl, thumbLocalUrl);
                final ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeMediaView();
                    }
                });
                // A tap on the thumbnail toggles the close button and the album launcher together,
                // so both always share one visibility.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeView.getVisibility() == View.VISIBLE) {
                            closeView.setVisibility(View.GONE);
                            if (albumLauncher != null) {
                                albumLauncher.setVisibility(View.GONE);
                            }
                        } else {
                            closeView.setVisibility(View.VISIBLE);
                            if (albumLauncher != null) {
                                albumLauncher.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // When playback completes, the page returns to thumbnail and play button, unless
                // the activity is finishing. When playback starts, the thumbnail, progress view,
                // launcher and close button are hidden so only the player shows.
                videoView.setCoverListener(new WChatVideoView.CoverListener() {
                    @Override
                    public void onVideoCompleted() {
                        if (!isFinishing()) {
                            imageView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onVideoStarted() {
                        imageView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        if (albumLauncher != null) {
                            albumLauncher.setVisibility(View.GONE);
                        }
                        closeView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                    }
                });
                // Keeps the close button and launcher in step with the player's own controls:
                // hidden when the controls are hidden, shown otherwise.
                videoView.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoView.isControlsHidden()) {
                            closeView.setVisibility(View.GONE);
                            if (albumLauncher != null) {
                                albumLauncher.setVisibility(View.GONE);
                            }
                        } else {
                            closeView.setVisibility(View.VISIBLE);
                            if (albumLauncher != null) {
                                albumLauncher.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // Cached before it is added so getViewAt finds video pages the same way as photo
                // pages, which createPhotoView caches itself.
                viewCache.put(position, view);
                container.addView(view);
                return view;
            }
            return null;
        }

        /**
         * Called once a page leaves the range the pager keeps, so an unfinished download for that
         * video is cancelled when the user swipes far enough away. Drawables are then detached so
         * the removed views can be released.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            GLog.e("pos", String.valueOf(position) + "destroyed");
            releaseVideoAt(position);
            View view = (View) object;
            container.removeView(view);
            viewCache.remove(position);
            unbindDrawables(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        View getViewAt(int position) {
            return viewCache.get(position);
        }

        /**
         * Walks depth-first, clearing each background drawable's callback before removing a
         * group's children, so no drawable keeps a reference to a detached view.
         */
        private void unbindDrawables(View view) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }

        /**
         * 销毁本次查看图片过程中出现的资源，因为本次查看图片过程中是否有进行过视频下载是未知的，所以遍历所有缓存视频做
         * 取消下载工作，并不影响已经下载完成的视频缓存内容。
         */
        public void destroy() {
            // Only positions still in viewCache are visited. Pages destroyed earlier already had
            // their downloads cancelled in destroyItem.
            for (int i = 0; i < viewCache.size(); i++) {
                releaseVideoAt(viewCache.keyAt(i));
            }
        }

        /**
         * 释放视频下载
         * @param index 序号，-表明第index个消息
         */
        private void releaseVideoAt(int index) {
            IMMessage message = messages.get(index).getMsgContent();
            if (message instanceof IMVideoMsg) {
                IMVideoMsg videoMsg = (IMVideoMsg) message;
                final String localPath = videoMsg.getLocalValidPath();
                final String networkPath = videoMsg.getNetworkPath();
                // Cancels, unlike the pause used by Delete, and only when there is no valid local
                // file but a network URL exists. A played local video has nothing to cancel.
                if (TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(networkPath)) {
                    DownloadManager.cancel(networkPath, getVideoFileKey(videoMsg));
                }
            }
        }

        /**
         * Inflates a PhotoView, wires both tap listeners to close the viewer, and gives the
         * starting page its animation parameters. It then loads the image, adds the view to the
         * container and caches it, so callers must not add it again.
         */
        private PhotoView createPhotoView(final IMImageMsg message, ViewGroup container
                , final int position, int duration) {
            PhotoView photoView = (PhotoView) LayoutInflater.from(container.getContext()).inflate(R.layout.gmacs_item_media_image, container, false);
            photoView.setOnPhotoTapListener(photoTapListener);
            photoView.setOnViewTapListener(viewTapListener);
            if (position == beginIndex) {
                final Intent intent = getIntent();
                int width = intent.getIntExtra("width", 0);
                int height = intent.getIntExtra("height", 0);
                int xLocation = intent.getIntExtra("x", 0);
                int yLocation = intent.getIntExtra("y", 0);
                RectF overClip = intent.getParcelableExtra("overClip");
                photoView.setOverClip(overClip);
                photoView.setAnimateParam(new AnimateParams(width, height, xLocation, yLocation,
                        duration, firstPageLoading));
                // The load listener is attached only while firstPageLoading is true. A starting
                // page rebuilt later gets no listener, so a failed reload no longer finishes the
                // activity.
                if (firstPageLoading) {
                    photoView.setOnImageLoadListener(new AnimatedImageView.ImageLoadListener() {
                        @Override
                        public void onImageLoaded() {
                            // Clearing the flag here also lets onPageSelected show the launcher
                            // when the starting message is a video.
                            firstPageLoading = false;
                            rootLayout.setBackgroundColor(Color.BLACK);
                            if (albumLauncher != null) {
                                if (messages.get(beginIndex).getMsgContent() instanceof IMImageMsg) {
                                    albumLauncher.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onImageLoadFailed() {
                            finish();
                        }
                    });
                }
            }
            // The view size is fitted within PHOTO_MAX_WIDTH and PHOTO_MAX_HEIGHT. Without a local
            // file, the first URL is sized to the view and the second to the screen.
            int[] maxSize = ImageUtil.computeFitSize(message.getWidth(),
                    message.getHeight(),
                    ChatViewSizeConfig.PHOTO_MAX_WIDTH,
                    ChatViewSizeConfig.PHOTO_MAX_HEIGHT,
                    ChatViewSizeConfig.PHOTO_MAX_SIZE,
                    ChatViewSizeConfig.PHOTO_MAX_SIZE);
            int viewWidth = maxSize[0];
            int viewHeight = maxSize[1];

            String networkUrl;
            String fileUrl = message.getLocalPath();
            if (!TextUtils.isEmpty(fileUrl)) {
                networkUrl = fileUrl;
            } else {
                networkUrl = message.getNetworkPath();
                maxSize = ImageUtil.computeFitSize(message.getWidth(),
                        message.getHeight(),
                        ScreenUtils.screenWidth,
                        ScreenUtils.screenHeight,
                        ChatViewSizeConfig.PHOTO_MAX_SIZE,
                        ChatViewSizeConfig.PHOTO_MAX_SIZE);
                networkUrl = ImageUtil.makeUpUrl(networkUrl,
                        maxSize[0],
                        maxSize[1]);
                fileUrl = ImageUtil.makeUpUrl(message.getNetworkPath(),
                        viewWidth,
                        viewHeight);
            }
            // When a local file exists, both URLs are that file path. Otherwise the first URL is
            // sized to the view and the second to the screen.
            photoView.loadImage(viewWidth, viewHeight, fileUrl, networkUrl);
            container.addView(photoView);
            viewCache.put(position, photoView);
            return photoView;
        }
    }

    /**
     * Bitmaps with alpha are written as PNG, all others as JPEG, both at quality 100, named by the
     * given MD5 in the image directory. A null bitmap, an unavailable SD card or a directory that
     * cannot be created returns false. An IOException is printed and returns false, and the stream
     * is closed quietly in finally in every case.
     */
    private boolean saveBitmapToFile(Bitmap bitmap, String md5) {
        if (bitmap == null) {
            return false;
        }
        boolean result = false;
        Closeable closeableResource = null;
        try {
            File dstDir = new File(RouteConfig.getImageDir(this));
            if (!FileUtil.sdcardAvailable() || (!dstDir.exists() && !dstDir.mkdirs())) {
                return result;
            }
            File imageFile;
            BufferedOutputStream bufferedOutputStream;
            if (bitmap.hasAlpha()) {
                imageFile = new File(dstDir, md5 + ".png");
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
                closeableResource = bufferedOutputStream;
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
            } else {
                imageFile = new File(dstDir, md5 + ".jpg");
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
                closeableResource = bufferedOutputStream;
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            }
            // Flushing pushes the buffered bytes to the file before the scanner broadcast
            // announces it; the stream itself is closed only in finally.
            bufferedOutputStream.flush();
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            sendBroadcast(intent);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(closeableResource);
        }

        return result;
    }

    /**
     * A null message returns, and an empty network URL does nothing, leaving the progress view as
     * it was. Otherwise the progress view shows state 1. When DownloadManager has no state for
     * this URL and key, checkFile runs first. Any existing state, including paused or failed, goes
     * straight to a new download request with the same key.
     */
    private void downloadAndPlay(final IMVideoMsg imVideoMsg, final ProgressView progressView, final WChatVideoView videoView, final int position) {
        GLog.d(TAG, "downloadAndPlay" + imVideoMsg);
        if (imVideoMsg == null) {
            return;
        }
        final String networkPath = imVideoMsg.getNetworkPath();
        if (!TextUtils.isEmpty(networkPath)) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setState(1);
            final DownloadState state = DownloadManager.getState(networkPath, getVideoFileKey(imVideoMsg));
            if (state == null) {
                WChatClient.at(clientIndex).getBusinessManager().checkFile(imVideoMsg.getWosFileName(), String.valueOf(imVideoMsg.message.mReceiverInfo.mUserSource),
                        networkPath, new ClientManager.CallBack() {
                            @Override
                            public void done(final int errorCode, final String errorMessage) {
                                GLog.i(TAG, "checkFile errorCode: " + errorCode + " errorMessage: " + errorMessage);
                                // Posting to the progress view moves the checkFile result onto the
                                // UI thread before any view or dialog is touched.
                                progressView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (errorCode != 0) {
                                            progressView.setState(0);
                                            // The error dialog appears only if the user is still
                                            // on this video's page; otherwise only the progress
                                            // state resets.
                                            if (mCurrentIndex == position) {
                                                final GmacsDialog.Builder dialog = new GmacsDialog.Builder(GmacsMediaActivity.this, 5);
                                                View layout = LayoutInflater.from(GmacsMediaActivity.this).inflate(R.layout.gmacs_dialog_album_video, null);
                                                ((TextView) layout.findViewById(R.id.message)).setText(errorMessage);
                                                layout.findViewById(R.id.neu_btn).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                dialog.setContentView(layout).setCancelable(false);
                                                // The dialog is 72% of the screen width, rounded;
                                                // for example a 1080-pixel screen gives
                                                // Math.round(777.6) = 778 pixels.
                                                dialog.create().setSize(Math.round(ScreenUtils.screenWidth * 0.72f), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                dialog.show();
                                            }
                                        } else {
                                            DownloadRequest request = new DownloadRequest(networkPath, getVideoFileKey(imVideoMsg), null);
                                            startVideoDownload(progressView, position, videoView, request);
                                        }
                                    }
                                });
                            }
                        });
            } else {
                DownloadRequest request = new DownloadRequest(networkPath, getVideoFileKey(imVideoMsg), null);
                startVideoDownload(progressView, position, videoView, request);
            }
        }
    }

    /**
     * 开始下载视频
     *
     * @param progressView 进度条
     * @param position     视频位置
     * @param videoView    视频播放view
     * @param request      请求
     */
    private void startVideoDownload(final ProgressView progressView, final int position, final WChatVideoView videoView, @NonNull DownloadRequest request) {
        // Wires the download to this page's views: progress updates the ring, errors reset it to
        // state 0, and success plays the file. Callbacks refer to the page by position, so
        // playback and dialogs happen only while that page is current.
        DownloadManager.download(request, new DownloadCallback<String>() {
            @Override
            public void onProgress(long totalLength, long currentLength) {
                GLog.d(TAG, "onDownloading:currentLength:" + currentLength + ", totalLength:" + totalLength);
                // Progress is a 0–1 fraction, for example 2,500,000 of 10,000,000 bytes gives
                // 0.25.
                progressView.setProgress(currentLength * 1.0f / totalLength, null);
            }

            @Override
            public void onError(int errorCode) {
                GLog.d(TAG, "onError:" + errorCode);
                // A 404 shows the expired-video dialog, but only if this page is still current;
                // every other code shows a toast with the code. Both end with state 0, so the next
                // tap retries.
                if (errorCode == 404) { //404显示提醒，其他情况只显示文字
                    //视频下载为404，弹出提醒窗口
                    if (mCurrentIndex == position) {
                        final GmacsDialog.Builder dialog = new GmacsDialog.Builder(GmacsMediaActivity.this, 5);
                        View layout = LayoutInflater.from(GmacsMediaActivity.this).inflate(R.layout.gmacs_dialog_album_video, null);
                        ((TextView) layout.findViewById(R.id.message)).setText(R.string.video_expired);
                        layout.findViewById(R.id.neu_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.setContentView(layout).setCancelable(false);
                        dialog.create().setSize(Math.round(ScreenUtils.screenWidth * 0.72f), ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    }
                } else {
                    ToastUtils.showToast("下载失败:" + errorCode);
                }
                progressView.setState(0);
            }

            @Override
            public void onSuccess(String s) {
                GLog.d(TAG, "onSuccess:" + s);
                progressView.setState(0);
                // Plays only if the user is still on this page and closeMediaView has not set
                // isBackground. Otherwise the progress view is left at state 0.
                if (mCurrentIndex == position && !isBackground) {
                    progressView.setVisibility(View.GONE);
                    videoView.loadVideo(s, true, muteVideo);
                }
            }
        });
    }

    /**
     * Builds the download key from the other user's source, the message's local id and the other
     * user's id; for example source 2, local id 15 and user "u1" give "2_15_u1". Every get-state,
     * download, pause and cancel call for a video uses this key.
     */
    private String getVideoFileKey(IMMessage message) {
        Message.MessageUserInfo info = message.message.getTalkOtherUserInfo();
        return info.mUserSource + "_" + message.message.mLocalId + "_" + info.mUserId;
    }

    @Override
    public void onQrCodeFound(final String content) {
        // Only the image sheet has the decode button, so nothing happens until that sheet has been
        // built. The view changes are posted to the UI thread.
        if (imageOptionsDialog != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView b4 = (TextView) imageOptionsDialog.getContentView().findViewById(R.id.button4);
                    imageOptionsDialog.getContentView().findViewById(R.id.divider4).setVisibility(View.VISIBLE);
                    b4.setVisibility(View.VISIBLE);
                    b4.setText(R.string.decode);
                    b4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (qrCodeDecoder != null) {
                                // Decoding is handed to the decoder with the content found by the
                                // scan, and the sheet then closes.
                                qrCodeDecoder.handleDecodeResult(content);
                            }
                            imageOptionsDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onQrCodeLost() {
        // Hiding the decode button when no code is found keeps an earlier page's result from
        // showing on the current page.
        if (imageOptionsDialog != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageOptionsDialog.getContentView().findViewById(R.id.divider4).setVisibility(View.GONE);
                    imageOptionsDialog.getContentView().findViewById(R.id.button4).setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void handleScanResult(Intent data, int resultCode) {
        // A null result Intent is ignored; otherwise the data and result code are passed to
        // QrScanLauncher.
        if (data != null) {
            QrScanLauncher.handleResult(this, data, resultCode);
        }
    }
}

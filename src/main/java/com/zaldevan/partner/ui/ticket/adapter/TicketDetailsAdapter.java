/*
 * Renders a ticket's details as a multi-type list, where each item's view type picks a layout and
 * the bean class that convert casts it to. Record rows lay out their file, audio, video and
 * picture attachments in four FlexboxLayouts, with one inflated view per attachment. Tapping a
 * file, audio or video attachment opens a local copy if one exists. Otherwise it downloads the
 * attachment into the configured download folder, while a reused status dialog shows progress,
 * then failure with retry or success with an open action. Picture attachments open in
 * PictureViewActivity from a local path or a remote one.
 */
package com.zaldevan.partner.ui.ticket.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.zaldevan.common.net.download.DownloadManager;
import com.zaldevan.common.net.download.progress.DownloadListener;
import com.zaldevan.common.utils.ToastUtil;
import com.zaldevan.partner.R;
import com.zaldevan.partner.config.StoragePathConfig;
import com.zaldevan.partner.ui.ticket.bean.DetailProblemDesBean;
import com.zaldevan.partner.ui.ticket.bean.DetailRecordCommBean;
import com.zaldevan.partner.ui.ticket.bean.DetailTitleBean;
import com.zaldevan.partner.ui.ticket.bean.Enclosure;
import com.zaldevan.partner.ui.ticket.bean.TicketItemBean;
import com.zaldevan.partner.ui.ticket.bean.TicketMultipleItem;
import com.zaldevan.partner.ui.ticket.view.PictureViewActivity;
import com.zaldevan.partner.utils.ALog;
import com.zaldevan.partner.utils.ButtonUtils;
import com.zaldevan.partner.utils.FileUtils;
import com.zaldevan.partner.utils.ThreadUtils;
import com.zaldevan.partner.widget.XButton;
import com.zaldevan.partner.widget.XProgressBar;
import com.zaldevan.partner.widget.XUploadOrDownloadStatusDialog;
import com.zaldevan.photolib.RrcImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TicketDetailsAdapter extends BaseMultiItemQuickAdapter<TicketMultipleItem, BaseViewHolder> {

    private Context context;
    /**
     * These values choose the icon and click handling in setEnclosure and follow the numbering in
     * its Javadoc.
     */
    private static final int FILE_ENCLOSURE_TYPE = 1;
    private static final int AUDIO_ENCLOSURE_TYPE = 2;
    private static final int VIDEO_ENCLOSURE_TYPE = 3;
    private static final int PICTURE_ENCLOSURE_TYPE = 4;

    /**
     * Item types must be registered before any row is bound, so addItemLayout runs here; context
     * is kept for inflating attachment views and starting activities.
     */
    public TicketDetailsAdapter(List data, Context context) {
        super(data);
        this.context = context;
        addItemLayout();
    }

    private void addItemLayout() {
        // Each number here must match the case in convert that casts by the same number: an item
        // of type 3 gets item_ticket_detail_record and is cast to DetailRecordCommBean.
        addItemType(1, R.layout.item_ticket_detail_header);
        addItemType(4, R.layout.item_ticket_detail_title);
        addItemType(2, R.layout.item_ticket_detail_problem);
        addItemType(3, R.layout.item_ticket_detail_record);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, TicketMultipleItem item) {
        // Each cast assumes that items of a given type are always of the matching bean class; any
        // other pairing throws ClassCastException during binding.
        switch (viewHolder.getItemViewType()) {
            case 1:
                setHeader(viewHolder, (TicketItemBean) item);
                break;
            case 2:
                setProblemDes(viewHolder, (DetailProblemDesBean) item);
                break;
            case 4:
                setTitle(viewHolder, (DetailTitleBean) item);
                break;
            case 3:
                setRecordComm(viewHolder, (DetailRecordCommBean) item);
                break;
            // Types outside 1 to 4 bind nothing.
            default:
                break;
        }

    }

    private void setHeader(BaseViewHolder viewHolder, TicketItemBean item) {
        if (item != null) {
            viewHolder.setText(R.id.ticketStatus, item.getStatusDes());
            viewHolder.setText(R.id.ticketId, item.getTicketOrderId());
            viewHolder.setText(R.id.ticketOrigin, item.getTicketReason());
            viewHolder.setText(R.id.disposalConcept, item.getMeasure());
            viewHolder.setText(R.id.updateTime, item.getUpdateTime());
        }
    }

    private void setProblemDes(BaseViewHolder viewHolder, DetailProblemDesBean item) {
        if (item != null) {
            viewHolder.setText(R.id.carNumberDes, item.getRrcId());
            viewHolder.setText(R.id.carType, item.getCarTitle());
            viewHolder.setText(R.id.paymentAmount, item.getCompensateMoney());
            viewHolder.setText(R.id.problemDes, item.getDescription());
            viewHolder.setText(R.id.orderExplain, item.getRemark());

        }
    }

    private void setRecordComm(BaseViewHolder viewHolder, DetailRecordCommBean item) {
        if (item != null) {
            viewHolder.setText(R.id.handledPerson, item.getOperationName());
            // In the record layout, R.id.updateTime shows the record's creation time.
            viewHolder.setText(R.id.updateTime, item.getCreateTime());
            viewHolder.setText(R.id.orderExplain, item.getRemark());
            ArrayList<Enclosure> file = item.getPdfEncl();
            // The second argument to setGone is the visible flag. With attachments, the box is
            // shown, fileDes is hidden and the box is filled. With a null or empty list only
            // fileDes shows. Both branches set both views because holders are recycled between
            // records.
            if (file != null && file.size() > 0) {
                viewHolder.setGone(R.id.fileDes, false);
                viewHolder.setGone(R.id.fileTypeBox, true);
                setEnclosure(FILE_ENCLOSURE_TYPE, viewHolder.getView(R.id.fileTypeBox), file);
            } else {
                viewHolder.setGone(R.id.fileDes, true);
                viewHolder.setGone(R.id.fileTypeBox, false);
            }


            // Audio, video and picture lists below follow the same show-or-hide rule, each with
            // its own pair of views.
            ArrayList<Enclosure> audio = item.getAudioEncl();
            if (audio != null && audio.size() > 0) {
                viewHolder.setGone(R.id.audioDes, false);
                viewHolder.setGone(R.id.audioTypeBox, true);
                setEnclosure(AUDIO_ENCLOSURE_TYPE, viewHolder.getView(R.id.audioTypeBox), audio);
            } else {
                viewHolder.setGone(R.id.audioDes, true);
                viewHolder.setGone(R.id.audioTypeBox, false);
            }
            ArrayList<Enclosure> video = item.getVideoEncl();
            if (video != null && video.size() > 0) {
                viewHolder.setGone(R.id.videoDes, false);
                viewHolder.setGone(R.id.videoTypeBox, true);
                setEnclosure(VIDEO_ENCLOSURE_TYPE, viewHolder.getView(R.id.videoTypeBox), video);
            } else {
                viewHolder.setGone(R.id.videoDes, true);
                viewHolder.setGone(R.id.videoTypeBox, false);
            }
            ArrayList<Enclosure> picture = item.getPictureEncl();
            if (picture != null && picture.size() > 0) {
                viewHolder.setGone(R.id.pictureDes, false);
                viewHolder.setGone(R.id.pictureTypeBox, true);
                setEnclosure(PICTURE_ENCLOSURE_TYPE, viewHolder.getView(R.id.pictureTypeBox), picture);
            } else {
                viewHolder.setGone(R.id.pictureDes, true);
                viewHolder.setGone(R.id.pictureTypeBox, false);
            }
        }
    }

    private void setTitle(BaseViewHolder viewHolder, DetailTitleBean item) {
        if (item != null) {
            viewHolder.setText(R.id.ticketTitle, item.getDetailTitle());

        }
    }

    /**
     * 设置附件
     *
     * @param enclosureType  附件的类型 1.文件,2.语音,3.视频,4.图片
     * @param flexboxLayout  附件列表父控件
     * @param enclosureLists 相同类型的附件list
     */
    private void setEnclosure(int enclosureType, FlexboxLayout flexboxLayout, ArrayList<Enclosure> enclosureLists) {
        // A recycled holder still carries the attachment views of its last record, so they are
        // removed first; without this, attachments would pile up across binds.
        flexboxLayout.removeAllViews();
        for (int i = 0; i < enclosureLists.size(); i++) {
            final Enclosure enclosure = enclosureLists.get(i);
            if (enclosureLists == null) {
                return;
            }
            // Every attachment gets a fresh view, added to the box at the end of the loop even
            // when no image or click handler was set on it.
            View enclosureView = View.inflate(context, R.layout.item_ticket_enclosure, null);
            TextView enclName = enclosureView.findViewById(R.id.enclName);
            enclName.setText(enclosure.getEnclName());
            ImageView enclPhoto = enclosureView.findViewById(R.id.enclPhoto);
            switch (enclosureType) {
                case FILE_ENCLOSURE_TYPE:
                    RrcImageLoader.with(context)
                            .load(R.mipmap.ic_pdf)
                            .into(enclPhoto);
                    setListener(enclPhoto, enclosure);
                    break;
                case AUDIO_ENCLOSURE_TYPE:
                    RrcImageLoader.with(context)
                            .load(R.mipmap.ic_audio)
                            .into(enclPhoto);
                    setListener(enclPhoto, enclosure);
                    break;
                case VIDEO_ENCLOSURE_TYPE:
                    RrcImageLoader.with(context)
                            .load(R.mipmap.ic_video)
                            .into(enclPhoto);
                    setListener(enclPhoto, enclosure);
                    break;
                case PICTURE_ENCLOSURE_TYPE:
                    // A picture prefers its local file when the path is non-empty and the file
                    // exists. Failing that, it loads the remote getEnclAllPath. If both are empty,
                    // the view keeps the layout's default image and has no click handler.
                    if (!TextUtils.isEmpty(enclosure.getEnclPath()) && FileUtils.fileExist(enclosure.getEnclPath())) {
                        RrcImageLoader.with(context)
                                .load(new File(enclosure.getEnclPath()))
                                .into(enclPhoto);
                        enclPhoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // isFastDoubleClick filters rapid repeat taps so the viewer isn't
                                // started twice.
                                if (!ButtonUtils.isFastDoubleClick()) {
                                    PictureViewActivity.startActivity(context, enclosure.getEnclName(), enclosure.getEnclPath());
                                }
                            }
                        });
                    } else if (!TextUtils.isEmpty(enclosure.getEnclAllPath())) {
                        RrcImageLoader.with(context)
                                .load(enclosure.getEnclAllPath())
                                .into(enclPhoto);
                        enclPhoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (!ButtonUtils.isFastDoubleClick()) {
                                    PictureViewActivity.startActivity(context, enclosure.getEnclName(), enclosure.getEnclAllPath());
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            flexboxLayout.addView(enclosureView);
        }

    }

    /**
     * Opening tries the local enclPath first; if the path is empty, the file is missing or
     * FileUtils.openFile throws, it falls back to downloadFile.
     */
    private void setListener(ImageView iamgeView, final Enclosure enclosure) {
        iamgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    String enclPath = enclosure.getEnclPath();
                    if (!TextUtils.isEmpty(enclPath) && FileUtils.fileExist(enclPath)) {
                        try {
                            File file = new File(enclPath);
                            FileUtils.openFile(context, file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            downloadFile(enclosure);
                        }
                    } else {
                        downloadFile(enclosure);
                    }
                }
            }
        });
    }


    /**
     * The extension is taken from the path and mapped to a MIME type: a path ending in .pdf gives
     * "pdf" and "application/pdf". An ACTION_VIEW intent is then started, and any exception shows
     * a toast instead of propagating.
     */
    private void openFileWithSystem(String enclPath) {
        ALog.d("enclPath-->>>" + enclPath);
        try {
            String type = MimeTypeMap.getFileExtensionFromUrl(enclPath);//获取文件类型
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(enclPath), mimeType);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("文件路径出错，请稍后重试");
        }
    }

    /**
     * A single dialog is created lazily and reused for every download from this adapter; each
     * downloadFile call replaces its listeners and status.
     */
    private XUploadOrDownloadStatusDialog downloadStatusDialog;

    private void downloadFile(final Enclosure enclosure) {
        // The download comes from the remote full path but is saved under getEnclKey in the
        // download folder, so a second request for the same key finds the saved file.
        final String enclAllPath = enclosure.getEnclAllPath();
        String downloadPath = StoragePathConfig.getDownloadPath();
        File downloadDir = new File(downloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        final File file = new File(downloadDir, enclosure.getEnclKey());
        // An earlier download is opened directly, with no dialog and no network request.
        if (file.exists()) {
            FileUtils.openFile(mContext, file);
            return;
        }
        if (downloadStatusDialog == null) {
            downloadStatusDialog = new XUploadOrDownloadStatusDialog(mContext);
        }
        // The success action opens the saved file. The retry action calls downloadFile again,
        // which checks the file's existence before starting a new task.
        downloadStatusDialog.setOnSuccessListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FileUtils.openFile(mContext, file);
            }
        })
                .setOnReuploadListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(enclosure);
                    }
                })
                .setCancelable(false);
        downloadStatusDialog.show();
        // Progress is reset after show so a reused dialog doesn't start from the previous
        // download's percentage.
        downloadStatusDialog.setZeroProgress();
        // Status 101 is set together with the in-progress title and the attachment's name; 103 and
        // 102 below are set with the failure and success titles.
        downloadStatusDialog.setStatus(101, new XUploadOrDownloadStatusDialog.StatusListener() {
            @Override
            public void updateViewForStatus(XUploadOrDownloadStatusDialog dialog, TextView titleTv, TextView contentTv, XProgressBar progressBar, XButton button1, XButton button2) {
                titleTv.setText("下载中");
                contentTv.setText(enclosure.getEnclName());
            }
        });
        DownloadManager.getInstance(mContext).addDownloadTask(enclAllPath, file.getAbsolutePath(), new DownloadListener() {
            @Override
            public void onProgress(final long totleLength, final long downloadedLength) {
                // The logged percent uses long integer division, guarded for a zero total: 250 of
                // 1000 bytes logs 25.
                ALog.d(TAG, "onProgress,totleLength: " + totleLength + "-downloadedLength: " + downloadedLength + " - percent: " + (totleLength == 0 ? 0 : downloadedLength * 100 / totleLength));

                // The dialog update is posted to the UI thread through ThreadUtils rather than
                // done in the callback itself.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (totleLength != 0 && downloadStatusDialog != null) {

                            // The division happens before the float cast, so progress moves in
                            // whole percents: 999 of 1000 bytes gives 99, sent as "99.0".
                            downloadStatusDialog.setProgress(String.valueOf((float) (downloadedLength * 100 / totleLength)));
                        }

                    }
                });
            }

            @Override
            public void onFail(Throwable throwable) {
                // On failure the dialog switches to the failed state and relabels its second
                // button for another download.
                downloadStatusDialog.setStatus(103, new XUploadOrDownloadStatusDialog.StatusListener() {
                    @Override
                    public void updateViewForStatus(XUploadOrDownloadStatusDialog dialog, TextView titleTv, TextView contentTv, XProgressBar progressBar, XButton button1, XButton button2) {
                        titleTv.setText("下载失败");
                        button2.setText("重新下载");
                    }
                });
            }

            @Override
            public void onSuccess(String filePath) {
                ALog.d(TAG, "onSuccess: file.exists:" + file.exists());
                // On success the dialog switches to the done state and labels its second button to
                // open the file; opening itself comes from the success listener set before the
                // download.
                downloadStatusDialog.setStatus(102, new XUploadOrDownloadStatusDialog.StatusListener() {
                    @Override
                    public void updateViewForStatus(XUploadOrDownloadStatusDialog dialog, TextView titleTv, TextView contentTv, XProgressBar progressBar, XButton button1, XButton button2) {
                        titleTv.setText("下载成功");
                        button2.setText("打开");

                    }
                });
            }

            // Start, pause and cancel events don't change the dialog.
            @Override
            public void onStart() {

            }

            @Override
            public void onPauseed() {

            }

            @Override
            public void onCanceled() {

            }
        });

    }

}

/*
 * Models a voice message whose audio is either a local file path or a remote http URL, with a
 * duration and a storage file name. Before sending, prepareSendMessage uploads a local file, swaps
 * mUrl to the returned remote URL and keeps the old path in mLocalUrl. It then calls notifyHunter,
 * and only after that reports to the caller's callback. Progress goes into sendProgress, capped at
 * 0.95 during upload, and each stage checks whether the message was interrupted, stopping or
 * pausing the upload when it was.
 */
package com.common.gmacs.msg.data;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MediaToolManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.MsgContentType;
import com.common.gmacs.msg.UploadListener;
import com.common.gmacs.msg.WithAttachment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAudioMsg extends IMMessage implements WithAttachment {
    public String mUrl;
    public String mLocalUrl;
    public long mDuration;
    /**
     * WOS文件名
     */
    public String wosFileName;

    /**
     * 发送中的进度
     */
    public float sendProgress;

    /**
     * 不需要带入数据库保存
     */
    private UploadListener uploadListener;

    /**
     * 简易参数，用于上传
     */
    private String mimeType;
    private long fileSize;

    public IMAudioMsg() {
        super(MsgContentType.TYPE_AUDIO);
    }

    /**
     * A url starting with "/" is treated as a local path and copied into mLocalUrl; any other url
     * leaves mLocalUrl null. url must not be null.
     */
    public IMAudioMsg(String url, long duration, String extra) {
        super(MsgContentType.TYPE_AUDIO);
        mUrl = url;
        if (url.startsWith("/")) {
            mLocalUrl = url;
        }
        mDuration = duration;
        this.extra = extra;
    }

    @Override
    public void decode(JSONObject obj) {
        // Missing keys decode as empty strings and a duration of 0, which checkDataValidity then
        // rejects.
        mUrl = obj.optString("url");
        mDuration = obj.optLong("duration");
        mLocalUrl = obj.optString("local_path");
        wosFileName = obj.optString("wos_file_name");
    }

    @Override
    public void encode(JSONObject obj) {
        try {
            obj.put("url", mUrl);
            obj.put("duration", mDuration);
            obj.put("local_path", mLocalUrl);
            obj.put("extra", this.extra);
            obj.put("wos_file_name", this.wosFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        // Unlike encode, the sent form leaves out local_path, so the device path is not put into
        // this JSON.
        try {
            obj.put("url", mUrl);
            obj.put("duration", mDuration);
            obj.put("extra", this.extra);
            obj.put("wos_file_name", this.wosFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareSendMessage(final WChatClient client, @NonNull final ClientManager.CallBack callback) {
        // An interrupted message returns without calling callback, so the caller gets no
        // completion at all.
        if (client.getMessageManager().checkInterrupted(message)) {
            return;
        }
        uploadLocalFile(client, new ClientManager.CallBack() {
            @Override
            public void done(int code, String errMsg) {
                if (client.getMessageManager().checkInterrupted(message)) {
                    return;
                }
                // The code from notifyHunter, not from the upload, is what reaches callback, and
                // sendProgress is set to 0.95 whatever that code is.
                if (code == 0) {
                    // 上传完成后通知Hunter
                    client.getBusinessManager().notifyHunter(wosFileName, mUrl, getShowType()
                            , mimeType, fileSize, message, new ClientManager.CallBack() {
                        @Override
                        public void done(int code, String errMsg) {
                            sendProgress = 0.95f;
                            if (uploadListener != null) {
                                uploadListener.onUploading(message);
                            }
                            callback.done(code, errMsg);
                        }
                    });
                } else {
                    callback.done(code, errMsg);
                }
            }
        });

    }

    private void uploadLocalFile(final WChatClient client, final ClientManager.CallBack callback) {
        // Picks one of three cases by mUrl. A path starting with "/" is uploaded. A value whose
        // first four characters are http in any letter case counts as already remote and succeeds
        // with code 0. Anything else fails with ERROR_INVALID_LOCAL_PATH.
        if (mUrl.startsWith("/")) {
            if (TextUtils.isEmpty(mimeType)) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(mUrl);
                    mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                    }
                }
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "audio/*";
                }
            }
            if (fileSize == 0) {
                // File.length() returns 0 for a missing file, so fileSize then stays 0 and is
                // measured again on the next call.
                fileSize = new File(mUrl).length();
            }
            client.getMediaToolManager().uploadFile(mUrl, message.mReceiverInfo.mUserId, message.mReceiverInfo.mUserSource, mimeType, new MediaToolManager.UploadFileListener() {
                // Set once the upload is paused for an interrupted message; later progress
                // callbacks are then ignored.
                boolean paused = false;

                @Override
                public void onProgress(int finishCount, int amountCount) {
                    if (!paused) {
                        if (client.getMessageManager().checkInterrupted(message)) {
                            client.getMediaToolManager().pauseUpload(mUrl, message.mReceiverInfo.mUserId,
                                    message.mReceiverInfo.mUserSource, this);
                            paused = true;
                        } else {
                            // Scales upload progress into 0..0.95, leaving the last step for
                            // notifyHunter. For example, 30 of 60 gives 0.95 * 30 / 60 = 0.475,
                            // and the float multiply comes first, so no integer division truncates
                            // it.
                            sendProgress = 0.95f * finishCount / amountCount;
                            if (uploadListener != null) {
                                uploadListener.onUploading(message);
                            }
                        }
                    }
                }

                @Override
                public void onDone(int code, String msg, String url) {
                    if (code == 0) {
                        // On success the local path moves to mLocalUrl and mUrl becomes the remote
                        // URL. The message is then saved with updateMessage, and that save's code
                        // is what callback receives.
                        mLocalUrl = mUrl;
                        mUrl = url;
                        client.getMessageManager().updateMessage(message, new ClientManager.CallBack() {
                            @Override
                            public void done(int code, String msg) {
                                callback.done(code, msg);
                            }
                        });
                    } else {
                        callback.done(code, msg);
                    }
                }

                @Override
                public void onGetFileId(String fileId) {
                    // The file id is recorded before the interrupt check, so wosFileName is set
                    // even when the upload is then paused.
                    wosFileName = fileId;
                    if (client.getMessageManager().checkInterrupted(message)) {
                        client.getMediaToolManager().pauseUpload(mUrl, message.mReceiverInfo.mUserId,
                                message.mReceiverInfo.mUserSource, this);
                        paused = true;
                    }
                }
            });
        } else if (mUrl.regionMatches(true, 0, "http", 0, 4)) {
            callback.done(0, "");
        } else {
            callback.done(Gmacs.Error.ERROR_INVALID_LOCAL_PATH.getErrorCode(),
                    Gmacs.Error.ERROR_INVALID_LOCAL_PATH.getErrorMessage());
        }
    }

    @Override
    public boolean checkDataValidity() {
        // Valid only with a non-empty mUrl and a positive duration; a duration of 0, for example,
        // fails.
        return !(TextUtils.isEmpty(mUrl) || mDuration <= 0);
    }

    @Override
    public IMMessage copy() {
        // After the shallow clone, progress is reset to 0 and the listener dropped, so the copy
        // reports no upload state; every other field keeps the original's value.
        IMAudioMsg msg = (IMAudioMsg) super.copy();
        msg.sendProgress = 0;
        msg.uploadListener = null;
        return msg;
    }

    @Override
    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    @Override
    public void setSendProgress(float progress) {
        this.sendProgress = progress;
    }

    @Override
    public String getPlainText() {
        return "[语音]";
    }
}

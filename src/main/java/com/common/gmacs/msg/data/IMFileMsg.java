/*
 * Represents a file attachment message. It maps its fields to and from JSON and, before sending,
 * runs a chain of callbacks nested inside one another. prepareSendMessage first calls
 * checkFileSize, then uploadLocalFile, then notifyHunter on the business manager, and hands the
 * first non-zero error code, or the final result, to the caller's callback. After the size check
 * and after the upload, the chain asks the message manager whether the message was interrupted,
 * and if so it stops without calling back. Upload progress goes into sendProgress and out through
 * the optional UploadListener. The upload fills 0 to 0.8, and the last step sets 0.95.
 */
package com.common.gmacs.msg.data;

import android.text.TextUtils;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MediaToolManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.UploadListener;
import com.common.gmacs.msg.WithAttachment;
import com.common.gmacs.utils.FileUtils;
import com.common.gmacs.utils.GLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件消息
 */
public class IMFileMsg extends IMMessage implements WithAttachment {

    /**
     * Tag for the upload result line that uploadLocalFile logs.
     */
    private static final String logTag = IMFileMsg.class.getSimpleName();
    // 文件的网络地址
    public String url;

    // 文件的本地地址
    public String localUrl;

    // 文件在存储服务上的文件标识
    public String wosFileName;

    // 文件名
    public String originalFileName;

    // 文件大小
    public long size;

    // 文件类型
    public String format;

    // 发送文件时进度.主要用于页面显示
    public float sendProgress;
    // 消息进度回调
    private UploadListener uploadListener;

    public IMFileMsg() {
        super("file");
    }

    /**
     * optString gives an empty string and optLong gives 0 for absent keys, so a missing size is
     * decoded as 0; checkFileSize later refills a zero size from disk when url is a local path.
     */
    @Override
    public void decode(JSONObject jo) {
        this.url = jo.optString("url");
        // localUrl is read back here, but only encode writes it, not encodeForSending, so it stays
        // in local storage and is not part of the sent payload.
        this.localUrl = jo.optString("localUrl");
        this.wosFileName = jo.optString("wos_file_name");
        this.originalFileName = jo.optString("original_file_name");
        this.size = jo.optLong("size");
        this.format = jo.optString("format");
    }

    @Override
    public String getPlainText() {
        // The summary is the file tag followed by the original name, e.g. "[文件]report.pdf"; a
        // decoded message with no name gives just "[文件]".
        return "[文件]" + originalFileName;
    }

    @Override
    public IMMessage copy() {
        // The copy from IMMessage.copy gets send state reset: progress restarts at 0 and no
        // listener is attached, so the copy reports progress to nothing until setUploadListener is
        // called.
        IMFileMsg fileMsg = (IMFileMsg) super.copy();
        fileMsg.sendProgress = 0;
        fileMsg.uploadListener = null;
        return fileMsg;
    }

    @Override
    public void encode(JSONObject jo) {
        // A failure on localUrl is only printed, and the shared fields are still written by
        // encodeForSending.
        try {
            jo.put("localUrl", localUrl);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }

        encodeForSending(jo);
    }

    @Override
    public void encodeForSending(JSONObject jo) {
        try {
            // A put with a null value removes the key in org.json, so unset fields are simply
            // absent; a JSONException here skips the remaining puts and leaves jo partly filled.
            jo.put("url", url);
            jo.put("wos_file_name", wosFileName);
            jo.put("original_file_name", originalFileName);
            jo.put("size", size);
            jo.put("format", format);
            jo.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkDataValidity() {
        // Any non-empty url passes, including a local path, so a valid message may not have been
        // uploaded yet.
        return !TextUtils.isEmpty(url);
    }

    /**
     * Calls back at once with 0 when size lies in (0, max shared file size]. Otherwise it picks
     * one of three errors. For example, with a 10 MB limit, a 12 MB file gives ERROR_INVALID_FILE;
     * a local path whose file is missing measures 0 and gives ERROR_INVALID_LOCAL_PATH; a remote
     * url with size 0 gives ERROR_INVALID_PARAM.
     */
    private void checkFileSize(final WChatClient client, final ClientManager.CallBack callBack) {
        // A leading "/" marks a local path; File.length() returns 0 for a missing file, which
        // falls into the invalid-local-path branch below.
        if (url.startsWith("/") && size == 0) {
            size = new File(url).length();
        }

        if (size > 0 && size <= client.getMessageManager().getMaxSharedFileSize()) {
            callBack.done(0, null);
        } else {
            if (size <= 0) {
                if (url.startsWith("/")) {
                    callBack.done(Gmacs.Error.ERROR_INVALID_LOCAL_PATH.getErrorCode(), Gmacs.Error.ERROR_INVALID_LOCAL_PATH.getErrorMessage());
                } else {
                    callBack.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(), Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
                }

            } else {
                // The error message is a format string, and the readable limit from
                // FileUtils.formatFileSize is filled into it.
                callBack.done(Gmacs.Error.ERROR_INVALID_FILE.getErrorCode(),
                        String.format(Gmacs.Error.ERROR_INVALID_FILE.getErrorMessage(), FileUtils.formatFileSize(client.getMessageManager().getMaxSharedFileSize())));
            }
        }
    }

    @Override
    public void prepareSendMessage(final WChatClient client, final ClientManager.CallBack callBack) {
        checkFileSize(client, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                // An interrupted message ends the chain silently, and the caller's callback is
                // never invoked on this path.
                if (client.getMessageManager().checkInterrupted(message))
                    return;
                if (errorCode == 0) {
                    uploadLocalFile(client, new ClientManager.CallBack() {
                        @Override
                        public void done(int errorCode, String errorMessage) {
                            if (client.getMessageManager().checkInterrupted(message))
                                return;
                            if (errorCode == 0) {
                                // Passes the file id set during upload, the now-remote url, the
                                // show type, the format and the size, and forwards this call's
                                // result to the caller unchanged.
                                client.getBusinessManager().notifyHunter(wosFileName, url, getShowType(), format, size, message, new ClientManager.CallBack() {
                                    @Override
                                    public void done(int errorCode, String errorMessage) {
                                        // Progress is set to 0.95 whether or not this step
                                        // succeeded, and the listener hears it before the caller's
                                        // callback runs.
                                        sendProgress = 0.95f;
                                        if (uploadListener != null)
                                            uploadListener.onUploading(message);

                                        callBack.done(errorCode, errorMessage);
                                    }
                                });
                            } else {
                                callBack.done(errorCode, errorMessage);
                            }
                        }
                    });
                } else {
                    callBack.done(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 上传本地文件
     */
    private void uploadLocalFile(final WChatClient client, final ClientManager.CallBack callBack) {
        // Only local paths are uploaded; any url not starting with "/" is taken as already remote
        // and reported as success at once.
        if (url.startsWith("/")) {
            client.getMediaToolManager().uploadFile(url, message.mReceiverInfo.mUserId, message.mReceiverInfo.mUserSource, format, new MediaToolManager.UploadFileListener() {
                // Set once this upload has been paused for an interrupted message; it mutes later
                // progress and keeps the updateMessage result from reaching the callback.
                boolean paused;

                @Override
                public void onProgress(int progress, int max) {
                    if (paused)
                        return;
                    if (client.getMessageManager().checkInterrupted(message)) {
                        // The pause is keyed by the same path, receiver id and source as the
                        // upload, and this listener is passed along with them.
                        client.getMediaToolManager().pauseUpload(url, message.mReceiverInfo.mUserId, message.mReceiverInfo.mUserSource, this);
                        paused = true;
                    } else {
                        // 上传文件的进度占总进度的80%
                        sendProgress = progress * 0.8f / max;
                        if (uploadListener != null)
                            uploadListener.onUploading(message);
                    }
                }

                @Override
                public void onDone(int errorCode, String errorMessage, final String remoteUrl) {
                    GLog.i(logTag, "uploadFile:errorCode," + errorCode + "\nerrorMessage," + errorMessage + "\nremoteUrl," + remoteUrl);
                    if (client.getMessageManager().checkInterrupted(message))
                        return;
                    if (errorCode == 0) {
                        // Only the first local path is kept in localUrl. url is then swapped for
                        // the remote address, and the message is stored through updateMessage
                        // before the chain goes on.
                        if (TextUtils.isEmpty(localUrl))
                            localUrl = url;
                        url = remoteUrl;
                        client.getMessageManager().updateMessage(message, new ClientManager.CallBack() {
                            @Override
                            public void done(int errorCode, String errorMessage) {
                                // After a pause the stored update still happens, but the chain
                                // does not continue.
                                if (!paused)
                                    callBack.done(errorCode, errorMessage);
                            }
                        });
                    } else {
                        callBack.done(errorCode, errorMessage);
                    }
                }

                @Override
                public void onGetFileId(String fileId) {
                    // The file id is stored before the interrupt check, so it is kept even when
                    // the upload is paused here; notifyHunter later sends it as wosFileName.
                    wosFileName = fileId;
                    if (client.getMessageManager().checkInterrupted(message)) {
                        client.getMediaToolManager().pauseUpload(url, message.mReceiverInfo.mUserId, message.mReceiverInfo.mUserSource, this);
                        paused = true;
                    }
                }
            });
        } else {
            callBack.done(0, null);
        }
    }

    @Override
    public void setUploadListener(UploadListener listener) {
        // The listener is told of progress during upload and once more at 0.95, and copy() clears
        // it.
        this.uploadListener = listener;
    }

    @Override
    public void setSendProgress(float progress) {
        this.sendProgress = progress;
    }
}

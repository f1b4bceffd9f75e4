/*
 * Forwards image and file upload requests for one client to native code and delivers upload
 * results back to the given listeners. Each request method queues its native call on a fresh
 * AsyncRunner, and the client handle is read when the task runs. Results return through
 * ClientHandler, which sends what values 16384 to 24575 to dispatchUploadMessage. There arg2
 * selects which listener method is called.
 */
package com.dortefen.wchat.api.internal;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.common.gmacs.utils.StringUtil;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.CallbackHolder;
import com.dortefen.wchat.api.bean.UploadResultInfo;

public class CommonToolsImp {
    /**
     * Source of the native handle passed as the first argument of every upload call.
     */
    private ClientInternal client;

    public CommonToolsImp(ClientInternal client) {
        this.client = client;
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String path, final Define.UploadCallback callback) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                uploadImageAsync(client.getClientPtr(), path, callback);
            }
        }, false);
    }

    /**
     * 上传文件，mimeType会转换为文件后缀传给native
     */
    public void uploadFile(final String key,final String path, final int type, final String extraInfo, final String mimeType, final Define.FileUploadListener listener) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                // Native code receives a file suffix rather than the MIME type. For example,
                // "image/png" becomes ".png", while an empty or null type, or one MimeTypeMap does
                // not know, becomes an empty string.
                String suffix = "";
                if (TextUtils.isEmpty(mimeType) == false) {
                    suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (TextUtils.isEmpty(suffix) == false){
                        suffix = "."+suffix;
                    } else {
                        suffix = "";
                    }
                }
                uploadFileAsync(client.getClientPtr(),key, path,type,extraInfo,suffix,listener);
            }
        }, false);
    }


    public void pauseUpload(final String key, final String path, final int type) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
               // Forwards key, path and type unchanged; no callback is passed for this call.
               pauseUploadFile(client.getClientPtr(), key,path,type);
            }
        }, false);
    }

    /**
     * 图片，文件上传回调
     */
    public static void dispatchUploadMessage(Message msg) {
        CallbackHolder holder = (CallbackHolder) msg.obj;
        Define.ErrorInfo errorInfo = (Define.ErrorInfo) holder.getErrorInfo();
        Object parsedObj = holder.getObj();

        switch (msg.what) {
            case 16386:
                Define.UploadCallback uploadCallback = (Define.UploadCallback) holder.getCallback();
                // arg2 0 calls the single-argument done with arg1. arg2 1 calls the completion
                // form, with "" when obj is not a String. Any other arg2 calls nothing.
                if (msg.arg2 == 0) {
                    uploadCallback.done(msg.arg1);
                }
                if (msg.arg2 == 1) {
                    uploadCallback.done(errorInfo, parsedObj instanceof String ? (String) parsedObj : "");
                }
                break;
            case 20482:
                String parsePercent = "",parseUrl = "";

                Define.UploadListener uploadListener = (Define.UploadListener) holder.getCallback();
                if (parsedObj instanceof String) {
                    // One string serves both roles: it is parsed as the percentage when arg2 is 0
                    // and passed as the URL when arg2 is 1; a non-String obj leaves both empty.
                    parsePercent = parseUrl = (String) parsedObj;
                }

                if (msg.arg2 == 0) {

                    uploadListener.onProgress(msg.arg1, StringUtil.parseInt(parsePercent));
                }
                if (msg.arg2 == 1) {
                    uploadListener.onDone(errorInfo,parseUrl);
                }
                break;
            case 20483:
                String percentString = "";
                UploadResultInfo info = null;
                Define.FileUploadListener fileUploadListener = (Define.FileUploadListener) holder.getCallback();
                // arg2 0 reports arg1 with the parsed string; arg2 1 passes a null info when obj
                // is not an UploadResultInfo; arg2 2 hands the string on as the file id, or ""
                // when obj is not a String.
                if (msg.arg2 == 0) {
                    if (parsedObj instanceof String){
                        percentString = (String) parsedObj;
                    }
                    fileUploadListener.onProgress(msg.arg1, StringUtil.parseInt(percentString));
                }
                if (msg.arg2 == 1) {
                    if (parsedObj instanceof UploadResultInfo){
                        info = (UploadResultInfo)parsedObj;
                    }
                    fileUploadListener.onDone(errorInfo,info);
                }

                if (msg.arg2 == 2) {
                    if (parsedObj instanceof String) {
                        percentString = (String) parsedObj;
                    }
                    fileUploadListener.onGetFileId(percentString);
                }
                break;
            default:
                break;
        }
    }

    private static native void uploadImageAsync(long clientPtr, String path, Object listener);

    private static native void uploadFileAsync(long clientPtr, String key,String path, int type,String extraInfo,String mimeType,Object listener);

    private static native void pauseUploadFile(long clientPtr, String key,String path,int type);
}

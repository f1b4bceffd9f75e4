/*
 * Represents an image message. It maps its fields to JSON and, before sending, may compress a
 * local image, fills in missing dimensions, stores changes, uploads the file and swaps url for the
 * remote address. url holds either a local path (leading "/") or a network address (leading "http"
 * in any case). localUrl keeps the first local path once one is known, and getLocalPath and
 * getNetworkPath read these two fields. prepareSendMessage calls compressImage and then
 * uploadImage, and both the send path and the upload callbacks check the message manager for
 * interruption.
 */
package com.common.gmacs.msg.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MediaToolManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.UploadListener;
import com.common.gmacs.msg.WithAttachment;
import com.common.gmacs.utils.CloseUtil;
import com.common.gmacs.utils.FileUtils;
import com.common.gmacs.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息
 */
public class IMImageMsg extends IMMessage implements WithAttachment {

    // 图片的url, 可能是本地地址,也可以是网络地址
    private String url;
    // 图片的本地地址
    private String localUrl;

    // 图片的宽度
    private float width;
    // 图片的高度
    private float height;

    // 是否发送原图
    private boolean sendRawImage;
    // 发送图片时进度.主要用于页面显示
    private float sendProgress;

    // 消息进度回调
    private UploadListener uploadListener;

    public IMImageMsg() {
        super("image");
    }

    /**
     * Used for sending a local image: path starts as url, and localUrl stays empty until
     * prepareSendMessage records it.
     */
    public IMImageMsg(String path, String extra, boolean sendRawImage) {
        super("image");
        this.url = path;
        this.sendRawImage = sendRawImage;
        this.extra = extra;
    }

    @Override
    public void decode(JSONObject jo) {
        this.url = jo.optString("url");
        // local_path and sendRawImage are read back, but only encode writes them; encodeForSending
        // leaves both out.
        this.localUrl = jo.optString("local_path");
        // Dimensions are stored as strings, e.g. "640.0" from String.valueOf, and parsed back with
        // StringUtil.parseFloat.
        this.width = StringUtil.parseFloat(jo.optString("image_width"));
        this.height = StringUtil.parseFloat(jo.optString("image_height"));
        this.sendRawImage = jo.optBoolean("sendRawImage");
    }

    @Override
    public void encode(JSONObject jo) {
        try {
            jo.put("url", url);
            jo.put("local_path", localUrl);
            jo.put("image_width", String.valueOf(width));
            jo.put("image_height", String.valueOf(height));
            jo.put("extra", extra);
            jo.put("sendRawImage", sendRawImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject jo) {
        try {
            jo.put("url", url);
            jo.put("image_width", String.valueOf(width));
            jo.put("image_height", String.valueOf(height));
            jo.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareSendMessage(final WChatClient client, final ClientManager.CallBack callBack) {
        if (url.startsWith("/")) {
            // Tracks whether url, localUrl or the dimensions changed, so the message is stored
            // again before upload only when needed.
            boolean modified = false;
            if (!sendRawImage) {
                // 如果用户要求发送原始图片,则不进行图片压缩了
                if (TextUtils.isEmpty(localUrl)) {
                    // 首次发送
                    localUrl = url;
                    // Example: on the first send of "/sdcard/a.jpg", localUrl becomes that path
                    // and url becomes the cached compressed copy. If compressImage hands the same
                    // path back, such as a small image with no rotation, nothing counts as
                    // modified.
                    url = compressImage(url);
                    modified = !TextUtils.equals(url, localUrl);
                } else if (!TextUtils.equals(localUrl, url)) {
                    // 压缩后的文件不存在时,从本地原图重新压缩
                    if (!new File(url).exists()) {
                        // The compressed copy is removed after a successful upload, so on a resend
                        // it is rebuilt from the original in localUrl.
                        url = compressImage(localUrl);
                        modified = true;
                    }
                } else {
                    // 本地地址与url相同,再压缩一次
                    url = compressImage(url);
                    // compressImage returns its input path when it writes no new file, so modified
                    // is true only when a new copy was made.
                    modified = !TextUtils.equals(url, localUrl);
                }
            }
            // Missing dimensions are measured from the file now in url, which is the compressed
            // copy when one was made.
            if (width <= 0 || height <= 0) {
                int[] size = FileUtils.imageSize(url);
                width = size[0];
                height = size[1];
                modified = true;
            }
            // An interrupted message stops here without calling back.
            if (client.getMessageManager().checkInterrupted(message)) return;
            if (modified) {
                client.getMessageManager().updateMessage(message, new ClientManager.CallBack() {
                    @Override
                    public void done(int errorCode, String errorMessage) {
                        if (errorCode == 0) {
                            // The upload starts only after the stored message holds the new paths
                            // and sizes.
                            uploadImage(client, callBack);
                        } else {
                            callBack.done(errorCode, errorMessage);
                        }
                    }
                });
            } else {
                uploadImage(client, callBack);
            }
        } else if (url.regionMatches(true, 0, "http", 0, 4)){
            callBack.done(0, null);
        } else {
            // Anything else, such as a relative path, is rejected.
            callBack.done(Gmacs.Error.ERROR_INVALID_LOCAL_PATH.getErrorCode(), Gmacs.Error.ERROR_INVALID_LOCAL_PATH.getErrorMessage());
        }
    }

    @Override
    public IMMessage copy() {
        // The copy restarts at zero progress with no listener, so it reports to nothing until
        // setUploadListener is called.
        IMImageMsg imageMsg = (IMImageMsg) super.copy();
        imageMsg.sendProgress = 0;
        imageMsg.uploadListener = null;
        return imageMsg;
    }

    private void uploadImage(final WChatClient client, final ClientManager.CallBack callBack) {
        // Uploads whatever url holds at this point, compressed copy or raw file.
        client.getMediaToolManager().uploadImageFile(url, new MediaToolManager.UploadImageListener() {
            boolean paused;

            @Override
            public void onUploading(int progress) {
                if (paused) {
                    return;
                }
                // Once interruption is seen, paused stays set and later progress calls are
                // ignored; the progress from this call is still published.
                paused = client.getMessageManager().checkInterrupted(message);
                // 上传图片的进度占总进度的95%
                sendProgress = progress * 0.95f / 100;
                if (uploadListener != null)
                    uploadListener.onUploading(message);
            }

            @Override
            public void done(int errorCode, String errorMessage, final String remoteUrl) {
                if (client.getMessageManager().checkInterrupted(message))
                    return;
                if (errorCode == 0) {
                    // A compressed copy is recognised by url differing from a non-empty localUrl;
                    // that temporary file is deleted once uploaded.
                    if (!sendRawImage && !TextUtils.isEmpty(localUrl) && !TextUtils.equals(localUrl, url)) {
                        // 上传成功后删除压缩生成的本地文件
                        File raw = new File(url);
                        if (raw.exists()) {
                            raw.delete();
                        }
                    }

                    // For a raw send localUrl is still empty here, so it takes the uploaded local
                    // path before url becomes remote.
                    if (TextUtils.isEmpty(localUrl))
                        localUrl = url;
                    url = remoteUrl;
                    // The stored message is updated before the caller learns the result, and an
                    // update error is passed on as the result.
                    client.getMessageManager().updateMessage(message, new ClientManager.CallBack() {
                        @Override
                        public void done(int errorCode, String errorMessage) {
                            callBack.done(errorCode, errorMessage);
                        }
                    });
                } else {
                    callBack.done(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public boolean checkDataValidity() {
        // A local path also passes, so a valid image may not be uploaded yet.
        return !TextUtils.isEmpty(url);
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
        return "[图片]";
    }

    /**
     * 获取本地路径
     * @return 本地路径
     */
    public String getLocalPath(){
        // Prefers localUrl, then url if it is a local path; otherwise it returns "" and never
        // null.
        if (!TextUtils.isEmpty(localUrl)){
            return localUrl;
        }

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/")) {
                return url;
            } else {// http;
                return "";
            }
        } else {
            return "";
        }
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * 获取网络路径
     * @return 网络路径
     */
    public String getNetworkPath() {
        // Before upload url is usually a local path, so this returns "" until the remote address
        // is swapped in.
        if (!TextUtils.isEmpty(url)) {
            if (url.regionMatches(true, 0, "http", 0, 4)) {
                return url;
            }
        }
        return "";
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getSendProgress() {
        return sendProgress;
    }

    public boolean isSendRawImage() {
        return sendRawImage;
    }

    @Override
    public String toString() {
        return "IMImageMsg{, mUrl='" + url + '\'' +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", sendProgress=" + sendProgress +
                '}';
    }

    private String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // iWidth takes outHeight and iHeight takes outWidth, so later on iWidth is compared with
        // MAXHEIGHT (1280) and iHeight with MAXWIDTH (960).
        int iWidth = options.outHeight;
        int iHeight = options.outWidth;
        // An unreadable file leaves the bounds at zero or below, and the path is returned
        // unchanged.
        if (iHeight <= 0 || iWidth <= 0){
            return  path;
        }
        int nWidth;
        int nHeight;
        float wScale;
        // wScale is outWidth / outHeight.
        wScale = (float) iHeight / iWidth;

        final int MAXHEIGHT = 1280;
        final int MAXWIDTH = 960;

        Bitmap newBitmap;

        // Left at full size when within 960 wide by 1280 high, or for long strips: more than 2560
        // high and under 960 wide, or under 1280 high and more than 1920 wide. Example: 800 wide
        // by 1000 high takes this branch, where only a rotation can produce a new file.
        if (iWidth <= MAXHEIGHT && iHeight <= MAXWIDTH
                || iWidth > 2 * MAXHEIGHT && iHeight < MAXWIDTH
                || iWidth < MAXHEIGHT && iHeight > 2 * MAXWIDTH) {
            //不用压缩
            // 修正当前图片的角度
            Matrix matrix = FileUtils.getRotation(path);
            // When getRotation returns null the original path is returned and no copy is written.
            if (matrix != null) {
                options.inJustDecodeBounds = false;
                Bitmap tb = null;
                try {
                    tb = BitmapFactory.decodeFile(path, options);
                    // 无法读取图片时返回原图
                    if (tb == null) return path;

                    // 通过matrix创建一个新的图片
                    tb = Bitmap.createBitmap(tb, 0, 0, tb.getWidth(), tb.getHeight(), matrix, true);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    // On an OutOfMemoryError tb is null, and the check before writing then returns
                    // the original path.
                    tb = null;
                }
                // tb is null after an OutOfMemoryError, and the null check below then returns
                // the original path.
                newBitmap = tb;
            } else {
                return path;
            }
        } else {
            int tmpWidth;
            int tmpHeight;
            // Examples: 2000 wide by 4000 high gives wScale 0.5, target 640 by 1280; 4000 wide by
            // 3000 high gives 1.33, target 960 by 720; 3000 wide by 4000 high is exactly 0.75,
            // target 960 by 1280.
            if (wScale < 0.75) {
                //使用最大高度
                tmpHeight = MAXHEIGHT;
                tmpWidth = (int) (tmpHeight / (float) iWidth * iHeight);
            } else if (wScale > 0.75) {
                tmpWidth = MAXWIDTH;
                tmpHeight = (int) (tmpWidth / (float) iHeight * iWidth);
            } else {
                tmpHeight = MAXHEIGHT;
                tmpWidth = MAXWIDTH;
            }

            // For 4000 by 3000 down to 960 by 720 the ratio is about 4.17, so the sample size is 4
            // and the decode yields 1000 by 750.
            options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, tmpWidth, tmpHeight);
            // Density scaling then shrinks the sampled width to the target: inDensity 4000 and
            // inTargetDensity 960 × 4 = 3840 turn 1000 into 960.
            if (tmpWidth < options.outWidth) {
                options.inScaled = true;
                options.inDensity = options.outWidth;
                options.inTargetDensity = tmpWidth * options.inSampleSize;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            // A failed decode or an OutOfMemoryError falls back to the original path.
            if (bitmap == null) return path;
            Matrix matrix = FileUtils.getRotation(path);
            if (matrix != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            newBitmap = bitmap;
        }
        if (newBitmap == null) return path;

        // Compressed copies go to a WChat/image cache folder under a generated name; if the folder
        // cannot be made, the original path is used.
        File dir = FileUtils.getCacheDir(ClientManager.appContext, "WChat/image");
        final String result;
        if (dir.exists() || dir.mkdirs()) {
            File destFile = new File(dir, FileUtils.generateFileName());
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(destFile));
                // Images with alpha are saved as PNG, where the quality of 80 has no effect; the
                // rest are saved as JPEG at quality 80.
                final Bitmap.CompressFormat format = newBitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                newBitmap.compress(format, 80, bos);
                result = destFile.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the file cannot be opened the original path is returned; the stream is closed
                // in finally either way.
                return path;
            } finally {
                CloseUtil.closeQuietly(bos);
            }
        } else {
            return path;
        }
        return result;
    }

    /**
     * Returns the largest power of two not above the smaller shrink ratio, so neither side drops
     * below its target. A ratio under 2, including an image already smaller than the target, gives
     * 1.
     */
    private int computeSampleSize(int origWidth, int origHeight, int viewWidth, int viewHeight) {
        float tempScale;
        tempScale = 1;
        //图片尺寸比控件大，查看是否要按比例缩小
        double ratio = Math.min(origWidth / (double)viewWidth, origHeight / (double)viewHeight);
        while (tempScale * 2 <= ratio) {
            tempScale *= 2;
        }

        return (int)tempScale;
    }
}

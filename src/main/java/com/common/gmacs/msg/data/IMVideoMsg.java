package com.common.gmacs.msg.data;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.UploadListener;
import com.common.gmacs.msg.WithAttachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 视频消息: the local file while it is sent, the file server's url and name once uploaded, and the
 * thumbnail and length to show.
 */
public class IMVideoMsg extends IMMessage implements WithAttachment {

    public String mUrl;
    public String mLocalUrl;
    public String mWosFileName;
    public String mThumbnailUrl;
    public String mThumbnailLocalUrl;
    public int mThumbnailWidth;
    public int mThumbnailHeight;
    public int mDuration;
    private UploadListener uploadListener;
    private float sendProgress;

    public IMVideoMsg() {
        super("video");
    }

    public IMVideoMsg(String path, String extra) {
        this();
        this.mLocalUrl = path;
        this.extra = extra;
    }

    @Override
    public void decode(JSONObject obj) {
        mUrl = obj.optString("url");
        mLocalUrl = obj.optString("local_url");
        mWosFileName = obj.optString("file_name");
        mThumbnailUrl = obj.optString("thumbnail_url");
        mThumbnailWidth = obj.optInt("thumbnail_width");
        mThumbnailHeight = obj.optInt("thumbnail_height");
        mDuration = obj.optInt("duration");
    }

    @Override
    public void encode(JSONObject obj) {
        encodeForSending(obj);
        try {
            obj.put("local_url", mLocalUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        try {
            obj.put("url", mUrl);
            obj.put("file_name", mWosFileName);
            obj.put("thumbnail_url", mThumbnailUrl);
            obj.put("thumbnail_width", mThumbnailWidth);
            obj.put("thumbnail_height", mThumbnailHeight);
            obj.put("duration", mDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkDataValidity() {
        return !TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(getLocalValidPath());
    }

    @Override
    public String getPlainText() {
        return "[视频]";
    }

    public String getNetworkPath() {
        return mUrl;
    }

    /** The local file when it is still there, else null. */
    public String getLocalValidPath() {
        return !TextUtils.isEmpty(mLocalUrl) && new File(mLocalUrl).exists() ? mLocalUrl : null;
    }

    public String getWosFileName() {
        return mWosFileName;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailWidth(int width) {
        mThumbnailWidth = width;
    }

    public void setThumbnailHeight(int height) {
        mThumbnailHeight = height;
    }

    @Override
    public void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    @Override
    public void setSendProgress(float progress) {
        sendProgress = progress;
    }

    public float getSendProgress() {
        return sendProgress;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getThumbnailLocalUrl() {
        return mThumbnailLocalUrl;
    }

    public int getThumbnailWidth() {
        return mThumbnailWidth;
    }

    public int getThumbnailHeight() {
        return mThumbnailHeight;
    }
}

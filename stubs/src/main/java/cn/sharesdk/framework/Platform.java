package cn.sharesdk.framework;

import android.content.Context;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (outside share service, not served by any registry): a named
 * share target that takes the share parameters and reports to its listener. There is no share
 * client here: share() keeps the parameters and reports the share complete.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_EMOJI = 9;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;
    private boolean ssoDisabled;

    public abstract String getName();

    /** the context ShareSDK.initSDK was given */
    public Context getContext() {
        return ShareSDK.getContext();
    }

    /** Single sign-on through the platform's app: kept, no client app here. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Authorized: never, there is no platform account here. */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        if (listener != null) {
            listener.onComplete(this, 9, new HashMap<String, Object>(params.values));
        }
    }

    /** The parameters of the last share() call (the stand-in's record of what was sent). */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> params) {
            values.putAll(params);
        }

        public void setCustomFlag(String[] customFlag) { values.put("customFlag", customFlag); }

        public void setShareType(int shareType) { values.put("shareType", shareType); }
        public void setText(String text) { values.put("text", text); }
        public void setTitle(String title) { values.put("title", title); }
        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
        public void setUrl(String url) { values.put("url", url); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
        public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }
        public void setImageData(Bitmap imageData) { values.put("imageData", imageData); }
        public void setImageArray(String[] imageArray) { values.put("imageArray", imageArray); }
        public void setSite(String site) { values.put("site", site); }
        public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }
        public void setWxUserName(String wxUserName) { values.put("wxUserName", wxUserName); }
        public void setWxPath(String wxPath) { values.put("wxPath", wxPath); }
        public void setShareTencentWeibo(boolean share) { values.put("shareTencentWeibo", share); }

        public Object get(String key) { return values.get(key); }
    }
}

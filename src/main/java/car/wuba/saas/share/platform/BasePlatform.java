/*
 * Template for sharing to one social platform through ShareSDK. share runs the onBeforeShare hook,
 * gets the subclass's Platform, attaches a listener, and hands the ShareWay the data that
 * ShareDataFactory builds for the way's share type. The listener relays ShareSDK's complete, error
 * and cancel events to the OnShareCallback on the activity's UI thread. setOnShareCallback must be
 * called before share, because every outcome path calls the callback without a null check.
 */
package car.wuba.saas.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.R;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ShareDataFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;
import java.util.List;

public abstract class BasePlatform implements IPlatform {

    private ShareWay way;
    private Activity context;
    private OnShareCallback callback;

    public BasePlatform(Activity context, ShareWay way) {
        this.way = way;
        this.context = context;
    }

    public void setOnShareCallback(OnShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void share(final ShareEntity entity) {
        if (!onBeforeShare(entity)) {
            return;
        }
        Platform platform = getPlatform();
        // way is null when the subclass factory could not build a way for the requested type, so
        // the failure goes to the callback instead of being thrown.
        if (way == null) {
            callback.onFail(null, platform.getName() + "不支持这种分享方式");
            return;
        }
        // The listener is attached before sharing starts, so that result events reach this class's
        // callback.
        platform.setPlatformActionListener(getPlatformListener());
        way.share(platform, ShareDataFactory.create(way.shareType(), entity));
    }

    /**
     * 获取Platform
     */
    public abstract Platform getPlatform();

    /**
     * 分享前的处理，如预处理图片等
     */
    public boolean onBeforeShare(ShareEntity entity) {
        return true;
    }

    protected PlatformActionListener getPlatformListener() {
        return new SharePlatformActionListener();
    }

    private class SharePlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
            // Posting to the UI thread lets callbacks show toasts or touch views, whatever thread
            // ShareSDK reports on.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(platform);
                }
            });
        }

        @Override
        public void onError(final Platform platform, final int errorCode, Throwable throwable) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String err = "分享失败";
                    // QZone error code 9 gets the install-QQ text. Any platform whose name
                    // contains Wechat, which covers both Wechat and WechatMoments, gets the
                    // unavailable text only when package com.tencent.mm is missing. Every other
                    // case keeps the generic failure text.
                    if (QZone.NAME.equals(platform.getName()) && errorCode == 9) {
                        err = "请安装QQ客户端进行分享";
                    } else if (platform.getName().contains("Wechat")) {
                        if (!isAppAvilible(context, "com.tencent.mm")) {
                            err = context.getResources().getString(R.string.share_weixin_inavailable);
                        }
                    }
                    callback.onFail(platform, err);
                }
            });
        }

        @Override
        public void onCancel(final Platform platform, int i) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel(platform, "取消分享");
                }
            });
        }
    }

    /**
     * Scans every installed package and compares names exactly. It returns false for a null or
     * empty name, or when the package list is null.
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    public interface Factory {
        BasePlatform create(Activity context, String platformName, String type);
    }
}

package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's entry (outside share service): one Platform object a name, as the SDK
 * hands out.
 */
public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<>();
    private static Context context;

    /** Keeps the app's context, as the SDK's start-up does. */
    public static synchronized void initSDK(Context appContext) {
        context = appContext;
    }

    static synchronized Context getContext() {
        return context;
    }

    /** the stand-in's own version number */
    public static int getSDKVersionCode() {
        return 1;
    }

    /** The authorize cookies: none are kept here. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** Keeps a platform's developer settings (app id, key) as the SDK takes them. */
    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfos.put(name, info);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) platform = new Wechat();
            else if (WechatMoments.NAME.equals(name)) platform = new WechatMoments();
            else if (QQ.NAME.equals(name)) platform = new QQ();
            else if (QZone.NAME.equals(name)) platform = new QZone();
            else return null;
            platforms.put(name, platform);
        }
        return platform;
    }
}

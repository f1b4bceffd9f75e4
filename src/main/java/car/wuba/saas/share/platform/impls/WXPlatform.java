/*
 * Shares to WeChat chats, and maps all five keys in PlatformDispatcher's shareMap, including emoji
 * and mini-program, to way classes in the wx package. WXShareWayFactory resolves the way by
 * reflection once, when the platform is constructed, so every later share call on this platform
 * reuses that same way instance. A failed lookup leaves the way null, and share then reports it as
 * unsupported. onBeforeShare does no preprocessing and lets every share go ahead.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class WXPlatform extends BasePlatform {
    private static HashMap<String, String> WX_MAP = new HashMap<>();

    static {
        WX_MAP.put(ShareType.TEXT.value, "car.wuba.saas.share.ways.wx.TextShareWay");
        WX_MAP.put(ShareType.EMOJI.value, "car.wuba.saas.share.ways.wx.EmojiShareWay");
        WX_MAP.put(ShareType.IMAGE.value, "car.wuba.saas.share.ways.wx.ImageShareWay");
        WX_MAP.put(ShareType.WEB.value, "car.wuba.saas.share.ways.wx.WebPageShareWay");
        WX_MAP.put(ShareType.MINI_PROGRAM.value,"car.wuba.saas.share.ways.wx.MiniProgramShareWay");
    }

    public WXPlatform(Activity context, ShareType shareType) {
        super(context, (new WXShareWayFactory()).create(shareType));
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(Wechat.NAME);
    }

    @Override
    public boolean onBeforeShare(ShareEntity entity) {
        return true;
    }

    public static class WXShareWayFactory implements ShareWay.Factory {
        @Override
        public ShareWay create(ShareType type) {
            ShareWay shareWay = null;
            try {
                // Each call creates a new way instance, so no instance is shared between platform
                // objects.
                Class clazz = Class.forName(WX_MAP.get(type.value));
                shareWay = (ShareWay) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shareWay;
        }
    }
}

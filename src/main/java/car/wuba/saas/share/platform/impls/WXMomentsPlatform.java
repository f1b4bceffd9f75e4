/*
 * Shares to WeChat Moments through ShareSDK's WechatMoments platform. MomentShareWayFactory turns
 * text, image or web into a way class from the wxmoment package, found by name and created by
 * reflection. Mini-program and emoji have no entry, so they yield a null way that BasePlatform
 * reports as unsupported. Because the platform name contains Wechat, BasePlatform's error handler
 * checks whether WeChat is installed.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class WXMomentsPlatform extends BasePlatform {
    private static HashMap<String, String> MOMENT_MAP = new HashMap<>();

    static {
        MOMENT_MAP.put(ShareType.TEXT.value, "car.wuba.saas.share.ways.wxmoment.TextShareWay");
        MOMENT_MAP.put(ShareType.IMAGE.value, "car.wuba.saas.share.ways.wxmoment.ImageShareWay");
        MOMENT_MAP.put(ShareType.WEB.value, "car.wuba.saas.share.ways.wxmoment.WebPageShareWay");
    }

    public WXMomentsPlatform(Activity context, ShareType shareType) {
        super(context, (new MomentShareWayFactory()).create(shareType));
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(WechatMoments.NAME);
    }

    @Override
    public boolean onBeforeShare(ShareEntity entity) {
        return true;
    }

    public static class MomentShareWayFactory implements ShareWay.Factory {
        @Override
        public ShareWay create(ShareType type) {
            ShareWay shareWay = null;
            try {
                // The key is ShareType.value, so the strings in this map must match those in the
                // enum.
                Class clazz = Class.forName(MOMENT_MAP.get(type.value));
                shareWay = (ShareWay) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shareWay;
        }
    }
}

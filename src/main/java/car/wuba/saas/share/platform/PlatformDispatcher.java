/*
 * Turns string keys into share objects. PlatformFactory maps a platform name to one of four
 * BasePlatform subclasses, and it maps a share-type key to a ShareType through the static
 * shareMap. The dispatcher forwards share calls to the IPlatform it wraps, and a null platform
 * makes share do nothing.
 */
package car.wuba.saas.share.platform;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.impls.QQPlatform;
import car.wuba.saas.share.platform.impls.QZonePlatform;
import car.wuba.saas.share.platform.impls.WXMomentsPlatform;
import car.wuba.saas.share.platform.impls.WXPlatform;
import car.wuba.saas.share.ways.ShareType;

import java.util.HashMap;

public class PlatformDispatcher {

    private static HashMap<String, PlatformType> platMap = new HashMap<>();
    private static HashMap<String, ShareType> shareMap = new HashMap<>();
    private IPlatform platform;

    static {
        platMap.put("qq", PlatformType.QQ);
        platMap.put("qzone", PlatformType.QZONE);
        platMap.put("wx_friends", PlatformType.WX_FRIENDS);
        platMap.put("wx_moments", PlatformType.WX_MOMENTS);

        shareMap.put("text", ShareType.TEXT);
        shareMap.put("web", ShareType.WEB);
        shareMap.put("minipro", ShareType.MINI_PROGRAM);
        shareMap.put("image", ShareType.IMAGE);
        shareMap.put("emoji", ShareType.EMOJI);
    }

    public PlatformDispatcher(IPlatform platform) {
        this.platform = platform;
    }

    public void share(ShareEntity entity) {
        if (platform != null) {
            platform.share(entity);
        }
    }

    public static class PlatformFactory implements BasePlatform.Factory {
        @Override
        public BasePlatform create(Activity context, String platformS, String shareTypeS) {

            // Names are compared, case-sensitively, with PlatformType.value; for example
            // "WechatMoments" selects WXMomentsPlatform. An unmatched name returns null, and a
            // null name throws NullPointerException.
            if (platformS.equals(PlatformType.WX_MOMENTS.value)) {
                return new WXMomentsPlatform(context, toShareType(shareTypeS));
            }
            if (platformS.equals(PlatformType.WX_FRIENDS.value)) {
                return new WXPlatform(context, toShareType(shareTypeS));
            }
            if (platformS.equals(PlatformType.QQ.value)) {
                return new QQPlatform(context, toShareType(shareTypeS));
            }
            if (platformS.equals(PlatformType.QZONE.value)) {
                return new QZonePlatform(context, toShareType(shareTypeS));
            }
            return null;
        }

        /**
         * A key missing from shareMap, such as "video", returns null, and the platform
         * constructors then pass that null ShareType to their factories.
         */
        protected ShareType toShareType(String shareS) {
            return shareMap.get(shareS);
        }
    }
}

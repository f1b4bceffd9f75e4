/*
 * Shares to QZone with the same reflective lookup the other platforms use. QZoneShareWayFactory
 * maps the text, image and web types through QZONE_MAP to way classes in the qzone package and
 * instantiates them. On failure it returns null, so BasePlatform reports the way as unsupported.
 * onBeforeShare accepts every entity, the same as the base default.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;

public class QZonePlatform extends BasePlatform {

    private static HashMap<String, String> QZONE_MAP = new HashMap<>();

    static {
        QZONE_MAP.put(ShareType.TEXT.value, "car.wuba.saas.share.ways.qzone.TextShareWay");
        QZONE_MAP.put(ShareType.IMAGE.value, "car.wuba.saas.share.ways.qzone.ImageShareWay");
        QZONE_MAP.put(ShareType.WEB.value, "car.wuba.saas.share.ways.qzone.WebPageShareWay");
    }

    public QZonePlatform(Activity context, ShareType shareType) {
        super(context, (new QZoneShareWayFactory()).create(shareType));
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(QZone.NAME);
    }

    @Override
    public boolean onBeforeShare(ShareEntity entity) {
        return true;
    }


    public static class QZoneShareWayFactory implements ShareWay.Factory {
        @Override
        public ShareWay create(ShareType type) {
            ShareWay shareWay = null;
            try {
                // For a type missing from the map, Class.forName gets a null name, and the
                // exception it throws is caught here instead of escaping the platform constructor.
                Class clazz = Class.forName(QZONE_MAP.get(type.value));
                shareWay = (ShareWay) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shareWay;
        }
    }
}

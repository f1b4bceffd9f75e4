/*
 * Shares to QQ. The constructor asks QQShareWayFactory for a ShareWay, which looks up the share
 * type's value in QQ_MAP and creates the named class by reflection with its no-argument
 * constructor. Only the image and web types are mapped. For any other type the lookup throws, the
 * exception is printed, and the null way makes BasePlatform.share report the way as unsupported.
 */
package car.wuba.saas.share.platform.impls;

import android.app.Activity;

import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import java.util.HashMap;

public class QQPlatform extends BasePlatform {

    private static HashMap<String, String> QQ_MAP = new HashMap<>();

    static {
        QQ_MAP.put(ShareType.IMAGE.value, "car.wuba.saas.share.ways.qq.ImageShareWay");
        QQ_MAP.put(ShareType.WEB.value, "car.wuba.saas.share.ways.qq.WebPageShareWay");
    }

    public QQPlatform(Activity context, ShareType shareType) {
        super(context, (new QQShareWayFactory()).create(shareType));
    }

    @Override
    public Platform getPlatform() {
        return ShareSDK.getPlatform(QQ.NAME);
    }

    public static class QQShareWayFactory implements ShareWay.Factory {
        @Override
        public ShareWay create(ShareType type) {
            ShareWay shareWay = null;
            try {
                // The class names are string literals, so renaming a way class breaks this lookup
                // only at runtime.
                Class clazz = Class.forName(QQ_MAP.get(type.value));
                shareWay = (ShareWay) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shareWay;
        }
    }
}

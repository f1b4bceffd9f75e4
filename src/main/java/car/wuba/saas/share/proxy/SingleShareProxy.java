/*
 * Shares straight to one platform with no chooser panel. It uses only the first platform item of
 * the entity and reports a failure through the callback when the factory yields nothing.
 */
package car.wuba.saas.share.proxy;

import android.app.Activity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.BasePlatform;
import car.wuba.saas.share.platform.PlatformDispatcher;

public class SingleShareProxy implements ShareProxy {

    @Override
    public void share(Activity activity, ShareEntity entity, OnShareCallback callback) {
        // The list must hold at least one item, since get(0) on an empty list throws.
        ShareEntity.PlatformItem item = entity.getPlatforms().get(0);
        BasePlatform platform = new PlatformDispatcher.PlatformFactory().create(activity, item.getpName(), item.getsName());
        if (platform != null) {
            platform.setOnShareCallback(callback);
            platform.share(entity);
        } else {
            callback.onFail(null, "未找到对应的分享平台");
        }
    }

}

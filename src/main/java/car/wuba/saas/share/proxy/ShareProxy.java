package car.wuba.saas.share.proxy;

import android.app.Activity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

/**
 * Performs a share for an activity and reports the outcome through the callback.
 */
public interface ShareProxy {
    /**
     * 分享
     * @param activity  Activity
     * @param shareEntity 分享的部分内容
     * @param callback 回调
     */
    public void share(Activity activity,ShareEntity shareEntity,OnShareCallback callback);

    /**
     * 顶层factory定义
     */
    public interface Factory{
        /**
         * The factory picks a proxy from the entity it is given.
         */
        ShareProxy create(ShareEntity entry);
    }
}

/*
 * Builds ShareSDK ShareParams from a typed value T, reports its ShareType and shares through a
 * Platform.
 */
package car.wuba.saas.share.ways;

import cn.sharesdk.framework.Platform;

public interface Way<T> {
    public ShareType shareType();
    public Platform.ShareParams shareParams(T t);
    public void share(Platform platform, T params);
}

/*
 * Per-platform contract that shares a ShareEntity and returns nothing.
 */
package car.wuba.saas.share.platform;

import car.wuba.saas.share.model.ShareEntity;

public interface IPlatform {
    public void share(ShareEntity shareEntity);
}

/*
 * Package-private contract for opening a share from an Activity, given either a ShareEntity or the
 * deprecated ShareInfo, with an optional OnShareCallback.
 */
package car.wuba.saas.share;

import android.app.Activity;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.model.ShareInfo;

interface Share {
    public void open(Activity activity, ShareEntity shareInfo);

    public void open(Activity activity, ShareEntity shareInfo, OnShareCallback callback);

    @Deprecated
    public void open(Activity activity, ShareInfo shareInfo ) ;

    @Deprecated
    public void open(Activity activity, ShareInfo shareInfo, OnShareCallback callback);

    /**
     * openNew exists only for ShareInfo and always takes a callback.
     */
    @Deprecated
    public void openNew( Activity activity, ShareInfo shareInfo, OnShareCallback callback) ;
}

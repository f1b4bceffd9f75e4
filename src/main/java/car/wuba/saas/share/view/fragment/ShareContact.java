/*
 * Gives a share fragment its host Activity, ShareEntity and OnShareCallback, plus a way to dismiss
 * itself.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

public interface ShareContact {
    public Activity getShareActivity();
    public void dismissShareFragment();
    public ShareEntity getShareEntry();
    public OnShareCallback getShareCallback();
}

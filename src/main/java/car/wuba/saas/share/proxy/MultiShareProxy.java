/*
 * Opens a share panel for an activity by choosing the fragment kind it can host: androidx-based
 * activities get the support dialog fragment, and every other activity gets the framework one.
 * Each path builds a fresh fragment and passes the entity and callback straight through.
 */
package car.wuba.saas.share.proxy;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.view.fragment.ShareFragment;
import car.wuba.saas.share.view.fragment.ShareV4Fragment;

public class MultiShareProxy implements ShareProxy {


    @Override
    public void share(Activity activity, ShareEntity entity, OnShareCallback callback) {
        // A FragmentActivity must use its support manager, and the cast on the next line depends
        // on this check.
        if (isSupportActivity(activity)) {
            shareSupportFragment(((FragmentActivity) activity).getSupportFragmentManager(), entity, callback);
        } else {
            shareFragment(activity.getFragmentManager(), entity, callback);
        }
    }

    protected boolean isSupportActivity(Activity activity) {
        return activity instanceof FragmentActivity;
    }

    protected void shareSupportFragment(FragmentManager supportFragmentManager, ShareEntity entity, OnShareCallback callback) {
        ShareV4Fragment.newInstance().openShare(supportFragmentManager, entity, callback);
    }

    protected void shareFragment(android.app.FragmentManager fragmentManager, ShareEntity entity, OnShareCallback callback) {
        ShareFragment.newInstance().openShare(fragmentManager, entity, callback);
    }

}

/*
 * Base for every concrete share way: it shows a short toast over the current activity, if there is
 * one, and then hands the `Platform.ShareParams` built by the subclass to the ShareSDK platform.
 */
package car.wuba.saas.share.ways;

import android.app.Activity;
import android.widget.Toast;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.share.R;

import cn.sharesdk.framework.Platform;

public abstract class ShareWay<T> implements Way<T>{

    @Override
    public void share(Platform platform, T data) {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        // When no activity is current the toast is skipped, but the share still runs.
        if (activity != null){
            Toast.makeText(activity, activity.getResources().getString(R.string.sharing), Toast.LENGTH_SHORT).show();
        }
        platform.share(shareParams(data));
    }

    public interface Factory{
        ShareWay create(ShareType type);
    }

}

/*
 * Reports each share result to the user as a long toast: a fixed success text, or the failure or
 * cancel message it receives. The activity is held through a weak reference, so a callback that
 * outlives its screen does not keep that screen in memory. get just returns a new instance.
 */
package car.wuba.saas.share.callback;

import android.app.Activity;
import android.widget.Toast;

import car.wuba.saas.share.OnShareCallback;

import cn.sharesdk.framework.Platform;

import java.lang.ref.WeakReference;

public class DefaultShareCallback implements OnShareCallback {


    private WeakReference<Activity> mContext;

    public static OnShareCallback get(Activity activity){
        return new DefaultShareCallback(activity);
    };
    public DefaultShareCallback(Activity activity) {
        mContext = new WeakReference<Activity>(activity);
    }

    @Override
    public void onSuccess(Platform platform) {
        // Once the activity has been garbage-collected, get() returns null and the event is
        // dropped without any toast.
        if(mContext!=null&&mContext.get()!=null) {
            Toast.makeText(mContext.get(), "分享成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFail(Platform platform, String message) {
        if(mContext!=null&&mContext.get()!=null) {
            Toast.makeText(mContext.get(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel(Platform platform, String message) {
        if(mContext!=null&&mContext.get()!=null) {
            Toast.makeText(mContext.get(), message, Toast.LENGTH_LONG).show();
        }
    }
}

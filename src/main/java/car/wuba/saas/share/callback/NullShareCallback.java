/*
 * Reacts only to failures: success and cancel do nothing, and onFail shows a short toast when an
 * activity has been set and the message is non-empty. get builds an instance and sets its
 * activity. Unlike the default callback, the activity is held by a strong reference, so it stays
 * reachable for as long as the callback does.
 */
package car.wuba.saas.share.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import car.wuba.saas.share.OnShareCallback;

import cn.sharesdk.framework.Platform;

public class NullShareCallback implements OnShareCallback {

    private Activity mActivity;

    public void setActivity(Activity activity){
        this.mActivity = activity;
    }

    public static OnShareCallback get(Activity activity){
        NullShareCallback callback = new NullShareCallback();
        callback.setActivity(activity);
        return callback;
    }


    @Override
    public void onSuccess(Platform platform) {

    }

    @Override
    public void onFail(Platform platform, String message) {
        if(mActivity!=null&&!TextUtils.isEmpty(message)) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(Platform platform, String message) {

    }
}

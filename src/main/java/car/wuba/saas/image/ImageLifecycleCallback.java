package car.wuba.saas.image;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lets go of the image loader's per-screen options when a screen closes, so the next screen's
 * loads start from the defaults.
 */
public class ImageLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        GlideLoader.getInstance().cancelActivityLoad();
    }
}

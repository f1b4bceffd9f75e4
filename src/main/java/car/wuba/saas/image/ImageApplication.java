/*
 * Hooks the image module into the app's startup and shutdown callbacks. In the main process it
 * registers an activity lifecycle listener; on destroy it clears Glide caches and unregisters that
 * listener. The other callbacks do nothing.
 */
package car.wuba.saas.image;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.spi.IApplication;

public class ImageApplication implements IApplication {

    /**
     * Kept as a field so that onDestroy unregisters the same instance that onMainProcessInit
     * registered.
     */
    private ImageLifecycleCallback callback = new ImageLifecycleCallback();

    @Override
    public void attachBaseContext(Application application) {

    }

    @Override
    public void onMainProcessInit(Application application) {
        application.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onSubProcessInit(Application application) {

    }

    @Override
    public void onSubThreadInit(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onDestroy(Application application) {
        GlideLoader.getInstance().clearMemorys(application);
        application.unregisterActivityLifecycleCallbacks(callback);
    }
}

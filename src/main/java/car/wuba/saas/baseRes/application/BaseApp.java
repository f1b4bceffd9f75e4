package car.wuba.saas.baseRes.application;

import car.wuba.saas.baseRes.views.ActivityStackLifecycleCallback;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.spi.IApplication;

/**
 * The running Application as the base modules see it: set when the app attaches its base context
 * (this is the base modules' IApplication) or by a host that calls setApplication.
 */
public class BaseApp implements IApplication {

    private static Application sApplication;

    /** a debug build: the http clients then trust every certificate */
    public static boolean isDebugPkg;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getInstance() {
        return sApplication;
    }

    @Override
    public void attachBaseContext(Application application) {
        setApplication(application);
    }

    @Override
    public void onMainProcessInit(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityStackLifecycleCallback());
    }

    @Override
    public void onSubProcessInit(Application application) {
    }

    @Override
    public void onSubThreadInit(Application application) {
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onTrimMemory(Application application, int level) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onDestroy(Application application) {
    }
}

/*
 * Hooks this module into the application lifecycle through IApplication. Of all the callbacks,
 * only main-process initialisation does any work: it initialises the CertifyManager singleton.
 * Attach, sub-process, sub-thread, memory, configuration and destroy callbacks are left empty, so
 * those events have no effect here.
 */
package car.wuba.saas.olpost;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.olpost.common.CertifyManager;
import car.wuba.saas.spi.IApplication;

public class OLPostApplication implements IApplication {

    @Override
    public void attachBaseContext(Application base) {

    }

    @Override
    public void onMainProcessInit(Application application) {
        CertifyManager.getInstance().init();
    }

    @Override
    public void onSubProcessInit(Application application) {

    }

    @Override
    public void onSubThreadInit(Application application) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onDestroy(Application application) {

    }
}

/*
 * Connects the router to the application lifecycle through the IApplication hooks. Main-process
 * init builds the router's route tables and logs that it ran, and destroy drops the loader's
 * caches. Every other hook is empty. Route lookups read those tables, so init must run in the main
 * process before any routing.
 */
package car.wuba.saas.router;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.log.RouterLogger;
import car.wuba.saas.spi.IApplication;

/**
 * 路由组件的Application入口
 */
public class RouterApplication implements IApplication {

    @Override
    public void attachBaseContext(Application application) {
    }

    @Override
    public void onMainProcessInit(Application application) {
        RouterLoader.init();
        RouterLogger.log("------Router路由组件执行init");
    }

    @Override
    public void onSubThreadInit(Application application) {
    }

    @Override
    public void onSubProcessInit(Application application) {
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
        RouterLoader.clear();
    }
}

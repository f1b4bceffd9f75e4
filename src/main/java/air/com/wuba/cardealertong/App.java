package air.com.wuba.cardealertong;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import car.wuba.saas.spi.IApplication;
import cn.sharesdk.framework.Platform;
import car.wuba.saas.spi.loader.SPILoader;

/**
 * The app's Application: keeps the running instance and hands each stage of its life to the
 * modules' {@link IApplication}s (listed in META-INF/services/car.wuba.saas.spi.IApplication).
 */
public class App extends Application implements SPILoader<IApplication> {

    private static App app;
    /** true while the process that created the Application runs; activities restart the app when it is false */
    public static boolean isLive;
    /** the update check has run in this process */
    public static boolean isUpdateNotificated;
    /** a kick-out (signed in elsewhere) is being shown */
    public static boolean aHasKickOut;
    /** the share platform the dealer signed in with, if any (ThirdLoginUtils takes its authorization away) */
    public static Platform platform;

    private final List<IApplication> modules = new ArrayList<>();

    public static App getApp() {
        return app;
    }

    @Override
    public ServiceLoader<IApplication> getServiceLoader() {
        return ServiceLoader.load(IApplication.class, getClass().getClassLoader());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = this;
        for (IApplication module : getServiceLoader()) {
            modules.add(module);
        }
        for (IApplication module : modules) {
            module.attachBaseContext(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        isLive = true;
        boolean mainProcess = getPackageName().equals(getProcessName());
        for (IApplication module : modules) {
            if (mainProcess) {
                module.onMainProcessInit(this);
            } else {
                module.onSubProcessInit(this);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (IApplication module : modules) {
                    module.onSubThreadInit(App.this);
                }
            }
        }).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplication module : modules) {
            module.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplication module : modules) {
            module.onTrimMemory(this, level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplication module : modules) {
            module.onLowMemory(this);
        }
    }

    @Override
    public void onTerminate() {
        onDestroy();
        super.onTerminate();
    }

    /** The app is closing: each module lets go of what it holds. */
    public void onDestroy() {
        for (IApplication module : modules) {
            module.onDestroy(this);
        }
    }
}

package car.wuba.saas.spi;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Describe:
 * 1、生成 NBC 扩展接口 SPI
 * 2、NBC loading 启动加载
 */
public interface IApplication {
    /**
     * 在 Application 的 attachBaseContext 方法中回调
     */
    void attachBaseContext(Application application);

    /**
     * 在 Application 的 onCreate 方法主进程中回调
     */
    void onMainProcessInit(Application application);

    /**
     * 在 Application 的 onCreate 方法子进程中回调
     */
    void onSubProcessInit(Application application);

    /**
     * 在 Application 的 onCreate 方法子线程中回调
     */
    void onSubThreadInit(Application application);


    /**
     * 在 Application 的 onConfigurationChanged 回调
     */
    void onConfigurationChanged(Application application, Configuration newConfig);

    /**
     * 在 Application 的 onTrimMemory 回调
     */
    void onTrimMemory(Application application, int level);

    /**
     * 在 Application 的 onLowMemory 回调
     */
    void onLowMemory(Application application);

    /**
     * 在 Application 的 onTerminate 生命周期回调
     */
    void onDestroy(Application application);

}

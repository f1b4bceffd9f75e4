package com.zaldevan.partner;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.spi.IApplication;

/**
 * The running Application as the partner module sees it: the app hands it in when it attaches its
 * base context (the partner module's IApplication).
 */
public class PartnerApplication implements IApplication {

    private static Application sApplication;

    public static Application getInstance() {
        return sApplication;
    }

    @Override
    public void attachBaseContext(Application application) {
        sApplication = application;
    }

    @Override
    public void onMainProcessInit(Application application) {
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

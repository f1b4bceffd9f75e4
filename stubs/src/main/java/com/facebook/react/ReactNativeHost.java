/* Stand-in for React Native (its JavaScript engine and native parts can't run here; the served 0.20.1 lacks the later API the code calls): only the members the app calls. */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;

import java.util.List;

/** Makes one ReactInstanceManager for the app, from its packages and its bundle (a file, else the assets' bundle). */
public abstract class ReactNativeHost {

    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = createReactInstanceManager();
        }
        return reactInstanceManager;
    }

    protected ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }
        String jsBundleFile = getJSBundleFile();
        builder.setJSBundleLoader(jsBundleFile != null ? JSBundleLoader.createFileLoader(jsBundleFile)
                : JSBundleLoader.createAssetLoader(application, "assets://" + getBundleAssetName(), true));
        return builder.build();
    }

    protected final Application getApplication() {
        return application;
    }

    protected String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}

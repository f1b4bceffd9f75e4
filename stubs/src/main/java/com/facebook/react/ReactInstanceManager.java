/* Stand-in for React Native (its JavaScript engine and native parts can't run here; the served 0.20.1 lacks the later API the code calls): only the members the app calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a page's bundle loader and packages. When a root view starts it, the context is made,
 * each package's native modules are created and the bundle is loaded into the bridge instance;
 * no JavaScript runs, so back always falls to the activity's default handling.
 */
public class ReactInstanceManager {

    private final Application application;
    private final JSBundleLoader bundleLoader;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;
    private final NativeModuleCallExceptionHandler exceptionHandler;
    private final RedBoxHandler redBoxHandler;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private ReactApplicationContext reactContext;
    private CatalystInstanceImpl catalystInstance;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();

    private ReactInstanceManager(Builder builder) {
        application = builder.application;
        bundleLoader = builder.bundleLoader;
        packages = builder.packages;
        useDeveloperSupport = builder.useDeveloperSupport;
        exceptionHandler = builder.exceptionHandler;
        redBoxHandler = builder.redBoxHandler;
        lifecycleState = builder.initialLifecycleState;
        currentActivity = builder.currentActivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
        if (reactContext == null) {
            createReactContext();
        }
    }

    void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    private void createReactContext() {
        reactContext = new ReactApplicationContext(application);
        reactContext.setCurrentActivity(currentActivity);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
        }
        catalystInstance = new CatalystInstanceImpl();
        try {
            bundleLoader.loadScript(catalystInstance);
        } catch (RuntimeException e) {
            if (exceptionHandler == null) {
                throw e;
            }
            exceptionHandler.handleException(e);
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
        if (reactContext != null) {
            reactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            if (reactContext != null) {
                reactContext.setCurrentActivity(null);
            }
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /** Releases the context and the bridge instance; the manager is not used again. */
    public void destroy() {
        currentActivity = null;
        backBtnHandler = null;
        reactContext = null;
        catalystInstance = null;
        nativeModules.clear();
        attachedRootViews.clear();
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /** No JavaScript handles back here, so the activity's own back runs. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /** Developer menu: shown only with developer support, which has no server here. */
    public void showDevOptionsDialog() {
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }

    public List<String> getLoadedScripts() {
        return catalystInstance == null ? new ArrayList<String>() : catalystInstance.getLoadedScripts();
    }

    public static class Builder {
        private Application application;
        private Activity currentActivity;
        private JSBundleLoader bundleLoader;
        private final List<ReactPackage> packages = new ArrayList<>();
        private boolean useDeveloperSupport;
        private LifecycleState initialLifecycleState;
        private NativeModuleCallExceptionHandler exceptionHandler;
        private RedBoxHandler redBoxHandler;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            this.currentActivity = activity;
            return this;
        }

        public Builder setJSBundleLoader(JSBundleLoader bundleLoader) {
            this.bundleLoader = bundleLoader;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            this.useDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            this.initialLifecycleState = initialLifecycleState;
            return this;
        }

        public Builder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
            this.exceptionHandler = handler;
            return this;
        }

        public Builder setRedBoxHandler(RedBoxHandler redBoxHandler) {
            this.redBoxHandler = redBoxHandler;
            return this;
        }

        public ReactInstanceManager build() {
            if (application == null) {
                throw new IllegalStateException("Application property has not been set with this builder");
            }
            if (bundleLoader == null) {
                throw new IllegalStateException("JS Bundle File or Asset URL has to be provided");
            }
            if (initialLifecycleState == null) {
                throw new IllegalStateException("Initial lifecycle state was not set");
            }
            return new ReactInstanceManager(this);
        }
    }
}

/*
 * Each page owns its own ReactNativeHost; in init, after the base class's own init, it takes that
 * host's manager. Subclasses may replace the manager or root view through setters.
 */
package car.wuba.saas.rn;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Base for pages hosting React; its manager comes from a host that turns developer support on in debuggable builds and
 * registers the main and CST packages.
 */
public abstract class CSTReactBaseActivity<T extends BasePresenter<V>, V> extends BaseActivity<T, V> implements DefaultHardwareBackBtnHandler{

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    /**
     * A non-static field, so each activity builds its own host; the host creates its manager on
     * the first getReactInstanceManager call.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(BaseApp.getInstance()) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // Reads the debuggable bit from the application flags.
                    return (BaseApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }

                @Override
                public List<ReactPackage> getPackages() {
                    return Arrays.<ReactPackage>asList(
                            new MainReactPackage(), new CSTReactPackage()
                    );
                }
            };

    public void setReactInstanceManager(ReactInstanceManager mReactInstanceManager) {
        this.mReactInstanceManager = mReactInstanceManager;
    }

    public void setReactRootView(ReactRootView mReactRootView) {
        this.mReactRootView = mReactRootView;
    }

    @Override
    protected void init(Bundle saveInstance) {
        super.init(saveInstance);
        getApplication();
        // Overwrites any manager passed to setReactInstanceManager before init.
        mReactInstanceManager = mReactNativeHost.getReactInstanceManager();
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }
}

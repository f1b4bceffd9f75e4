/*
 * Takes part in the application lifecycle through IApplication. On main-process init it copies the
 * entries of two maps, obtained from one instance of a, into the public class maps of the hybrid
 * and RN action managers; the other callbacks do nothing.
 */
package car.wuba.saas.component;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.rn.rn_action.RNActionManager;
import car.wuba.saas.spi.IApplication;

import com.a.a.a;

public class BizCommonComponentApplication implements IApplication {
    @Override
    public void onMainProcessInit(Application application) {
        // putAll adds each entry and replaces any existing mapping with the same key.
        a temp = new a();
        //注册actions
        HBActionManager.getInstance().mHBActionsClassMap.putAll(temp.Mt());
        RNActionManager.getInstance().mRNActionsClassMap.putAll(temp.Mu());
    }

    /**
     * This callback and the other hooks below are empty, so actions are registered only when the
     * main process initialises.
     */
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
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onDestroy(Application application) {

    }

    @Override
    public void attachBaseContext(Application application) {

    }

}

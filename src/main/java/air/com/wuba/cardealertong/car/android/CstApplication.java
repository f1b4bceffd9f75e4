/*
 * Sets up the application on start and tears it down on exit. onCreate initialises system
 * parameters, the activity tracker, the login SDK and the hybrid web bridge, so web pages can call
 * the app by its own scheme. onDestroy releases the bridge, clears the inherited live flag and
 * removes router notifications. exitApp schedules that teardown on the main thread and then ends
 * the process.
 */
package air.com.wuba.cardealertong.car.android;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.SystemInitialiser;
import air.com.wuba.cardealertong.car.android.hybrid.components.CarHybridComponent;
import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import android.util.Log;

import com.android.hybrid.HybridManager;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CstApplication extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        SystemInitialiser.getInstance().initSystemParameters(this);
        // The returned instance is discarded; the call only makes sure the tracker singleton
        // exists before any activity is created.
        ActivityLifecycler.getInstance();
        LoginManager.getInstance().initLoginSdk(this);

        HybridManager.getInstance().registerComponent(new CarHybridComponent());
        // the app's web pages call it by its own scheme (wubacst://…), which the hybrid bridge takes
        HBManager.getInstance().setHybridScheme("wubacst");
        // the hybrid links (a banner's, a push's) reach their actions through the middleware's hybrid caller
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("app", "------onDestroy");
        HybridManager.getInstance().release();
        // Inherited flag; it is cleared here so code reading it treats the application as no
        // longer running.
        isLive = false;
        RouterJumpHelper.removeAllNotifications();
    }

    public static void exitApp() {

        // The teardown is wrapped in an Observable subscribed on the main thread, so onDestroy is
        // scheduled there whichever thread calls exitApp.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                getApp().onDestroy();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        // Killing the process and then calling System.exit(0) ends the app outright rather than
        // finishing its activities one by one.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}

/*
 * Feeds ActivityLifecycler from Android's activity lifecycle events, so it has an effect only once
 * registered with the Application. Created and destroyed activities are added to and removed from
 * its list, started and resumed ones become the current activity, and a count of started but not
 * yet stopped activities sets the foreground flag.
 */
package car.wuba.saas.baseRes.views;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityStackLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities; for example A starts (1), B starts (2), A stops (1, still
     * foreground), B stops (0, background).
     */
    private int refForegroundActivityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityLifecycler.getInstance().addActivityToStack(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifecycler.getInstance().setCurrentActivity(activity);
        refForegroundActivityCount++;
        if (refForegroundActivityCount > 0) {
            ActivityLifecycler.getInstance().setForground(true);
        } else {
            ActivityLifecycler.getInstance().setForground(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("ASLC", "setCurrentActivity:"+activity.getClass().getName());
        // Also set on resume, because returning from an activity that only partly covered this one
        // fires onResume without onStart.
        ActivityLifecycler.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        refForegroundActivityCount--;
        if (refForegroundActivityCount > 0) {
            ActivityLifecycler.getInstance().setForground(true);
        } else {
            ActivityLifecycler.getInstance().setForground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityLifecycler.getInstance().remove(activity);
    }
}

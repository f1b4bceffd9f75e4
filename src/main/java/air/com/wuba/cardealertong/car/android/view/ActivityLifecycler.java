/*
 * Tracks the app's activities through Application lifecycle callbacks, which are registered once,
 * when the lazily built singleton is first requested. Each created activity is added to a list and
 * removed again when it is destroyed. Each start records the activity in a weak reference and
 * marks the app as in the foreground. Callers read the current activity and the foreground flag,
 * or finish the tracked activities in bulk. Only activities created after the first getInstance
 * call are in the list.
 */
package air.com.wuba.cardealertong.car.android.view;

import air.com.wuba.cardealertong.App;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycler {
    private static ActivityLifecycler lifecycler;
    /**
     * Holds strong references in creation order; an entry leaves when its activity is destroyed or
     * when finishAllActivity clears the whole list.
     */
    private List<Activity> list;
    private boolean isForground = false;

    private ActivityLifecycler() {
        initLiftcycler();
    }

    public static ActivityLifecycler getInstance() {
        if (lifecycler == null) {
            synchronized (ActivityLifecycler.class) {
                if (lifecycler == null) {
                    lifecycler = new ActivityLifecycler();
                }
            }
        }
        return lifecycler;
    }

    private class MyActivityLiftcycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The contains check keeps an activity from being listed twice if the callback repeats
            // for the same instance.
            if (!isHasActivity(activity)) {
                list.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Held weakly so this reference does not keep a stopped activity alive;
            // getCurrentActivity returns null once the activity is collected.
            mCurrent = new WeakReference<>(activity);
            isForground = true;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only a stop of the most recently started activity clears the flag, and the next start
            // sets it again.
            if (getCurrentActivity() == activity) {
                isForground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
        }
    }

    private void initLiftcycler() {
        App.getApp().registerActivityLifecycleCallbacks(new MyActivityLiftcycleCallback());
        list = new ArrayList<>();

    }

    private WeakReference<Activity> mCurrent;

    public Activity getCurrentActivity() {
        return mCurrent == null ? null : mCurrent.get();
    }

    public boolean getAppIsForgound() {
        return isForground;
    }

    /**
     * Drops the current-activity reference before finishing everything, so getCurrentActivity
     * returns null until another activity starts; the foreground flag is left as it was.
     */
    public void onDestory() {
        if (mCurrent != null) {
            mCurrent.clear();
            mCurrent = null;
        }
        finishAllActivity();
    }

    private void remove(Activity activity) {
        if (list.contains(activity)) {
            list.remove(activity);
        }
    }

    public boolean isHasActivity(Activity activity) {
        return list.contains(activity);
    }

    public void finishAllActivity() {
        int len = list.size();
        // Activities already finishing are skipped, and the list is then emptied at once rather
        // than waiting for each destroy callback.
        for (int i = 0; i < len; i++) {
            Activity act = list.get(i);
            if (act != null && !act.isFinishing()) {
                act.finish();
            }
        }
        list.clear();
    }

    /**
     * Finishes every tracked activity except the given one and leaves the list untouched; the
     * finished ones drop out as their destroy callbacks arrive.
     */
    public void removeActivity(Activity activity) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Activity act = list.get(i);
            if (act != activity) {
                act.finish();
            }
        }
    }
}

package com.solrino.library.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of the auction module's open activities (the base activity adds and removes itself).
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes the activity on top of the stack. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}

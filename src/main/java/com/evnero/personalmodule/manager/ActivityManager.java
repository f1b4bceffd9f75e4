package com.evnero.personalmodule.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one offer flow (car owner information, contract): each registers itself while
 * open, and leaving the flow closes them all.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

package com.dortefen.certify.core;

import android.app.Activity;

import com.dortefen.certify.R;

import java.util.WeakHashMap;

/**
 * 认证页的进出场动画：启动前记下来源页，认证页结束时自行播放返回动画
 */
public class TransitionHelper {
    private static final WeakHashMap<Activity, TransitionHelper> helpers = new WeakHashMap<>();
    private static int pending;

    private final Activity activity;

    private TransitionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动认证页之前调用：下一个 attach 的页面使用滑入滑出动画
     */
    public static void prepare(Activity from) {
        pending++;
    }

    public static void attach(Activity activity) {
        if (pending > 0) {
            pending--;
            helpers.put(activity, new TransitionHelper(activity));
        }
    }

    public static TransitionHelper find(Activity activity) {
        return helpers.get(activity);
    }

    static void release(Activity activity) {
        helpers.remove(activity);
    }

    /**
     * 自行结束页面并播放返回动画，已处理时返回 true
     */
    public boolean onFinish(int flags) {
        helpers.remove(activity);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        return true;
    }
}

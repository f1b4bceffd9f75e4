package com.mob;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Stand-in for the Mob SDK core (outside share service): hands out the running application's context.
 */
public class MobSDK {
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                context = (Context) current.invoke(null);
            } catch (Exception ignore) {
            }
        }
        return context;
    }
}

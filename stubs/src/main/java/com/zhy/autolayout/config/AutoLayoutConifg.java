package com.zhy.autolayout.config;

import android.content.Context;

/**
 * Stand-in for AutoLayout's config singleton (com.zhy libraries are not served; AutoLayoutConifg is the
 * library's own spelling). init keeps the application context; no scaling is done.
 */
public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private Context context;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}

package com.zhy.autolayout.b;

import android.content.Context;

/**
 * Stand-in for AutoLayout's config singleton (com.zhy libraries are not served; the code calls it
 * by its obfuscated name). init keeps the application context; no scaling is done.
 */
public class a {
    private static final a INSTANCE = new a();
    private Context context;

    public static a apy() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}

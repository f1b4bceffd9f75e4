package com.solrino.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The activity behind a context (a fragment's or a view's context may wrap it); null when none does.
 */
public class ActivityUtil {
    public static Activity toActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

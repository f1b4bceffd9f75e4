package com.zenvelor.core;

import android.app.Application;
import android.content.Context;

/**
 * The application the engine works in, handed in by the host when it creates a recorder or an
 * editor and read by the engine wherever it needs a context of its own.
 */
public final class AndroidGlobalResource {
    private static volatile Application sApplication;

    private AndroidGlobalResource() {
    }

    public static void registerApplication(Context context) {
        if (context != null) {
            sApplication = (Application) context.getApplicationContext();
        }
    }

    public static Application getApplication() {
        return sApplication;
    }
}

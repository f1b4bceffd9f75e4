package com.dortefen.xxzl.xzappshell;

import android.app.Application;
import android.content.Context;

import com.dortefen.xxzl.xzappshell.xzbugly.XzCrashReport;

public class ShellApp extends Application{
    public static Context baseContext;
    private static final String TAG = "shellapp.java";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The base context is published statically before crash reporting and the native attach
        // run, so both can rely on it.
        baseContext = getBaseContext();
        XzCrashReport.initCrashReport(getBaseContext(), "YOUR_BUGLY_APP_ID", false);

        // The parent of the app's own loader is used, which is one level above the application
        // classes.
        NullClassLoader sc = new NullClassLoader(null, null, base.getApplicationInfo().nativeLibraryDir, getClassLoader().getParent());

        JniAgent.attachBaseContext(getBaseContext(),base.getClassLoader(),sc);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JniAgent.onCreate(getBaseContext());
    }

}

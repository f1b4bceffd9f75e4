package com.dortefen.wchat.api.utils.loader;

import android.content.Context;

/**
 * Stand-in for the wchat SDK's fallback loader of its native library (libwchat), which downloads
 * and loads the library when the bundled one is missing. No such library exists for this build, so
 * a load always reports failure through the callback before it returns.
 */
public class LibraryLoader {

    public interface LogListener {
        void onLog(String log);
    }

    public interface WebCallback {
        void onSuccess();

        void onFailure(String errorMsg, Throwable e);
    }

    public static class Builder {
        private final LogListener logListener;

        Builder(LogListener logListener) {
            this.logListener = logListener;
        }

        public LibraryLoader build() {
            return new LibraryLoader(logListener);
        }
    }

    private final LogListener logListener;

    private LibraryLoader(LogListener logListener) {
        this.logListener = logListener;
    }

    public static Builder create(LogListener logListener) {
        return new Builder(logListener);
    }

    public void load(Context context, String libName, String version, WebCallback callback) {
        if (logListener != null) {
            logListener.onLog("no " + libName + " " + version + " library to load");
        }
        callback.onFailure("lib" + libName + " not available", new UnsatisfiedLinkError("lib" + libName));
    }
}

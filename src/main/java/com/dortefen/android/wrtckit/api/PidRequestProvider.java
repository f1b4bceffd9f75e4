package com.dortefen.android.wrtckit.api;

/**
 * Looks up the pid of a user the call kit is to call; the app's request engine provides it, and
 * the answer (an error code, its message, the user and the pid) goes to the listener.
 */
public interface PidRequestProvider {

    void onRequestPid(String uid, GetPidListener listener);

    interface GetPidListener {
        void onGetPid(int code, String message, String uid, String pid);
    }
}

package com.dortefen.wchat.api.internal;

import com.dortefen.wchat.api.Define;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for the core's requests to the IM server (sessions, search, calls) in the native wchat library (libwchat),
 * which the project lacks. * ClientInternal creates no core without that library, so the managers never reach a ready client;
 * should they call in, each request answers at once that there is no core ({@link #NO_CORE}),
 * a message to send comes back failed, and nothing is stored.
 */
public class UniversalToolsImp {

    static final Define.ErrorInfo NO_CORE = new Define.ErrorInfo(-1, "wchat core not loaded");

    private final ClientInternal client;

    public UniversalToolsImp(ClientInternal client) {
        this.client = client;
    }

    public void checkUserHasMsg(String p0, int p1, Define.CheckMergeCb cb) {
        if (cb != null) {
            cb.done(false);
        }
    }

    /** Hands the core's answers to their callbacks; with no core, none come. */
    public static void dispatchUniversalMessage(android.os.Message msg) {
    }

    public void globalSearch(String p0, int p1, int p2, Define.SearchResultCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, null);
        }
    }

    public void mergeUser(String p0, int p1, Define.MergeUserCb cb) {
        if (cb != null) {
            cb.done(NO_CORE);
        }
    }

    public void requestSession(String p0, Object p1, Define.RequestSessionCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void requestSessionJson(String p0, JSONObject p1, Define.RequestSessionCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void requestSessionWithParams(String p0, HashMap<String,String> p1, Define.RequestSessionCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void requestShopSession(String p0, String p1, int p2, int p3, String p4, Define.RequestSessionCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void sendRequest(String p0, HashMap<String,String> p1, Define.RequestSessionCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void sendRequest(String p0, JSONObject p1, Define.RequestSessionCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void startVideoCall(String p0, int p1, String p2, String p3, String p4, Define.VideoCallCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, "");
        }
    }

    public void updateVideoCall(String p0, int p1, String p2, int p3, String p4, long p5, String p6, int p7, String p8, String p9, Define.UpdateVideoCallCb cb) {
        if (cb != null) {
            cb.done(NO_CORE);
        }
    }
}

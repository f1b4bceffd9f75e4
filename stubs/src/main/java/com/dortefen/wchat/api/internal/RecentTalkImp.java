package com.dortefen.wchat.api.internal;

import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.Talk;

import java.util.ArrayList;

/**
 * Stand-in for the core's talk list in the native wchat library (libwchat), which the project lacks.
 * ClientInternal creates no core without that library, so the managers never reach a ready client;
 * should they call in, each request answers at once that there is no core ({@link #NO_CORE}),
 * a message to send comes back failed, and nothing is stored.
 */
public class RecentTalkImp {

    static final Define.ErrorInfo NO_CORE = new Define.ErrorInfo(-1, "wchat core not loaded");

    private final ClientInternal client;

    public RecentTalkImp(ClientInternal client) {
        this.client = client;
    }

    public void a(int[] p0, Define.DeleteTalkByMsgTypeCb cb) {
        if (cb != null) {
            cb.deleteTalkByMsgTypeCb(NO_CORE);
        }
    }

    public void a(int[] p0, int p1, int p2, Define.GetTalkByMsgTypeCb cb) {
        if (cb != null) {
            cb.getTalkByMsgTypeCb(NO_CORE, new ArrayList<Talk>(), 0);
        }
    }

    public void a(int[] p0, int p1, int p2, int p3, Define.GetTalkByMsgTypeCb cb) {
        if (cb != null) {
            cb.getTalkByMsgTypeCb(NO_CORE, new ArrayList<Talk>(), 0);
        }
    }

    public void a(String p0, int p1, String p2, int p3) {
    }

    public void a(String p0, int p1, String p2, int p3, Define.GetTalkByIdCb cb) {
        if (cb != null) {
            cb.getTalkByIdCb(NO_CORE, null);
        }
    }

    public void a(String p0, int p1, String p2, int p3, int p4, String p5, String p6, Define.ErrorOnlyCb cb) {
        if (cb != null) {
            cb.done(NO_CORE);
        }
    }

    public void a(String[] p0, Define.ErrorOnlyCb cb) {
        if (cb != null) {
            cb.done(NO_CORE);
        }
    }

    public void b(String p0, int p1, String p2, int p3) {
    }

    /** Hands the core's answers to their callbacks; with no core, none come. */
    public static void dispatchRecentTalkMessage(android.os.Message msg) {
    }

    public void getMessagesAfterMsgId(String p0, int p1, String p2, int p3, long p4, int p5, Define.getMsgsCallback cb) {
        if (cb != null) {
            cb.done(NO_CORE, new ArrayList<Define.Msg>());
        }
    }

    public void onLoggedIn() {
    }

    public void pushReceivedMsg(String p0, int p1, String p2, int p3, long p4) {
    }
}

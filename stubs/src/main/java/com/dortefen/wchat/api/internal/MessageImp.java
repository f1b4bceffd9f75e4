package com.dortefen.wchat.api.internal;

import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.GlobalSearchedTalk;

import java.util.ArrayList;

/**
 * Stand-in for the core's message store and sender in the native wchat library (libwchat), which the project lacks.
 * ClientInternal creates no core without that library, so the managers never reach a ready client;
 * should they call in, each request answers at once that there is no core ({@link #NO_CORE}),
 * a message to send comes back failed, and nothing is stored.
 */
public class MessageImp {

    static final Define.ErrorInfo NO_CORE = new Define.ErrorInfo(-1, "wchat core not loaded");

    private final ClientInternal client;

    public MessageImp(ClientInternal client) {
        this.client = client;
    }

    public void a(String[] p0) {
    }

    public void deleteByMsgId(String p0, int p1, String p2, int p3, long p4, Define.DeleteByMsgIdCallback cb) {
        if (cb != null) {
            cb.deleteByMsgIdCallback(NO_CORE);
        }
    }

    /** Hands the core's answers to their callbacks; with no core, none come. */
    public static void dispatchMessage(android.os.Message msg) {
    }

    public void getHistory(String p0, int p1, String p2, int p3, long p4, int p5, Define.GetHistoryCallback cb) {
        if (cb != null) {
            cb.getHistoryCallback(NO_CORE, new ArrayList<Define.Msg>());
        }
    }

    public void getHistoryAfter(String p0, int p1, String p2, int p3, long p4, int p5, Define.GetHistoryCallback cb) {
        if (cb != null) {
            cb.getHistoryCallback(NO_CORE, new ArrayList<Define.Msg>());
        }
    }

    public void getMessages(String p0, int p1, String p2, int p3, long[] p4, Define.GetHistoryCallback cb) {
        if (cb != null) {
            cb.getHistoryCallback(NO_CORE, new ArrayList<Define.Msg>());
        }
    }

    public void getMessagesWithType(String p0, int p1, String p2, int p3, String[] p4, long p5, int p6, Define.getMsgsWithTypeCallback cb) {
        if (cb != null) {
            cb.done(NO_CORE, new ArrayList<Define.Msg>());
        }
    }

    public void getTalksWithType(String[] p0, String[] p1, int p2, Define.getTalksWithTypeCallback cb) {
        if (cb != null) {
            cb.done(NO_CORE, new ArrayList<GlobalSearchedTalk>());
        }
    }

    public void saveFakeMessage(Define.Msg msg, Define.SaveFakeMsgCallback cb) {
        if (cb != null) {
            cb.done(NO_CORE, msg);
        }
    }

    public void saveMessage(Define.Msg msg, Define.SaveMessageCallback cb) {
        if (cb != null) {
            cb.saveMsgCallback(NO_CORE, msg);
        }
    }

    public void saveTempMessage(Define.Msg msg, Define.SaveFakeMsgCallback cb) {
        if (cb != null) {
            cb.done(NO_CORE, msg);
        }
    }

    public void searchForMessage(String p0, int p1, String p2, int p3, String p4, int p5, Define.SearchForMessageCb cb) {
        if (cb != null) {
            cb.done(NO_CORE, new long[0]);
        }
    }

    public void sendMessage(Define.Msg msg, Define.SendMessageCallback cb) {
        if (cb != null) {
            msg.send_status = Define.SendStatus.MSG_SEND_FAILED;
            cb.sendMsgCallback(NO_CORE, msg);
        }
    }

    public void undoByMsgId(String p0, int p1, String p2, int p3, long p4, Define.UndoByMsgIdCallback cb) {
        if (cb != null) {
            cb.undoByMsgIdCallback(NO_CORE);
        }
    }

    public void updatePlayStatusBatchByMsgId(String p0, int p1, String p2, int p3, long[] p4, Define.PlayStatus p5, boolean p6, Define.UpdatePlayStatusBatchByMsgIdCallback cb) {
        if (cb != null) {
            cb.updatePlayStatusBatchByMsgIdCallback(NO_CORE);
        }
    }

    public void updateSendStatus(String p0, int p1, String p2, int p3, long p4, Define.SendStatus p5) {
    }
}

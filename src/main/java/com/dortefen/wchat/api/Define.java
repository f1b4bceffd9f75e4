package com.dortefen.wchat.api;

import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.GlobalSearchResult;
import com.dortefen.wchat.api.bean.GlobalSearchedTalk;
import com.dortefen.wchat.api.bean.Talk;
import com.dortefen.wchat.api.bean.UploadResultInfo;
import com.dortefen.wchat.api.bean.UserInfo;

import java.util.List;

/**
 * The wchat core's shared types: the message record the core stores and sends, its statuses, the
 * error info every call answers with, and the callbacks the core calls back on.
 */
public class Define {

    /** Wait before the client creation is tried once more after a failed init, in ms. */
    public static final long RETRY_INTERVAL = 200;

    public enum ServerLevel {
        SERVER_ONLINE, SERVER_TEST, SERVER_INTEGRATE
    }

    public enum ConnectionStatus {
        DISCONNECTED(0), CONNECTING(1), CONNECTED(2), LOGGED_IN(3), KICKED_OFF(4);

        private final int value;

        ConnectionStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SendStatus {
        MSG_UNSENT(0), MSG_SENDING(1), MSG_SEND_FAILED(2), MSG_SENT(3), MSG_FAKE(4), MSG_TEMP(6);

        private final int value;

        SendStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SendStatus valueOf(int value) {
            for (SendStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return MSG_SENT;
        }
    }

    public enum ReadStatus {
        MSG_UNREAD(0), MSG_READ(1);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ReadStatus valueOf(int value) {
            return value == 1 ? MSG_READ : MSG_UNREAD;
        }
    }

    public enum PlayStatus {
        MSG_NOT_PLAYED(0), MSG_PLAYED(1);

        private final int value;

        PlayStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PlayStatus valueOf(int value) {
            return value == 1 ? MSG_PLAYED : MSG_NOT_PLAYED;
        }
    }

    public static class ErrorInfo {
        public int errorCode;
        public String errorMessage;
        public String errorCategory;

        public ErrorInfo() {
        }

        public ErrorInfo(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getErrorCategory() {
            return errorCategory;
        }

        public void setErrorCategory(String errorCategory) {
            this.errorCategory = errorCategory;
        }
    }

    /** One message as the core stores and sends it. */
    public static class Msg {
        public int msg_type;
        public long local_id;
        public long msg_id;
        public long link_msg_id;
        public String c_msg_id;
        public String sender_id;
        public int sender_source;
        public String sender_device_id;
        public String to_id;
        public int to_source;
        public String to_device_id;
        public String kf_id;
        public int kf_source;
        public String content_type;
        public String content;
        public SendStatus send_status;
        public ReadStatus read_status;
        public PlayStatus play_status;
        public int msg_status;
        public long update_time;
        public String refer;
        public String at_info;
        public String replace;
        public int is_deleted;
        public int is_talk_deleted;
        public int unread_count_hide;
        public int talk_list_hide;
        public Object sender_info;

        public int getMsgType() {
            return msg_type;
        }

        public long getLocalId() {
            return local_id;
        }

        public long getMsgId() {
            return msg_id;
        }

        public long getLinkMsgId() {
            return link_msg_id;
        }

        public String getSenderId() {
            return sender_id;
        }

        public int getSenderSource() {
            return sender_source;
        }

        public String getSenderDeviceId() {
            return sender_device_id;
        }

        public String getToId() {
            return to_id;
        }

        public int getToSource() {
            return to_source;
        }

        public String getToDeviceId() {
            return to_device_id;
        }

        public String getKfId() {
            return kf_id;
        }

        public int getKfSource() {
            return kf_source;
        }

        public String getContentType() {
            return content_type;
        }

        public String getContent() {
            return content;
        }

        public SendStatus getSendStatus() {
            return send_status;
        }

        public ReadStatus getReadStatus() {
            return read_status;
        }

        public PlayStatus getPlayStatus() {
            return play_status;
        }

        public long getUpdateTime() {
            return update_time;
        }

        public String getRefer() {
            return refer;
        }

        public int getIsDeleted() {
            return is_deleted;
        }

        public int getIsTalkDeleted() {
            return is_talk_deleted;
        }

        public int getUnreadCountHide() {
            return unread_count_hide;
        }

        public int getTalkListHide() {
            return talk_list_hide;
        }
    }

    public interface NativeMethodExceptionCallback {
        void onCatch(String errorCode, String message, boolean isUserPresence);
    }

    public interface LoginCallback {
        void onLoginCallback(ErrorInfo errorInfo);
    }

    public interface RegLoginStatusCb {
        void onLoginStatus(String userId, int source, boolean isLoginSuccess);
    }

    public interface ConnectListener {
        void done(ErrorInfo errorInfo, ConnectionStatus connectionStatus);
    }

    public interface ContactsCb {
        void done(List<ContactInfo> contactInfoList);
    }

    public interface RegReceiveMsgCb {
        void done(List<Msg> msgList);
    }

    public interface RegReceiveCommandCb {
        void done(String command);
    }

    public interface RegContactsChangeCb {
        void done(int type);
    }

    public interface RegTalkChangeCb {
        void done(List<Talk> talks);
    }

    public interface RegCheckCertCb {
        void done(boolean flag);
    }

    public interface ErrorOnlyCb {
        void done(ErrorInfo errorInfo);
    }

    public interface MergeUserCb {
        void done(ErrorInfo errorInfo);
    }

    public interface CheckMergeCb {
        void done(boolean flag);
    }

    public interface RequestSessionCb {
        void done(ErrorInfo errorInfo, String result);
    }

    public interface VideoCallCb {
        void done(ErrorInfo errorInfo, String result);
    }

    public interface UpdateVideoCallCb {
        void done(ErrorInfo errorInfo);
    }

    public interface GetUserInfoBatchCb {
        void done(ErrorInfo errorInfo, List<ContactInfo> userInfoList);
    }

    public interface GetContactsCb {
        void getContactsCb(ErrorInfo errorInfo, List<ContactInfo> contactInfoList);
    }

    public interface GetPublicAccountListCb {
        void getPublicAccountListCb(ErrorInfo errorInfo, List<UserInfo> publicAccounts);
    }

    public interface GetPAFunctionConfCb {
        void getPAFunctionConfCb(ErrorInfo errorInfo, String funcConf);
    }

    public interface AddBlackListCb {
        void addBlackListCb(ErrorInfo errorInfo);
    }

    public interface DeleteBlackListCb {
        void deleteBlackListCb(ErrorInfo errorInfo);
    }

    public interface IsBlackedCb {
        void isBlackedCb(ErrorInfo errorInfo, int isBlacked);
    }

    public interface DelContactCb {
        void delContactCallback(ErrorInfo errorInfo);
    }

    public interface RemarkCb {
        void remarkCb(ErrorInfo errorInfo);
    }

    public interface ReportUserCb {
        void reportUserCb(ErrorInfo errorInfo, boolean blacked, String reportText);
    }

    public interface StarCb {
        void starCb(ErrorInfo errorInfo);
    }

    public interface UnStarCb {
        void unStarCb(ErrorInfo errorInfo);
    }

    public interface GetTalkByIdCb {
        void getTalkByIdCb(ErrorInfo errorInfo, Talk talk);
    }

    public interface GetTalkByMsgTypeCb {
        void getTalkByMsgTypeCb(ErrorInfo errorInfo, List<Talk> talks, int unreadCount);
    }

    public interface DeleteTalkByMsgTypeCb {
        void deleteTalkByMsgTypeCb(ErrorInfo errorInfo);
    }

    public interface SendMessageCallback {
        void sendMsgCallback(ErrorInfo info, Msg msg);
    }

    public interface SaveMessageCallback {
        void saveMsgCallback(ErrorInfo info, Msg msg);
    }

    public interface SaveFakeMsgCallback {
        void done(ErrorInfo info, Msg msg);
    }

    public interface GetHistoryCallback {
        void getHistoryCallback(ErrorInfo info, List<Msg> msgList);
    }

    public interface getMsgsCallback {
        void done(ErrorInfo info, List<Msg> msgList);
    }

    public interface getMsgsWithTypeCallback {
        void done(ErrorInfo info, List<Msg> msgList);
    }

    public interface getTalksWithTypeCallback {
        void done(ErrorInfo info, List<GlobalSearchedTalk> msgList);
    }

    public interface DeleteByMsgIdCallback {
        void deleteByMsgIdCallback(ErrorInfo info);
    }

    public interface UndoByMsgIdCallback {
        void undoByMsgIdCallback(ErrorInfo info);
    }

    public interface UpdatePlayStatusBatchByMsgIdCallback {
        void updatePlayStatusBatchByMsgIdCallback(ErrorInfo info);
    }

    public interface SearchForMessageCb {
        void done(ErrorInfo info, long[] ids);
    }

    public interface SearchResultCb {
        void done(ErrorInfo errorInfo, GlobalSearchResult result);
    }

    public interface UploadCallback {
        void done(int percent);

        void done(ErrorInfo errorInfo, String url);
    }

    public interface UploadListener {
        void onProgress(int total, int percent);

        void onDone(ErrorInfo errorInfo, String url);
    }

    public interface FileUploadListener {
        void onProgress(int total, int percent);

        void onDone(ErrorInfo errorInfo, UploadResultInfo info);

        void onGetFileId(String fileId);
    }
}

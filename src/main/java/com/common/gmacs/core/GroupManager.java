/*
 * Wraps the chat client's group operations in a shared singleton. Server-bound methods check
 * isClientReady(), build a JSON object or string map, post it to a fixed /group/... path through
 * getUniversalToolsImp().sendRequest, and pass the reply's error code and message to the caller's
 * callback. When the client is not ready they call back at once with ERROR_CONNECTION_INVALID and
 * send nothing. The group list comes from getContactsImp().getGroups and is sorted by pinyin.
 * Single-group lookups use the contacts manager's batch user-info calls and keep the first result
 * only if it is a Group. The one piece of shared state is a synchronized list of GroupsChangeCb
 * listeners, which notifyGroupsChanged feeds with a freshly fetched list.
 */
package com.common.gmacs.core;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.PinyinComparator;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 群相关管理类，详情参考{@link IGroupManager}
 */
public class GroupManager extends InternalProxy implements IGroupManager {

    /**
     * Package-private, so code outside this package reaches the shared object through
     * getInstance() rather than building its own.
     */
    GroupManager() {
    }

    /**
     * Hands the client to the inherited init2 and does nothing else. The methods below later read
     * the inherited client field and accessors such as getUniversalToolsImp() and
     * getContactsImp().
     */
    void init(WChatClient client) {
        init2(client);
    }

    /**
     * Volatile so the double-checked locking in getInstance() publishes a fully constructed object
     * to other threads, not a half-initialised reference.
     */
    private static volatile GroupManager instance;

    public static GroupManager getInstance() {
        // The first check skips the lock on the common path, once the instance exists.
        if (instance == null) {
            synchronized (GroupManager.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a group from the creator's name and avatar, plus group settings and an initial
     * member list. groupType is annotated 0..2 and authType 0..1; nothing here enforces those
     * ranges, so they go to the server as given. The callback gets the new group's id and source
     * parsed from the reply. member must not be null, or the loop below throws.
     */
    @Override
    public void createGroup(String userName, String avatar, @IntRange(from = 0, to = 2) int groupType,
                            @IntRange(from = 0, to = 1) int authType, String desc,
                            String customInfo, List<GroupMember> member, final CreateGroupCb callback) {
        // When the client is not ready the request is skipped and the callback gets
        // ERROR_CONNECTION_INVALID, with a null gid and gsource -1.
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            JSONObject groupInfo = new JSONObject();
            try {
                // user_name and avatar sit at the top level of the body, while the other settings
                // and the member array are nested under group_info.
                jsonObject.put("user_name", userName);
                jsonObject.put("avatar", avatar);
                groupInfo.put("group_type", groupType);
                groupInfo.put("auth_type", authType);
                groupInfo.put("desc", desc);
                groupInfo.put("custom_info", customInfo);
                JSONArray members = new JSONArray();
                for (GroupMember groupMember : member) {
                    JSONObject item = new JSONObject();
                    // Only members whose source is below 10000 go into the request; group sources
                    // are 10000 and up elsewhere in this class. For example, a member with source
                    // 2 is sent, and one with source 10001 is silently dropped.
                    if (groupMember.getSource() < 10000) {
                        item.put("user_id", groupMember.getId());
                        item.put("user_source", groupMember.getSource());
                        item.put("authority", groupMember.getAuthority());
                        item.put("nick_name", groupMember.getGroupNickName());
                        // The boolean forbidden flag becomes 1 or 0 for the request body.
                        item.put("forbidden", groupMember.isForbidden() ? 1 : 0);
                        members.put(item);
                    }
                }
                groupInfo.put("member", members);
                jsonObject.put("group_info", groupInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GLog.d("GroupManager", jsonObject.toString());
            getUniversalToolsImp().sendRequest("/group/create_group", jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "createGroup:" + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        // These defaults reach the callback when the reply is null, cannot be
                        // parsed, or has no data object, so callers see gid null and gsource -1 in
                        // those cases.
                        String gid = null;
                        int gsource = -1;
                        if (requestResult != null) {
                            try {
                                JSONObject result = new JSONObject(requestResult);
                                JSONObject data = result.optJSONObject("data");
                                if (data != null) {
                                    // optString and optInt do not throw on a missing key. A data
                                    // object without user_id yields an empty string, and one
                                    // without user_source yields 0, not the -1 default.
                                    gid = data.optString("user_id");
                                    gsource = data.optInt("user_source");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The callback fires for both success and server failure. Callers must
                        // check the code before trusting gid.
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), gid, gsource);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null, -1);
            }
        }
    }

    @Override
    public void applyJoinGroup(@NonNull String gid, @IntRange(from = 10000L) int gSource, String qrcodeId, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("target_gid", gid);
            map.put("target_gsource", String.valueOf(gSource));
            map.put("qrcode_id", qrcodeId);
            getUniversalToolsImp().sendRequest("/group/apply_join_group", map, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "applyJoinGroup:" + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void inviteJoinGroup(HashSet<Pair> users, @NonNull String gid, @IntRange(from = 10000L) int gSource, String reason, String extra, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray target_users = new JSONArray();
            try {
                for (Pair pair : users) {
                    if (pair.userSource < 10000) {
                        JSONObject target_user = new JSONObject();
                        target_user.put("user_id", pair.userId);
                        target_user.put("user_source", pair.userSource);
                        target_users.put(target_user);
                    }
                }
                jsonObject.put("target_ggid", gid);
                jsonObject.put("target_gsource", gSource);
                jsonObject.put("reason", reason);
                jsonObject.put("extra", extra);
                jsonObject.put("target_users", target_users);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reason and extra fields are put as given. The JSON library drops a key whose
            // value is null rather than sending it.
            getUniversalToolsImp().sendRequest("/group/invite_join_group", jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "inviteJoinGroup:" + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void quitGroup(@NonNull String gid, @IntRange(from = 10000L) int gSource, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("target_gid", gid);
            map.put("target_gsource", String.valueOf(gSource));
            getUniversalToolsImp().sendRequest("/group/quit_group", map, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "quit_group:" + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void updateGroupName(@NonNull String gid, @IntRange(from = 10000L) int gSource, String userName, ClientManager.CallBack back) {
        updateGroup(gid, gSource, "user_name", userName, back);
    }

    @Override
    public void updateGroupAvatar(@NonNull String gid, @IntRange(from = 10000L) int gSource, String avatar, ClientManager.CallBack back) {
        updateGroup(gid, gSource, "avatar", avatar, back);
    }

    @Override
    public void masterConfirm(String gid, int gSource, String inviteId, long tipMsgId, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/confirm_invite";
            try {
                jsonObject.put("target_gid", gid);
                jsonObject.put("target_gsource", gSource);
                jsonObject.put("invite_id", inviteId);
                jsonObject.put("tip_msg_id", String.valueOf(tipMsgId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "masterConfirm:" + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * Shared path for single-field group updates. The body always carries target_id and
     * target_source, plus one extra key that the caller names. It is generic so both String and
     * int values go through JSONObject.put unchanged.
     */
    private <T> void updateGroup(@NonNull String gid, @IntRange(from = 10000L) int gSource, final String key, final T value, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/update_group";
            try {
                jsonObject.put("target_id", gid);
                jsonObject.put("target_source", gSource);
                // Because the key is caller-supplied, a key equal to target_id or target_source
                // would overwrite the values put just above.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    // key and value are final captures, so the log can show which field this reply
                    // belongs to.
                    GLog.d("GroupManager", "update_group: key=" + key + ",value=" + value + "  " + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void updateGroupDesc(@NonNull String gid, @IntRange(from = 10000L) int gSource, String desc, ClientManager.CallBack back) {
        updateGroup(gid, gSource, "desc", desc, back);
    }

    @Override
    public void updateGroupAuthType(@NonNull String gid, @IntRange(from = 10000L) int gSource, @IntRange(from = 0, to = 1) int authType, ClientManager.CallBack back) {
        updateGroup(gid, gSource, "auth_type", authType, back);
    }

    @Override
    public void updateGroupInviteCnt(@NonNull String gid, @IntRange(from = 10000L) int gSource, @IntRange(from = 0) int inviteCnt, ClientManager.CallBack back) {
        updateGroup(gid, gSource, "invite_cnt", inviteCnt, back);
    }

    @Override
    public void updateGroupNotice(@NonNull String gid, @IntRange(from = 10000L) int gSource, @NonNull String notice, ClientManager.CallBack back) {
        updateGroup(gid, gSource, "notice", notice, back);
    }

    @Override
    public void getGroupQRCodeId(@NonNull String gid, @NonNull int gSource, String extra, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/get_qrcode_id";
            try {
                jsonObject.put("gid", gid);
                jsonObject.put("gsource", gSource);
                jsonObject.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "getQRCodeId:message=" + errorInfo.getErrorMessage() + ",code=" + errorInfo.getErrorCode() + ",data=" + requestResult);
                    if (callback != null) {
                        // The meaning of the second callback argument depends on this branch. Code
                        // 0 passes the raw reply body, and any other code passes the error
                        // message.
                        if (errorInfo.getErrorCode() == 0) {
                            callback.done(errorInfo.getErrorCode(), requestResult);
                        } else {
                            callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void getGroupQRCodeInfo(@NonNull String gid, @NonNull int gSource, @NonNull String qrcodeId, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/get_qrcode_info";
            try {
                jsonObject.put("gid", gid);
                jsonObject.put("gsource", gSource);
                jsonObject.put("qrcode_id", qrcodeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "getQRCodeInfo:code=" + errorInfo.getErrorCode() + ",message=" + errorInfo.getErrorMessage() + ",data=" + requestResult);
                    if (callback != null) {
                        if (errorInfo.getErrorCode() == 0) {
                            callback.done(errorInfo.getErrorCode(), requestResult);
                        } else {
                            callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void removeGroupMember(@NonNull String gid, @IntRange(from = 10000L) int gSource, List<GroupMember> member, ClientManager.CallBack back) {
        // A null or empty list returns at once without calling the callback. Without this guard a
        // null list would be taken as a nickname change.
        if (member == null || member.size() == 0) return;
        manageGroupMember(gid, gSource, member,null,back);
    }

    @Override
    public void updateGroupMemberNickName(@NonNull String gid, @IntRange(from = 10000L) int gSource, String nickName, ClientManager.CallBack back) {
        // Passing a null list is what makes manageGroupMember build a nickname entry for the
        // current user instead of a removal list.
        manageGroupMember(gid, gSource, null, nickName, back);
    }

    /**
     * One endpoint serves two operations, and the member argument chooses between them. A null
     * list sends one entry for the signed-in user with the new nick_name. A non-null list sends
     * one entry per member with authority 4. Both go to target_gid and target_gsource under the
     * member key.
     */
    private void manageGroupMember(@NonNull String gid, @IntRange(from = 10000L) int gSource, List<GroupMember> member,String nickname, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/manage_group_member";
            JSONArray members = new JSONArray();
            try {
                if(member == null){
                    JSONObject item = new JSONObject();//修改群内昵称
                    // The user id and source come from the inherited client, so this branch can
                    // change only the signed-in user's own nickname.
                    item.put("user_id",client.getUserId());
                    item.put("user_source", client.getSource());
                    item.put("nick_name",nickname);
                    members.put(item);
                }else {
                    for (int i = 0; i < member.size(); i++) {
                        JSONObject item = new JSONObject();//踢人
                        item.put("user_id",member.get(i).getId());
                        item.put("user_source", member.get(i).getSource());
                        // Every listed member gets the same fixed authority value. Unlike
                        // createGroup, sources are not filtered here.
                        item.put("authority", 4);
                        members.put(item);
                    }
                }


                jsonObject.put("target_gid", gid);
                jsonObject.put("target_gsource", gSource);
                jsonObject.put("member", members);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    GLog.d("GroupManager", "manageGroupMember:" + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void getGroupsAsync(final GetGroupsCb callback) {
        if (isClientReady()) {
            getContactsImp().getGroups(new Define.GetContactsCb() {
                @Override
                public void getContactsCb(Define.ErrorInfo errorInfo, List<ContactInfo> contactInfoList) {
                    // The logged count is null when the contacts list itself is null.
                    GLog.d("GroupManager", "GetGroupsCb.errorCode=" + errorInfo.getErrorCode()
                            + ",GetGroupsCb.errorMessage=" + errorInfo.getErrorMessage()
                            + ",GetGroupsCb.groups=" + (contactInfoList != null ? contactInfoList.size() : null));
                    List<Group> groups = Group.buildGroups(contactInfoList);

                    // Sorting is skipped for a null or empty result, so callers may receive null
                    // as well as an empty list.
                    if (groups != null && !groups.isEmpty()) { // 对从SDK获取的群进行排序
                        Collections.sort(groups, new PinyinComparator());
                    }
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), groups);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * Receives the outcome of getGroupsAsync. groups may be null on error, or when
     * Group.buildGroups returns null.
     */
    public interface GetGroupsCb {
        void done(int errorCode, String errorMessage, List<Group> groups);
    }

    @Override
    public void getGroupInfoAsync(@NonNull String gid, @IntRange(from = 10000L) int gSource, final GetGroupInfoCb callback) {
        if (!TextUtils.isEmpty(gid) && gSource >= 10000) {
            HashSet<Pair> ids = new HashSet<>(1);
            ids.add(new Pair(gid, gSource));
            client.getContactsManager().getUserInfoBatchAsync(ids, new ContactsManager.UserInfoBatchCb() {
                @Override
                public void onGetUserInfoBatch(int code, String errorMessage, List<UserInfo> userInfos) {
                    if (callback != null) {
                        UserInfo userInfo = null;
                        // Only the first entry of the batch reply is used, which matches the
                        // single id sent.
                        if(userInfos != null && userInfos.size()>0){
                            userInfo = userInfos.get(0);
                            GLog.d("GroupManager", "getGroupInfoAsync:message=" + errorMessage + ",code=" + code + ",data=" + userInfo.toString());
                        }
                        // A non-Group result, or no result at all, is reported as a null group
                        // with the batch call's code and message unchanged.
                        if(userInfo instanceof Group){
                            callback.done(code, errorMessage,(Group) userInfo);
                        }else {
                            callback.done(code, errorMessage,null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getLocalGroupInfoAsync(@NonNull String gid, @IntRange(from = 10000L) int gSource, final GetGroupInfoCb callback) {
        if (!TextUtils.isEmpty(gid) && gSource >= 10000) {
            HashSet<Pair> ids = new HashSet<>(1);
            ids.add(new Pair(gid, gSource));
            client.getContactsManager().getLocalUserInfoBatchAsync(ids, new ContactsManager.UserInfoBatchCb() {
                @Override
                public void onGetUserInfoBatch(int code, String errorMessage, List<UserInfo> userInfos) {
                    if (callback != null) {
                        UserInfo userInfo = null;
                        if(userInfos != null && userInfos.size()>0){
                            userInfo = userInfos.get(0);
                        }
                        if(userInfo instanceof Group){
                            callback.done(code, errorMessage,(Group) userInfo);
                        }else {
                            callback.done(code, errorMessage,null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getLatestGroupInfoAsync(@NonNull String gid, @IntRange(from = 10000L) int gSource, final GetGroupInfoCb callback) {
        if (!TextUtils.isEmpty(gid) && gSource >= 10000) {
            HashSet<Pair> ids = new HashSet<>(1);
            ids.add(new Pair(gid, gSource));
            client.getContactsManager().getLatestUserInfoBatchAsync(ids, new ContactsManager.UserInfoBatchCb() {
                @Override
                public void onGetUserInfoBatch(int code, String errorMessage, List<UserInfo> userInfos) {
                    if (callback != null) {
                        UserInfo userInfo = null;
                        if(userInfos != null && userInfos.size()>0){
                            userInfo = userInfos.get(0);
                        }
                        if(userInfo instanceof Group){
                            callback.done(code, errorMessage,(Group) userInfo);
                        }else {
                            callback.done(code, errorMessage,null);
                        }
                    }
                }
            });
        }
    }

    /**
     * @Description 获取群信息回调接口
     */
    public interface GetGroupInfoCb {
        /**
         * groupInfo is null whenever the lookup produced no Group, so callers must null-check it
         * even when code reports success.
         */
        void done(int code, String errorMessage, Group groupInfo);
    }

    @Override
    public void transferGroupAuthority(@NonNull String gid, @IntRange(from = 10000L) int gSource, @NonNull String targetUserId, @IntRange(from = 0L, to = 9998L) int targetUserSource, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/transfer_group_owner";
            try {
                jsonObject.put("group_id", gid);
                jsonObject.put("group_source", gSource);
                jsonObject.put("target_user_id", targetUserId);
                jsonObject.put("target_user_source", targetUserSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void setSilentInGroup(String gid, long gSource, List<GroupMember> members, int time, final ClientManager.CallBack callback) {
        // An empty gid, a negative source, or a null or empty member list fails fast with code
        // 1001 and a fixed message, and no request is made.
        if (TextUtils.isEmpty(gid) || gSource < 0 || members == null || members.size() == 0) {
            if (callback != null) {
                callback.done(1001, "\u53c2\u6570\u4e0d\u6b63\u786e");
            }
            return;
        }

        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/set_slient";
            try {
                jsonObject.put("target_gid", gid);
                jsonObject.put("target_gsource", gSource);
                JSONArray array = new JSONArray();
                for (GroupMember member : members) {
                    String userId = member.getId();
                    int userSource = member.getSource();
                    // Members with an empty id or a negative source are skipped. If every member
                    // is skipped, the request still goes out with an empty member array.
                    if (!TextUtils.isEmpty(userId) && userSource >= 0) {
                        // The inner try means a failure on one member drops only that entry; the
                        // rest of the array is still built.
                        try {
                            JSONObject item = new JSONObject();
                            item.put("user_id", userId);
                            item.put("user_source", userSource);
                            item.put("forbidden", time);
                            array.put(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                jsonObject.put("member", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    if (callback != null) {
                        GLog.d("GroupManager", "setSilent:" + requestResult);
                        // Reads the errorCode and errorMessage fields directly, where other
                        // methods use the getters. The request body is logged only when a callback
                        // is present.
                        callback.done(errorInfo.errorCode, errorInfo.errorMessage);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void acceptJoinGroup(@NonNull String gid, @IntRange(from = 10000L) int gSource, String inviteId, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            String actionUrl = "/group/accept_join_group";
            try {
                jsonObject.put("target_gid", gid);
                jsonObject.put("target_gsource", gSource);
                jsonObject.put("invite_id", inviteId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().sendRequest(actionUrl, jsonObject, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String requestResult) {
                    // gid, gSource and inviteId are captured from the enclosing method, which Java
                    // allows because they are never reassigned.
                    GLog.d("GroupManager", "accept_join_group: target_gid=" + gid + ",target_gsource=" + gSource + ",invite_id "
                            + inviteId + "  " + errorInfo.getErrorMessage() + errorInfo.getErrorCode());
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * The list object doubles as the lock for every read and write of the listener list, and also
     * for notifyGroupsChanged.
     */
    private final List<GroupsChangeCb> groupsChangeCbs = new ArrayList<>();

    @Override
    public void regGroupListChangeCb(@NonNull GroupsChangeCb cb) {
        synchronized (groupsChangeCbs) {
            if (!groupsChangeCbs.contains(cb)) {
                groupsChangeCbs.add(cb);
            }
        }
    }

    @Override
    public void unRegGroupListChangeCb(@NonNull GroupsChangeCb cb) {
        synchronized (groupsChangeCbs) {
            if (groupsChangeCbs.contains(cb))
                groupsChangeCbs.remove(cb);
        }
    }

    /**
     * Does nothing when no listener is registered. Otherwise it refetches the group list through
     * getGroupsAsync and sends the result to each listener. The fetch is asynchronous, so
     * listeners are called later, under the lock again.
     */
    void notifyGroupsChanged() {
        synchronized (groupsChangeCbs) {
            if (!groupsChangeCbs.isEmpty()) {
                getGroupsAsync(new GetGroupsCb() {
                    @Override
                    public void done(int errorCode, String errorMessage, List<Group> groups) {
                        // Listeners hear only about successful fetches. A failed refresh is
                        // dropped without notifying anyone.
                        if (errorCode == 0) {
                            synchronized (groupsChangeCbs) {
                                for (GroupsChangeCb cb : groupsChangeCbs) {
                                    cb.onGroupsChanged(groups);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the refreshed, pinyin-sorted group list after notifyGroupsChanged finishes a
     * successful fetch.
     */
    public interface GroupsChangeCb {
        void onGroupsChanged(List<Group> groups);
    }

    /**
     * Callback for createGroup. gid and gsource come from the reply's data object, and they are
     * null and -1 when the request is not sent or the reply has no data.
     */
    public interface CreateGroupCb {

        /*
         * @param code 错误码
         * @param errorMessage 错误信息
         * @param gid 群ID
         * @param gsource 群来源
         */
        void done(int code, String errorMessage, String gid, int gsource);
    }
}

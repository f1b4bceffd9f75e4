package com.common.gmacs.core;

import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.pair.Pair;
import java.util.HashSet;
import java.util.List;

/** What callers reach GroupManager through. */
public interface IGroupManager {

    void createGroup(String userName, String avatar, int groupType, int authType, String desc, String customInfo, List<GroupMember> member, GroupManager.CreateGroupCb callback);

    void applyJoinGroup(String gid, int gSource, String qrcodeId, ClientManager.CallBack callback);

    void inviteJoinGroup(HashSet<Pair> users, String gid, int gSource, String reason, String extra, ClientManager.CallBack callback);

    void quitGroup(String gid, int gSource, ClientManager.CallBack callback);

    void updateGroupName(String gid, int gSource, String userName, ClientManager.CallBack back);

    void updateGroupAvatar(String gid, int gSource, String avatar, ClientManager.CallBack back);

    void masterConfirm(String gid, int gSource, String inviteId, long tipMsgId, ClientManager.CallBack callback);

    void updateGroupDesc(String gid, int gSource, String desc, ClientManager.CallBack back);

    void updateGroupAuthType(String gid, int gSource, int authType, ClientManager.CallBack back);

    void updateGroupInviteCnt(String gid, int gSource, int inviteCnt, ClientManager.CallBack back);

    void updateGroupNotice(String gid, int gSource, String notice, ClientManager.CallBack back);

    void getGroupQRCodeId(String gid, int gSource, String extra, ClientManager.CallBack callback);

    void getGroupQRCodeInfo(String gid, int gSource, String qrcodeId, ClientManager.CallBack callback);

    void removeGroupMember(String gid, int gSource, List<GroupMember> member, ClientManager.CallBack back);

    void updateGroupMemberNickName(String gid, int gSource, String nickName, ClientManager.CallBack back);

    void getGroupsAsync(GroupManager.GetGroupsCb callback);

    void getGroupInfoAsync(String gid, int gSource, GroupManager.GetGroupInfoCb callback);

    void getLocalGroupInfoAsync(String gid, int gSource, GroupManager.GetGroupInfoCb callback);

    void getLatestGroupInfoAsync(String gid, int gSource, GroupManager.GetGroupInfoCb callback);

    void transferGroupAuthority(String gid, int gSource, String targetUserId, int targetUserSource, ClientManager.CallBack callback);

    void setSilentInGroup(String gid, long gSource, List<GroupMember> members, int time, ClientManager.CallBack callback);

    void acceptJoinGroup(String gid, int gSource, String inviteId, ClientManager.CallBack callback);

    void regGroupListChangeCb(GroupManager.GroupsChangeCb cb);

    void unRegGroupListChangeCb(GroupManager.GroupsChangeCb cb);
}

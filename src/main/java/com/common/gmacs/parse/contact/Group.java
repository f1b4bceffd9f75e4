/*
 * Extends UserInfo with group metadata copied from an SDK ContactInfo record. buildGroups keeps
 * only contacts whose user_source is at least 10000 and builds each Group through parseFromSDK.
 * That method first runs the base UserInfo copy and then reads group_info. The owner, creator,
 * self entry and member array are turned into GroupMember objects by GroupMember's static helpers.
 * isAdmin and isStranger answer questions about the current user from selfInfo's authority.
 */
package com.common.gmacs.parse.contact;

import com.dortefen.wchat.api.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  群组
 */

public class Group extends UserInfo {
    // 群类型
    // 普通群
    public static final int GROUP_TYPE_NORMAL = 0;
    // 系统群
    public static final int GROUP_TYPE_SYSTEM = 1;
    // 运营群
    public static final int GROUP_TYPE_OPERATION = 2;

    // 群的验证类型
    // 不需要验证
    public static final int GROUP_AUTH_TYPE_NONE = 0;
    // 需要群主验证
    public static final int GROUP_AUTH_TYPE_NEED_CONFIRM = 1;

    // 群类型
    public int groupType;
    // 群组的验证类型
    public int authType;
    // 一次邀请的人数
    public int inviteCnt;
    // 群组的创建时间
    public long createTime;
    // 群的更新时间
    public long updateTime;
    // 群简介
    public String description;
    // 群公告
    public String notice;
    // 群人数
    public int currentCount;
    // 群上限
    public int maxCount;
    // 自定义信息
    public String customInfo;
    // 群主
    public GroupMember owner;
    // 群成员
    public ArrayList<GroupMember> members;

    // 群的创建者
    public GroupMember creator;

    // 群对应的用户自己
    public GroupMember selfInfo;

    /**
     * Returns null for a null list and an empty list when no entry passes the source filter. Every
     * element and its user_info must be non-null. Example: sources 2 and 10000 give a one-element
     * list built from the second entry.
     */
    public static List<Group> buildGroups(List<ContactInfo> contactInfos) {
        if (contactInfos == null) {
            return null;
        }
        List<Group> result = new ArrayList<>();
        for (ContactInfo contactInfo : contactInfos) {
            if (contactInfo.user_info.user_source >= 10000) {
                Group group = new Group(contactInfo.user_info.user_id,
                        contactInfo.user_info.user_source);
                group.parseFromSDK(contactInfo);
                result.add(group);
            }
        }
        return result;
    }

    public Group(String gid, int source) {
        super(gid, source);
    }

    public int getGroupType() {
        return groupType;
    }

    public int getAuthType() {
        return authType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Prefers the size of the loaded member list and falls back to the stored count when the list
     * is null or empty. Example: currentCount 50 with 3 loaded members returns 3. With no members
     * loaded it returns 50.
     */
    public int getCurrentCount() {
        if (members == null || members.isEmpty()) {
            return currentCount;
        }
        return members.size();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public GroupMember getOwner() {
        return owner;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public GroupMember getCreator() {
        return creator;
    }

    public GroupMember getSelfInfo() {
        return selfInfo;
    }

    public int getInviteCnt() {
        return inviteCnt;
    }

    /**
     * The super call must come first: it sets name, device id, extension, remark and message
     * flags. The avatar and spelling it copies are then assigned again here with the same values.
     * group_info, owner, creator and self_info must all be non-null, because fromMemberInfo reads
     * their fields directly. A null member array leaves members null.
     */
    @Override
    public void parseFromSDK(ContactInfo contactInfo) {
        super.parseFromSDK(contactInfo);
        this.avatar = contactInfo.user_info.avatar;
        this.nameSpell = contactInfo.user_info.name_spell;
        this.groupType = contactInfo.user_info.group_info.group_type;
        this.authType = contactInfo.user_info.group_info.auth_type;
        this.inviteCnt = contactInfo.user_info.group_info.invite_cnt;
        this.createTime = contactInfo.user_info.group_info.create_time;
        this.updateTime = contactInfo.user_info.group_info.update_time;
        this.description = contactInfo.user_info.group_info.desc;
        this.notice = contactInfo.user_info.group_info.notice;
        this.currentCount = contactInfo.user_info.group_info.current_count;
        this.maxCount = contactInfo.user_info.group_info.max_count;
        this.customInfo = contactInfo.user_info.group_info.custom_info;
        this.owner = GroupMember.fromMemberInfo(contactInfo.user_info.group_info.owner);
        this.members = GroupMember.parseMemberList(contactInfo.user_info.group_info.member);
        this.creator = GroupMember.fromMemberInfo(contactInfo.user_info.group_info.creator);
        this.selfInfo = GroupMember.fromMemberInfo(contactInfo.user_info.group_info.self_info);
    }

    /**
     * True only for AUTHORITY_OWNER, so a manager (2) or platform manager (5) gets false. selfInfo
     * must be non-null.
     */
    public boolean isAdmin() {
        return selfInfo.getAuthority() == GroupMember.AUTHORITY_OWNER;
    }

    /**
     * True only when the current user's authority is AUTHORITY_STRANGER (4). Like isAdmin, it
     * needs a non-null selfInfo.
     */
    public boolean isStranger() {
        return selfInfo.getAuthority() == GroupMember.AUTHORITY_STRANGER;
    }

    @Override
    public String toString() {
        // Prints the member count rather than the member list, and 0 when the list is null.
        return "Group{" +
                "groupType=" + groupType +
                '\'' + ", authType=" + authType +
                '\'' + ", inviteCnt=" + inviteCnt +
                '\'' + ", createTime=" + createTime +
                '\'' + ", updateTime=" + updateTime +
                '\'' + ", description='" + description + '\'' +
                ", notice='" + notice + '\'' +
                ", currentCount=" + currentCount +
                '\'' + ", maxCount=" + maxCount +
                '\'' + ", customInfo='" + customInfo + '\'' +
                ", owner=" + owner +
                '\'' + ", memberSize=" + (members == null ? 0 : members.size()) +
                '\'' + ", creator=" + creator +
                '\'' + ", selfInfo=" + selfInfo +
                '}';
    }
}

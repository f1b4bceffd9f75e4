/*
 * Represents one group member. Identity is an id/source pair. The member also has an authority
 * level, a group nickname and its spelling, a mute flag, and an optional linked Contact that
 * supplies name, remark and avatar. Static helpers convert between SDK MemberInfo objects and this
 * class in both directions, but the mute flag is only read in. Display name, search and sort key
 * all follow the same priority: remark name, then group nickname, then contact name.
 * checkAndUpdate merges a freshly fetched copy into an existing instance.
 */
package com.common.gmacs.parse.contact;

import android.text.TextUtils;

import com.common.gmacs.parse.Sortable;
import com.dortefen.wchat.api.bean.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  群组成员实体类
 */

public class GroupMember implements Sortable {
    // 群主
    public static final int AUTHORITY_OWNER = 1;
    // 管理员
    public static final int AUTHORITY_MANAGER = 2;
    // 普通成员
    public static final int AUTHORITY_NORMAL = 3;
    // 非群成员
    public static final int AUTHORITY_STRANGER = 4;
    // 平台管理员
    public static final int AUTHORITY_SUPER_MANAGER = 5;

    // 成员的ID
    private String id;
    // id对应的渠道号
    private int source;
    // 成员权限
    private int authority;
    // 群名片
    private String groupNickName;
    // 群名片的拼音
    private String groupNickNameSpell;
    // 成员所对应的用户信息
    private Contact contact;
    // 是否被禁言
    private boolean forbidden;

    /**
     * Returns null, not an empty array, for a null or empty list. A null element becomes a null
     * array slot. The mute flag is not copied into MemberInfo.
     */
    public static GroupInfo.MemberInfo[] putIntoSDKBatch(List<GroupMember> members) {
        GroupInfo.MemberInfo[] memberInfos = null;
        if (members != null && members.size() > 0) {
            memberInfos = new GroupInfo.MemberInfo[members.size()];
            for (int i = 0; i < members.size(); i++) {
                memberInfos[i] = toMemberInfo(members.get(i));
            }
        }
        return memberInfos;
    }

    /**
     * A null array gives null. An empty array gives an empty list. Elements must be non-null,
     * since fromMemberInfo reads their fields.
     */
    static ArrayList<GroupMember> parseMemberList(GroupInfo.MemberInfo[] members) {
        ArrayList<GroupMember> result = null;
        if (members != null) {
            result = new ArrayList<>();
            for (GroupInfo.MemberInfo memberInfo : members) {
                result.add(fromMemberInfo(memberInfo));
            }
        }
        return result;
    }

    /**
     * No Contact is attached here, so name, remark and avatar getters return "" until setContact
     * is called.
     */
    static GroupMember fromMemberInfo(GroupInfo.MemberInfo memberInfo) {
        GroupMember groupMember = new GroupMember(memberInfo.user_id, memberInfo.user_source,
                memberInfo.authority);
        groupMember.groupNickName = memberInfo.nick_name;
        groupMember.groupNickNameSpell = memberInfo.nick_spell;
        groupMember.forbidden = memberInfo.is_forbidden;
        return groupMember;
    }

    private static GroupInfo.MemberInfo toMemberInfo(GroupMember groupMember) {
        GroupInfo.MemberInfo result = null;
        if (groupMember != null) {
            result = new GroupInfo.MemberInfo();
            result.authority = groupMember.authority;
            result.nick_name = groupMember.groupNickName;
            result.nick_spell = groupMember.groupNickNameSpell;
            result.user_id = groupMember.getId();
            result.user_source = groupMember.getSource();
        }
        return result;
    }

    public GroupMember(String id, int source, int authority) {
        this.id = id;
        this.source = source;
        this.authority = authority;
    }

    /**
     * contact must be non-null. authority stays 0 here, a value that matches none of the AUTHORITY
     * constants.
     */
    public GroupMember(Contact contact) {
        this.id = contact.getId();
        this.source = contact.getSource();
        this.contact = contact;
    }

    public GroupMember(Contact contact, int authority) {
        this(contact);
        this.authority = authority;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getGroupNickNameSpell() {
        return groupNickNameSpell;
    }

    public void setGroupNickNameSpell(String groupNickNameSpell) {
        this.groupNickNameSpell = groupNickNameSpell;
    }

    /**
     * With a contact attached, that contact's remark must be non-null. remark_name itself may
     * still be null if no remark was ever parsed.
     */
    public String getRemarkName() {
        if (contact != null) {
            return contact.remark.remark_name;
        }
        return "";
    }

    public String getName() {
        if (contact != null) {
            return contact.name;
        }
        return "";
    }

    public String getNameSpell() {
        if (contact != null) {
            return contact.nameSpell;
        }
        return "";
    }

    /**
     * Does nothing when no contact is attached.
     */
    public void setRemark(Remark remark) {
        if (contact != null) {
            contact.remark = remark;
        }
    }

    public String getRemarkSpell() {
        if (contact != null) {
            return contact.remark.remark_spell;
        }
        return "";
    }

    /**
     * Example: remark name "", group nickname "Boss", contact name "Li" returns "Boss". Returns ""
     * only when all three are empty.
     */
    public String getNameToShow() {
        if (!TextUtils.isEmpty(getRemarkName())) {
            return getRemarkName();
        } else if (!TextUtils.isEmpty(groupNickName)) {
            return groupNickName;
        } else if (!TextUtils.isEmpty(getName())) {
            return getName();
        }
        return "";
    }

    /**
     * lowerKey should already be lower case, because only the candidates are lowercased. The check
     * covers three names and their three spellings. An empty key matches as soon as any of them is
     * non-empty.
     */
    public boolean isNameContainsLowerKey(String lowerKey) {
        return (!TextUtils.isEmpty(getGroupNickName()) && getGroupNickName().toLowerCase().contains(
                lowerKey)
                || (!TextUtils.isEmpty(getRemarkName()) && getRemarkName().toLowerCase().contains(
                lowerKey))
                || (!TextUtils.isEmpty(getName()) && getName().toLowerCase().contains(lowerKey))
                || (!TextUtils.isEmpty(getGroupNickNameSpell())
                && getGroupNickNameSpell().toLowerCase().contains(lowerKey))
                || (!TextUtils.isEmpty(getRemarkSpell())
                && getRemarkSpell().toLowerCase().contains(lowerKey))
                || (!TextUtils.isEmpty(getNameSpell())
                && getNameSpell().toLowerCase().contains(lowerKey)));
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    /**
     * Builds the sort key from the first name that is present, in the order remark, group
     * nickname, contact name. A name with no spelling becomes "#" plus the name. Examples:
     * spelling "zhangsan" gives "zhangsan", spelling "3abc" gives "#3abc", and no contact at all
     * gives "#".
     */
    @Override
    public String getSpellToCompare() {
        if (!TextUtils.isEmpty(getRemarkName())) {
            if (!TextUtils.isEmpty(getRemarkSpell())) {
                return toLetterKey(getRemarkSpell());
            }
            return new StringBuilder().append('#').append(getRemarkName()).toString();
        }
        if (!TextUtils.isEmpty(groupNickName)) {
            if (!TextUtils.isEmpty(groupNickNameSpell)) {
                return toLetterKey(groupNickNameSpell);
            }
            return new StringBuilder().append('#').append(groupNickName).toString();
        }

        if (!TextUtils.isEmpty(getNameSpell())) {
            return toLetterKey(getNameSpell());
        }
        return new StringBuilder().append('#').append(getName()).toString();
    }

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getAvatar() {
        if (contact != null) {
            return contact.avatar;
        }
        return "";
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * spell must be non-empty; every caller checks this first. Only an ASCII letter at the start
     * keeps the spelling unchanged.
     */
    private String toLetterKey(String spell) {
        char firstCharacter = spell.charAt(0);
        if ('a' <= firstCharacter && firstCharacter <= 'z' || 'A' <= firstCharacter
                && firstCharacter <= 'Z') {
            return spell;
        } else {
            return new StringBuilder().append('#').append(spell).toString();
        }
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * Copies nickname, spelling, authority and mute flag from member and reports whether something
     * changed. A change to the mute flag alone is copied but leaves the result false. The contact
     * is replaced only when the incoming one is non-null and a different reference. id and source
     * are neither compared nor copied.
     */
    public boolean checkAndUpdate(GroupMember member) {
        boolean hasChange = false;
        if (!TextUtils.equals(this.groupNickName, member.groupNickName)) {
            this.groupNickName = member.groupNickName;
            hasChange = true;
        }
        if (!TextUtils.equals(this.groupNickNameSpell, member.groupNickNameSpell)) {
            this.groupNickNameSpell = member.groupNickNameSpell;
            hasChange = true;
        }
        if (this.authority != member.authority) {
            this.authority = member.authority;
            hasChange = true;
        }
        if (this.forbidden != member.forbidden) {
            this.forbidden = member.forbidden;
        }
        if (member.contact != null && member.contact != this.contact) {
            this.contact = member.contact;
            hasChange = true;
        }
        return hasChange;
    }

    /**
     * Matches on id and source only, and works even when one member has no contact attached.
     */
    public boolean isSameGroupMember(GroupMember member) {
        return TextUtils.equals(member.getId(), this.getId())
                && member.getSource() == this.getSource();
    }

    @Override
    public String toString() {
        return "GroupMember{" +
                "authority=" + authority +
                ", groupNickName='" + groupNickName + '\'' +
                ", groupNickNameSpell='" + groupNickNameSpell + '\'' +
                ", id='" + id + '\'' +
                ", source=" + source +
                '}';
    }
}

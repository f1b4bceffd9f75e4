/*
 * A contact identified by an id/source pair. Its display fields are copied from an SDK
 * ContactInfo. It also carries a Remark and two conversation flags parsed from a msg_set JSON
 * string. parseFromSDK fills everything at once. getNameToShow and getSpellToCompare choose the
 * remark name over the plain name. equals and hashCode use id and source only, and Group extends
 * this class.
 */
package com.common.gmacs.parse.contact;

import android.text.TextUtils;

import com.common.gmacs.parse.Sortable;
import com.dortefen.wchat.api.bean.ContactInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  另一个好友
 */

public class UserInfo implements Sortable {
    public String avatar;
    public String name;
    public String nameSpell;
    /**
     * Starts as an empty Remark, so the methods here can dereference it without checking for null.
     */
    public Remark remark = new Remark();
    private String id;
    private int source;
    private String deviceId;// 设备id
    public boolean isSilent;//会话免打扰
    public boolean isStickPost;//聊天置顶
    public String userExtension;//客户扩展信息

    public UserInfo(String id, int source) {
        this.id = id;
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserExtension() {
        return userExtension;
    }

    public boolean isStickPost() {
        return isStickPost;
    }

    public boolean isSilent() {
        return isSilent;
    }

    /**
     * Uses trim only to test for blanks and returns the value untrimmed. Example: remark name "  "
     * and name "Li" returns "Li".
     */
    public String getNameToShow() {
        if (remark.remark_name != null && !TextUtils.isEmpty(remark.remark_name.trim())) {
            return remark.remark_name;
        }
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            return name;
        }
        return "";
    }

    /**
     * contactInfo and its user_info must be non-null. An empty remark string or msg_set leaves the
     * earlier remark fields and flags unchanged.
     */
    public void parseFromSDK(ContactInfo contactInfo) {
        this.avatar = contactInfo.user_info.avatar;
        this.name = contactInfo.user_info.user_name;
        this.nameSpell = contactInfo.user_info.name_spell;
        this.deviceId = contactInfo.user_info.device_id;
        this.userExtension = contactInfo.user_info.user_extension;
        remark.parseFromJsonString(contactInfo.remark);
        parseMsgSet(contactInfo.user_info.msg_set);
    }

    /**
     * Only an int value of 1 sets a flag. Any other value, including a missing key, clears it.
     * Empty or unparseable text leaves both flags unchanged.
     */
    private void parseMsgSet(String msgSet) {
        if (!TextUtils.isEmpty(msgSet)) {
            JSONObject msSet = null;
            try {
                msSet = new JSONObject(msgSet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (msSet != null) {
                isSilent = msSet.optInt("silent") == 1;
                isStickPost = msSet.optInt("ses_top") == 1;
            }
        }
    }

    /**
     * spell must be non-empty; getSpellToCompare checks this first.
     */
    private String toLetterKey(String spell) {
        char firstCharacter = spell.charAt(0);
        if ('a' <= firstCharacter && firstCharacter <= 'z' || 'A' <= firstCharacter
                && firstCharacter <= 'Z') {
            return spell;
        } else {
            return "#" + spell;
        }
    }

    /**
     * Uses the same rules as GroupMember but with no group nickname step. A null name gives
     * "#null".
     */
    @Override
    public String getSpellToCompare() {
        if (!TextUtils.isEmpty(remark.remark_name)) {
            if (!TextUtils.isEmpty(remark.remark_spell)) {
                return toLetterKey(remark.remark_spell);
            }
            return "#" + remark.remark_name;
        }
        if (!TextUtils.isEmpty(nameSpell)) {
            return toLetterKey(nameSpell);
        }
        return "#" + name;
    }

    /**
     * Equal only when this id is non-empty and both id and source match. Subclasses such as Group
     * also compare through instanceof. With an empty id, equals returns false for every argument,
     * including this object itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserInfo) {
            if (!TextUtils.isEmpty(id)) {
                UserInfo otherUser = (UserInfo) o;
                if (id.equals(otherUser.id) && source == otherUser.source) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equal objects share id and source, so they get the same hash. The shift mixes the high bits
     * into the low ones. An empty id hashes to source alone.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(id)) {
            int hash = id.hashCode() + source;
            return hash ^ hash >>> 16;
        }
        return source;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", nameSpell='" + nameSpell + '\'' +
                ", remark=" + remark +
                ", id='" + id + '\'' +
                ", source=" + source +
                ", deviceId='" + deviceId + '\'' +
                ", isSilent=" + isSilent + '\'' +
                ", isStickPost=" + isStickPost + '\'' +
                '}';
    }
}

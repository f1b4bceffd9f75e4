/*
 * Holds a group invitation card carried as JSON with nested operator and target_group objects plus
 * a JSON string in the inherited extra field. decode copies the top-level values and keeps the raw
 * nested objects, then flattens them and extra into the user, group and member fields. encode
 * rebuilds all three from those flat fields, so changes made to the flat fields, not to operator
 * or target_group, are what get written. Sending uses exactly the same JSON as local encoding.
 */
package com.common.gmacs.msg.data;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群应答邀请卡片消息体
 */
public class IMGroupInviteCardMsg extends IMMessage {
    public String title;

    public String invite_id;
    public String default_text;

    public JSONObject operator;
    public JSONObject target_group;

    public String userId;
    public int userSource;
    public String userName;
    /**
     * Integer positions read from and written back to the operator object; optInt gives 0 when
     * they are absent.
     */
    public int pos_start;
    public int pos_end;

    public String groupId;
    public int groupSource;

    public String membersName;
    /**
     * Stays null when extra has no members_avatar array; encode then writes an empty array.
     */
    public String[] membersAvatar;

    public IMGroupInviteCardMsg() {
        super("invitee_agreement");
    }

    @Override
    public void decode(JSONObject jo) {
        this.title = jo.optString("title");
        this.invite_id = jo.optString("invite_id");
        this.default_text = jo.optString("default_text");
        this.operator = jo.optJSONObject("operator");
        this.target_group = jo.optJSONObject("target_group");
        decodeOperator(operator);
        decodeTargetGroup(target_group);
        // extra here is the inherited field, not a key of jo, so the member fields come from
        // whatever string that field holds when decode runs.
        decodeExtra2(extra);
    }

    @Override
    public String getPlainText() {
        // A decoded card without a title shows "[]", since optString returns an empty string for a
        // missing key; the invitation fallback applies only while title is null.
        return title == null ? "[邀请你加入群聊]" : "[" + title + "]";
    }

    @Override
    public void encode(JSONObject jo) {
        // A null jo is skipped without error.
        if (jo != null) {
            try {
                jo.put("title", title);
                jo.put("invite_id", invite_id);
                jo.put("default_text", default_text);
                jo.put("operator", buildOperator());
                jo.put("target_group", buildTargetGroup());
                // buildExtra also overwrites the inherited extra with a string holding only
                // members_avatar and members_name, so any other keys in the earlier extra are
                // dropped.
                jo.put("extra", buildExtra());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void encodeForSending(JSONObject jo) {
        // The sent payload is the same as the stored one, including the rebuilt extra.
        encode(jo);
    }

    private void decodeOperator(JSONObject jo) {
        this.userId = jo.optString("id");
        this.userSource = jo.optInt("source");
        this.userName = jo.optString("name");
        this.pos_start = jo.optInt("pos_start");
        this.pos_end = jo.optInt("pos_end");
    }

    private void decodeTargetGroup(JSONObject jo) {
        this.groupId = jo.optString("id");
        this.groupSource = jo.optInt("source");
    }

    /**
     * Malformed extra JSON is printed and ignored, and membersAvatar and membersName keep their
     * earlier values.
     */
    private void decodeExtra2(String extra) {
        try {
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jos = new JSONObject(extra);
                this.membersAvatar = parseMembersAvatar(jos.optJSONArray("members_avatar"));
                this.membersName = jos.optString("members_name");
            }
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Each entry is read with optString, so a non-string element becomes its string form.
     */
    private String[] parseMembersAvatar(JSONArray jas) {
        if (jas == null) {
            return null;
        }
        String[] avatar = new String[jas.length()];
        for (int i = 0; i < jas.length(); i++) {
            avatar[i] = jas.optString(i);
        }
        return avatar;
    }

    /**
     * On failure this returns null, and put with null removes the operator key from the output.
     */
    private JSONObject buildOperator() {
        JSONObject jos = new JSONObject();
        try {
            jos.put("id", userId);
            jos.put("source", userSource);
            jos.put("name", userName);
            jos.put("pos_start", pos_start);
            jos.put("pos_end", pos_end);
            return jos;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private JSONObject buildTargetGroup() {
        JSONObject jos = new JSONObject();
        try {
            jos.put("id", groupId);
            jos.put("source", groupSource);
            return jos;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String buildExtra() {
        JSONObject jos = new JSONObject();
        try {
            jos.put("members_avatar", membersAvatarToJson());
            jos.put("members_name", membersName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoding thus changes the message's own extra as a side effect.
        this.extra = jos.toString();
        return this.extra;
    }

    private JSONArray membersAvatarToJson() {
        JSONArray jas = new JSONArray();
        if (membersAvatar == null) {
            return jas;
        }
        for (int i = 0; i < membersAvatar.length; i++) {
            jas.put(membersAvatar[i]);
        }
        return jas;
    }

}

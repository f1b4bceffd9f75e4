/*
 * Holds a user's remark. parseFromJsonString reads the remark text into named fields. getRemark
 * serializes the fields back to a JSON string. The Parcelable methods move the fields across
 * Android parcels. The raw text is kept in remark even when it is not JSON, and in that case the
 * other fields are left as they were.
 */
package com.common.gmacs.parse.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.gmacs.utils.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  用户的备注信息
 */

public class Remark implements Parcelable {

    private static final String TAG = Remark.class.getSimpleName();

    /**
     * 原始备注字符串
     */
    public String remark;
    /**
     * 备注名
     */
    public String remark_name;
    /**
     * 备注名拼音
     */
    public String remark_spell;
    /**
     * 备注资源来源
     */
    public int business_source;
    /**
     * 备注手机号
     */
    public String remark_telephone;
    /**
     * 备注信息
     */
    public String remark_info;
    /**
     * 备注描述
     */
    public String description;
    /**
     * 备注昵称
     */
    public String nick_name;

    /**
     * Every string field stays null until a parse or parcel read fills it.
     */
    public Remark() {

    }

    /**
     * 备注如果是json格式的字符串，则可以解析json对象，否则为普通文本 PS:
     * 信息中的字段有意义，没有意义的字段可能为空，需要检查是否为空,默认为空串("")
     */
    public void parseFromJsonString(String remark) {
        // Empty or null input returns before any field is touched, so values from an earlier parse
        // remain.
        if (TextUtils.isEmpty(remark)) {
            return;
        }
        // The raw text is stored before parsing, so plain-text remarks are still kept.
        this.remark = remark;
        JSONObject remarkObject = null;
        try {
            remarkObject = new JSONObject(remark);
        } catch (Exception e) {
            GLog.e(TAG, "remark error:" + remark);
        }
        if (remarkObject == null) {
            return;
        }
        business_source = remarkObject.optInt("business_source", 0);
        // Only the remark name and its spelling are trimmed. Missing keys become "" and a missing
        // business_source becomes 0.
        remark_name = remarkObject.optString("remark_name", "").trim();
        remark_spell = remarkObject.optString("remark_spell", "").trim();
        remark_telephone = remarkObject.optString("remark_telephone", "");
        remark_info = remarkObject.optString("remark_info", "");
        description = remarkObject.optString("description", "");
        nick_name = remarkObject.optString("nick_name", "");
    }

    /**
     * Replaces null fields with "" in place, so calling this method changes the object. The raw
     * remark field is neither written into the JSON nor updated. Example: remark_name null becomes
     * "" and is written as "remark_name":"".
     */
    public String getRemark() {
        JSONObject remarkObject = new JSONObject();
        try {
            remark_name = TextUtils.isEmpty(remark_name) ? "" : remark_name;
            remark_spell = TextUtils.isEmpty(remark_spell) ? "" : remark_spell;
            remark_telephone = TextUtils.isEmpty(remark_telephone) ? "" : remark_telephone;
            remark_info = TextUtils.isEmpty(remark_info) ? "" : remark_info;
            description = TextUtils.isEmpty(description) ? "" : description;
            nick_name = TextUtils.isEmpty(nick_name) ? "" : nick_name;
            remarkObject.put("business_source", business_source);
            remarkObject.put("remark_name", remark_name);
            remarkObject.put("remark_spell", remark_spell);
            remarkObject.put("remark_telephone", remark_telephone);
            remarkObject.put("remark_info", remark_info);
            remarkObject.put("description", description);
            remarkObject.put("nick_name", nick_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remarkObject.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, one int followed by six strings, must match the read order in the private
     * constructor. The raw remark string is not written, so an instance rebuilt from a parcel has
     * remark null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(business_source);
        dest.writeString(remark_name);
        dest.writeString(remark_spell);
        dest.writeString(remark_telephone);
        dest.writeString(remark_info);
        dest.writeString(description);
        dest.writeString(nick_name);
    }

    public static final Creator<Remark> CREATOR = new Creator<Remark>() {
        @Override
        public Remark createFromParcel(Parcel source) {
            return new Remark(source);
        }

        @Override
        public Remark[] newArray(int size) {
            return new Remark[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    private Remark(Parcel source) {
        business_source = source.readInt();
        remark_name = source.readString();
        remark_spell = source.readString();
        remark_telephone = source.readString();
        remark_info = source.readString();
        description = source.readString();
        nick_name = source.readString();
    }
}

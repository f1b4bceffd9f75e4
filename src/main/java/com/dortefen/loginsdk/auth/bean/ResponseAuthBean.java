/*
 * Holds the result returned after an authorization (status code, message, auth code, extra data
 * and state) and maps it to and from a JSONObject through IBaseCommonBeanAction. decode copies
 * only the keys present in the object, so other fields keep their current values; encode writes
 * only the fields that are set, leaving out a code of -1 and null or empty strings. A decode
 * followed by an encode therefore keeps every present key except an empty string or a code of -1.
 */
package com.dortefen.loginsdk.auth.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.model.IBaseCommonBeanAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权后，从类返回序列化返回
 */
@Keep
public class ResponseAuthBean implements IBaseCommonBeanAction {

    /**
     * -1 marks the code as unset; encode skips it, so a received code of -1 is not written back
     * either.
     */
    private int code = -1;
    private String msg;

    private String authCode;

    private String ext;

    private String state;

    @Override
    public void decode(JSONObject json) {
        // A null object leaves the bean unchanged.
        if (json != null) {
            if (json.has("code")) {
                // optInt also converts numeric strings; a value that is not numeric yields 0.
                this.setCode(json.optInt("code"));
            }

            if (json.has("msg")) {
                this.setMsg(json.optString("msg"));
            }

            // The JSON key is auth_code while the field is authCode; encode writes the same key.
            if (json.has("auth_code")) {
                this.setAuthCode(json.optString("auth_code"));
            }

            if (json.has("ext")) {
                this.setExt(json.optString("ext"));
            }

            if (json.has("state")) {
                this.setState(json.optString("state"));
            }
        }
    }

    @Override
    public void encode(JSONObject json) {
        if (json != null) {
            // Compared against the default so that an unset code is left out.
            if (this.getCode() != -1) {
                try {
                    json.put("code", this.getCode());
                } catch (JSONException e) {
                    // A failure on one field only prints a trace and does not stop the remaining
                    // fields.
                    e.printStackTrace();
                }
            }

            // isEmpty covers both null and "", so neither is written, and a later decode of that
            // JSON leaves the field untouched.
            if (!TextUtils.isEmpty(this.getMsg())) {
                try {
                    json.put("msg", this.getMsg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(this.getAuthCode())) {
                try {
                    json.put("auth_code", this.getAuthCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(this.getExt())) {
                try {
                    json.put("ext", this.getExt());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(this.getState())) {
                try {
                    json.put("state", this.getState());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

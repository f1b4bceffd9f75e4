/*
 * Parses a phone-verification response. decode lets the parent class read the common part, then
 * pulls token code, user-existence flag, voice availability, countdown, label, code type and
 * length, name, url and title from the nested data object. Getters expose the results, with
 * isNewUser interpreting the existence flag. Fields whose keys are missing keep their defaults, so
 * a response without type and length still reports a downstream code of six digits.
 */
package com.dortefen.loginsdk.model;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.log.LOGGER;

import org.json.JSONObject;

/**
 * 验证手机号返回的json封装
 */
@Keep
public class VerifyMsgBean extends PassportCommonBean implements BaseType {
    /**
     * Values that the data type key can carry into mSmsCodeType; 1 is also that field's default.
     */
    public static final int PHONE_DOWNSTREAM_VERIFY_CODE = 1;
    public static final int PHONE_UPSTREAM_VERIFY_CODE = 2;
    public static final int VOICE_VERIFY_CODE = 3;

    private String mTokenCode;
    private String mExist;//是否为老用户
    private boolean voice = false;//是否能使用语音发送验证码，默认不可用语音获取验证码
    private int countdownTime = 0;//发送验证码的间隔时间
    private String label;
    private int mSmsCodeType = 1;//获取验证码的类型：1为下行获取验证码，2为上行获取验证码，3为语音获取验证码
    private int mSmsCodeLength = 6;//验证码长度，默认为6
    private int name;


    @Override
    public void decode(JSONObject json) {
        super.decode(json);
        try {
            // Without a data object no field here changes. Most keys are copied only when present,
            // but name, url and title are always overwritten, with name falling back to 0.
            if (json.has("data")) {
                JSONObject data = json.getJSONObject("data");
                if (data.has("tokencode")) {
                    setTokenCode(data.getString("tokencode"));
                }
                if (data.has("exist")) {
                    setExist(data.getString("exist"));
                }
                if (data.has("voice")) {
                    setVoice(data.optBoolean("voice"));
                }
                if (data.has("times")) {
                    setCountdownTime(data.optInt("times"));
                }
                if (data.has("label")) {
                    setLabel(data.optString("label"));
                }
                if (data.has("type")) {
                    setSmsCodeType(data.optInt("type"));
                }
                if (data.has("length")) {
                    setSmsCodeLength(data.optInt("length"));
                }
                setName(data.optInt("name", 0));
                setUrl(data.optString("url"));
                setTitle(data.optString("title"));
            }
        } catch (Exception e) {
            // Any failure, such as data not being a JSON object, is logged and swallowed; fields
            // set before the failure stay set and later ones keep their previous values.
            LOGGER.e("VerifyMsgBean", "decode login json error", e);
        }
    }

    @Override
    public void encode(JSONObject json) {
        super.encode(json);
    }

    public String getTokenCode() {
        return mTokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.mTokenCode = tokenCode;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getName(){
        return name;
    }

    public String getExist() {
        return mExist;
    }

    /**
     * True only when the existence flag is exactly the string "0"; a missing flag (null) or any
     * other value counts as an existing user.
     */
    public boolean isNewUser() {
        return "0".equals(getExist());
    }

    public void setExist(String exit) {
        this.mExist = exit;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSmsCodeType() {
        return mSmsCodeType;
    }

    public void setSmsCodeType(int smsCodeType) {
        this.mSmsCodeType = smsCodeType;
    }

    public int getSmsCodeLength() {
        return mSmsCodeLength;
    }

    public void setSmsCodeLength(int smsCodeLength) {
        this.mSmsCodeLength = smsCodeLength;
    }
}

/*
 * Result of a name or avatar request: a status code and message from BaseResponse, plus an
 * optional face URL, nickname, sex and birthday, and the raw JSON text. The two-argument
 * constructor leaves the profile fields null or 0, which suits error results.
 */
package com.dortefen.loginsdk.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class NameAvatarResponse extends BaseResponse {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 无效的请求参数
     */
    public static final int INVALID_PARAMS_CODE = -10;

    /**
     * 请求失败
     */
    public static final int INVALID_REQUEST_FAILED_CODE = -11;

    /**
     * 默认错误
     */
    public static final int INVALID_DEFAULT_CODE = -12;

    private String jsonResult;

    /** The passport changed the name or image (code SUCCESS). */
    public boolean isSucc() {
        return getCode() == SUCCESS;
    }

    public NameAvatarResponse(int code, String msg) {
        setCode(code);
        setMsg(msg);
    }

    public NameAvatarResponse(int code, String msg, String faceUrl, String nickName, int sex, String birthday) {
        setCode(code);
        setMsg(msg);
        this.faceUrl = faceUrl;
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
    }

    /**
     * Returns null, or any value containing "http", unchanged; anything else, such as a value
     * starting with //, gets the https: scheme added in front.
     */
    public String getImageUrl() {
        if (faceUrl == null || faceUrl.contains("http")) {
            return faceUrl;
        } else {
            return "https:" + faceUrl;
        }
    }

    @Nullable
    private String faceUrl;

    @Nullable
    public String nickName;

    @Nullable
    public int sex;

    @Nullable
    public String birthday;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}

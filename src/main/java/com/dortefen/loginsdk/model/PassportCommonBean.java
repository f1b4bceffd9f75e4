package com.dortefen.loginsdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The common answer of the passport server: {"code":0,"msg":"...","data":{...}}. code 0 is
 * success; data carries the user's id, name, mobile, PPU and tickets where a login returns them.
 */
public class PassportCommonBean implements IBaseCommonBeanAction, Serializable {

    private int code = -1;
    private String msg;
    private String userId;
    private String userName;
    private String nickName;
    private String face;
    private String mobile;
    private String token;
    private String ppu;
    private String userToken;
    private String directUrl;
    private String deviceId;
    private String warnkey;
    private String vcodekey;
    private String url;
    private String title;
    private String inputLoginName;
    private boolean isBindPhone;
    private int isReg;
    private ArrayList<TicketBean> tickets = new ArrayList<>();
    private transient String json;
    private PreCallbackBean preCallbackBean;
    private ActionBean actionBean;

    @Override
    public void decode(JSONObject json) {
        if (json == null) {
            return;
        }
        this.json = json.toString();
        code = json.optInt("code", -1);
        msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        userId = data.optString("userid", userId);
        userName = data.optString("username", userName);
        nickName = data.optString("nickname", nickName);
        face = data.optString("face", face);
        mobile = data.optString("mobile", mobile);
        token = data.optString("token", token);
        ppu = data.optString("ppu", ppu);
        userToken = data.optString("usertoken", userToken);
        directUrl = data.optString("directurl", directUrl);
        deviceId = data.optString("deviceid", deviceId);
        warnkey = data.optString("warnkey", warnkey);
        vcodekey = data.optString("vcodekey", vcodekey);
        isBindPhone = data.optBoolean("bindphone", isBindPhone);
        isReg = data.optInt("isreg", isReg);
        if (data.has("url")) {
            url = data.optString("url");
            title = data.optString("title", title);
        }
        JSONArray array = data.optJSONArray("tickets");
        if (array != null) {
            tickets.clear();
            for (int i = 0; i < array.length(); i++) {
                TicketBean ticket = TicketBean.JsonToBean(array.optJSONObject(i));
                if (ticket != null) {
                    tickets.add(ticket);
                }
            }
        }
        JSONObject action = data.optJSONObject("action");
        if (action != null) {
            actionBean = new ActionBean();
            actionBean.captchaId = action.optString("captchaid");
            actionBean.captchaParam = action.optString("captchaparam");
        }
        if (data.has("precallback")) {
            preCallbackBean = new PreCallbackBean();
            preCallbackBean.setResultCode(data.optInt("precallback"));
        }
    }

    @Override
    public void encode(JSONObject json) {
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (Exception ignored) {
        }
    }

    public boolean isSucc() {
        return code == 0;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPpu() {
        return ppu;
    }

    public void setPpu(String ppu) {
        this.ppu = ppu;
    }

    public String getWarnkey() {
        return warnkey;
    }

    public String getVcodekey() {
        return vcodekey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInputLoginName() {
        return inputLoginName;
    }

    public void setInputLoginName(String inputLoginName) {
        this.inputLoginName = inputLoginName;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public int getIsReg() {
        return isReg;
    }

    public void setIsReg(int isReg) {
        this.isReg = isReg;
    }

    public int getIsreg() {
        return isReg;
    }

    public ArrayList<TicketBean> getTickets() {
        return tickets;
    }

    public String getJson() {
        return json;
    }

    public PreCallbackBean getPreCallbackBean() {
        return preCallbackBean;
    }

    /** The server sends the user to a web page (data.url) to go on. */
    public boolean isJumpToWebByCode() {
        return url != null && !url.isEmpty();
    }

    /** The server asks for an image code (785, or 786 after a wrong one). */
    public boolean isImageVerifyCode() {
        return code == 785 || code == 786;
    }

    /** The server asks for a slider captcha before it answers (its id comes in data.action). */
    public boolean isSliderVerifyCode() {
        return actionBean != null && actionBean.captchaId != null && !actionBean.captchaId.isEmpty();
    }

    /** The button the user chose in a dialog the flow showed before this result (null: none). */
    public enum dialogAction {
        POSITIVE_BTN, NEGATIVE_BTN
    }

    private dialogAction mDialogAction;

    /** The follow-up request that finishes a login the server checked again (safeguard, bind). */
    public String getDirectUrl() {
        return directUrl;
    }

    /** The id the passport gives this device once its phone check passed. */
    public String getDeviceId() {
        return deviceId;
    }

    /** The token a phone check answers with, for the bind that follows. */
    public String getUserToken() {
        return userToken;
    }

    public dialogAction getDialogAction() {
        return mDialogAction;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    /** What the server asks the client to do next: a slider captcha. */
    public static class ActionBean implements Serializable {
        String captchaId;
        String captchaParam;

        public String getCaptchaId() {
            return captchaId;
        }

        public String getCaptchaParam() {
            return captchaParam;
        }
    }

    /**
     * A step the host must answer before a login is reported (resultCode -1: not yet answered).
     */
    public static class PreCallbackBean implements Serializable {
        private int resultCode;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}

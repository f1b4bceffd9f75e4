package com.dortefen.loginsdk.network;

import android.graphics.Bitmap;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.AuthInfoBean;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserInfoBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.model.ticket.TicketManager;
import com.dortefen.loginsdk.task.callback.ICallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Builds the passport server's requests (https://HOST/PATH, HOST from LoginConfig.getApiHost()).
 */
public class AuthRequestFactory {

    static String url(String path) {
        return "https://" + LoginConfig.getApiHost() + path;
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        map.put("appid", LoginConfig.APP_ID);
        map.put("source", LoginConfig.productIdWithPlatform);
        return map;
    }

    private static void putCaptcha(Map<String, String> map, String captchaCode, String captchaToken, CaptchaResult captcha) {
        map.put("vcode", captchaCode);
        map.put("vcodekey", captchaToken);
        if (captcha != null) {
            map.put("captchaid", captcha.getCaptchaId());
            map.put("captchatoken", captcha.getSuccessToken());
            map.put("captchaparam", captcha.getCaptchaParam());
        }
    }

    /** The PPU of the tickets in place (an account list may have put another account's there), else the stored one. */
    private static Map<String, String> ppuCookie() {
        Map<String, String> cookies = new HashMap<>();
        cookies.put("PPU", TicketManager.getInstance().getTicket("", "PPU"));
        return cookies;
    }

    /** Sign in with a user name (or phone) and password. */
    public static WuBaRequest<PassportCommonBean> createWubaLogin(String username, String password, boolean rememberMe,
                                                                  String captchaCode, String captchaToken, CaptchaResult captcha,
                                                                  RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("username", username, "password", password, "remember", String.valueOf(rememberMe));
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/login/dologin"), map, null, PassportCommonBean.class, callback);
    }

    /** Sends a code to the phone (codeType: what the code is for; voiceType: SMS or voice). */
    public static WuBaRequest<VerifyMsgBean> requestPhoneCode(String phone, String codeType, String imageCaptcha, String sig,
                                                             String warnKey, int voiceType, String bizToken,
                                                             CaptchaResult captcha, RequestCallback callback) {
        Map<String, String> map = params("mobile", phone, "codetype", codeType, "warnkey", warnKey,
                "voicetype", String.valueOf(voiceType), "biztoken", bizToken);
        putCaptcha(map, imageCaptcha, sig, captcha);
        return new WuBaRequest<VerifyMsgBean>(url("/login/sendcode"), map, null, VerifyMsgBean.class, callback);
    }

    /** Sign in with a phone and the code sent to it. */
    public static WuBaRequest<PassportCommonBean> createPhoneLogin(String phone, String smsCode, String regionCode,
                                                                   String captchaCode, String captchaToken, CaptchaResult captcha,
                                                                   RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("mobile", phone, "mobilecode", smsCode, "regioncode", regionCode);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/login/phonelogin"), map, null, PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createGatewayLogin(String token, String operator, String mobile,
                                                                     String captchaCode, String captchaToken, CaptchaResult captcha,
                                                                     RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("token", token, "operator", operator, "mobile", mobile);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/login/gateway"), map, null, PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createRegister(String phone, String smsCode, String regionCode,
                                                                 String captchaCode, String userName, String password,
                                                                 String captchaToken, CaptchaResult captcha,
                                                                 RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("mobile", phone, "mobilecode", smsCode, "regioncode", regionCode,
                "username", userName, "password", password);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/register"), map, null, PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createResetPwd(String phone, String smsCode, String regionCode,
                                                                 String captchaCode, String password, String captchaToken,
                                                                 CaptchaResult captcha, RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("mobile", phone, "mobilecode", smsCode, "regioncode", regionCode, "password", password);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/resetpwd"), map, null, PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createSinaRequest(String type, String accessToken, String uid,
                                                                    String loginName, String avatar,
                                                                    RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/third/sina/" + type), params("accesstoken", accessToken, "uid", uid,
                "loginname", loginName, "avatar", avatar), ppuCookie(), PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createQqRequest(String type, String openId, String accessToken,
                                                                  RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/third/qq/" + type), params("openid", openId, "accesstoken", accessToken),
                ppuCookie(), PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createWxRequest(String type, String code,
                                                                  RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/third/wx/" + type), params("code", code), ppuCookie(), PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createAccountRequest(String authToken, String thirdName, String authName,
                                                                       RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/third/account"), params("authtoken", authToken, "thirdname", thirdName,
                "authname", authName), null, PassportCommonBean.class, callback);
    }

    /** Asks the passport to authorize the signed-in user for another app (authSource). */
    public static WuBaRequest<PassportCommonBean> createAuthRequest(String appId, String authSource, String captchaCode,
                                                                    String captchaToken, CaptchaResult captcha,
                                                                    RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("authappid", appId, "authsource", authSource);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/auth/request"), map, ppuCookie(), PassportCommonBean.class, callback);
    }

    /** What the auth another app asks for would grant: the signed-in user, both apps and how it is confirmed. */
    public static WuBaRequest<AuthInfoBean> createAuthInitRequest(String authSource, String appToken, String captchaCode,
                                                                  String captchaToken, CaptchaResult captcha,
                                                                  RequestCallback<AuthInfoBean> callback) {
        Map<String, String> map = params("authsource", authSource, "apptoken", appToken);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/auth/init"), map, ppuCookie(), AuthInfoBean.class, callback);
    }

    /** The auth code the signed-in user grants the asking app. */
    public static WuBaRequest<AuthInfoBean> createAuthCodeRequest(String authSource, String appToken, String captchaCode,
                                                                  String captchaToken, CaptchaResult captcha,
                                                                  RequestCallback<AuthInfoBean> callback) {
        Map<String, String> map = params("authsource", authSource, "apptoken", appToken);
        putCaptcha(map, captchaCode, captchaToken, captcha);
        return new WuBaRequest<>(url("/auth/code"), map, ppuCookie(), AuthInfoBean.class, callback);
    }

    /** The signed-in user's info (the PPU goes as a cookie). */
    public static WuBaRequest<UserInfoBean> createUserInfoRequest(RequestCallback<UserInfoBean> callback) {
        return new WuBaRequest<>(url("/user/info"), params(), ppuCookie(), UserInfoBean.class, callback);
    }

    /** Changes the user's nickname (the head image file's path goes along when there is one). */
    public static WuBaRequest<PassportCommonBean> createUpdateUserInfo(String nickname, java.io.File image,
                                                                       RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/user/update"), params("nickname", nickname,
                "face", image != null ? image.getName() : null), ppuCookie(), PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> createLogoutRequest(Map<String, String> cookies) {
        return new WuBaRequest<>(url("/logout"), params(), cookies, PassportCommonBean.class, null);
    }

    /** Proves the phone by its code (for a third-party bind); the answer carries a user token. */
    public static WuBaRequest<PassportCommonBean> mobileCodeAuth(String mobile, String smsCode, String tokenCode,
                                                                 String inputCode, String imageCode, String imageToken,
                                                                 CaptchaResult captcha, RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("mobile", mobile, "mobilecode", smsCode, "tokencode", tokenCode, "inputcode", inputCode);
        putCaptcha(map, imageCode, imageToken, captcha);
        return new WuBaRequest<>(url("/auth/mobilecode"), map, null, PassportCommonBean.class, callback);
    }

    /** Proves the phone through the carrier's gateway token (for a third-party bind). */
    public static WuBaRequest<PassportCommonBean> gatewayAuth(String mobile, String loginToken, String source, String thirdType,
                                                              String imageCode, String imageToken, CaptchaResult captcha,
                                                              RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("mobile", mobile, "token", loginToken, "gatewaysource", source, "thirdtype", thirdType);
        putCaptcha(map, imageCode, imageToken, captcha);
        return new WuBaRequest<>(url("/auth/gateway"), map, null, PassportCommonBean.class, callback);
    }

    /** Binds a third-party account to the user the user token names, and signs that user in. */
    public static WuBaRequest<PassportCommonBean> thirdBind(String thirdType, String thirdToken, String userToken,
                                                            RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/third/bind"), params("thirdtype", thirdType, "thirdtoken", thirdToken,
                "usertoken", userToken), null, PassportCommonBean.class, callback);
    }

    /** Binds the phone the code proves to the user a login left unbound (warnKey), else to the signed-in user (PPU). */
    public static WuBaRequest<PassportCommonBean> createForceBindRequest(String mobile, String tokenCode, String smsCode,
                                                                         String warnKey, RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(url("/bind/force"), params("mobile", mobile, "tokencode", tokenCode, "mobilecode", smsCode,
                "warnkey", warnKey), ppuCookie(), PassportCommonBean.class, callback);
    }

    /** The follow-up request a passport answer names (its directUrl), which finishes the login. */
    public static WuBaRequest<PassportCommonBean> requestDirectUrl(String directUrl, RequestCallback<PassportCommonBean> callback) {
        return new WuBaRequest<>(directUrl, params(), null, PassportCommonBean.class, callback);
    }

    /** Sets the password of the account a reset token names. */
    public static WuBaRequest<PassportCommonBean> createRessurePwdRequest(String token, String password, String vcode,
                                                                          String vcodeKey, String warnKey, CaptchaResult captcha,
                                                                          RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("token", token, "password", password, "warnkey", warnKey);
        putCaptcha(map, vcode, vcodeKey, captcha);
        return new WuBaRequest<>(url("/resetpwd/confirm"), map, null, PassportCommonBean.class, callback);
    }

    /** A risky login's second check: the account's phone and the code sent to it. */
    public static WuBaRequest<PassportCommonBean> createSafeVerifyLoginRequest(String uid, String mobile, String password,
                                                                               String smsCode, String tokenCode, String imageCode,
                                                                               String imageToken, CaptchaResult captcha,
                                                                               RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("userid", uid, "mobile", mobile, "password", password, "mobilecode", smsCode,
                "tokencode", tokenCode);
        putCaptcha(map, imageCode, imageToken, captcha);
        return new WuBaRequest<>(url("/login/safeverify"), map, null, PassportCommonBean.class, callback);
    }

    public static WuBaRequest<PassportCommonBean> safeVerifyLogin(String warnKey, String tokenCode, String mobile, String smsCode,
                                                                  String imageCode, String imageToken, CaptchaResult captcha,
                                                                  RequestCallback<PassportCommonBean> callback) {
        Map<String, String> map = params("warnkey", warnKey, "tokencode", tokenCode, "mobile", mobile, "mobilecode", smsCode);
        putCaptcha(map, imageCode, imageToken, captcha);
        return new WuBaRequest<>(url("/login/safeverify"), map, null, PassportCommonBean.class, callback);
    }

    /** Fetches the image code for a vcodekey; the callback gets null when it can't be had. */
    public static Call requestImageCode(String vcodeKey, String type, ICallback<Bitmap> callback) {
        return ImageLoader.load(url("/vcode/image?vcodekey=" + vcodeKey + "&type=" + type), callback);
    }
}

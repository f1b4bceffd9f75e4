/*
 * Static entry point of the login SDK. Callers register LoginCallback listeners, which sit in a
 * weak-reference list guarded by sLock. Phone-code, password, password-reset, ticket-swap and
 * fingerprint calls are checked with ContentChecker where the method does so, then handed to a
 * LoginSession cached per Activity or Context under sessionKey. launch records a Request's params
 * in LoginConfig, adjusts its Bundle in configRequest and forwards it to ResultDispatcher. The
 * remaining methods delegate to singletons (TicketManager, SessionManager, LocalStore,
 * AccountStore, UserCenter, AuthManager, GatewayLoginChecker), and each deprecated Context
 * overload ignores its argument and calls the overload without one.
 */
package com.dortefen.loginsdk.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.soter.core.fingerprint.FingerprintManagerCompat;
import com.dortefen.loginsdk.activity.account.AccountHelper;
import com.dortefen.loginsdk.activity.account.AccountInfoUpdater;
import com.dortefen.loginsdk.auth.AuthManager;
import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.storage.SessionManager;
import com.dortefen.loginsdk.report.ActionLogger;
import com.dortefen.loginsdk.report.RequestLogger;
import com.dortefen.loginsdk.internal.gateway.GatewayLoginChecker;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.LoginSession;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.AuthPresenter;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.GatewayInfoBean;
import com.dortefen.loginsdk.model.NameAvatarResponse;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.TicketBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.ticket.TicketManager;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.fingerprint.DeviceFingerprint;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.StringUtils;
import com.dortefen.uc.RsaCryptService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 提供SDK登录功能的API，客户端代码只需要关心回传结果，而不需要了解登录细节。
 */
public class LoginClient {
    /**
     * Monitor for the callbacks list; register, unregister and getRegisteredCallback hold it for
     * every read or change of that list.
     */
    static final Object sLock = new Object();
    /**
     * Callbacks are held weakly, so registering does not keep a listener alive; entries whose
     * referent has been cleared stay in the list, since unregister removes only the entry that
     * still points to the given callback.
     */
    static List<WeakReference<LoginCallback>> callbacks = new ArrayList<>();
    /**
     * Maps sessionKey(owner) to a weakly held LoginSession; the key stays after the session is
     * collected, and the obtain methods then build a new session and overwrite the entry.
     */
    static Map<String, WeakReference<LoginSession>> sessions = new HashMap<>();
    private static String TAG = LoginClient.class.getName();
    /**
     * Created lazily by requestAuth and set back to null by authUiAction, so the next requestAuth
     * after a finished round builds a fresh presenter with the activity it is then given.
     */
    private static AuthPresenter authPresenter;
    /**
     * Passed to the presenter both as its attached view and as its request-auth action; whatever
     * data arrives, the only effect is to detach and drop the shared presenter.
     */
    private static UIAction authUiAction = new UIAction<Pair<Boolean, PassportCommonBean>>() {

        @Override
        public void onUpdateUIElements(Pair<Boolean, PassportCommonBean> data) {
            // Detach comes before the field is cleared, because after the null assignment this
            // callback no longer holds a reference through which to detach.
            authPresenter.detach();
            authPresenter = null;
        }
    };

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private LoginClient() {
    }

    /**
     * 注册登录回调，同一回调只注册一次
     *
     * @param cb
     */
    public static void register(LoginCallback cb) {
        LOGGER.d(TAG, "register:" + cb);
        // A null callback is ignored rather than stored as a reference to nothing.
        if (cb == null) {
            return;
        }
        // The duplicate scan and the add run under one lock, so two threads registering the same
        // callback at once still leave a single entry.
        synchronized (sLock) {
            for (WeakReference<LoginCallback> callbackRef : callbacks) {
                // Matching is by identity (==), so two distinct but equal callback objects are
                // both registered.
                if (callbackRef != null && callbackRef.get() == cb) {
                    return;
                }
            }

            callbacks.add(new WeakReference<LoginCallback>(cb));
            LOGGER.log("register with new call:" + cb.toString());
        }
    }


    /**
     * 取消注册回调
     *
     * @param cb
     */
    public static void unregister(LoginCallback cb) {
        LOGGER.d(TAG, "unregister:" + cb);
        if (cb == null) {
            return;
        }
        // Searches for the first entry whose live referent is cb, then removes that exact
        // WeakReference object; if cb was never registered, nothing changes.
        synchronized (sLock) {
            WeakReference<LoginCallback> findCall = null;
            for (WeakReference<LoginCallback> callbackRef : callbacks) {
                if (callbackRef != null && callbackRef.get() == cb) {
                    findCall = callbackRef;
                    break;
                }
            }

            if (findCall != null && callbacks.contains(findCall)) {
                LOGGER.log("remove registered call:" + cb.toString());
                callbacks.remove(findCall);
            }
        }
    }

    /**
     * 根据登录请求，进行登录操作
     *
     * @param context 上下文环境
     * @param request
     */
    public static void launch(Context context, Request request) {
        // request must not be null, since its params and operate are read at once;
        // LoginConfig.launchParams is assigned before configRequest changes the Bundle that
        // getParams returns.
        LOGGER.d(TAG, "launch, context:" + context + "request" + request);
        // 初始化请求
        LoginConfig.launchParams = request.getParams();
        RequestLogger.logRequest(request);
        configRequest(request);
        // 请求参数配置，转发，
        boolean flag = ResultDispatcher.dispatch(context, request);
        if (flag) {
            LOGGER.log("start handle request:" + request.toString());
        } else {
            // 失败
            PassportCommonBean bean = new PassportCommonBean();
            bean.setMsg("服务不支持");
            ResultDispatcher.dispatchResult(0, false, "服务不支持", LoginDataBuilder.build(bean, request));
            LOGGER.log("Request not supported!!");
        }
    }

    /**
     * Changes the request's own Bundle in place; callers who read the params later see the
     * social-entrance flag always set, plus the special tip when one is configured.
     */
    private static void configRequest(Request request) {
        LOGGER.d(TAG, "configRequest, request:" + request);
        Bundle args = request.getParams();
        // 配置社交模块
        int social = args.getInt("com.dortefen:loginsdk:is_social_entrance_enable", -1);
        // -1 is the "not set" default passed to getInt. Example: no key and operate 21 gives 0; no
        // key and operate 5 gives 1; a caller-supplied 0 or 1 is kept and written back unchanged.
        if (social == -1) {
            if (request.getOperate() == 21) {
                social = 0;
            } else {
                social = 1;
            }
        }
        args.putInt("com.dortefen:loginsdk:is_social_entrance_enable", social);

        // 配置特定Tip
        if (!TextUtils.isEmpty(LoginConfig.specialTip)) {
            args.putString("com.dortefen:loginsdk:special_tip", LoginConfig.specialTip);
        }
    }

    /**
     * 根据默认请求配置，进行登录操作
     *
     * @param type    LoginAction
     * @param context 上下文环境
     */
    public static void launch(Context context, int type) {
        // The default request carries only the operate code; configRequest then adds the
        // social-entrance flag from that code.
        Request defaultRequest = buildDefaultRequest(type);
        launch(context, defaultRequest);
    }

    /**
     * Returns the cached session when its weak referent is still alive and isValid() is true;
     * otherwise it creates a new LoginSession bound to this activity and stores it, replacing a
     * cleared or invalid entry under the same key.
     */
    private static LoginSession obtainActivitySession(@NonNull Activity activity) {
        LOGGER.d(TAG, "obtain, activity:" + activity);
        String key = sessionKey(activity);
        WeakReference<LoginSession> ref = sessions.get(key);
        // ref.get() is called once and its result kept. It returns the referent if it has not yet
        // been cleared, and null after that.
        LoginSession cached = ref != null ? ref.get() : null;
        if (cached != null && cached.isValid()) {
            return cached;
        }

        LoginSession session = new LoginSession(activity);
        sessions.put(key, new WeakReference<LoginSession>(session));
        return session;
    }

    /**
     * Same caching rule as obtainActivitySession, but keyed on and bound to a plain Context, used
     * where no Activity is required.
     */
    private static LoginSession obtainContextSession(@NonNull Context context) {
        LOGGER.d(TAG, "obtain, context:" + context);
        String key = sessionKey(context);
        WeakReference<LoginSession> ref = sessions.get(key);
        LoginSession cached = ref != null ? ref.get() : null;
        if (cached != null && cached.isValid()) {
            return cached;
        }

        LoginSession session = new LoginSession(context);
        sessions.put(key, new WeakReference<LoginSession>(session));
        return session;
    }

    /**
     * Builds class name plus "@" plus the hex hashCode, e.g. a hashCode of 26 gives
     * "...MainActivity@1a"; two objects of one class with equal hashCode share a key and therefore
     * a session.
     */
    private static String sessionKey(Object o) {
        return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }

    /**
     * 请求手机验证码,用于手机号登录
     *
     * @param activity
     * @param phone
     */
    public static boolean requestPhoneCodeForLogin(@NonNull Activity activity, @NonNull String phone) {
        // Returns false only when ContentChecker rejects the phone; true means the request was
        // handed to the session, and whether the code was sent is reported later, not by this
        // return value.
        LOGGER.d(TAG, "requestPhoneCodeForLogin, activity:" + activity + "phone" + phone);
        if (!ContentChecker.isPhoneValid(activity, phone)) {
            return false;
        }

        obtainActivitySession(activity).requestPhoneCode(phone);
        return true;
    }

    /**
     * 请求指定类型的手机验证码
     *
     * @param activity
     * @param phone
     * @param forgotPassword 验证码类型
     */
    public static boolean requestPhoneCodeForLogin(@NonNull Activity activity, @NonNull String phone, @NonNull String forgotPassword) {
        // The third argument is passed through unchanged as the code type for
        // LoginSession.requestPhoneCode; no check is applied to it here.
        LOGGER.d(TAG, "requestPhoneCodeForLogin, activity:" + activity + "phone" + phone + "codeType" + forgotPassword);
        if (!ContentChecker.isPhoneValid(activity, phone)) {
            return false;
        }

        obtainActivitySession(activity).requestPhoneCode(phone, forgotPassword);
        return true;
    }

    /**
     * 根据手机验证码方式登录
     *
     * @param activity
     * @param phone
     * @param verifyNumber
     * @param tokenCode
     */
    public static boolean requestLoginWithPhone(@NonNull Activity activity, @NonNull String phone, @NonNull String verifyNumber, @NonNull String tokenCode) {
        LOGGER.d(TAG, "requestLoginWithPhone, activity:" + activity + "phone" + phone + "phoneCode" + verifyNumber + "tokenCode" + tokenCode);
        // Phone and SMS code are validated together; the token code is not checked and goes to the
        // session as given.
        if (!ContentChecker.isPhoneAndSMSCodeValid(activity, phone, verifyNumber)) {
            return false;
        }

        obtainActivitySession(activity).loginWithPhone(phone, verifyNumber, tokenCode);
        return true;
    }

    /**
     * 根据用户名密码，进行登录
     *
     * @param activity
     * @param username
     * @param password
     */
    public static boolean requestLoginWithAccountPassword(@NonNull Activity activity, @NonNull String username, @NonNull String password) {
        LOGGER.d(TAG, "requestLoginWithAccountPassword, activity:" + activity + "userName:" + username);
        // Only the combined username and password check gates the call; a false return means
        // nothing was sent.
        if (!ContentChecker.isUserNameAndPasswordValid(activity, username, password)) {
            return false;
        }

        obtainActivitySession(activity).loginWithAccountPassword(username, password);
        return true;
    }


    /**
     * 根据手机号码，验证码，新密码重设密码
     *
     * @param activity
     * @param phone        手机号码
     * @param password     重设的密码
     * @param verifyNumber 短信验证码
     */
    public static boolean retrievePassword(@NonNull Activity activity, @NonNull String phone,
                                           @NonNull String password, @NonNull String verifyNumber, @NonNull String tokenCode) {
        LOGGER.d(TAG, "retrievePassword, activity" + activity + " phone:" + phone +
                " verifyNumber" + verifyNumber + " tokenCode" + tokenCode);
        // Checks run in order and stop at the first failure: phone plus SMS code, then password
        // strength, then the checkIsStrContainCHI test; the session is reached only if all pass.
        if (!ContentChecker.isPhoneAndSMSCodeValid(activity, phone, verifyNumber)) {
            return false;
        }

        if (ContentChecker.isPasswordTooSimple(activity, password) ||
                ContentChecker.checkIsStrContainCHI(activity, password)) {
            return false;
        }

        obtainActivitySession(activity).retrievePassword(phone, password, verifyNumber, tokenCode);
        return true;
    }

    /**
     * 口令转ticket,用于其它app与本app互通ticket
     *
     * @param context
     * @param memberId    ajkMemberId
     * @param memberToken ajkMemberToken
     * @param imei        ajkImei
     * @param macId       ajkMacId
     * @param appName     ajkAppName
     * @param cv          ajkCv
     */
    public static boolean requestAjkSwapTicket(@NonNull Context context, @NonNull String memberId, @NonNull String memberToken,
                                               @NonNull String imei, @NonNull String macId, @NonNull String appName, @NonNull String cv) {
        // No input is validated and the result is always true; the work runs on the session cached
        // for this Context rather than for an Activity.
        LOGGER.d(TAG, "requestAJKSwapTicket, context" + context + " ajkMemberId:" + memberId + " ajkImei:" +
                imei + " ajkMacId:" + macId + " ajkAppName:" + appName + " ajkCv:" + cv);
        obtainContextSession(context).requestAjkSwapTicket(memberId, memberToken, imei, macId, appName, cv);
        return true;
    }


    /**
     * 请求授权
     *
     * @param activity
     * @param authSource 需要授权的东家
     */
    public static boolean requestAuth(@NonNull Activity activity, @NonNull String authSource) {
        LOGGER.d(TAG, "requestAuth, activity:" + activity + "authSource:" + authSource);

        // The presenter is bound to the activity of the first call in a round; later calls before
        // authUiAction fires reuse it even when a different activity is passed.
        if (authPresenter == null) {
            authPresenter = new AuthPresenter(activity);
            authPresenter.attach(authUiAction);
            authPresenter.addRequestAuthAction(authUiAction);
        }

        // Always returns true; the outcome of the authorization goes through authUiAction and the
        // presenter, not through the return value.
        authPresenter.requestAuth(authSource);
        return true;
    }

    /**
     * 判断是否支持指定应用的授权
     *
     * @param authPkgName 需要授权的应用
     */
    public static boolean isSupportAuth(String authPkgName) {
        LOGGER.d(TAG, "isSupportAuth, authAppName:" + authPkgName);
        // Pure delegation to the AuthManager singleton; no state of this class is read or changed.
        return AuthManager.getInstance().isSupportAuth(authPkgName);
    }

    /**
     * 当收到拉起授权app请求后，处理请求授权的请求参数
     *
     * @param requestEncyptData 请求参数的加密数据
     */
    public static void handleRequestAuthData(@NonNull String requestEncyptData) {
        LOGGER.d(TAG, "handleRequestAuthData, requestEncryptData:" + requestEncyptData);
        // Decryption and handling of the payload happen inside AuthManager; this method adds only
        // logging.
        AuthManager.getInstance().handleRequestAuthData(requestEncyptData);
    }

    /**
     * 当收到授权app返回结果后，处理授权结果数据
     *
     * @param responseEncryptData 回执的加密数据
     */
    public static void handleResponseAuthData(@NonNull String responseEncryptData) {
        LOGGER.d(TAG, "handleResponseAuthData, responseEncryptData" + responseEncryptData);
        // Counterpart of handleRequestAuthData for the encrypted response coming back from the
        // authorizing app.
        AuthManager.getInstance().handleResponseAuthData(responseEncryptData);
    }

    /**
     * 获取授权信息结束后，通知授权sdk
     *
     * @param bean
     */
    public static void callbackAuthTokenFinished(@NonNull ResponseAuthBean bean) {
        LOGGER.d(TAG, "callbackAuthTokenFinished, authTokenBean:" + bean);
        // Tells AuthManager that token retrieval for this bean has finished; no local state
        // changes.
        AuthManager.getInstance().callbackAuthTokenFinished(bean);
    }

    /**
     * 解绑指定平台登录参数
     *
     * @param mContext
     * @param loginActionType
     * @deprecated 请改用 {@link #launch(Context, int)}
     */
    @Deprecated
    public static void requestThirdUnbind(Context mContext, int loginActionType) {
        LOGGER.d(TAG, "requestThirdUnbind ,context" + mContext + " type:" + loginActionType);
        // Now only forwards the type as the operate code of a default Request through
        // launch(Context, int).
        launch(mContext, loginActionType);
    }

    /**
     * 指纹登录
     *
     * @param activity
     * @param loginSuccessCode
     */
    public static void requestFingerVerify(Activity activity, int loginSuccessCode) {
        LOGGER.d(TAG, "requestFingerVerify, activity:" + activity + " type:" + loginSuccessCode);
        // Uses the session cached for this activity, so a later cancelNonUIRequests on the same
        // activity can cancel the verification.
        obtainActivitySession(activity).requestFingerVerify(loginSuccessCode);
    }

    public static void cancelNonUIRequests(Activity activity) {
        LOGGER.d(TAG, "cancelNonUIRequests, activity:" + activity);
        // The key is taken from the activity itself, so it matches the entry obtainActivitySession
        // made for the same object.
        String key = sessionKey(activity);
        WeakReference<LoginSession> ref = sessions.get(key);
        LoginSession cached = ref != null ? ref.get() : null;
        // Requests are cancelled only while the session is still reachable; a collected session
        // has nothing left to cancel.
        if (cached != null) {
            cached.cancelRequests();
        }

        // The entry is removed even when the referent was already cleared, so the next call for
        // this activity builds a new session.
        sessions.remove(key);
    }

    private static Request buildDefaultRequest(int type) {
        LOGGER.d(TAG, "requestWithDefaultConfiguration, type:" + type);
        // Builder with only the operate set; other request fields keep the builder's defaults.
        return new Request.Builder().setOperate(type).create();
    }

    /**
     * @param type
     * @deprecated 请使用 {@link #doSetFinanceAdOperate(String)}
     */
    @Deprecated
    public static void doSetFinanceAdOperate(Context context, String type) {
        // The context is ignored; the string goes straight to the one-argument form.
        doSetFinanceAdOperate(type);
    }

    /**
     * 设置金融账户标记
     *
     * @param isFinance
     */
    public static void doSetFinanceAdOperate(String isFinance) {
        LOGGER.d(TAG, "doSetFinanceAdOperate" + isFinance);
        // Stores the flag as given in SessionManager; null or blank values are not filtered here.
        SessionManager.getInstance().setFinance(isFinance);
    }

    /**
     * 退出登录
     *
     * @deprecated 替换为{@link #logoutAccount()}
     */
    @Deprecated
    public static void logoutAccount(Context context) {
        logoutAccount();
    }

    /**
     * 退出登录
     */
    public static void logoutAccount() {
        LOGGER.log("send request to logoutAccount");
        // Collects the tickets TicketManager reports for the configured API host; each ticket
        // becomes a cookie by name, and if two share a name the later one wins.
        List<TicketBean> webTicketList = TicketManager.getInstance().getTicketList("", LoginConfig.getApiHost());
        Map<String, String> cookies = new HashMap<>();
        if (webTicketList != null && !webTicketList.isEmpty()) {
            for (TicketBean bean : webTicketList) {
                cookies.put(bean.getName(), bean.getValue());
            }
        } else {
            // Only when no tickets were found and bizPath equals "58" ignoring case is the stored
            // PPU sent as a cookie; otherwise an empty cookie map goes with the request.
            if (!TextUtils.isEmpty(LoginConfig.bizPath)
                    && LoginConfig.bizPath.equalsIgnoreCase("58")) {
                String ppu = AccountStore.getPPU();
                if (!TextUtils.isEmpty(ppu)) {
                    cookies.put("PPU", ppu);
                }
            }
        }
        // Local logout runs before the network request is built and executed, so local state is
        // already cleared whatever the server answers.
        UserCenter.getInstance().logout();
        AuthRequestFactory.createLogoutRequest(cookies).execute();
        // Gateway login state is reset last, after both the local and the remote logout have been
        // started.
        GatewayLoginChecker.reset();
    }


    /**
     * 本地退出登录
     *
     * @deprecated 替换为{@link #doLogoutOperate()}
     */
    @Deprecated
    public static void doLogoutOperate(Context context) {
        doLogoutOperate();
    }

    /**
     * 本地退出登录
     */
    public static void doLogoutOperate() {
        LOGGER.log("send request to logout");
        // Local-only logout: no logout request is sent and GatewayLoginChecker is not reset,
        // unlike logoutAccount.
        UserCenter.getInstance().logout();
    }

    /**
     * PPU验证
     *
     * @param isNeedDialogDismiss
     */
    @Deprecated
    public static void doValidatePPUOperate(Context context) {
        // Always passes false, the same value checkPPU(false) would use.
        checkPPU(false);
    }

    public static void checkPPU(boolean isNeedDialogDismiss) {
        LOGGER.d(TAG, "checkPPU, isNeedDialogDismiss:" + isNeedDialogDismiss);
        // The isNeedDialogDismiss flag is passed through to AccountHelper unchanged.
        AccountHelper.checkPPU(isNeedDialogDismiss);
    }

    /**
     * 检查应用内是否已经登录
     *
     * @return 不准确，请使用doValidateLoginStatusOperate()代替
     * 已登录 或 false 未登录
     * @deprecated
     */
    @Deprecated
    public static boolean isLogin(Context context) {
        return isLogin();
    }

    /**
     * 检查应用内是否已经登录
     *
     * @return 不准确，请使用doValidateLoginStatusOperate()代替
     * 已登录 或 false 未登录
     */
    public static boolean isLogin() {
        // Reads the same LocalStore flag as doValidateLoginStatusOperate, so both methods always
        // return the same value.
        boolean isLogin = LocalStore.getInstance().isLogin();
        LOGGER.d(TAG, "isLogin" + isLogin);
        return isLogin;
    }

    /**
     * 本地检查登录状态
     *
     * @param mContext
     * @return true 已登录 或 false 未登录
     * @deprecated 替换为{@link #doValidateLoginStatusOperate()}
     */
    @Deprecated
    public static boolean doValidateLoginStatusOperate(Context mContext) {
        return doValidateLoginStatusOperate();
    }

    /**
     * 本地检查登录状态
     *
     * @return true 已登录 或 false 未登录
     */
    public static boolean doValidateLoginStatusOperate() {
        LOGGER.d(TAG, "doValidateLoginStatusOperate");
        // No network call; the result reflects only what LocalStore holds now.
        return LocalStore.getInstance().isLogin();
    }

    /**
     * 请求用户信息
     *
     * @param context
     * @Deprecated 替换为{@link #requestUserInfo()}
     */
    @Deprecated
    public static void requestUserInfo(Context context) {
        requestUserInfo();
    }

    /**
     * 请求用户信息
     */
    public static void requestUserInfo() {
        LOGGER.d(TAG, "requestUserInfo");
        // Same call as doGetBasicInfoOperate; the fetched info is delivered by UserCenter, not
        // returned here.
        UserCenter.getInstance().getBasicInfo();
    }

    /**
     * 获取用户信息
     *
     * @param mContext
     * @Deprecated 替换为{@link #doGetBasicInfoOperate()}
     */
    @Deprecated
    public static void doGetBasicInfoOperate(Context mContext) {
        doGetBasicInfoOperate();
    }

    /**
     * 获取用户信息
     */
    public static void doGetBasicInfoOperate() {
        LOGGER.d(TAG, "doGetBasicInfoOperate");
        // Identical to requestUserInfo apart from the log text.
        UserCenter.getInstance().getBasicInfo();
    }

    /**
     * 获取PPU
     *
     * @param context
     * @param domain  域名，用于一个客户端有多个域名的情况
     * @Deprecated 替换为{@link #getPPU(String)}
     */
    @Deprecated
    public static String getPPU(Context context, String domain) {
        return getPPU(domain);
    }

    /**
     * 获取PPU
     *
     * @param domain 域名，用于一个客户端有多个域名的情况
     */
    public static String getPPU(String domain) {
        LOGGER.d(TAG, "getPPU, domain:" + domain);
        // Looks up the ticket named "PPU" for the given domain; any other name needs
        // getTicket(String, String).
        return TicketManager.getInstance().getTicket(domain, "PPU");
    }

    /**
     * 获取所有Ticket
     *
     * @param context
     * @param domain  域名，用于一个客户端有多个域名的情况
     * @deprecated 使用 {@link #getTicket(String)}
     */
    @Deprecated
    public static String getTicket(Context context, String domain) {
        return getTicket(domain);
    }

    /**
     * 获取所有Ticket
     *
     * @param domain 域名，用于一个客户端有多个域名的情况
     */
    public static String getTicket(String domain) {
        LOGGER.d(TAG, "getTicket, domain" + domain);
        // Returns TicketManager's single-string form of all tickets for the domain.
        return TicketManager.getInstance().getTicket(domain);
    }

    /**
     * 根据ticket key获取ticket 值
     *
     * @param context
     * @param domain  域名，用于一个客户端有多个域名的情况
     * @param key     ticket名称
     * @deprecated 使用 {@link #getTicket(String, String)}
     */
    @Deprecated
    public static String getTicket(Context context, String domain, String key) {
        return getTicket(domain, key);
    }

    /**
     * 根据ticket key获取ticket 值
     *
     * @param domain 域名，用于一个客户端有多个域名的情况
     * @param key    ticket名称
     */
    public static String getTicket(String domain, String key) {
        LOGGER.d(TAG, "getTicket, domain:" + domain + " key:" + key);
        // Fetches one ticket by name for the domain; getPPU is this call with the key "PPU".
        return TicketManager.getInstance().getTicket(domain, key);
    }

    /**
     * 获取某个path刷新或新增的tickets
     *
     * @param context
     * @param bizPath 例如  passport, pinche
     * @deprecated 使用 {@link #getBizPathTicket(String)}
     */
    @Deprecated
    public static List<TicketBean> getBizPathTicket(Context context, String bizPath) {
        return getBizPathTicket(bizPath);
    }

    /**
     * 获取某个path刷新或新增的tickets
     *
     * @param bizPath 例如  passport, pinche
     */
    public static List<TicketBean> getBizPathTicket(String bizPath) {
        LOGGER.d(TAG, "getBizPathTicket, bizPath:" + bizPath);
        // Tickets for the business path without a domain argument.
        return TicketManager.getInstance().getBizPathTickets(bizPath);
    }

    /**
     * 获取某个path刷新或新增的tickets
     *
     * @param context
     * @param bizPath 例如  passport, pinche
     * @param domain  域名，用于一个客户端有多个域名的情况
     * @deprecated 使用 {@link #getBizPathTicket(String, String)}
     */
    @Deprecated
    public static List<TicketBean> getBizPathTicket(Context context, String bizPath, String domain) {
        return getBizPathTicket(bizPath, domain);
    }

    /**
     * 获取某个path刷新或新增的tickets
     *
     * @param bizPath 例如  passport, pinche
     * @param domain  域名，用于一个客户端有多个域名的情况
     */
    public static List<TicketBean> getBizPathTicket(String bizPath, String domain) {
        LOGGER.d(TAG, "getBizPathTicket, bizPath:" + bizPath + " domain:" + domain);
        // Same as the one-argument form, narrowed by domain.
        return TicketManager.getInstance().getBizPathTicket(bizPath, domain);
    }

    /**
     * 获取该path 刷新或新增的tickets 中某个ticket
     *
     * @param context
     * @param bizPath 例如passport, pinche
     * @param domain  域名，用于一个客户端有多个域名的情况
     * @param key     ticket name
     * @deprecated 使用 {@link #getBizPathTicket(String, String, String)}
     */
    @Deprecated
    public static String getBizPathTicket(Context context, String bizPath, String domain, String key) {
        return getBizPathTicket(bizPath, domain, key);
    }

    /**
     * 获取该path 刷新或新增的tickets 中某个ticket
     *
     * @param bizPath 例如passport, pinche
     * @param domain  域名，用于一个客户端有多个域名的情况
     * @param key     ticket name
     */
    public static String getBizPathTicket(String bizPath, String domain, String key) {
        LOGGER.d(TAG, "getBizPathTicket, bizPath:" + bizPath + " domain:" + domain + " key:" + key);
        // Single ticket value by name within the business path and domain.
        return TicketManager.getInstance().getBizPathTicket(bizPath, domain, key);
    }


    /**
     * 刷新ticket
     *
     * @param context
     * @deprecated 使用 {@link #requestUserInfo()}
     */
    @Deprecated
    public static void refreshCookieTickets(Context context) {
        requestUserInfo();
    }

    /**
     * 刷新ticket
     */
    public static void refreshCookieTickets() {
        LOGGER.d(TAG, "refreshCookieTickets");
        // Refreshing is done by TicketManager; this method returns before any result is known.
        TicketManager.getInstance().refreshTickets();
    }

    /**
     * 获取设备指纹
     *
     * @return
     */
    public static String getFingerPoint() {
        // The raw device fingerprint is encrypted with RsaCryptService before it is logged and
        // returned, so only the encrypted form leaves this method.
        String fingerPoint = RsaCryptService.encrypt(DeviceFingerprint.getFingerPoint());
        LOGGER.d(TAG, "getFingerPoint：" + fingerPoint);
        return fingerPoint;
    }

    /**
     * 获取用户指纹状态
     *
     * @return
     */
    public static boolean getUserFingerEnable() {
        LOGGER.d(TAG, "getUserFingerEnable");
        // Reads a stored per-user flag; no hardware query is made.
        return AccountStore.isUserFingerEnabled();
    }

    /**
     * 获取手机指纹状态
     *
     * @return
     */
    public static boolean getMobileFingerEnable() {
        LOGGER.d(TAG, "getMobileFingerEnable");
        // Stored device-level flag from AccountStore; see getMobileFingerEnrolled for a live
        // hardware check.
        return AccountStore.isMobileFingerEnabled();
    }

    /**
     * 获取手机指纹是否录入
     *
     * @return
     */
    public static boolean getMobileFingerEnrolled(Context context) {
        LOGGER.d(TAG, "getMobileFingerEnrolled");
        boolean result = false;
        // A null context gives false. Otherwise the result is true only when the device has
        // enrolled fingerprints and SessionManager's fingerprint flag is also set; the application
        // context is used so the caller's context is not retained.
        if (context != null) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context.getApplicationContext());
            if (fingerprintManager.hasEnrolledFingerprints() && SessionManager.getInstance().isFingerEnabled()) {
                result = true;
            }
        } else {
            LOGGER.d(TAG, "getMobileFingerEnrolled context is null");
        }
        return result;
    }

    /**
     * 获取userId
     *
     * @param context
     * @return
     * @deprecated use {@link #getUserID}
     */
    @Deprecated
    public static String getUserID(Context context) {
        return getUserID();
    }

    /**
     * 获取userId
     *
     * @return
     */
    public static String getUserID() {
        LOGGER.d(TAG, "getUserID");
        // Same source as doGetUserIDOperate; both read the user id from LocalStore.
        return LocalStore.getInstance().getUserId();
    }

    /**
     * 获取userId
     *
     * @return
     * @deprecated 替换为{@link #doGetUserIDOperate()}
     */
    @Deprecated
    public static String doGetUserIDOperate(Context mContext) {
        return doGetUserIDOperate();
    }

    /**
     * 获取userId
     *
     * @return
     */
    public static String doGetUserIDOperate() {
        LOGGER.d(TAG, "doGetUserIDOperate");
        // Identical result to getUserID.
        return LocalStore.getInstance().getUserId();
    }

    /**
     * 获取用户名
     *
     * @param context
     * @return
     * @deprecated use {@link #getUserName()}
     */
    @Deprecated
    public static String getUserName(Context context) {
        return getUserName();
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public static String getUserName() {
        LOGGER.d(TAG, "getUserName");
        // The user name comes from SessionManager, not LocalStore like the user id.
        return SessionManager.getInstance().getUserName();
    }

    /**
     * 获取用户名
     *
     * @return
     * @deprecated use {@link #doGetUnameOperate()}
     */
    @Deprecated
    public static String doGetUnameOperate(Context mContext) {
        return doGetUnameOperate();
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public static String doGetUnameOperate() {
        LOGGER.d(TAG, "doGetUnameOperate");
        // Same value as getUserName.
        return SessionManager.getInstance().getUserName();
    }

    /**
     * 获取昵称
     *
     * @param context
     * @return
     * @deprecated use {@link #getNickname()}
     */
    @Deprecated
    public static String getNickname(Context context) {
        return getNickname();
    }

    /**
     * 获取昵称
     *
     * @return
     */
    public static String getNickname() {
        LOGGER.d(TAG, "getNickname");
        // Read from SessionManager; updateUserInfo is the way to change it.
        return SessionManager.getInstance().getNickname();
    }

    /**
     * 获取自定义昵称
     *
     * @return
     * @deprecated use {@link #getNickname()}
     */
    @Deprecated
    public static String doGetUnicknameOperate(Context mContext) {
        return doGetUnicknameOperate();
    }

    /**
     * 获取自定义昵称
     *
     * @return
     * {@link #getNickname()}
     */
    public static String doGetUnicknameOperate() {
        LOGGER.d(TAG, "doGetUnicknameOperate");
        // ^_^兼容
        return getNickname();
    }

    /**
     * 获取用户手机号
     *
     * @param context
     * @return
     * @deprecated use {@link #getUserPhone()}
     */
    @Deprecated
    public static String getUserPhone(Context context) {
        return getUserPhone();
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public static String getUserPhone() {
        LOGGER.d(TAG, "getUserPhone");
        // Read from SessionManager; doGetUserPhoneOperate forwards here.
        return SessionManager.getInstance().getUserPhone();
    }

    /**
     * 获取用户手机号
     *
     * @return
     * @deprecated use {@link #getUserPhone()}
     */
    @Deprecated
    public static String doGetUserPhoneOperate(Context mContext) {
        return doGetUserPhoneOperate();
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public static String doGetUserPhoneOperate() {
        LOGGER.d(TAG, "doGetUserPhoneOperate");
        // Delegates to getUserPhone.
        return getUserPhone();
    }

    /**
     * 获取用户头像url
     *
     * @param context
     * @return
     * @deprecated use {@link #getUserHeaderImageUrl()}
     */
    @Deprecated
    public static String getUserHeaderImageUrl(Context context) {
        return getUserHeaderImageUrl();
    }

    /**
     * 获取用户头像url
     *
     * @return
     */
    public static String getUserHeaderImageUrl() {
        LOGGER.d(TAG, "getUserHeaderImageUrl");
        // Read from SessionManager; doGetUserHeadOperate forwards here.
        return SessionManager.getInstance().getUserHeaderImageUrl();
    }

    /**
     * 获取用户头像
     *
     * @return
     * @deprecated use {@link #doGetUserHeadOperate()}
     */
    @Deprecated
    public static String doGetUserHeadOperate(Context mContext) {
        return doGetUserHeadOperate();
    }

    /**
     * 获取用户头像
     *
     * @return
     * {@link #getUserHeaderImageUrl()}
     */
    public static String doGetUserHeadOperate() {
        LOGGER.d(TAG, "doGetUserHeadOperate");
        // Delegates to getUserHeaderImageUrl.
        return getUserHeaderImageUrl();
    }

    /**
     * 检测用户新浪是否绑定
     *
     * @param context
     * @return true 是绑定 false 是未绑定
     * @deprecated use {@link #isSinaBound()}
     */
    @Deprecated
    public static boolean isSinaBound(Context context) {
        return isSinaBound();
    }

    /**
     * 检测用户新浪是否绑定
     *
     * @return true 是绑定 false 是未绑定
     */
    public static boolean isSinaBound() {
        LOGGER.d(TAG, "isSinaBound");
        // Reads the binding flag kept by SessionManager; no server query is made.
        return SessionManager.getInstance().isSinaBound();
    }

    /**
     * 检测用户微信是否绑定
     *
     * @param context
     * @return true 是绑定 false 是未绑定
     * @deprecated use {@link #isWeChatBound()}
     */
    @Deprecated
    public static boolean isWeChatBound(Context context) {
        return isWeChatBound();
    }

    /**
     * 检测用户微信是否绑定
     *
     * @return true 是绑定 false 是未绑定
     */
    public static boolean isWeChatBound() {
        LOGGER.d(TAG, "isWeChatBound");
        // SessionManager flag; doGetWXBindStatOperate forwards here.
        return SessionManager.getInstance().isWeChatBound();
    }

    /**
     * 检测用户微信是否绑定
     *
     * @return true 是绑定 false 是未绑定
     * @deprecated use {@link #isWeChatBound()}
     */
    @Deprecated
    public static boolean doGetWXBindStatOperate(Context mContext) {
        return doGetWXBindStatOperate();
    }

    /**
     * 检测用户微信是否绑定
     *
     * @return true 是绑定 false 是未绑定
     * {@link #isWeChatBound()}
     */
    public static boolean doGetWXBindStatOperate() {
        LOGGER.d(TAG, "doGetWXBindStatOperate");
        // Delegates to isWeChatBound.
        return isWeChatBound();
    }

    /**
     * 检测用户QQ是否绑定
     *
     * @param context
     * @return true 是绑定 false 是未绑定
     * {@link #isQQBound()}
     */
    @Deprecated
    public static boolean isQQBound(Context context) {
        return isQQBound();
    }

    /**
     * 检测用户QQ是否绑定
     *
     * @return true 是绑定 false 是未绑定
     */
    public static boolean isQQBound() {
        LOGGER.d(TAG, "isQQBound");
        // SessionManager flag; doGetQQBindStatOperate forwards here.
        return SessionManager.getInstance().isQQBound();
    }

    /**
     * 检测用户QQ是否绑定
     *
     * @return true 是绑定 false 是未绑定
     * {@link #doGetQQBindStatOperate()}
     */
    @Deprecated
    public static boolean doGetQQBindStatOperate(Context mContext) {
        return doGetQQBindStatOperate();
    }

    /**
     * 检测用户QQ是否绑定
     *
     * @return true 是绑定 false 是未绑定
     * {@link #isQQBound()}
     */
    public static boolean doGetQQBindStatOperate() {
        LOGGER.d(TAG, "doGetQQBindStatOperate");
        // Delegates to isQQBound.
        return isQQBound();
    }

    /**
     * 获取登录用户性别
     *
     * @return
     */
    public static int getGender() {
        LOGGER.d(TAG, "getGender");
        // Returns the int AccountStore holds; no mapping of gender values is done here.
        return AccountStore.getGender();
    }

    /**
     * 检测用户手机是否绑定
     *
     * @param context
     * @return true 是绑定 false 是未绑定
     * {@link #isPhoneBound()}
     */
    @Deprecated
    public static boolean isPhoneBound(Context context) {
        return isPhoneBound();
    }

    /**
     * 检测用户手机是否绑定
     *
     * @return true 是绑定 false 是未绑定
     */
    public static boolean isPhoneBound() {
        LOGGER.d(TAG, "isPhoneBound");
        // SessionManager flag; doGetPhoneBindStatOperate forwards here.
        return SessionManager.getInstance().isPhoneBound();
    }

    /**
     * 检测用户手机是否绑定
     *
     * @deprecated 使用 {@link #doGetPhoneBindStatOperate()}
     */
    @Deprecated
    public static boolean doGetPhoneBindStatOperate(Context mContext) {
        return doGetPhoneBindStatOperate();
    }

    /**
     * 检测用户手机是否绑定
     * {@link #isPhoneBound()}
     */
    public static boolean doGetPhoneBindStatOperate() {
        LOGGER.d(TAG, "doGetPhoneBindStatOperate");
        // Delegates to isPhoneBound.
        return isPhoneBound();
    }

    /**
     * 修改用户头像和昵称，结果在NameAvatarResponse 中返回
     *
     * @param nickname 新名称
     * @param imgFile  新的头像file
     */
    public static void updateUserInfo(@Nullable String nickname, @Nullable File imgFile, ICallback<NameAvatarResponse> callback) {
        LOGGER.d(TAG, "updateUserInfo, nickName:" + nickname + " headFile:" + imgFile + " call" + callback);
        // A new updater is made per call and given the callback before update starts, so the
        // NameAvatarResponse reaches this caller; either nickname or imgFile may be null.
        AccountInfoUpdater updater = new AccountInfoUpdater();
        updater.setCallback(callback);
        updater.update(nickname, imgFile);
    }

    /**
     * 重新保存头像和昵称
     *
     * @param context
     */
    @Deprecated
    public static void doSaveFaceAndNickname(Context context) {
        LOGGER.d(TAG, "doSaveFaceAndNickname");
        // Re-submits the avatar URL and user name already stored in AccountStore; no callback is
        // attached.
        AccountInfoUpdater updater = new AccountInfoUpdater();
        updater.saveFaceAndNickname(AccountStore.getUserHeaderImageUrl(), AccountStore.getUserName());
    }

    /**
     * 清理日志
     */
    public static void clearLog() {
        // Clears the logs LOGGER keeps; login state is not touched.
        LOGGER.clearLog();
    }

    /**
     * 设置请求的扩展参数
     *
     * @param reqExtendParams
     */
    public static void setReqExtendParams(HashMap<String, String> reqExtendParams) {
        LOGGER.d(TAG, "setReqExtendParams, params:" + reqExtendParams);
        // Builds a copy used only for the action log: empty keys and empty values become the text
        // "null". Example: {"":"a","k":""} is logged as {"null":"a","k":"null"}, and several empty
        // keys collapse into one "null" key whose value comes from the last one seen.
        HashMap<String, String> newPamams = new HashMap<String, String>();
        if (null != reqExtendParams && reqExtendParams.size() > 0) {
            try {
                Set<Map.Entry<String, String>> entries = reqExtendParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    LOGGER.d(TAG, "setReqExtendParams, key:" + entry.getKey() + "  value:" + entry.getValue());
                    if (TextUtils.isEmpty(entry.getKey())) {
                        if (TextUtils.isEmpty(entry.getValue())) {
                            newPamams.put("null", "null");
                        } else {
                            newPamams.put("null", entry.getValue());
                        }
                    } else if (TextUtils.isEmpty(entry.getValue())) {
                        newPamams.put(entry.getKey(), "null");
                    } else {
                        newPamams.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                LOGGER.d(TAG, "setReqExtendParams:", e);
            }
        } else {
            // A null or empty map is logged as the single pair {"null":"null"}.
            LOGGER.d(TAG, "setReqExtendParams params is null or size <= 0");
            newPamams.put("null", "null");
        }
        // LoginConfig receives the caller's map as passed, which may be null, not the substituted
        // copy built above.
        LoginConfig.setReqExtendParams(reqExtendParams);
        ActionLogger.log(10196L, newPamams);
    }

    @Nullable
    public static WeakReference<LoginCallback>[] getRegisteredCallback() {
        // Under the lock, copies the current entries into a new array, so callers can walk it
        // while others register or unregister.
        synchronized (sLock) {
            if (callbacks.size() <= 0) {
                // null, not an empty array, when nothing is registered; elements may hold cleared
                // referents, so callers must check get().
                return null;
            }
            // Generic arrays cannot be created directly, so a raw WeakReference array is made and
            // filled by toArray.
            WeakReference<LoginCallback>[] datas = new WeakReference[callbacks.size()];
            callbacks.toArray(datas);
            return datas;
        }
    }

    /**
     * 设置参数 bizPath
     *
     * @param bizPath
     */
    public static void setBizPath(String bizPath) {
        LOGGER.d(TAG, "bizPath:" + bizPath);
        // A blank value is ignored, so bizPath cannot be cleared through this setter.
        if (!StringUtils.isBlank(bizPath)) {
            LoginConfig.bizPath = bizPath;
        }
    }

    /**
     * 设置参数 bizDomain
     *
     * @param bizDomain
     */
    public static void setBizDomain(String bizDomain) {
        LOGGER.d(TAG, "bizPath:" + bizDomain);
        // A blank value leaves the current bizDomain in place.
        if (!StringUtils.isBlank(bizDomain)) {
            LoginConfig.bizDomain = bizDomain;
        }
    }

    /**
     * 获取设置的参数 bizPath
     *
     * @return
     */
    public static String getBizPath() {
        LOGGER.d(TAG, "getBizPath");
        // Returns the stored value as is, which may still be null if it was never set.
        return LoginConfig.bizPath;
    }

    /**
     * 获取设置的参数 bizDomain
     *
     * @return
     */
    public static String getBizDomain() {
        LOGGER.d(TAG, "getBizDomain");
        return LoginConfig.bizDomain;
    }

    /**
     * 同时设置参数 bizPath 和 bizDomain
     *
     * @param bizPath
     * @param bizDomain
     */
    public static void setBizPathAndDomain(String bizPath, String bizDomain) {
        LOGGER.d(TAG, "setBizPathAndDomain, bizPath:" + bizPath + "bizDomain" + bizDomain);
        // Each value is applied on its own, so a blank bizPath still lets a non-blank bizDomain be
        // set.
        if (!StringUtils.isBlank(bizPath)) {
            LoginConfig.bizPath = bizPath;
        }

        if (!StringUtils.isBlank(bizDomain)) {
            LoginConfig.bizDomain = bizDomain;
        }
    }

    /**
     * 获取app put的LoginAppSource
     *
     * @return
     */
    public static String getLoginAppSource() {
        LOGGER.d(TAG, "getLoginAppSource");
        // Plain read of the value held in LoginConfig.
        return LoginConfig.loginAppSource;
    }

    /**
     * 获取本机号码
     */
    public static void prefetchPhoneInfo(IGatewayCallBack iGatewayCallBack) {
        LOGGER.d(TAG, "prefetchPhoneInfo,iGatewayCallBack" + iGatewayCallBack);
        // Result arrives asynchronously through the callback; canGatewayLogin depends on this
        // prefetch.
        GatewayLoginChecker.getInstance().prefetchPhoneInfo(iGatewayCallBack);
    }

    public static void fetchPhoneInfo(GatewayInfoBean prefetchBean, IGatewayCallBack iGatewayCallBack) {
        LOGGER.d(TAG, "fetchPhoneInfo, prefetchBean:" + prefetchBean + "iGatewayCallBack" + iGatewayCallBack);
        // Takes a bean from an earlier prefetch and passes it to GatewayLoginChecker with the
        // callback.
        GatewayLoginChecker.getInstance().fetchPhoneInfo(prefetchBean, iGatewayCallBack);
    }

    public static void fetchGatewayInfo(IGatewayCallBack iGatewayCallBack) {
        LOGGER.d(TAG, "fetchGatewayInfo, iGatewayCallBack" + iGatewayCallBack);
        // Same delegation pattern; the answer arrives through the callback.
        GatewayLoginChecker.getInstance().fetchGatewayInfo(iGatewayCallBack);
    }

    /**
     * 检查本机号码支持一键登录
     *
     * @return true: 可以一键登录 ，false， 不能一键登录
     * 参见{@link #prefetchPhoneInfo }
     */
    public static boolean canGatewayLogin() {
        // Static check with no callback; it reflects what earlier gateway calls have stored.
        return GatewayLoginChecker.canGatewayLogin();
    }

    /**
     * 获得请求的request 对象
     *
     * @param intent
     * @return
     */
    public static Request getRequest(Intent intent) {
        LOGGER.d(TAG, "getRequest, intent:" + intent);
        // Reads the Request back from an Intent through ResultDispatcher, the same class that
        // carried it at launch.
        return ResultDispatcher.getRequest(intent);
    }

    /**
     * @return
     */
    public static String getSdkDesc() {
        // Fixed text, not computed at runtime.
        return "sdk version：2.2.3.2\nsdk build time：2020-03-09 14:11";
    }

    /**
     * Single-method callback through which GatewayLoginChecker delivers a GatewayInfoBean to
     * prefetchPhoneInfo, fetchPhoneInfo and fetchGatewayInfo callers.
     */
    public interface IGatewayCallBack {

        void onGatewayCallBack(GatewayInfoBean info);
    }
}

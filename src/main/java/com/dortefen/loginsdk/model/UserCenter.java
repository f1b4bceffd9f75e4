/*
 * Coordinates each sign-in flow of the SDK from one process-wide instance: password, SMS code,
 * gateway token, third-party tokens, registration, password reset, fingerprint verification and
 * user-info fetches. Each public entry method must run on the main thread. It skips the call when
 * the same kind of task is already onRequest, cancels the current task, and then moves loginType
 * and requestStatus through startRequest to onRequest around one network request kept in the
 * request field. Callbacks route successful results into handleLoginResult, which saves the
 * account and then parks the result for a pre-callback, fetches user info, or notifies listeners
 * directly. Listeners registered through addLoginListener receive success, failure or exception,
 * and fetchUserInfo also reports through ResultDispatcher.
 */
package com.dortefen.loginsdk.model;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.dortefen.loginsdk.activity.account.JumpFunctionActivity;
import com.dortefen.loginsdk.report.ActionLogBuilder;
import com.dortefen.loginsdk.history.UserHistoryManager;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.ticket.TicketManager;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.RequestHelper;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.storage.SessionManager;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.utils.StringUtils;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.FingerprintDialog;
import com.dortefen.wblog.WLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 58账户统一登录
 */
public class UserCenter {

    /**
     * Log tag used by this class and read statically by the nested fingerprint listener.
     */
    public final static String TAG = "UserCenter";

    /**
     * Single static lock for the listener set; add, remove and all three notify paths use it, so a
     * registration cannot interleave with a broadcast.
     */
    private static final Object sLock = new Object();

    /**
     * Registered listeners; as a set, adding the same listener twice keeps one entry and one
     * callback per event.
     */
    private final Set<LoginListener> listeners = new HashSet<LoginListener>();
    /**
     * The one request in flight. Each new flow overwrites it and cancelRequest cancels whatever it
     * holds; it is not reset to null after a cancel or completion, so a later cancel reaches the
     * last request again.
     */
    private WuBaRequest request;

    /**
     * Kind of task that is current, read with requestStatus by every entry guard; volatile so a
     * write from a callback thread is visible to the main-thread guard.
     */
    private volatile LoginType loginType = LoginType.Ready;
    /**
     * Progress of the current task; callbacks write their outcome here and reset paths write
     * Ready.
     */
    private volatile RequestStatus requestStatus = RequestStatus.Ready;

    /**
     * Fingerprint results from fingerPrintManager arrive here; it is built in the constructor
     * because it needs the instance.
     */
    private SimpleRequestListener resultListener = null;

    /**
     * Result held back by handleLoginResult when a pre-callback is needed; loginWithCurrentUser
     * reuses it and notifyLoginSuccess clears it.
     */
    private PassportCommonBean lastLoginBean;
    /**
     * Copied from LoginConfig when the singleton is constructed; if it was still null then, it
     * stays null here and in fingerPrintManager, and getInstance only logs that case.
     */
    private Context mContext = LoginConfig.appContext;
    /**
     * Source tag ("sina", "qq", "weixin", "accountAccess") set by the matching entry method,
     * cleared to an empty string by cancelCurrentLoginTask, and passed to the function page as
     * thirdlogintype.
     */
    private String loginSource;
    /**
     * Built with mContext at construction; cancelCurrentLoginTask cancels it only when a
     * fingerprint type is current.
     */
    private FingerPrintManager fingerPrintManager = new FingerPrintManager(mContext);

    private UserCenter() {
        resultListener = new SimpleRequestListener(this);
    }

    public static UserCenter getInstance() {
        // The holder class creates the instance on the first call. mContext is checked only to log
        // a missing init, and the instance is returned either way.
        if (InstanceHolder.INSTANCE.mContext == null) {
            LOGGER.d(TAG, "没有初始化");
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * 登录成功后的操作
     */
    private void handleLoginResult(PassportCommonBean loginBean) {

        //先清除老用户的所有会话。
        SessionManager.getInstance().clear();

        //保存用户的基本信息
        LocalStore.getInstance().save(loginBean);
        // Saving and the history entry happen before the branch below, so the account is persisted
        // in all three outcomes, including the pre-callback one where no listener is told yet.
        UserHistoryManager.getInstance().addAccount(loginBean);


        /*需要预回调时先保存登录结果，否则按配置拉取用户信息或直接通知成功*/
        if (RequestHelper.needsPreCallback(loginBean)) {
            // No listener is notified on this path, and loginType and requestStatus stay as the
            // caller left them; loginWithCurrentUser picks the parked bean up again later.
            lastLoginBean = loginBean;
            RequestHelper.savePreCallback(loginBean);
            lastLoginBean.getPreCallbackBean().setResultCode(-1);
        } else {
            if (LoginConfig.needFetchUserInfo) {
                // The request field still holds the login request that produced this result; it is
                // cancelled before fetchUserInfo replaces the field with the user-info request.
                cancelRequest();
                // This branch runs only when needFetchUserInfo is true, so notifyUser is true here
                // and listeners hear the outcome from the fetch callback, not from this method.
                fetchUserInfo(loginBean, LoginConfig.needFetchUserInfo);
            } else {
                notifyLoginSuccess(loginBean);
            }
        }
    }


    /**
     * Clearing lastLoginBean first means a later loginWithCurrentUser builds a fresh bean from
     * AccountStore instead of replaying a result already announced.
     */
    private void notifyLoginSuccess(PassportCommonBean bean) {
        lastLoginBean = null;
        synchronized (sLock) {
            // With no listeners the event is only logged and then dropped.
            if (listeners.size() == 0) {
                LOGGER.d(TAG, "doLoginException: mListenerList == null || mListenerList.size() == 0");
            }
            // Iterates over a copy, so a listener may add or remove listeners inside its callback
            // without a ConcurrentModificationException; the lock is reentrant for the same
            // thread, so those calls do not deadlock. Listeners added during the loop are not
            // called for this event.
            for (LoginListener loginListener : new HashSet<LoginListener>(listeners)) {
                loginListener.onSuccess(bean);
            }
        }
    }


    private void notifyLoginFailure(PassportCommonBean bean) {
        synchronized (sLock) {
            if (listeners.size() == 0) {
                LOGGER.d(TAG, "doLoginException: mListenerList == null || mListenerList.size() == 0");
            }
            for (LoginListener loginListener : new HashSet<LoginListener>(listeners)) {
                loginListener.onFailure(bean);
            }
        }
    }

    private void notifyException(Exception e) {
        synchronized (sLock) {
            if (listeners.size() == 0) {
                LOGGER.d(TAG, "doLoginException: mListenerList == null || mListenerList.size() == 0");
            }
            for (LoginListener loginObtainListener : new HashSet<LoginListener>(listeners)) {
                loginObtainListener.onException(e);
            }
            // Listeners are called even when e is null; only the log line is skipped.
            if (e != null) {
                LOGGER.log("登录SDK异常日志描述", e);
            }
        }
    }

    /**
     * Registration is independent of any flow; a listener stays registered across logins until
     * removeLoginListener.
     */
    public void addLoginListener(LoginListener listener) {
        synchronized (sLock) {
            LOGGER.d(TAG, "registDoRequestListener :");
            // The null check guards only the toString log call.
            if (listener != null) {
                LOGGER.d(TAG, listener.toString());
            }
            listeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        synchronized (sLock) {
            LOGGER.d(TAG, "cancelDoRequestListener :");
            if (listener != null) {
                LOGGER.d(TAG, listener.toString());
            }
            // Removing a listener that was never added does nothing.
            listeners.remove(listener);
        }
    }


    /**
     * 跳转到其他模块，登录成功，
     *
     */
    public void handleJumpSuccess(PassportCommonBean bean) {
        LOGGER.d(TAG, "setJumpToOtherSuccess");
        // State returns to Ready before the result is processed; if handleLoginResult starts a
        // user-info fetch, its callback later moves loginType to Default.
        setRequestStatus(RequestStatus.Ready);
        setLoginType(LoginType.Ready);
        handleLoginResult(bean);
    }

    /**
     * 跳转到其他模块，登录成功，
     *
     */
    public void loginWithCurrentUser() {
        LOGGER.d(TAG, "setJumpToOtherSuccess");
        setRequestStatus(RequestStatus.Ready);
        setLoginType(LoginType.Ready);
        PassportCommonBean bean;
        // After the pre-callback branch parked a result, lastLoginBean is that bean and is
        // processed again; otherwise a bean with code 0 and the userId from AccountStore
        // represents the logged-in account.
        if (lastLoginBean != null) {
            bean = lastLoginBean;
        } else {
            bean = new PassportCommonBean();
            bean.setCode(0);
            bean.setUserId(AccountStore.getUserId());
        }
        handleLoginResult(bean);
    }

    /*
      跳转到其他模块，登录失败，
     * 注意需要处理 request 和 request status
     *
     */
    public void handleJumpException(Exception e) {
        LOGGER.d(TAG, "setJumpToOtherException");
        notifyException(e);
        setLoginType(LoginType.Ready);
        setRequestStatus(RequestStatus.Ready);
    }

    /**
     * 重置密码成功
     *
     */
    public void handleResetPwdSuccess(PassportCommonBean bean, String loginName) {
        // Delegates with callLoginSuc true, so the reset result is handled like a login.
        finishResetPwd(bean, loginName, true);
    }

    /**
     * Lets a caller store the login name and reset state without announcing a login.
     */
    public void finishResetPwd(PassportCommonBean bean, String loginName, boolean callLoginSuc) {
        LOGGER.d(TAG, "setResetPwdSuccess");
        setRequestStatus(RequestStatus.Ready);
        setLoginType(LoginType.Ready);
        // The login name is saved even when callLoginSuc is false; then the method does nothing
        // beyond resetting state to Ready.
        AccountStore.saveLoginName(loginName);
        if (callLoginSuc) {
            handleLoginResult(bean);
        }
    }

    public void loginByWuba(final String username, String password,
                            String captchaCode, String captchaToken, CaptchaResult captcha) {
        // As in the other entry methods, a call off the main thread is dropped with only a log
        // line and no listener hears of it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG,"loginByWuba: CurrentThread is not MainThread");
            return;
        }

        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.WubaLogin && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "loginByWuba: 正在请求return出去等待监听");
            return;
        }

        /*取消进行中的登陆请求*/
        cancelCurrentLoginTask();

        setLoginType(LoginType.WubaLogin);
        // startRequest covers the window while the request is built; onRequest is written after
        // execute returns, and that is the state the duplicate guard checks.
        setRequestStatus(RequestStatus.startRequest);
        LOGGER.d(TAG, "loginByWuba: start");
        request = AuthRequestFactory.createWubaLogin(username, password, false, captchaCode, captchaToken, captcha, new RequestCallback<PassportCommonBean>() {
            // The same singleton as the enclosing instance, reached through getInstance.
            private UserCenter userCenter = getInstance();

            public void onSuccess(PassportCommonBean bean) {
                // Type becomes Default before any branch, so once a response arrives the duplicate
                // guard no longer matches, whatever the outcome.
                userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                if (bean.isSucc()) {
                    try {
                        userCenter.setStatusWithDescription(RequestStatus.onRequest, "58账号登录请求成功");
                        // Records the typed username on the result before it is saved, so the
                        // stored account and any user-info copy carry it.
                        bean.setInputLoginName(username);
                        userCenter.handleLoginResult(bean);
                    } catch (Exception e) {
                        // Reached only when saving or notifying throws; requestStatus keeps the
                        // onRequest set just above.
                        userCenter.notifyException(e);
                    }
                } else {
                    // A response with isSucc false goes to listeners as the bean itself, so they
                    // can read its code and message.
                    userCenter.notifyLoginFailure(bean);
                    userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestWrong, "58账号登录请求发送成功并返回错误码");
                }
            }

            public void onException(Exception e) {
                userCenter.notifyException(e);
                userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "58账号发起登陆请求发生异常");
                // On an exception, listeners are told first, then status and finally type are
                // updated.
                userCenter.setLoginType(LoginType.Default);
            }
        }).execute();
        setRequestStatus(RequestStatus.onRequest);
    }


    /**
     * 手机号免密登录
     */
    public void loginByGateway(String token, String operator, String mobile,
                               String captchaCode, String captchaToken, CaptchaResult answer) {
        // Same guard-cancel-start sequence as loginByWuba, with the gateway callback handling the
        // response.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "gatewayLogin: CurrentThread is not MainThread");
            return;
        }

        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.GatewayLogin && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "gatewayLogin: 正在请求return出去等待监听");
            return;
        }

        /*取消进行中的登陆请求*/
        cancelCurrentLoginTask();

        setLoginType(LoginType.GatewayLogin);
        setRequestStatus(RequestStatus.startRequest);
        cancelRequest();
        request = AuthRequestFactory.createGatewayLogin(token, operator, mobile,
                captchaCode, captchaToken, answer,
                new GatewayLoginCallback()).execute();
        setRequestStatus(RequestStatus.onRequest);

    }


    /**
     * type picks which fingerprint state is recorded; dialog is passed on to the manager.
     */
    public void verifyFingerPrint(int type, FingerprintDialog dialog) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "verifyFingerPrint: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if ((loginType != LoginType.FingerVerifyLogin && loginType != LoginType.FingerVerify) || requestStatus != RequestStatus.onRequest) {

            /*取消进行中的登陆请求*/
            cancelCurrentLoginTask();
            setRequestStatus(RequestStatus.startRequest);
            // Type 28 selects FingerVerify and every other value selects FingerVerifyLogin; both
            // share the guard above.
            if(type == 28){
                setLoginType(LoginType.FingerVerify);
            } else {
                setLoginType(LoginType.FingerVerifyLogin);
            }
            // Results return through resultListener, which saves a successful login and sets
            // loginType to Default.
            fingerPrintManager.startVerify(type, resultListener, dialog);
            setRequestStatus(RequestStatus.onRequest);
        } else {
            LOGGER.d(TAG, "verifyFingerPrint: 正在请求return出去等待监听");
        }
    }


    public void cancelVerifyFingerPrintTask() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "cancelVerifyFingerPrintTask:Looper.myLooper() != Looper.getMainLooper()");
            return;
        }
        // The manager is cancelled in every case, but state is reset only when a fingerprint
        // verification is still onRequest; a finished or unrelated task keeps its type and status.
        fingerPrintManager.cancel();
        if ((loginType == LoginType.FingerVerifyLogin || loginType == LoginType.FingerVerify)
                && requestStatus == RequestStatus.onRequest) {
            setRequestStatus(RequestStatus.Ready);
            setLoginType(LoginType.Ready);
        }
    }


    public void cancelVerifyFingerPrint(FingerprintDialog dialog) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "cancelVerifyFingerPrint: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.CancelFingerVerify && requestStatus == RequestStatus.onRequest) {

            LOGGER.d(TAG, "cancelVerifyFingerPrint: 正在请求return出去等待监听");
            return;
        } else {
            /*取消进行中的登陆请求*/
            cancelCurrentLoginTask();
            setRequestStatus(RequestStatus.startRequest);
            setLoginType(LoginType.CancelFingerVerify);
            // Reports through the same resultListener as startVerify.
            fingerPrintManager.cancelVerify(resultListener, dialog);
            setRequestStatus(RequestStatus.onRequest);
        }

    }

    /**
     * 拉取用户信息
     */
    public boolean getBasicInfo() {
        // Returns false when the call is dropped, either off the main thread or because a fetch is
        // already onRequest; true means a new fetch was started.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "getBasicInfo: CurrentThread is not MainThread");
            return false;
        }

        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.GetBasicInfo && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "getBasicInfo: 正在请求return出去等待监听");
            return false;
        }

        /*取消进行中的登陆请求*/
        cancelCurrentLoginTask();
        setLoginType(LoginType.GetBasicInfo);
        setRequestStatus(RequestStatus.startRequest);
        // With null and false no login-bean fields are copied and listeners are not notified; the
        // outcome goes out only through ResultDispatcher with code 5, plus a logout on failure.
        fetchUserInfo(null, false);
        setRequestStatus(RequestStatus.onRequest);
        return true;
    }

    /**
     * 取消当前请求，并根据当前登录类型选择是否去释放指纹资源
     */
    public void cancelCurrentLoginTask() {
        // Cleared before anything else so loginSource describes only the flow started after this
        // cancel; the third-party entry methods set it again afterwards.
        loginSource = "";

        // Only logs; a GetBasicInfo request is still cancelled by cancelRequest below like any
        // other.
        if (loginType == LoginType.GetBasicInfo) { // LoginType.GetBasicInfo类型不用监听清除。
            LOGGER.d(TAG, "cancelCurrentLoginTask : 当前 mLoginType 是 GetBasicInfo,不取消removeGetbasicInfoListener");
        }

        cancelRequest();

        // Only the three fingerprint types hold fingerprint resources; the other types had only a
        // network request to cancel.
        switch (loginType) {
            case FingerVerify:
            case FingerVerifyLogin:
            case CancelFingerVerify:
                fingerPrintManager.cancel();
                break;
            default:
                break;
        }
        /*设置登陆类型*/
        LOGGER.d(TAG, "cancelCurrentLoginTask : loginType :" + loginType);
        // A cancelled task leaves Ready behind instead of its own type, and each flow then sets
        // its own type after this call.
        setLoginType(LoginType.Ready);
    }

    /**
     * Cancels only the stored request; fingerprint work, which never assigns request, is stopped
     * through fingerPrintManager instead.
     */
    public void cancelRequest() {
        if (request != null) {
            LOGGER.d(TAG, "cancelLoginRequest: request is not null");
            request.cancel();
        } else {
            LOGGER.d(TAG, "cancelLoginRequest: request is  null");
        }
    }


    public void sinaLoginOrBind(String type, String access_token, String uid,
                                String login_name, String avatar_large) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "sinaLoginOrBind: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if ((loginType == LoginType.SinaBind || loginType == LoginType.QQSINALogin)
                && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "sinaLoginOrBind: 正在请求return出去等待监听");
            return;
        } else {
            /*取消进行中的登陆请求*/
            cancelCurrentLoginTask();
            requestStatus = RequestStatus.startRequest;
        }

        loginSource = "sina";

        // type is compared without case and must not be null. Any value other than login or bind
        // creates no request, yet status still becomes onRequest below, with loginType Ready and
        // loginSource "sina".
        if (type.equalsIgnoreCase("login")) {
            LOGGER.d(TAG, "sinaLogin");
            setLoginType(LoginType.QQSINALogin);
            request = AuthRequestFactory.createSinaRequest(type, access_token, uid, login_name, avatar_large, new ThirdPartyLoginCallback())
                    .execute();
        } else if (type.equalsIgnoreCase("bind")) {
            LOGGER.d(TAG, "sinaBind");
            setLoginType(LoginType.SinaBind);
            request = AuthRequestFactory.createSinaRequest(type, access_token, uid, login_name, avatar_large, new ThirdPartyLoginCallback())
                    .execute();
        }
        requestStatus = RequestStatus.onRequest;
    }


    public void qqLoginOrBind(String type, String openId, String accessToken) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "qqLoginOrBind: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.QQSINALogin && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "qqLoginOrBind: 正在请求return出去等待监听");
            return;
        } else {
            /*取消进行中的登陆请求*/
            cancelCurrentLoginTask();
            setRequestStatus(RequestStatus.startRequest);
        }

        loginSource = "qq";

        if (type.equalsIgnoreCase("login")) {
            LOGGER.d(TAG, "qqLogin");
            setLoginType(LoginType.QQSINALogin);
            request = AuthRequestFactory.createQqRequest(type, openId, accessToken, new ThirdPartyLoginCallback()).execute();
        } else if (type.equalsIgnoreCase("bind")) {
            LOGGER.d(TAG, "QQBind");
            setLoginType(LoginType.QQBind);
            request = AuthRequestFactory.createQqRequest(type, openId, accessToken, new ThirdPartyLoginCallback()).execute();
        }
        setRequestStatus(RequestStatus.onRequest);
    }


    public void bindByWX(String type, String code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "bindByWX: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.WXBind && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "bindByWX: 正在请求return出去等待监听");
            return;
        } else {
            cancelCurrentLoginTask();
            setRequestStatus(RequestStatus.startRequest);
        }

        loginSource = "weixin";

        if (type.equalsIgnoreCase("login")) {
            LOGGER.d(TAG, "WXLogin");
            setLoginType(LoginType.WXLogin);
            request = AuthRequestFactory.createWxRequest(type, code, new ThirdPartyLoginCallback()).execute();
        } else if (type.equalsIgnoreCase("bind")) {
            LOGGER.d(TAG, "WXBind");
            setLoginType(LoginType.WXBind);
            // Bind goes through BindCallback, which reports bindSuccess or bindFailed, while login
            // uses the third-party login callback.
            request = AuthRequestFactory.createWxRequest(type, code, new BindCallback()).execute();
        }
        setRequestStatus(RequestStatus.onRequest);
    }


    /**
     * One request type serves both login and bind here, with no split on a type argument.
     */
    public void loginOrBindByAccountAccess(String authToken, String thirdName, String authName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "loginOrBindByAccountAccess: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.AuthLogin && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "loginOrBindByAccountAccess: 正在请求return出去等待监听");
            return;
        } else {
            cancelCurrentLoginTask();
        }

        // Set after cancelCurrentLoginTask, which would otherwise clear it.
        loginSource = "accountAccess";
        setLoginType(LoginType.AuthLogin);
        setRequestStatus(RequestStatus.startRequest);
        LOGGER.d("loginOrBindByAccountAccess", "loginOrBindByAccountAccess");
        request = AuthRequestFactory.createAccountRequest(authToken, thirdName, authName, new RequestCallback<PassportCommonBean>() {
            // The shared third-party callback does the state and listener work; this wrapper only
            // adds the report.
            RequestCallback<PassportCommonBean> delegate = new ThirdPartyLoginCallback();

            @Override
            public void onSuccess(PassportCommonBean bean) {
                delegate.onSuccess(bean);
                // Sent after the delegate returns, so listeners run before the action log goes
                // out; on an exception the code reported is -1.
                report(bean.getCode());
            }

            @Override
            public void onException(Exception e) {
                delegate.onException(e);
                report(-1);
            }

            private void report(int code) {
                ActionLogBuilder.create(10188L).put("code", String.valueOf(code)).send();
            }
        }).execute();
        setRequestStatus(RequestStatus.onRequest);
    }


    /**
     * 请求回调的时候，根据不同场景来置登录状态和登录类型
     */
    public void loginByPhoneDynamic(String phone, String smscode,
                                    String regionCode, String captchaCode, String captchaToken,
                                    CaptchaResult captcha) {
        // Looper.myLooper() is null on a thread without a looper. String concatenation logs it as
        // "null" instead of throwing, so the main-thread check below still runs.
        LOGGER.d("tester", "mylooper:" + Looper.myLooper()
                + "mainlooper:" + Looper.getMainLooper().toString() + "是否是UI线程" + (Looper.myLooper() != Looper.getMainLooper()));

        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "loginByPhoneDynamic: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.PhoneLogin && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "loginByPhoneDynamic: 正在请求return出去等待监听");
            return;
        }

        /*取消进行中的登陆请求*/
        cancelCurrentLoginTask();

        setLoginType(LoginType.PhoneLogin);
        setRequestStatus(RequestStatus.startRequest);
        request = AuthRequestFactory.createPhoneLogin(phone, smscode, regionCode,
                captchaCode, captchaToken, captcha,
                new RequestCallback<PassportCommonBean>() {
                    private UserCenter userCenter = getInstance();

                    public void onSuccess(PassportCommonBean bean) {
                        userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                        if (bean.isSucc()) {
                            try {
                                userCenter.setStatusWithDescription(RequestStatus.onRequest, "手机验证码登陆登陆成功");
                                userCenter.handleLoginResult(bean);
                            } catch (Exception e) {
                                userCenter.notifyException(e);
                                // On a save failure the status becomes
                                // loginFailWithRequestException, while loginByWuba leaves it at
                                // onRequest.
                                userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "在保存用户信息时，发生异常");
                            }
                        } else {
                            userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                            userCenter.notifyLoginFailure(bean);
                            userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestWrong, "手机验证码登录返回错误验证码");
                        }
                    }

                    public void onException(Exception e) {
                        userCenter.notifyException(e);
                        userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "手机验证码登录，请求回调发生异常");
                        userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态

                    }
                }).execute();
        setRequestStatus(RequestStatus.onRequest);
    }


    public void phoneRegister(String phone, String smscode, String regionCode,
                              String captchaCode, String userName, String password, String captchaToken,
                              CaptchaResult captcha) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "phoneRegister: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.Register && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "phoneRegister: 正在请求return出去等待监听");
            return;
        }

        /*取消进行中的登陆请求*/
        cancelCurrentLoginTask();
        setLoginType(LoginType.Register);

        // Example: userName "abc" gives "abc"; an empty userName with phone "123" gives "123";
        // both empty gives "", which RegisterCallback then does not write to the bean.
        String inputLoginName = "";
        if (!TextUtils.isEmpty(userName)) {
            inputLoginName = userName;
        } else if (!TextUtils.isEmpty(phone)) {
            inputLoginName = phone;
        }

        setRequestStatus(RequestStatus.startRequest);

        // An empty userName is sent as null, so the request carries no username;
        // phoneRegisterShort always takes that branch because it passes "".
        if (!TextUtils.isEmpty(userName)) {
            request = AuthRequestFactory.createRegister(phone, smscode, regionCode,
                    captchaCode, userName, password, captchaToken, captcha,
                    new RegisterCallback(inputLoginName)).execute();
        } else {
            request = AuthRequestFactory.createRegister(phone, smscode, regionCode,
                    captchaCode, null, password, captchaToken, captcha,
                    new RegisterCallback(inputLoginName)).execute();
        }
        setRequestStatus(RequestStatus.onRequest);
    }

    /**
     * 无username注册
     */
    public void phoneRegisterShort(String phone, String smscode, String regionCode,
                                   String captchaCode, String password, String captchaToken,
                                   CaptchaResult captcha) {
        // Goes through all of phoneRegister's checks, including the main-thread and duplicate
        // guards.
        phoneRegister(phone, smscode, regionCode, captchaCode, "", password, captchaToken, captcha);
    }


    /**
     * 手机号重置密码
     */
    public void phoneResetPwd(String phone, String smscode, String regionCode,
                              String captchaCode, String password, String captchaToken,
                              CaptchaResult captcha) {
        // A successful reset is handled as a login of the reset account.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LOGGER.d(TAG, "phoneResetPwd: CurrentThread is not MainThread");
            return;
        }
        /*同一类型和状态最多执行一次*/
        if (loginType == LoginType.ResetPwd && requestStatus == RequestStatus.onRequest) {
            LOGGER.d(TAG, "phoneResetPwd: 正在请求return出去等待监听");
            return;
        } else {
            /*取消进行中的登陆请求*/
            cancelCurrentLoginTask();
            setLoginType(LoginType.ResetPwd);
            requestStatus = RequestStatus.startRequest;
        }

        request = AuthRequestFactory.createResetPwd(phone, smscode, regionCode, captchaCode, password,
                captchaToken,
                captcha, new RequestCallback<PassportCommonBean>() {
                    private UserCenter userCenter = getInstance();

                    public void onSuccess(PassportCommonBean bean) {
                        userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                        if (bean.isSucc()) {
                            userCenter.setStatusWithDescription(RequestStatus.onRequest, "修改密码成功并清空IM列表");
                            // The phone number is stored as the login name of the reset account.
                            bean.setInputLoginName(phone);
                            userCenter.handleLoginResult(bean);
                        } else {
                            // Failure only notifies listeners; requestStatus stays onRequest while
                            // loginType is already Default, so the duplicate guard no longer
                            // blocks a retry.
                            userCenter.notifyLoginFailure(bean);
                        }
                    }

                    public void onException(Exception e) {
                        userCenter.notifyException(e);
                        userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                    }
                }).execute();
        requestStatus = RequestStatus.onRequest;
    }


    private void setStatusWithDescription(RequestStatus status, String description) {
        setRequestStatus(status);
        // The description is stored on the shared exception constant, not on the status being set,
        // so each call overwrites the single text kept for all statuses; the log reads it back
        // from there.
        RequestStatus.exception.setDescription(description);
        LOGGER.d("UserLogin", RequestStatus.exception.getDescription());
    }


    public void logout() {
        // Clears local account data and sessions, resets state to Ready and dispatches code 1 with
        // true; the fetchUserInfo failure paths also call this.
        LocalStore.getInstance().clear();
        SessionManager.getInstance().clear();
        setLoginType(LoginType.Ready);
        setRequestStatus(RequestStatus.Ready);
        ResultDispatcher.dispatch(1, true, "退出登录");
    }

    /**
     * 删除本地存储的账号
     */
    public void deleteLocalAccount(String userId) {
        // An empty or null userId falls back to the currently stored account.
        if(StringUtils.isEmpty(userId)){
            userId = AccountStore.getUserId();
        }
        if(!StringUtils.isEmpty(userId)){
            LOGGER.log("删除本地账号成功！userId：" + userId);
            UserHistoryManager.getInstance().remove(userId);
        }else{
            LOGGER.log("删除本地账号失败");
        }
        // The local store and sessions are cleared whether or not a history entry was removed.
        LocalStore.getInstance().clear();
        SessionManager.getInstance().clear();
        PassportCommonBean bean = new PassportCommonBean();
        bean.setCode(0);
        bean.setMsg("注销账号");
        // The bean, with code 0, only carries the message into LoginDataBuilder for dispatch code
        // 21.
        ResultDispatcher.dispatch(21, true, bean.getMsg(), LoginDataBuilder.build(bean, null));
    }

    /**
     * 跳转到功能页
     */
    public void jumpToFunctionActivity(String functionName, String mobile, String token, String authToken) {
        Intent intent = new Intent();
        intent.putExtra("function", functionName);
        intent.putExtra("token", token);
        // Holds whatever the last third-party entry method set, or "" after a cancel.
        intent.putExtra("thirdlogintype", loginSource);

        intent.setClass(mContext, JumpFunctionActivity.class);
        intent.setAction(JumpFunctionActivity.class.getName());
        // 传单点的authtoken
        intent.putExtra("authtoken", authToken);
        intent.putExtra("mobile", mobile);
        // mContext comes from LoginConfig and need not be an Activity, and starting an activity
        // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        mContext.startActivity(intent);
    }

    /**
     * Like jumpToFunctionActivity, but the caller supplies every extra, including thirdlogintype,
     * instead of it being read from loginSource.
     */
    public void jumpWithUserInfo(String mobile, String token, String userId, String functionName,
                                 String warnKey, String mobileCode, String thirdLoginType, String userName) {
        Intent intent = new Intent();
        intent.putExtra("function", functionName);
        intent.putExtra("mobile", mobile);
        intent.putExtra("token", token);
        intent.putExtra("userid", userId);
        intent.putExtra("warnkey", warnKey);
        intent.putExtra("mobilecode", mobileCode);
        intent.putExtra("thirdlogintype", thirdLoginType);
        intent.putExtra("username", userName);

        intent.setClass(mContext, JumpFunctionActivity.class);
        intent.setAction(JumpFunctionActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        mContext.startActivity(intent);
    }


    // 设置登录类型
    private void setLoginType(LoginType loginType) {
        LOGGER.d(TAG, "setLoginType:" + loginType);
        this.loginType = loginType;
    }

    /**
     * Public and without logging, unlike setLoginType; flows and callbacks write status through
     * here or through setStatusWithDescription.
     */
    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getLoginSource() {
        return loginSource;
    }


    private void fetchUserInfo(final PassportCommonBean loginBean, final boolean notifyUser) {

        // Replaces the stored request, so cancelRequest and cancelCurrentLoginTask can abort the
        // fetch.
        request = AuthRequestFactory.createUserInfoRequest(new RequestCallback<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean userInfo) {

                if (userInfo.isSucc()) {

                    // Ticket values are read from TicketManager when the response arrives and
                    // attached before the user info is saved and dispatched.
                    userInfo.setPpu(TicketManager.getInstance().getTicket(LoginConfig.ticketAppId, "PPU"));
                    userInfo.setTicketArray(TicketManager.getInstance().getTicketArray(LoginConfig.ticketAppKey));

                    // An empty userId in the response falls back to the stored account id.
                    if (StringUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.setUserId(AccountStore.getUserId());
                    }

                    //如果是登录
                    if (loginBean != null) {
                        userInfo.setIsreg(loginBean.getIsreg());
                        userInfo.setInputLoginName(loginBean.getInputLoginName());
                    }

                    SessionManager.getInstance().save(userInfo);
                    WLog.saveUserInfo(userInfo.getUserId());
                    LocalStore.getInstance().setUserId(userInfo.getUserId());

                    setLoginType(LoginType.Default); // 设为登录前的默认状态
                    // loginSuccess is written only here; when a fetch follows a login, the login
                    // callbacks leave status at onRequest until this point.
                    setStatusWithDescription(RequestStatus.loginSuccess, "登录成功，获取用户信息成功");
                    // notifyUser is false for getBasicInfo, so that path reports only through
                    // ResultDispatcher.
                    if (notifyUser) {
                        notifyLoginSuccess(userInfo);
                    }

                    WLog.saveUserInfo(userInfo.getUserId());
                    LocalStore.getInstance().setUserId(userInfo.getUserId());
                    ResultDispatcher.dispatch(5,
                            true, userInfo.getMsg(),
                            LoginDataBuilder.build(userInfo, null));
                } else {
                    // Code 40, code 999 and all other codes run the same steps and differ only in
                    // the status description; case order does not matter because each case ends in
                    // break.
                    switch (userInfo.getCode()) {
                        case 40:
                            setLoginType(LoginType.Default);
                            setStatusWithDescription(RequestStatus.loginFailWithRequestWrong, "登录成功，获取PPU失败");
                            String msg = userInfo.getMsg();
                            // logout resets loginType and requestStatus to Ready, replacing the
                            // Default and loginFailWithRequestWrong just set; only the description
                            // remains, on the exception constant.
                            logout();
                            if (notifyUser) {
                                notifyLoginFailure(userInfo);
                            }
                            ResultDispatcher.dispatch(5,
                                    false, msg,
                                    LoginDataBuilder.build(userInfo, null));
                            break;

                        default:
                            setLoginType(LoginType.Default); // 设为登录前的默认状态
                            setStatusWithDescription(RequestStatus.loginFailWithRequestWrong,
                                    "登录成功，获取用户信息失败");
                            String errorMsg = userInfo.getMsg();
                            logout();
                            if (notifyUser) {
                                notifyLoginFailure(userInfo);
                            }
                            ResultDispatcher.dispatch(5,
                                    false, errorMsg,
                                    LoginDataBuilder.build(userInfo, null));
                            break;

                        case 999:
                            setLoginType(LoginType.Default); // 设为登录前的默认状态
                            setStatusWithDescription(RequestStatus.loginFailWithRequestWrong,
                                    "登录成功，获取用户信息时发生异常");
                            String userInfoMsg = userInfo.getMsg();
                            logout();
                            if (notifyUser) {
                                notifyLoginFailure(userInfo);
                            }
                            ResultDispatcher.dispatch(5,
                                    false, userInfoMsg,
                                    LoginDataBuilder.build(userInfo, null));
                            break;
                    }
                    // After any failure code, an error toast is built from the code and message.
                    ToastUtils.showError(mContext, userInfo.getCode(), userInfo.getMsg());
                }
            }

            @Override
            public void onException(Exception e) {
                // An empty response maps to code -101 with its message from ErrorCode; any other
                // exception becomes code -1 with a fixed message. Both then log out, notify if
                // asked and dispatch code 5 with false, as the failure codes do.
                if (e instanceof WuBaRequest.ResultNullException) {
                    setLoginType(LoginType.Default); // 设为登录前的默认状态
                    setStatusWithDescription(RequestStatus.loginFailWithRequestWrong,
                            "登录成功，获取PPU失败");
                    UserInfoBean userInfo = new UserInfoBean();
                    userInfo.setCode(-101);
                    userInfo.setMsg(ErrorCode.getErrorMsg(-101));

                    logout();
                    if (notifyUser) {
                        notifyLoginFailure(userInfo);
                    }
                    ResultDispatcher.dispatch(5,
                            false, userInfo.getMsg(),
                            LoginDataBuilder.build(userInfo, null));
                } else {
                    UserInfoBean userInfo = new UserInfoBean();
                    userInfo.setCode(-1);
                    userInfo.setMsg("获取用户信息时发生异常");
                    setLoginType(LoginType.Default); // 设为登录前的默认状态
                    setStatusWithDescription(RequestStatus.loginFailWithRequestWrong,
                            "登录成功，获取用户信息时发生异常");

                    logout();
                    if (notifyUser) {
                        notifyLoginFailure(userInfo);
                    }
                    ResultDispatcher.dispatch(5,
                            false, userInfo.getMsg(),
                            LoginDataBuilder.build(userInfo, null));
                }

            }
        }).execute();
    }


    /**
     * Called while sLock is held, so a slow listener delays add and remove calls from other
     * threads; when the event comes from fetchUserInfo, the bean is a UserInfoBean.
     */
    public interface LoginListener {
        void onException(Exception e);

        void onSuccess(PassportCommonBean bean);

        void onFailure(PassportCommonBean bean);
    }

    /**
     * 登录类型 每次请求开始和结束时，再更新此值
     */
    public enum LoginType {
        /**
         * Ready is set by cancels and resets, the task types mark what is in flight for the
         * duplicate guards, and callbacks write Default once a response arrives.
         */
        Ready, WubaLogin, PhoneLogin, GatewayLogin, QQSINALogin, WXLogin,
        Register, ResetPwd, QQBind, SinaBind, WXBind, GetBasicInfo, FingerVerify, FingerVerifyLogin, CancelFingerVerify,
        AuthLogin, Default
    }


    /**
     * 登录状态
     */
    public enum RequestStatus {

        /**
         * Most flows use startRequest, onRequest and the success or fail values; the descriptions
         * from setStatusWithDescription all land on exception.
         */
        Ready, startRequest, onRequest, endRequest, loginSuccess, loginFailWithRequestWrong, bindSuccess,
        bindFailed, bindWithException,loginFailWithRequestException, changeBind, gotoSafeGuard, exception;

        /**
         * Enum constants are single shared objects, so this mutable field is shared process-wide
         * for each constant.
         */
        private String description;

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }


    private static class InstanceHolder {
        /**
         * Initialization-on-demand holder: the JVM creates INSTANCE the first time this class is
         * used, which is the first getInstance call, and class initialization makes that
         * thread-safe.
         */
        private static UserCenter INSTANCE = new UserCenter();
    }


    /**
     * 指纹验证结果回调
     */
    public static class SimpleRequestListener implements FingerPrintManager.VerifyCallback {
        /**
         * Weak reference, so each callback checks for a collected center and only logs in that
         * case.
         */
        private WeakReference<UserCenter> centerRef = null;

        public SimpleRequestListener(UserCenter center) {
            centerRef = new WeakReference<UserCenter>(center);
        }

        @Override
        public void onVerifySuccess(PassportCommonBean bean) {
            UserCenter center = centerRef.get();
            if (center != null) {
                try {
                    center.setStatusWithDescription(RequestStatus.onRequest, "58账号登录请求成功");
                    center.handleLoginResult(bean);
                    // Default is set only after handleLoginResult returns; if it throws, the catch
                    // notifies listeners and loginType is left as it was.
                    center.setLoginType(LoginType.Default);
                } catch (Exception e) {
                    center.notifyException(e);
                }
            } else {
                LOGGER.d(TAG, "SimpleRequestListenerImpl onVerifySuccess: userCenter is null");
            }
        }

        @Override
        public void onVerifyError(PassportCommonBean bean) {
            UserCenter center = centerRef.get();
            if (center != null) {
                // A null bean skips listeners but still updates status and type.
                if (bean != null) {
                    center.notifyLoginFailure(bean);
                } else {
                    LOGGER.d(TAG, "SimpleRequestListenerImpl onVerifyError: bean is null");
                }
                center.setStatusWithDescription(RequestStatus.loginFailWithRequestWrong, "58账号登录请求发送成功并返回错误码");
                center.setLoginType(LoginType.Default);
            } else {
                LOGGER.d(TAG, "SimpleRequestListenerImpl onVerifyError: userCenter is null");
            }
        }

        @Override
        public void onVerifyException(Exception e) {
            UserCenter center = centerRef.get();
            if (center != null) {
                center.notifyException(e);
                center.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "58账号发起登录请求发生异常");
                center.setLoginType(LoginType.Default);
            } else {
                LOGGER.d(TAG, "SimpleRequestListenerImpl onVerifyException: userCenter is null");
            }
        }
    }




    //-----------------------------------------------Callback------------------------------------------------------

    private static class RegisterCallback extends RequestCallback<PassportCommonBean> {
        /**
         * Resolves the singleton when the callback object is constructed.
         */
        private UserCenter userCenter = getInstance();
        private String mInputLoginName;

        public RegisterCallback(String inputLoginName) {
            this.mInputLoginName = inputLoginName;
        }

        @Override
        public void onSuccess(PassportCommonBean bean) {
            userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
            if (bean.isSucc()) {
                userCenter.setStatusWithDescription(RequestStatus.onRequest, "注册请求发送成功并清空IM列表");
                // The empty name that phoneRegister passes when both inputs were empty is not
                // written to the bean.
                if (!TextUtils.isEmpty(mInputLoginName)) {
                    bean.setInputLoginName(mInputLoginName);
                }
                userCenter.handleLoginResult(bean);
            } else {
                // Registration failures end in endRequest, while the login callbacks use
                // loginFailWithRequestWrong.
                userCenter.setRequestStatus(RequestStatus.endRequest);
                userCenter.notifyLoginFailure(bean);
            }
        }

        @Override
        public void onException(Exception e) {
            userCenter.notifyException(e);
            userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
            userCenter.setRequestStatus(RequestStatus.endRequest);
        }
    }

    private static class GatewayLoginCallback extends RequestCallback<PassportCommonBean> {
        private UserCenter userCenter = getInstance();

        @Override
        public void onSuccess(PassportCommonBean bean) {
            if (bean.isSucc()) {
                // Type goes to Default on both branches: before handleLoginResult on success, and
                // after listeners are told on failure.
                userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                userCenter.setStatusWithDescription(RequestStatus.onRequest, "手机免密登陆登陆成功");
                userCenter.handleLoginResult(bean);

            } else {
                userCenter.notifyLoginFailure(bean);
                userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestWrong, "手机验证码登录返回错误验证码");
                userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
            }
        }

        @Override
        public void onException(Exception e) {
            userCenter.notifyException(e);
            userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "免密码登录，请求回调发生异常");
            userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
        }
    }


    private static class BindCallback extends RequestCallback<PassportCommonBean> {
        private UserCenter userCenter = getInstance();

        @Override
        public void onSuccess(PassportCommonBean bean) {
            if (bean.isSucc()) {
                userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                userCenter.handleLoginResult(bean);
                // Status becomes bindSuccess only after handleLoginResult returns; nothing here
                // catches an exception thrown from it.
                userCenter.setStatusWithDescription(RequestStatus.bindSuccess, "第三方绑定成功");

            } else {
                userCenter.notifyLoginFailure(bean);
                userCenter.setStatusWithDescription(RequestStatus.bindFailed, "第三方绑定失败");
                userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
            }
        }

        @Override
        public void onException(Exception e) {
            userCenter.notifyException(e);
            userCenter.setStatusWithDescription(RequestStatus.bindWithException, "第三方绑定异常");
            userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态

        }
    }


    private static class ThirdPartyLoginCallback extends RequestCallback<PassportCommonBean> {
        private UserCenter userCenter = getInstance();

        @Override
        public void onSuccess(PassportCommonBean bean) {

            if (bean.isSucc()) {
                try {
                    userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                    // Status is set to Ready rather than onRequest, so any later status comes from
                    // fetchUserInfo when it runs.
                    userCenter.setStatusWithDescription(RequestStatus.Ready, "第三方登录请求成功");
                    userCenter.handleLoginResult(bean);
                } catch (Exception e) {
                    // A save failure is reported as an exception while loginType stays Default.
                    userCenter.notifyException(e);
                    userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "在保存用户信息时，发生异常");
                }

            } else {
                userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
                userCenter.notifyLoginFailure(bean);
                userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestWrong, "第三方登录返回错误验证码");
            }
        }

        @Override
        public void onException(Exception e) {
            userCenter.notifyException(e);
            userCenter.setStatusWithDescription(RequestStatus.loginFailWithRequestException, "第三方登录，请求回调发生异常");
            userCenter.setLoginType(LoginType.Default); // 设为登录前的默认状态
        }
    }


}

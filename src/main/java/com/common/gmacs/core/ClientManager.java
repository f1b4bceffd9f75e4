/*
 * Wraps the attached WChatClient in a lazily created singleton that forwards chat calls (global
 * search, login, XId lookup, online info, user merge, client config) to it. Most calls first check
 * isClientReady and otherwise answer with ERROR_CONNECTION_INVALID or just log. initWithParams
 * must run after attachClient: it sets appContext and registers the connection and login-status
 * callbacks, so none fire before then. Connection events go through watchConnectStatus, which
 * updates connectionStatus, may reset the session and then notifies ConnectListeners. The
 * logged-in user's Contact arrives through selfInfoListener, is cached in selfContact and replayed
 * to LoginUserInfoListeners, and client config is cached in memory and SharedPreferences with an
 * expiry time.
 */
package com.common.gmacs.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.common.gmacs.parse.clientconfig.ClientConfig;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.contact.UserOnlineInfo;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.search.SearchResult;
import com.common.gmacs.parse.xid.XIdParser;
import com.common.gmacs.utils.CloseUtil;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.StringUtil;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.GlobalSearchResult;
import com.dortefen.wchat.api.bean.InitParams;
import com.dortefen.wchat.api.internal.AsyncRunner;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.dortefen.wmdalite.api.WmdaLiteAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientManager extends InternalProxy implements IClientManager {
    private static final String TAG = "ClientManager";

    /**
     * Server environment codes 0 to 4, the same range that setServerEnvi accepts and hands to
     * WChatClient.
     */
    public static final int SERVER_ONLINE = 0;//线上
    public static final int SERVER_RDTEST = 1;
    public static final int SERVER_QATEST = 2;
    public static final int SERVER_PREREALEASE = 3;//预发布
    public static final int SERVER_INTEGRATE = 4;//集成
    //全局搜索的全部类型,包含联系人,群组及历史消息
    public static final int GLOBAL_SEARCHTYPE_ALL = 0x00000007;
    //全局搜索的联系人类型
    public static final int GLOBAL_SEARCHTYPE_CONTACT = 0x00000001;
    //全局搜索的群组类型
    public static final int GLOBAL_SEARCHTYPE_GROUP = 0x00000002;
    //全局搜索的历史记录类型
    public static final int GLOBAL_SEARCHTYPE_HISTORY = 0x00000004;

    /**
     * 登录用户的连接状态改变会回调
     */
    public interface ConnectListener {
        /**
         * 登录用户连接状态改变会回调此函数
         *
         * @param connectStatus 连接状态
         */
        void connectStatusChanged(int connectStatus);

        /**
         * 接口返回token过期错误时，通过此回调返回给用户<br/>
         * 收到这个回调， 用户应该退出账号的登录状态。
         */
        void connectionTokenInvalid(String errorMsg);
    }

    /**
     * A SearchResult is built only when errorcode is 0, so on any failure the third argument is
     * null.
     */
    public interface SearchResultCb {
        void done(int errorcode, String message, SearchResult searchResult);
    }

    public interface CallBack {
        //Success errorcode 0
        //Failed errormsg   errorMsg
        //errorcode 非0
        void done(int errorCode, String errorMsg);
    }

    public interface LoginStatusListener {
        void onLoginStatusChanged(String userId, int source, boolean isLoginSuccess);
    }

    public interface LoginUserInfoListener {
        /**
         * 获取已登录账号的用户详细信息（如果有）成功后，回调本方法。
         *
         * @param contact 已登录账号对应的用户信息
         */
        void onLoginUserInfoChanged(Contact contact);
    }

    /**
     * On success the list passed to done is the caller's own pairsList, changed in place, not a
     * copy.
     */
    public interface GetXIdCb {
        /**
         * 请求XId结果的回调函数
         *
         * @param errorCode    错误码
         * @param errorMessage 错误消息
         * @param pairsList    由用户信息组成的Pair列表
         */
        void done(int errorCode, String errorMessage, List<Pair> pairsList);
    }

    public interface GetUserOnlineInfoCb {
        /**
         * 获取用户在线信息接口回调。
         *
         * @param errorCode      错误码。
         * @param errorMessage   错误信息。
         * @param userOnlineInfo 成功解析的在线信息。
         */
        void onGetUserOnlineInfo(int errorCode, String errorMessage, UserOnlineInfo userOnlineInfo);

    }

    public interface SearchForMessageCb {
        //Success errorcode 0
        //Failed errormsg   errorMsg
        //errcode 非0
        //seqids[] 返回消息seqid列表
        void done(int errorCode, String errorMsg, long[] seqIds);
    }

    /**
     * Created on first use by postTask and never replaced, so every posted task shares one worker
     * thread.
     */
    private volatile static ThreadPoolExecutor sExecutor;
    /**
     * Guards both the lazy creation and the later shutdown check plus execute, so those two steps
     * are not interleaved with another holder of the lock.
     */
    private static final Object sExecutorLock = new Object();

    /**
     * Set only by initWithParams; getClientConfig, requestClientConfig and the tracking calls
     * dereference it, so they need initWithParams to have run first.
     */
    public static Context appContext = null;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static ClientManager instance = null;
    /**
     * Written from the requestClientConfig callback and read by getClientConfig, hence volatile.
     */
    private volatile ClientConfig clientConfig;
    /**
     * A list, so duplicates are kept out by the contains check in regConnectListener; every access
     * locks on the list itself.
     */
    private final ArrayList<ConnectListener> connectListeners = new ArrayList<>();
    private final HashSet<LoginStatusListener> loginStatusListeners = new HashSet<>();
    private final HashSet<LoginUserInfoListener> loginUserInfoListeners = new HashSet<>();
    /**
     * Updated by the connect callback in watchConnectStatus, by logout (reset to 0) and by
     * setConnectionStatus; notifyConnectStatus reads it when fanning out.
     */
    private int connectionStatus;
    private long loginTimeStamp;
    /**
     * Stays at Integer.MAX_VALUE until applyTalkLimit stores the value from InitParams.
     */
    private int talkLimit = Integer.MAX_VALUE;

    /**
     * Holds the Base64 form of the value given to setSmartId, or "" when that value was null or
     * empty.
     */
    String smartId = "";

    public static final long EXTEND_FLAG_NONE = 0;
    /**
     * Bit flags meant to be ORed together for setExtendAbility; for example GROUP_MESSAGE |
     * IP_CALL gives 1 | 2 = 3.
     */
    public static final long EXTEND_FLAG_GROUP_MESSAGE = 1 << 0;
    public static final long EXTEND_FLAG_IP_CALL = 1 << 1;
    public static final long EXTEND_FLAG_SHOP_KF_MODE = 1 << 2;
    /**
     * Uses 1L so the shift is done on a long; with an int literal 1 << 32 would wrap to 1 and
     * collide with GROUP_MESSAGE.
     */
    public static final long EXTEND_FLAG_SYNC_OTHER_SHOWED_STATUS_IN_TALK_LIST = 1L << 32;

    /**
     * Package-private, so code outside the package obtains the object through getInstance.
     */
    ClientManager() {
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static ClientManager getInstance() {
        if (instance == null) {
            synchronized (ClientManager.class) {
                if (instance == null) {
                    instance = new ClientManager();
                }
            }
        }
        return instance;
    }

    void attachClient(WChatClient client) {
        init2(client);
    }

    /**
     * 全局搜索
     *
     * @param keyword    关键词
     * @param searchType 搜索类型
     * @param offset     分页偏移量
     * @param cb         回调方法
     */
    @Override
    public void globalSearch(@NonNull final String keyword,
                             @IntRange(from = 1L, to = 7L) int searchType,
                             @IntRange(from = 0L) int offset,
                             final SearchResultCb cb) {
        // searchType is a bitmask of the GLOBAL_SEARCHTYPE values; contacts plus groups is 1 | 2 =
        // 3, and ALL is 7, every type.
        if (isClientReady()) {
            getUniversalToolsImp().globalSearch(keyword, searchType, offset, new Define.SearchResultCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, GlobalSearchResult result) {
                    SearchResult searchResult = null;
                    if (errorInfo.getErrorCode() == 0) {
                        searchResult = new SearchResult(client, keyword, result);
                    }
                    if (cb != null) {
                        cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), searchResult);
                    }
                }
            });
        } else if (cb != null) {
            // When the client is not ready the callback runs at once on the calling thread instead
            // of asynchronously.
            cb.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                    Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
        }
    }

    //推送收到的消息进sdk
    @Override
    public void pushReceivedMsg(@NonNull String fromUid, @IntRange(from = 0L) int fromType, @NonNull String msgContent, @IntRange(from = 0L) int msgType, @IntRange(from = 0L) long timeStamp) {
        // When the client is not ready the message is only logged and dropped; nothing queues it
        // for later.
        if (isClientReady()) {
            getRecentTalkImp().pushReceivedMsg(fromUid, fromType, msgContent, msgType, timeStamp);
        } else {
            GLog.d(TAG, "pushReceivedMsg: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }

    }

    @Override
    public int getTalkLimit() {
        return talkLimit;
    }


    //add task
    static void postTask(Runnable task) {
        if (sExecutor == null) {
            synchronized (sExecutorLock) {
                if (sExecutor == null) {
                    // Core size 0, maximum 1 and an unbounded queue: tasks run one at a time in
                    // submission order, and the single thread exits after 5 seconds idle and is
                    // recreated for the next task.
                    sExecutor = new ThreadPoolExecutor(0,
                            1,
                            5L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        synchronized (sExecutorLock) {
            // Null tasks are ignored, and so are tasks posted after the executor is shut down.
            if (task != null && !sExecutor.isShutdown()) {
                sExecutor.execute(task);
            }
        }
    }

    @Override
    public ClientConfig getClientConfig() {
        // An expired in-memory config triggers an asynchronous refresh but is still returned this
        // time; the new value is only seen on a later call, after the request callback has stored
        // it.
        if (clientConfig != null && clientConfig.configExpireTime < System.currentTimeMillis()) {
            requestClientConfig();
        } else if (clientConfig == null) {
            // No config in memory yet, so it tries the copy persisted by requestClientConfig.
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
            long time = sharedPreferences.getLong("configExpireTime", 0);
            String clientConfigString = sharedPreferences.getString("clientConfig", "");

            // A missing expiry key reads as 0, which is always in the past, so an absent cache
            // leads to a network request.
            if (time < System.currentTimeMillis() || TextUtils.isEmpty(clientConfigString)) {
                requestClientConfig();
            } else {
                // If the stored text fails to parse, clientConfig stays null and no request is
                // made on this call.
                ClientConfig config = ClientConfig.parse(clientConfigString);
                if (config != null) {
                    config.configExpireTime = time;
                    clientConfig = config;
                }
            }
        }
        // May return null, for example on the first call after install while the request is still
        // in flight.
        return clientConfig;
    }

    public String getUserId() {
        // These getters return "" (or -1 for the source) instead of failing when no client has
        // been attached.
        if (client == null) {
            return "";
        }
        return client.getUserId();
    }

    public String getIMToken() {
        if (client == null) {
            return "";
        }
        return client.getIMToken();
    }

    public String getDeviceId() {
        if (client == null) {
            return "";
        }
        return client.getDeviceId();
    }

    public int getSource() {
        if (client == null) {
            return -1;
        }
        return client.getSource();
    }

    /**
     * 获取通用配置
     */
    private void requestClientConfig() {
        if (isClientReady()) {
            // The request has no parameters; the reply body is parsed by ClientConfig.parse and
            // also stored verbatim.
            getUniversalToolsImp().requestSession("/user/getclientconfig", null, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    if (errorInfo.getErrorCode() == 0) {
                        ClientConfig config = ClientConfig.parse(content);
                        if (config != null) {
                            // The server value is treated as a lifetime in seconds and turned into
                            // an absolute time in milliseconds; for example 3600 becomes now +
                            // 3,600,000 ms.
                            config.configExpireTime = config.configExpireTime * 1000 + System.currentTimeMillis();
                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                            // Both keys go into one editor so getClientConfig reads an expiry and
                            // text that belong together; apply writes to disk asynchronously.
                            sharedPreferencesEditor.putLong("configExpireTime", config.configExpireTime);
                            sharedPreferencesEditor.putString("clientConfig", content);
                            sharedPreferencesEditor.apply();
                            clientConfig = config;
                        }
                    }
                    // Logged whether or not the request succeeded; on failure the old clientConfig
                    // is left untouched.
                    GLog.d(TAG, "requestClientConfig:" + errorInfo.getErrorMessage());
                }
            });
        } else {
            GLog.d(TAG, "requestClientConfig:" + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 注销
     */
    void logout() {
        GLog.d(TAG, "logout start");
        // Only a ready client is cleaned up. This clears the same state as resetSession and also
        // sets connectionStatus to 0; no listener is notified from here.
        if (isClientReady()) {
            client.notifyLoginStatus(false);
            client.recentTalkManager.clearSilentTalks();
            client.messageManager.clearAll();
            selfContact = null;
            connectionStatus = 0;
        } else {
            GLog.d(TAG, "logoutCallback: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 初始化
     */
    public void init(@NonNull Context context, @NonNull String clientType, @NonNull String appVersion, @NonNull String appId, boolean isConsoleLogEnable, int talkLimit) {
        // Logs the SDK version name together with a fixed build-time string on each init call.
        Log.i("wchat", "wchat sdk version name " + getSDKVersionName() + " buildTime " + "2019-07-24 17:43");

        // Wraps the single-client arguments into one SDKOptions entry for the batch initializer;
        // appVersion replaces the static value only when it is non-empty.
        List<SDKOptions> sdkOptionsList = new ArrayList<>();
        SDKOptions sdkOptions = new SDKOptions(appId);
        sdkOptions.setClientType(clientType);
        sdkOptions.setConsoleLogEnable(isConsoleLogEnable);
        sdkOptions.setTalkLimit(talkLimit);
        sdkOptionsList.add(sdkOptions);
        WChatClient.initClients(context, sdkOptionsList);
        if (!TextUtils.isEmpty(appVersion))
            WChatClient.sAppVersion = appVersion;
    }

    void initWithParams(@NonNull Context context, InitParams params) {
        // Keeps the application context rather than the caller's context; if that is null, nothing
        // else is set up, so talkLimit and every callback stay unregistered.
        appContext = context.getApplicationContext();
        if (appContext == null) return;
        applyTalkLimit(params.talk_limit);
    }

    /**
     * Besides storing the limit, this starts watching connection changes and registers the
     * login-status callback; both need an attached client with an internal client, otherwise only
     * talkLimit changes.
     */
    private void applyTalkLimit(int limit) {
        talkLimit = limit;
        watchConnectStatus();
        if (client != null && client.getClientInternal() != null) {
            client.setLoginStatusCb(new Define.RegLoginStatusCb() {
                @Override
                public void onLoginStatus(String userId, int source, boolean isLoginSuccess) {
                    // Callbacks run under the set's lock over a copy, so a listener may remove
                    // itself on the same thread.
                    synchronized (loginStatusListeners) {
                        for (LoginStatusListener listener : new ArrayList<>(loginStatusListeners)) {
                            listener.onLoginStatusChanged(userId, source, isLoginSuccess);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addLoginStatusListener(LoginStatusListener listener) {
        // A HashSet, so adding the same listener twice keeps one entry; null is ignored.
        synchronized (loginStatusListeners) {
            if (listener != null) {
                loginStatusListeners.add(listener);
            }
        }
    }

    @Override
    public void removeLoginStatusListener(LoginStatusListener listener) {
        synchronized (loginStatusListeners) {
            if (listener != null) {
                loginStatusListeners.remove(listener);
            }
        }
    }

    @Override
    public void setExtendAbility(long value) {
        if (client != null && client.getClientInternal() != null) {
            client.getClientInternal().setHttpExtendFlag2(value);
        }
    }

    @Override
    public void setSmartId(String smartId) {
        if (TextUtils.isEmpty(smartId)) {
            this.smartId = "";
        } else {
            // Encodes the platform-default bytes of the string with Android Base64 DEFAULT flags
            // before storing it.
            this.smartId = Base64.encodeToString(smartId.getBytes(), Base64.DEFAULT);
        }
        // The new smartId reaches the internal client together with a freshly generated device
        // fingerprint, but only when an app context and internal client exist; otherwise it is
        // only stored in the field.
        if (WChatClient.sAppContext != null && client != null && client.getClientInternal() != null) {
            this.client.getClientInternal().setDeviceExtraInfo(generateDeviceFingerprint(WChatClient.sAppContext), this.smartId);
        }
    }

    @Override
    public void regConnectListener(@NonNull ConnectListener connectListener) {
        synchronized (connectListeners) {
            // Duplicates are judged by equals, so registering an equal listener again has no
            // effect.
            if (!connectListeners.contains(connectListener)) {
                connectListeners.add(connectListener);
            }
        }
    }

    @Override
    public void unRegConnectListener(@NonNull ConnectListener connectListener) {
        synchronized (connectListeners) {
            connectListeners.remove(connectListener);
        }
    }

    @Override
    public int getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Any value set here is overwritten by the next event handled in watchConnectStatus.
     */
    void setConnectionStatus(int connectStatus) {
        connectionStatus = connectStatus;
    }

    /**
     * 异步登录操作
     *
     * @param userId
     * @param userSource
     * @param callBack   Success errorcode 0
     *                   Failed  errormsg  errorMsg
     *                   errorcode 非0
     */
    public void loginAsync(@NonNull String userId, @IntRange(from = 0L) int userSource, final String userSign, final String encryptStr, final CallBack callBack) {
        // Without an attached internal client the callback gets ERROR_INVALID_PARAM at once;
        // userId and userSource themselves are not checked here.
        if (client == null || client.getClientInternal() == null) {
            GLog.e(TAG, "loginAsync userId和userSource非法");
            if (callBack != null)
                callBack.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(), Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
        } else {
            // The single client and its LoginUser go through the batch login API as a one-entry
            // map; the wrapping callback logs the result before passing it on.
            HashMap<WChatClient, LoginUser> wChatClientLoginUserHashMap = new HashMap<>();
            LoginUser loginUser = new LoginUser(userId, userSource, encryptStr, userSign);
            wChatClientLoginUserHashMap.put(client, loginUser);
            WChatClient.loginBatch(wChatClientLoginUserHashMap, new CallBack() {
                @Override
                public void done(int errorCode, String errorMsg) {
                    GLog.d(TAG, "loginAsync " + errorCode + errorMsg);
                    if (callBack != null)
                        callBack.done(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 校验用户输入的 userId 和 userSource 格式是否有效
     */
    public boolean checkUserValidate(@NonNull String userId, @IntRange(from = 0L) int userSource) {
        return WChatClient.checkUserValidate(userId, userSource);
    }

    /**
     * 获取已登录账号完整的用户信息
     *
     * @param loginId     登录用户id
     * @param loginSource 登录用户source
     */
    @Override
    public void getLoginUserInfo(@NonNull final String loginId, @IntRange(from = 0L) final int loginSource) {
        // Nothing is returned to the caller: on success the UserInfo goes to selfInfoListener,
        // which caches it only if it is a Contact matching the current user; failures are only
        // logged.
        if (isClientReady()) {
            client.getContactsManager().getUserInfoAsync(loginId, loginSource, new ContactsManager.GetUserInfoCb() {
                @Override
                public void done(int errorcode, String errormsg, UserInfo userInfo) {
                    if (errorcode == 0) {
                        selfInfoListener.onUserInfoChanged(userInfo);
                    } else {
                        GLog.e(TAG, "补全登录账号的用户信息出错: userId=" + loginId + ",userSource=" + loginSource + errormsg);
                    }
                }
            });
        } else {
            GLog.e(TAG, "补全登录账号的用户信息出错: userId=" + loginId + ",userSource=" + loginSource + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 释放资源并退出登录
     */
    public void cleanup() {
        // Logs out through the batch API with a one-element list; does nothing when no client is
        // attached.
        if (client == null)
            return;
        List<WChatClient> wChatClientList = new ArrayList<>();
        wChatClientList.add(client);
        WChatClient.logoutBatch(wChatClientList);

        GLog.d(TAG, "cleanup");
    }

    /**
     * Same cleanup as logout but without touching connectionStatus, because the connect callback
     * sets the status itself before calling this; it also skips the readiness check.
     */
    private void resetSession() {
        client.notifyLoginStatus(false);
        client.recentTalkManager.clearSilentTalks();
        client.messageManager.clearAll();
        selfContact = null;
    }

    /**
     * 是否已经登录
     *
     * @return true - 已登录，false - 未登录
     */
    @Override
    public boolean isLoggedIn() {
        // Same as isClientReady, so it reflects the client state rather than connectionStatus.
        return isClientReady();
    }

    /**
     * 获取用户在线信息，包括在线状态等。
     *
     * @param userId      用户id。
     * @param userSource  用户source。
     * @param onGetUserOnlineInfoCb 回调。
     */
    @Override
    public void getUserOnlineInfo(@NonNull String userId, @IntRange(from = 0L) final int userSource, final GetUserOnlineInfoCb onGetUserOnlineInfoCb) {
        if (isClientReady()) {
            HashMap<String, String> params = new HashMap<>();
            // The user source is sent as its decimal string form.
            params.put("target_user_id", userId);
            params.put("target_user_source", String.valueOf(userSource));
            getUniversalToolsImp().requestSession("/user/get_user_online_info", params, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String s) {
                    int errorcode = errorInfo.getErrorCode();
                    String errormsg = errorInfo.getErrorMessage();
                    UserOnlineInfo userOnlineInfo = null;
                    // If the reply cannot be wrapped, errorcode stays 0 and userOnlineInfo stays
                    // null, so callers must handle a null info even on success.
                    if (errorcode == 0) {
                        Gmacs.ContentWrapper contentWrapper = Gmacs.ContentWrapper.fromJson(s);
                        if (contentWrapper != null) {
                            userOnlineInfo = UserOnlineInfo.parseFromJson(contentWrapper.getData());
                            // A wrapper whose data does not parse is reported as ERROR_JSON_PARSE,
                            // with a null info.
                            if (userOnlineInfo == null) { //解析json 失败
                                errorcode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                                errormsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                            }
                        }
                    }
                    if (onGetUserOnlineInfoCb != null) {
                        onGetUserOnlineInfoCb.onGetUserOnlineInfo(errorcode, errormsg, userOnlineInfo);
                    }

                }
            });
        } else {
            if (onGetUserOnlineInfoCb != null) {
                onGetUserOnlineInfoCb.onGetUserOnlineInfo(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public long getLoginTimeStamp() {
        return loginTimeStamp;
    }

    void setLoginTimeStamp(long loginTimeStamp) {
        this.loginTimeStamp = loginTimeStamp;
    }

    /**
     * 获取 XId
     *
     * @param pairsList
     * @param getXIdCb
     */
    @Override
    public void getXId(final List<Pair> pairsList, final GetXIdCb getXIdCb) {
        // Null or empty lists, and lists over 50 entries when a callback is given, are answered
        // with ERROR_PARAMS_OUT_OF_RANGE and an empty list.
        if (pairsList == null || pairsList.isEmpty() || (pairsList.size() > 50 && getXIdCb != null)) {
            if (getXIdCb != null) {
                getXIdCb.done(Gmacs.Error.ERROR_PARAMS_OUT_OF_RANGE.getErrorCode(), Gmacs.Error.ERROR_PARAMS_OUT_OF_RANGE.getErrorMessage(), new ArrayList<Pair>(0));
            }
            return;
        }
        if (isClientReady()) {
            JSONArray jsonArray = new JSONArray();
            // Each userId matching the XId pattern is sent as "id@source" and then set to null as
            // a marker for the backfill; null userIds become "" so they are not mistaken for
            // markers. For example [("x1",2) matching, ("u1",1) not] gives targets ["x1@2"] and
            // the list [(null,2), ("u1",1)].
            for (int i = 0; i < pairsList.size(); i++) {
                Pair pair = pairsList.get(i);
                StringBuilder userIdBuilder = new StringBuilder(pair.userId == null ? "" : pair.userId);
                if ((pair.userId != null && pair.userId.length() > 0 && StringUtil.getsXIdPattern().matcher(pair.userId).matches())) { // 是xid
                    jsonArray.put(userIdBuilder.append('@').append(pair.userSource).toString());
                    pair.userId = null;
                    pairsList.set(i, pair);
                } else if (pair.userId == null) {
                    pair.userId = "";
                    pairsList.set(i, pair);
                }
            }
            // If nothing matched, no request is sent and the list is returned as success, changed
            // only by the null-to-"" step.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // "targets" holds the array's JSON text as a string, not a nested JSON array.
                    jsonObject.put("targets", jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getUniversalToolsImp().requestSessionJson("/user/get_xid", jsonObject, new Define.RequestSessionCb() {
                    @Override
                    public void done(Define.ErrorInfo errorInfo, String content) {
                        if (null != getXIdCb) {
                            if (errorInfo.errorCode == 0) {
                                Gmacs.ContentWrapper contentWrapper = Gmacs.ContentWrapper.fromJson(content);
                                if (null != contentWrapper) {
                                    XIdParser xIdParser = XIdParser.parse(contentWrapper.getData()); // 解析XId
                                    List<String> xIdList = xIdParser.xIdList;
                                    // index walks xIdList in order, so this relies on the server
                                    // returning exactly one XId per target in the order they were
                                    // sent.
                                    for (int i = 0, index = 0; i < pairsList.size(); i++) {
                                        if (pairsList.get(i).userId == null) { // 只回填需要解析的内容
                                            Pair pair = pairsList.get(i);
                                            pair.userId = xIdList.get(index++);
                                            pairsList.set(i, pair);
                                        }
                                    }
                                    getXIdCb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), pairsList);
                                    return;
                                }
                            }
                            // On error, or when the reply cannot be wrapped, the caller gets an
                            // empty list while its own pairsList keeps the null markers.
                            getXIdCb.done(errorInfo.errorCode, errorInfo.errorMessage, new ArrayList<Pair>(0));
                        }
                    }
                });
            } else if (getXIdCb != null) {
                getXIdCb.done(0, "Success", pairsList);
            }
        } else if (getXIdCb != null) {
            // Unlike the other failure paths, an unready client yields a null list rather than an
            // empty one.
            getXIdCb.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
        }
    }

    /**
     * 添加已登录账号用户信息的监听，已有用户信息时立即回调
     *
     * @param loginUserInfoListener
     */
    @Override
    public void addLoginUserInfoListener(LoginUserInfoListener loginUserInfoListener) {
        if (loginUserInfoListener == null) {
            return;
        }
        // Added under the lock, but the cached selfContact is replayed outside it, right away on
        // the calling thread.
        synchronized (loginUserInfoListeners) {
            loginUserInfoListeners.add(loginUserInfoListener);
        }
        if (selfContact != null) {
            loginUserInfoListener.onLoginUserInfoChanged(selfContact);
        }
    }

    @Override
    public void removeLoginUserInfoListener(LoginUserInfoListener loginUserInfoListener) {
        if (loginUserInfoListener == null) {
            return;
        }
        synchronized (loginUserInfoListeners) {
            loginUserInfoListeners.remove(loginUserInfoListener);
        }
    }

    public boolean isSelf(String userId, int userSource) {
        if (client != null) {
            return client.isSelf(userId, userSource);
        }
        return false;
    }

    /**
     * Fixed values returned as they stand; the core version comes from ClientInternal.
     */
    public String getSDKVersionName() {
        return "1.7.1.11";
    }

    public int getSDKVersionCode() {
        return 1907241743;
    }

    public int getCoreSDKVersionCode() {
        return ClientInternal.getSDKVersion();
    }

    public int getServerEnvi() {
        return WChatClient.getServerEnvi();
    }

    /**
     * Accepts 0 to 4, matching the SERVER_ constants.
     */
    public void setServerEnvi(@IntRange(from = 0L, to = 4L) int serverEnvi) {
        WChatClient.setServerEnvi(serverEnvi);
    }

    @Override
    public void checkUserHasMsgAsync(@NonNull String userId, @IntRange(from = 0L) int userSource, final CheckMergeCb checkMergeCb) {
        if (isClientReady()) {
            getUniversalToolsImp().checkUserHasMsg(userId, userSource, new Define.CheckMergeCb() {
                @Override
                public void done(boolean flag) {
                    if (checkMergeCb != null)
                        checkMergeCb.done(flag);
                }
            });
        } else {
            // When not ready, the callback gets false, the same as a user with no messages, since
            // this callback has no error code.
            GLog.d(TAG, "checkUserHasMsgAsync: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            if (checkMergeCb != null)
                checkMergeCb.done(false);
        }

    }

    @Override
    public void mergeUserAsync(@NonNull String loginId, @IntRange(from = 0L) int loginSource, final CallBack callBack) {
        if (isClientReady()) {
            getUniversalToolsImp().mergeUser(loginId, loginSource, new Define.MergeUserCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo) {
                    //用户合并埋点
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mergedid", String.valueOf(errorInfo.getErrorCode()));
                    params.put("msg", errorInfo.getErrorMessage());
                    params.put("userId", getUserId());
                    params.put("usersource", String.valueOf(getSource()));
                    WmdaLiteAPI.trackEvent(appContext, "1005", params);
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }


    public interface CheckMergeCb {
        void done(boolean flag);
    }

    private void notifyConnectStatus() {
        // Iterates a copy under the lock, so a listener may unregister itself from inside the
        // callback on the same thread; every listener receives the current connectionStatus value.
        synchronized (connectListeners) {
            for (ConnectListener rsl : new ArrayList<>(connectListeners)) {
                rsl.connectStatusChanged(connectionStatus);
            }
        }
    }

    private void notifyTokenInvalid(String errorMsg) {
        synchronized (connectListeners) {
            for (ConnectListener rsl : new ArrayList<>(connectListeners)) {
                rsl.connectionTokenInvalid(errorMsg);
            }
        }
    }

    private void watchConnectStatus() {
        // Needs an attached internal client; otherwise no connection callback is ever registered
        // and connectionStatus changes only through logout or setConnectionStatus.
        if (client == null || client.getClientInternal() == null) {
            return;
        }
        // Registration runs through AsyncRunner rather than directly on the caller's thread.
        new AsyncRunner().execute(new Runnable() {
            @Override
            public void run() {
                client.getClientInternal().regConnectCallback(new Define.ConnectListener() {
                    @Override
                    public void done(Define.ErrorInfo errorInfo, Define.ConnectionStatus connectionStatus) {
                        HashMap<String, String> params = null;
                        // Code 2 in the "gmacs" category is tracked, sets status 4 and resets the
                        // session, but does not call connectionTokenInvalid.
                        if (errorInfo.getErrorCode() == 2 && "gmacs".equals(errorInfo.getErrorCategory())) {
                            //踢人埋点
                            params = new HashMap<>();
                            params.put("kickoff", String.valueOf(errorInfo.getErrorCode()));
                            params.put("msg", errorInfo.getErrorCategory());
                            params.put("userId", getUserId());
                            params.put("usersource", String.valueOf(getSource()));
                            WmdaLiteAPI.trackEvent(appContext, "1001", params);
                            ClientManager.this.connectionStatus = 4;
                            resetSession();
                        } else if (errorInfo.getErrorCode() == 8 || errorInfo.getErrorCode() == 9) {
                            ClientManager.this.connectionStatus = 0;
                            resetSession();
                            notifyTokenInvalid(errorInfo.getErrorMessage());
                        } else {
                            // Any other event mirrors the status reported by the internal client.
                            ClientManager.this.connectionStatus = connectionStatus.getValue();
                        }

                        // Status 3 tells the recent-talk part that login finished; this runs on
                        // every status-3 event, not just the first.
                        if (ClientManager.this.connectionStatus == 3) {
                            getRecentTalkImp().onLoggedIn();
                        }

                        // Reached on every branch, so each connection event produces exactly one
                        // connectStatusChanged call per listener.
                        notifyConnectStatus();
                    }
                });
            }
        }, true);
    }

    @SuppressLint("HardwareIds")
    String generateDeviceFingerprint(@NonNull Context context) {
        // The static part is built once and persisted under device_fingerprint; later calls reuse
        // it and only add the dynamic fields below.
        SharedPreferences sharedPreferences = context.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
        String oldFingerPrint = sharedPreferences.getString("device_fingerprint", "");
        StringBuilder fingerprintBuilder = new StringBuilder(oldFingerPrint);
        // Fields are joined with '#': random UUID, device id, Wi-Fi MAC, ANDROID_ID, a fixed blank
        // field, brand, model, "android" and CPU name.
        if (oldFingerPrint.isEmpty()) { //如果没生成过新的指纹，则生成新的指纹
            //use random uuid to mark only one app
            fingerprintBuilder.append(UUID.randomUUID());

            fingerprintBuilder.append("#");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 23 and above without READ_PHONE_STATE, and whenever the call throws
            // SecurityException, a single space takes the device id's place so the field count
            // stays the same.
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                fingerprintBuilder.append(" ");
            } else {
                try {
                    fingerprintBuilder.append(telephonyManager.getDeviceId());//IMEI or MEID or ESN
                } catch (SecurityException e) {
                    fingerprintBuilder.append(" ");
                }
            }

            WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            fingerprintBuilder.append("#");
            fingerprintBuilder.append(wifiInfo.getMacAddress());

            fingerprintBuilder.append("#");
            fingerprintBuilder.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

            fingerprintBuilder.append("#");
            fingerprintBuilder.append(" # ");

            fingerprintBuilder.append("#");
            fingerprintBuilder.append(Build.BRAND);
            fingerprintBuilder.append("#");
            fingerprintBuilder.append(Build.MODEL);
            fingerprintBuilder.append("#");
            fingerprintBuilder.append("android"); //op_sys
            fingerprintBuilder.append("#");
            fingerprintBuilder.append(readCpuInfo());

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device_fingerprint", fingerprintBuilder.toString());
            editor.apply();
        }

        //insert dynamic content
        fingerprintBuilder.insert(fingerprintBuilder.lastIndexOf("#") + 1, Build.VERSION.RELEASE + "#" + StringUtil.getIpAddressString() + "#");

        String fingerPrint = fingerprintBuilder.toString();

        GLog.d(TAG, "fingerprint: " + fingerPrint);

        return fingerPrint;
    }

    private String readCpuInfo() {
        // Returns the text after the first colon and whitespace on the first line of
        // /proc/cpuinfo; for example "Processor\t: ARMv7" gives "ARMv7". A line without such a
        // separator, or an IOException, gives "".
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String cpu = bufferedReader.readLine();
            String[] cpuInfoContent = cpu.split(":\\s+", 2);
            if (cpuInfoContent.length >= 2) {
                return cpuInfoContent[1];
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.close(bufferedReader);
        }
        return "";
    }

    // 单线程执行器，线程以 name 为前缀命名，队列满时丢弃任务
    static ThreadPoolExecutor createSingleThreadExecutor(String name) {
        // One thread at most, named by ClientThreadFactory; the queue has no capacity bound, so
        // DiscardPolicy drops only tasks rejected after shutdown.
        return new ThreadPoolExecutor(0, 1, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ClientThreadFactory(name), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Names threads "prefix:1", "prefix:2" and so on, and forces them to be non-daemon with normal
     * priority whatever the creating thread was.
     */
    private static class ClientThreadFactory implements ThreadFactory {
        private final ThreadGroup threadGroup;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        ClientThreadFactory(String namePrefix) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            threadGroup = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // A stack size of 0 leaves the choice of stack size to the runtime.
            Thread t = new Thread(threadGroup, r,
                    namePrefix + ":" + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    /**
     * Accepts only a Contact whose id and source both match the logged-in user; anything else is
     * logged as a mismatch, and a non-Contact UserInfo is ignored silently.
     */
    class SelfInfoListener implements ContactsManager.UserInfoChangeCb {
        private SelfInfoListener() {
        }

        @Override
        public void onUserInfoChanged(UserInfo userInfo) {
            if (userInfo instanceof Contact) {
                Contact tempSelfContact = (Contact) userInfo;
                if (TextUtils.equals(tempSelfContact.getId(), getUserId()) && getSource() == tempSelfContact.getSource()) {
                    selfContact = tempSelfContact;
                    // Iterates the set itself rather than a copy, so a listener must not add or
                    // remove LoginUserInfoListeners from inside this callback.
                    synchronized (loginUserInfoListeners) {
                        for (LoginUserInfoListener loginUserInfoListener : loginUserInfoListeners) {
                            loginUserInfoListener.onLoginUserInfoChanged(selfContact);
                        }
                    }
                } else {
                    GLog.e(TAG, "补全登录账号的用户信息发生错误。\n" + "具名账号:id = " + getUserId() + ",source= " + getSource() + "\n" + "补全账号: id = " + tempSelfContact.getId() + ",source= " + tempSelfContact.getSource());
                }
            }
        }
    }

    /**
     * Cached self user info, set by selfInfoListener, cleared by logout and resetSession, and
     * replayed to each newly added LoginUserInfoListener.
     */
    Contact selfContact;
    /**
     * The one SelfInfoListener, used as the receiver of getLoginUserInfo results.
     */
    final SelfInfoListener selfInfoListener = new SelfInfoListener();
}

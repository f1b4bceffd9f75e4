/*
 * Sets up the login SDK once per process. register copies the caller's LoginConfig builder into
 * global state, then runs a fixed chain of init processors, some on the calling thread and some
 * submitted to TaskRunner. The processors share the builder instance and the static fields of the
 * internal login.LoginConfig, so their order matters: logging is configured first so later steps
 * log through the chosen logger, and values are copied before the network step reads them. A
 * static flag makes later register calls only fire the callback, and checkSdkInitialized lets
 * other code demand that register has run.
 */
package com.dortefen.loginsdk.external;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.auth.AuthManager;
import com.dortefen.loginsdk.base.external.SLoginClient;
import com.dortefen.loginsdk.base.log.SLog;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.internal.gateway.GatewayLoginChecker;
import com.dortefen.loginsdk.log.DefaultLogger;
import com.dortefen.loginsdk.log.DetailedLogger;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.log.SimpleLogger;
import com.dortefen.loginsdk.login.fingerprint.FingerprintAuthHelper;
import com.dortefen.loginsdk.model.ProtocolBean;
import com.dortefen.loginsdk.network.fingerprint.DeviceFingerprint;
import com.dortefen.loginsdk.router.ComponmentFactory;
import com.dortefen.loginsdk.router.Router;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.task.BackgroundTask;
import com.dortefen.loginsdk.task.TaskRunner;
import com.dortefen.loginsdk.thirdapi.faceapi.FaceVerifyInjector;
import com.dortefen.loginsdk.thirdapi.faceapi.IFaceVerify;
import com.dortefen.loginsdk.thirdapi.qqauth.IQQAuth;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;
import com.dortefen.loginsdk.thirdapi.weiboauth.IWeiboAuth;
import com.dortefen.loginsdk.thirdapi.weiboauth.WeiboSignInAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.IWXAuth;
import com.dortefen.loginsdk.thirdapi.wxauth.WxAuthHelper;
import com.dortefen.loginsdk.utils.FileUtils;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.StringUtils;
import com.dortefen.uc.RsaCryptService;
import com.dortefen.wblog.WLog;

import java.util.ArrayList;

public class LoginSdk {
    /**
     * Stays -1 until SetValueProcessor copies LoginConfig.logoResIdValue; since that field
     * defaults to 0, a register call without setLogoResId leaves this at 0, not -1.
     */
    private static int logoResId = -1;
    /**
     * Set to true at the start of the first register call, before any processor runs, so
     * isInitialized already returns true while setup is still in progress and a second register
     * issued then is skipped.
     */
    private static Boolean initialized = false;

    /**
     * 在App的入口Application或入口Activity处初始化
     *
     * @param config             SDK的配置选项
     */
    public static void register(@NonNull Context context, LoginConfig config) {
        // Delegates with no callback; the skip-on-repeat behaviour of the three-argument form
        // applies unchanged.
        register(context, config, null);
    }

    /**
     * 在App的入口Application或入口Activity处初始化，并获取注册登录SDK回调
     *
     * @param config             SDK的配置选项
     * @param registerCallback   已完成初始化时的回调
     */
    public static void register(@NonNull Context context, LoginConfig config, RegisterCallback registerCallback) {
        // A repeat call does no setup at all, so a different LoginConfig passed later is ignored
        // and the first one stays in force.
        if (initialized) {
            if (registerCallback != null) {
                // This callback fires right away on a repeat call. On the first call the callback
                // fires once the synchronous steps have finished.
                registerCallback.onInitialized();
            }
            LOGGER.log("skip register");
            return;
        }
        initialized = true;
        Log.i("LOGIN_SDK", "******************PASSPORT register******************");
        if (context == null) {
            Log.i("LOGIN_SDK", "context is null");
        }
        //将context提取到全局
        com.dortefen.loginsdk.login.LoginConfig.appContext = context.getApplicationContext();
        com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils.init(context, false);
        WLog.init(context);
        // The array order is the run order. InitLogProcessor must come first so the LOGGER calls
        // in later steps use the configured logger, and SetValueProcessor must precede InitNetWork
        // because the network step reads the authLoginAppIds that SetValueProcessor copies.
        AbsInitProcessor[] processorList = new AbsInitProcessor[]{
                //初始化日志
                new InitLogProcessor(config),
                //接收各个设置的参数
                new SetValueProcessor(config),
                //preference初始化
                new InitPreferenceProcessor(config),
                //调用Base层代码注入
                new InitBaseBridge(config),
                //调用net模块初始化
                new InitNetWork(config),
        };
        // execute returns at once for the asynchronous processors (preference and network), so at
        // the end of this loop only the synchronous ones are sure to have finished.
        for (AbsInitProcessor processor : processorList) {
            processor.execute();
        }

        LOGGER.log("init completed");
        // Runs on the calling thread and may fire before the preference and network background
        // tasks complete, so code in onInitialized should not rely on their results.
        if (registerCallback != null) {
            registerCallback.onInitialized();
        }

        {
            //init 完成后打印版本标记
            Log.i("LOGIN_SDK", "******************PASSPORT INIT COMPLETED******************");
            Log.i("LOGIN_SDK", "          VERSION_NAME:2.2.3.2");
            Log.i("LOGIN_SDK", "          BUILD_TIME:  2020-03-09 14:11");
            Log.i("LOGIN_SDK", "          IS_DEBUG:    false");
            Log.i("LOGIN_SDK", "          RSA_VERSION: " + RsaCryptService.getVersion());

            // Repeats the banner through LOGGER so it also reaches the logger chosen by
            // InitLogProcessor, whereas the Log.i lines above go straight to Android logcat
            // whatever logLevel is.
            LOGGER.d("LOGIN_SDK", "******************PASSPORT INIT COMPLETED******************");
            LOGGER.d("LOGIN_SDK", "          VERSION_NAME:2.2.3.2");
            LOGGER.d("LOGIN_SDK", "          BUILD_TIME:  2020-03-09 14:11");
            LOGGER.d("LOGIN_SDK", "          IS_DEBUG:    false");
            LOGGER.d("LOGIN_SDK", "          RSA_VERSION: " + RsaCryptService.getVersion());
            LOGGER.d("LOGIN_SDK", "******************PASSPORT" + "  WLOG LOG******************");
        }
    }

    /**
     * Throws IllegalStateException unless register has at least begun; because the flag is set
     * first thing, the check passes even while register is still running its processors.
     */
    public static void checkSdkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call LoginSdk.register() first.");
        }
    }

    public synchronized static boolean isInitialized() {return initialized;}

    /**
     * Returns -1 before register, otherwise the value copied from LoginConfig.setLogoResId, or 0
     * if that setter was never called.
     */
    public static int getLogoResId() {
        return logoResId;
    }

    /**
     * Base of one init step: the constructor fixes whether execute runs the step inline or on
     * TaskRunner, and a subclass fills in only the matching hook.
     */
    private static abstract class AbsInitProcessor {

        protected static final String TAG = "SdkInitProcessor";

        protected LoginConfig config;
        private boolean runAsync;

        private AbsInitProcessor(LoginConfig config, boolean runAsync) {
            this.config = config;
            this.runAsync = runAsync;
        }

        /**
         * Only one hook is ever called per instance: with runAsync true, initAsync runs inside a
         * BackgroundTask and initSync is never reached, and the reverse when false, so overriding
         * the other hook has no effect.
         */
        public void execute() {
            if (runAsync) {
                TaskRunner.submit(new BackgroundTask("AbsInitProcessor") {
                    @Override
                    public void run() {
                        initAsync();
                    }
                });
            } else {
                initSync();
            }
        }

        /**
         * Empty by default so a processor need override only the hook that matches its runAsync
         * flag.
         */
        protected void initSync() {

        }

        protected void initAsync() {

        }
    }

    /**
     * 接收传过来的参数并将其传递到base接口处
     */
    private static final class SetValueProcessor extends AbsInitProcessor {

        /**
         * Runs synchronously, so every value it copies is in place before register returns and
         * before InitNetWork's background task reads authLoginAppIds.
         */
        private SetValueProcessor(LoginConfig config) {
            super(config, false);
        }

        @Override
        protected void initSync() {
            //进行环境设置
            com.dortefen.loginsdk.login.LoginConfig.setEnvironment(config.loginEnvironment);
            //设置第三方登录配置
            com.dortefen.loginsdk.login.LoginConfig.setThirdLoginConfig(config.thirdLoginConfig);
            // Copies the logo id into LoginSdk's own static field, which getLogoResId reads.
            logoResId = config.logoResIdValue;
            //设置LoginActionLog
            LoginActionLog.setLoginActionLog(config.loginActionLog);
            com.dortefen.loginsdk.login.LoginConfig.setThirdLoginViewIsShow(config.thirdLoginViewIsShow);
            com.dortefen.loginsdk.login.LoginConfig.setLoginSpecialTip(config.loginSpecialTip);
            // Copied unconditionally, null included, and handed to GatewayLoginChecker further
            // down as well.
            com.dortefen.loginsdk.login.LoginConfig.gatewayLoginAppId = config.gatewayLoginAppId;

            // For the optional strings below, an empty value (blank, for bizPath and bizDomain)
            // leaves the internal login.LoginConfig field untouched so its existing default stays;
            // the environment, third-party config, action log, view flag and tip above are copied
            // even when null.
            if (!TextUtils.isEmpty(config.appName)) {
                com.dortefen.loginsdk.login.LoginConfig.appName = config.appName;
            }
            //设置app_id
            if (!TextUtils.isEmpty(config.channel)) {
                com.dortefen.loginsdk.login.LoginConfig.loginAppSource = config.channel;
            }
            if (!TextUtils.isEmpty(config.mAppId)) {
                com.dortefen.loginsdk.login.LoginConfig.APP_ID = config.mAppId;
            }
            if (!StringUtils.isBlank(config.bizPath)) {
                com.dortefen.loginsdk.login.LoginConfig.bizPath = config.bizPath;
            }
            if (!StringUtils.isBlank(config.bizDomain)) {
                com.dortefen.loginsdk.login.LoginConfig.bizDomain = config.bizDomain;
            }

            if (!TextUtils.isEmpty(config.productId)) {
                String productId = config.productId;
                // The platform variant appends a fixed suffix: productId "abc" gives
                // productIdWithPlatform "abc-android" while productId stays "abc".
                com.dortefen.loginsdk.login.LoginConfig.productIdWithPlatform = productId + "-android";
                com.dortefen.loginsdk.login.LoginConfig.productId = productId;
            }

            ArrayList<ProtocolBean> protocols = null;
            // A null or empty list from the caller is replaced by two default entries, each a
            // display name and link; a non-empty list is passed through as the same list object.
            if (config.protocols != null && config.protocols.size() > 0) {
                protocols = config.protocols;
            } else {
                protocols = new ArrayList<>();

                ProtocolBean mProtocolBean = new ProtocolBean();
                mProtocolBean.protocolName = "《使用协议》";
                mProtocolBean.protocolLink = "https://static.passport.example/ucenter/my/html/announcement.html";

                ProtocolBean mProtocolBean1 = new ProtocolBean();
                mProtocolBean1.protocolName = "《隐私政策》";
                mProtocolBean1.protocolLink = "https://static.passport.example/ucenter/my/html/privacypolicy.html";

                protocols.add(mProtocolBean);
                protocols.add(mProtocolBean1);
            }
            com.dortefen.loginsdk.login.LoginConfig.setProtocols(protocols);
            // Copied even when null; the network step later treats null and empty alike and skips
            // its auth preload.
            com.dortefen.loginsdk.login.LoginConfig.setAuthLoginAppIds(config.authLoginAppIds);
            com.dortefen.loginsdk.login.LoginConfig.setIsLoginRelyOnUserInfo(config.isLoginRelyOnUserInfo);

            GatewayLoginChecker.getInstance().setLoginAppId(config.gatewayLoginAppId);
            // With no custom factory the Router keeps whatever factory it already holds.
            if (config.componentFactory != null) {
                Router.get().setComponmentFactory(config.componentFactory);
            }
            LOGGER.d(TAG, "SetValueProcessor init success");
        }
    }

    /**
     * 初始化日志模块
     */
    private static final class InitLogProcessor extends AbsInitProcessor {

        /**
         * Runs first and synchronously so that all later LOGGER calls in register go through the
         * logger it installs.
         */
        private InitLogProcessor(LoginConfig config) {
            super(config, false);
        }

        @Override
        protected void initSync() {
            try {
                //设置是否打印Log，若logLevel值为0，则不打印
                LOGGER.IS_OUTPUT_ANDROID_LOG = (config.logLevel != 0);
                if (LOGGER.IS_OUTPUT_ANDROID_LOG) {
                    ILogger logger = config.logger;
                    if (logger == null) {
                        logger = new DefaultLogger();
                    }
                    switch (config.logLevel) {
                        case 1:
                            LOGGER.setLogger(new SimpleLogger(logger));
                            break;
                        case 2:
                            //获取外部的logger，并对其进行包装。
                            LOGGER.setLogger(new DetailedLogger(logger));
                            break;
                        default:
                            break;
                    }
                }
                LOGGER.d(TAG, "InitLogProcessor init success");
            } catch (Exception e) {
                LOGGER.d(TAG, "InitLogProcessor init error", e);
            }
        }
    }

    /**
     * 本地持久化配置初始化
     */
    private static final class InitPreferenceProcessor extends AbsInitProcessor {

        /**
         * Runs on TaskRunner, so the location key and value reach AccountStore some time after
         * register returns; both are passed on even when null.
         */
        private InitPreferenceProcessor(LoginConfig config) {
            super(config, true);
        }

        @Override
        protected void initAsync() {
            try {
                AccountStore.setLocationKey(config.locationKey);
                AccountStore.setLocationValue(config.locationValue);
                LOGGER.d(TAG, "InitPreferenceProcessor init success");
            } catch (Exception e) {
                LOGGER.d(TAG, "InitPreferenceProcessor init error", e);
            }
        }
    }

    /**
     * 初始化NetWork
     */
    private static final class InitNetWork extends AbsInitProcessor {

        private InitNetWork(LoginConfig config) {
            super(config, true);
        }

        @Override
        protected void initAsync() {
            // The steps run in order inside one try: if DeviceFingerprint.init throws, config
            // preload, fingerprint setup and temp-file cleanup are all skipped and the exception
            // only reaches printStackTrace.
            try {
                // 网络模块初始化
                DeviceFingerprint.init();
                LOGGER.d(TAG, "InitNetWork init success");

                preloadNetConfig();
                initWeixinSoter();
                FileUtils.cleanTempFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * ConfigStore is reset every time but reloaded only when the network is available, so an
         * offline startup leaves it in the reset state.
         */
        private void preloadNetConfig() {
            ConfigStore.reset();
            if (NetworkUtil.isNetworkAvailable()) {
                ConfigStore.load();

                // Submitted as its own task, so it runs after this method returns and reads the
                // authLoginAppIds that SetValueProcessor already copied; a null or empty list
                // skips both auth preloads.
                TaskRunner.submit(new BackgroundTask() {
                    @Override
                    public void run() {
                        if (com.dortefen.loginsdk.login.LoginConfig.authLoginAppIds != null && com.dortefen.loginsdk.login.LoginConfig.authLoginAppIds.size() > 0) {
                            //网络预执行
                            AuthManager.getInstance().preloadAppConfig();
                            AuthManager.getInstance().preloadAuthInfo();
                            LOGGER.d(TAG, "preloadNetConfig success");
                        } else {
                            LOGGER.d(TAG, "preloadNetConfig authAppId is null");
                        }
                    }
                });
            }
        }

        /**
         * Runs in a separate task reading fingerVerifyEnable, which defaults to true, so prepare
         * runs unless setFingerVerifyEnable(false) was called, in which case close runs instead.
         */
        private void initWeixinSoter() {
            TaskRunner.submit(new BackgroundTask("InitWeixinSoter") {
                @Override
                public void run() {
                    try {
                        if (!config.fingerVerifyEnable) {
                            FingerprintAuthHelper.getInstance().close();
                        } else {
                            FingerprintAuthHelper.getInstance().prepare();
                        }
                        LOGGER.d(TAG, "initWeiXinSoter success , enable=" + config.fingerVerifyEnable);
                    } catch (Exception e) {
                        LOGGER.d(TAG, "initWeiXinSoter error", e);
                    }
                }
            });
        }
    }

    /**
     * base层代码注入处理
     */
    private static final class InitBaseBridge extends AbsInitProcessor {

        /**
         * Synchronous; points the base layer's static SLog and SLoginClient hooks at this layer's
         * LOGGER and LoginClient.
         */
        private InitBaseBridge(LoginConfig config) {
            super(config, false);
        }

        @Override
        protected void initSync() {
            SLog.inject(new SLog.SLogBridge() {
                @Override
                public void d(String tag, String msg) {
                    LOGGER.d(tag, msg);
                }

                @Override
                public void d(String tag, String msg, Throwable throwable) {
                    LOGGER.d(tag, msg, throwable);
                }
            });

            // Both bridge methods ignore their Context argument; user id and PPU come from
            // LoginClient's own state.
            SLoginClient.inject(new SLoginClient.LoginClientBridge() {
                @Override
                public String getUserID(Context context) {
                    return LoginClient.getUserID();
                }

                @Override
                public String getPPU(Context context, String appid) {
                    return LoginClient.getPPU(appid);
                }
            });
            LOGGER.d(TAG, "InitBaseBridge init success");
        }
    }

    /**
     * Builder filled before register. Every setter returns this for chaining and only stores its
     * value, which register later copies into the internal login.LoginConfig; the inject methods
     * act at once instead.
     */
    public static final class LoginConfig {
        String productId;
        String locationKey;
        String locationValue;
        int logoResIdValue;
        /**
         * 0 means no log output; InitLogProcessor maps 1 and 2 to the simple and detailed
         * wrappers.
         */
        int logLevel = 0;
        ILogger logger;
        String thirdLoginConfig;
        ILoginAction loginActionLog;
        /**
         * True by default, so fingerprint support is prepared during register unless turned off.
         */
        boolean fingerVerifyEnable = true;
        boolean skipFlag = false;

        String defaultString;

        boolean needRegisterWriteSyncWeiXin = false;
        boolean needRegisterWrite = true;
        private String loginSpecialTip = null;
        private boolean thirdLoginViewIsShow = true;
        private String gatewayLoginAppId = null;
        boolean isLoginRelyOnUserInfo = false;
        /**
         * Online is used when setLoginEnvirment is never called; a null passed to that setter is
         * copied as is.
         */
        private Environment loginEnvironment = Environment.ENVIRONMENT_ONLINE;

        ComponmentFactory componentFactory;
        String appName;
        String bizPath;
        String bizDomain;
        private String mAppId;
        String channel;
        String reservedTextOne;
        String reservedTextTwo;
        ArrayList<ProtocolBean> protocols;
        ArrayList<String> authLoginAppIds;

        public LoginConfig() {
            defaultString = "";
        }

        public LoginConfig setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public LoginConfig setThirdLoginConfig(String thirdLoginConfig) {
            this.thirdLoginConfig = thirdLoginConfig;
            return this;
        }

        public LoginConfig setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LoginConfig setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Both values are handed to AccountStore in a background task during register.
         */
        public LoginConfig setLocationInfo(String locationKey, String locationValue) {
            this.locationKey = locationKey;
            this.locationValue = locationValue;
            return this;
        }

        public LoginConfig setLogoResId(int logoResId) {
            this.logoResIdValue = logoResId;
            return this;
        }

        public LoginConfig setLoginActionLog(ILoginAction loginActionLog) {
            this.loginActionLog = loginActionLog;
            return this;
        }

        public LoginConfig setFingerVerifyEnable(boolean enable) {
            this.fingerVerifyEnable = enable;
            return this;
        }

        public LoginConfig setNeedRegisterWriteSyncWeiXin(boolean enable) {
            this.needRegisterWriteSyncWeiXin = enable;
            return this;
        }

        public LoginConfig setThirdLoginViewIsShow(boolean isShow) {
            this.thirdLoginViewIsShow = isShow;
            return this;
        }

        /**
         * 设置注册时是否需要写入
         */
        public LoginConfig setNeedRegisterWrite(boolean isNeed) {
            this.needRegisterWrite = isNeed;
            return this;
        }

        /**
         * 自定义组件
         */
        public LoginConfig setCustomComponment(ComponmentFactory componmentFactory) {
            this.componentFactory = componmentFactory;
            return this;
        }

        /**
         * 设置登录特殊提示文案
         */
        public LoginConfig setLoginSpecialTip(String loginSpecialTip) {
            this.loginSpecialTip = loginSpecialTip;
            return this;
        }

        /**
         * 设置Biz客户端接口path
         */
        public LoginConfig setBizPath(String bizPath) {
            this.bizPath = bizPath;
            return this;
        }

        /**
         * 设置使用方独立的域名
         */
        public LoginConfig setBizDomain(String bizDomain) {
            this.bizDomain = bizDomain;
            return this;
        }

        /**
         * 网关使用的标记
         */
        public LoginConfig setGatewayLoginAppId(String gatewayLoginAppId) {
            this.gatewayLoginAppId = gatewayLoginAppId;
            return this;
        }

        /**
         * 注入工程名
         */
        public LoginConfig setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * 设置业务方协议
         */
        public LoginConfig setProtocols(ArrayList<ProtocolBean> protocols) {
            this.protocols = protocols;
            return this;
        }

        /**
         * 设置工程需要登录的信任用户
         */
        public LoginConfig setAuthLoginAppIds(ArrayList<String> authLoginAppIds) {
            this.authLoginAppIds = authLoginAppIds;
            return this;
        }

        public LoginConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public LoginConfig setAppId(String appId) {
            this.mAppId = appId;
            return this;
        }

        /**
         * 登录是否依赖用户信息接口
         */
        public LoginConfig setIsLoginRelyOnUserInfo(boolean isRelyOnUserInfo) {
            this.isLoginRelyOnUserInfo = isRelyOnUserInfo;
            return this;
        }

        /**
         * 注入QQ
         */
        public LoginConfig injectQQAuth(IQQAuth qqAuth) {
            // Unlike the setters, each inject method writes straight into a static helper when
            // called, so it takes effect whether or not this config is later passed to a register
            // call that actually runs.
            QqAuthHelper.inject(qqAuth);
            return this;
        }

        /**
         * 注入微信
         */
        public LoginConfig injectWxAuth(IWXAuth wxAuth) {
            WxAuthHelper.inject(wxAuth);
            return this;
        }

        /**
         * 注入刷脸
         */
        public LoginConfig injectFaceVerify(IFaceVerify faceAuth) {
            FaceVerifyInjector.inject(faceAuth);
            return this;
        }

        public LoginConfig injectWeiboAuth(IWeiboAuth weiboAuth) {
            WeiboSignInAuth.inject(weiboAuth);
            return this;
        }

        /**
         * 设置登录环境
         */
        public LoginConfig setLoginEnvirment(Environment loginEnvironment) {
            this.loginEnvironment = loginEnvironment;
            return this;
        }
    }


    /**
     * 环境设置
     */
    public enum Environment {
        ENVIRONMENT_ONLINE,  //线上环境
        ENVIRONMENT_OFFLINE, //测试环境
        ENVIRONMENT_INTEGRATED; //集成环境
    }

    /**
     * Called on the thread that invoked register, never from the background tasks.
     */
    public interface RegisterCallback {
        void onInitialized();
    }
}

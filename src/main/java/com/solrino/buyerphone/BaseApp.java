/*
 * Sets up process-wide services when the application process starts. The platform calls
 * attachBaseContext first, which reads notch information on some phones. onCreate then stores the
 * application context and this instance in static fields and runs each setup step in a fixed
 * order: shared HTTP client, layout, analytics, WeChat, logging and video-player settings,
 * routing, the X5 web engine, the image loader, and finally the hybrid web SDK. The hybrid step
 * reads those static fields, so it must stay after they are assigned.
 */
package com.solrino.buyerphone;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import car.wuba.saas.component.BizCommonComponentApplication;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;

import com.apkfuns.logutils.LogConfigImpl;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.util.ImageLoadingConfig;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.DeviceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

public class BaseApp extends MultiDexApplication {

    /**
     * Created by registerWeChat during onCreate, so it stays null until then.
     */
    public static IWXAPI mWxApi;
    private static final int MAX_JPUSH_NOTIFICATION_NUM = 10;
    private static Context mContext;
    public static long updateTime = 0;
    private SSLContext mSSLContext;
    public static BaseApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        mContext = getApplicationContext();
        // These two statics must be set before initHybirdSdk runs, because it passes mInstance on
        // and reads getContext().
        mInstance = this;
        initJPushConfig();
        initOkHttpClient();
        initOther();
        initARouter();
        initX5WebView();
        initBugly();
        // The try can throw IOException. If it does, the stack trace is printed, the image loader
        // is left without this config, and startup carries on.
        try {
            ImageLoader.getInstance()
                    .init(ImageLoadingConfig.getDefaultConfig(getApplicationContext()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs last so that mInstance and mContext are already assigned.
        initHybirdSdk();
    }

    private void initHybirdSdk() {
        new BizCommonComponentApplication().onMainProcessInit(mInstance);
        car.wuba.saas.baseRes.application.BaseApp.setApplication(mInstance);
        HBManager.getInstance()
                .setUserAgent("58uxinpai_Android")
                .setHybridScheme("wubauxin")
                .setJavascriptInterfaceName("wubaUxinpaiApp")
                .setCachePath("CSTWebCache");
        // Builds the WebView pool from the stored application context, using the Powerful factory
        // mode.
        WebViewPool.getInstance().initWebPool(getContext(), WebViewFactory.Mode.Powerful);
    }

    private void initX5WebView() {
        // Both callbacks are empty, so nothing reacts to the outcome of X5 initialisation.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public void initOkHttpClient() {
        // Connect and read timeouts are each 10000 ms, which is 10 seconds. The interceptor logs
        // traffic under the tag OkHttpLog.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(
                        new LoggerInterceptor("OkHttpLog"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        // Installs this client as the shared one that later OkHttpUtils requests use.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 创建公共SSLContext对象，使用系统默认的证书校验
     */
    private void trustAllHosts() {
        try {
            mSSLContext = SSLContext.getInstance("SSL");
            // Passing null key managers and null trust managers makes init fall back to the
            // platform's default installed providers.
            mSSLContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化其他第三方、管理器等
     */
    public void initOther() {

        //开启autolayout
        com.zhy.autolayout.config.AutoLayoutConifg.getInstance().init(this);

        // Tells the analytics agent not to record uncaught exceptions, so crashes reach whatever
        // other handler is installed.
        MobclickAgent.setCatchUncaughtExceptions(false);

        //微信api注册
        registerWeChat();
        // 日志工具配置
        LogConfigImpl.getInstance()
                .configAllowLog(false)
                .configTagPrefix(getPackageName())
                .configShowBorders(true)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}")
                .configLevel(1);

        // 视频播放器全局配置
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build());
    }

    public void registerWeChat() {
        // The same app id string must be passed both here and to registerApp below.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        // Replaces the context that every later getContext caller receives, including the WebView
        // pool if it is set up afterwards.
        BaseApp.mContext = mContext;
    }

    public void initARouter() {
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
    }

    // 通过进程号取进程名称
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // For pid 1234 this reads /proc/1234/cmdline. Only the first line is read, and trim
            // then strips trailing characters up to U+0020, which include the NUL padding. On any
            // error the method falls through to return null, and the finally block closes the
            // reader either way.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Notch information is loaded only on these three vendors' devices. This runs before
        // onCreate, so it is ready before any setup step.
        if (DeviceUtil.isXiaomi() || DeviceUtil.isMeizu() || DeviceUtil.isHuawei()) {
            DeviceUtil.initNotchInfo();
        }
    }

    private void initJPushConfig() {

    }
}

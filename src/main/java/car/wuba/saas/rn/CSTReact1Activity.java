/*
 * Hosts one React Native page whose bundle is fetched by id, then shows that page in this
 * activity's root view. The launching intent carries a ToRNJumpParamBean, and optionally a
 * PageJumpBean. getBundleExtras copies them into fields, and init then starts getBundleInfo with
 * the bundle id. That download runs on a background pool. RNObserver receives the result on the
 * main thread, holding only a weak reference to the activity. On success it calls initRNView,
 * which builds the ReactInstanceManager. Until that moment the manager is null, so every
 * lifecycle, back and menu hook first checks it and falls back to normal activity behaviour.
 */
package car.wuba.saas.rn;

import air.com.wuba.cardealertong.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.base.BaseAppCompatActivity;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.rn.rn_action.RNActionManager;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.wblog.WLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the back handler React calls when JavaScript does not consume a back press.
 */
public class CSTReact1Activity extends BaseAppCompatActivity implements DefaultHardwareBackBtnHandler {
    private static final String TAG = CSTReact1Activity.class.getSimpleName();
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * 跳转参数的key
     */
    public static final String JUMP_PARAMS = "JUMP_PARAMS";
    /**
     * Filled only when the page was opened through the JSON entry point; otherwise it stays null.
     */
    private PageJumpBean reqPageJumpBean;
    /**
     * Drives the whole page: its bundle id selects the bundle to download and the analytics path,
     * and its callback and parameters are copied back into the intent.
     */
    private ToRNJumpParamBean toRNJumpParamBean;
    /**
     * Prefix for the per-bundle parameter extra; the bundle id is appended, so bundle id "car"
     * gives the key "jumpParamKeycar".
     */
    public static String JUMP_PARAM_KEY = "jumpParamKey";
    public static String JS_CALLBACK_NAME = "jsCallbackName";

    @Deprecated
    public static void openRNActivityForResult(Context context, ToRNJumpParamBean toRNJumpParamBean ) {
        // Older entry point that passes the bean directly and always uses request code 100;
        // context must be an Activity or the cast throws.
        Intent intent = new Intent(((Activity)context), CSTReact1Activity.class);
        intent.putExtra(JUMP_PARAMS, toRNJumpParamBean);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param jsonString 跳转的参数
     */
    public static void openRNActivityForResult(Context context, String jsonString) {
        Intent intent = new Intent(((Activity) context), CSTReact1Activity.class);
        // The outer JSON gives the request code and a query string, and that query string is
        // itself JSON for the RN jump parameters.
        PageJumpBean reqPageJumpBean = JSON.parseObject(jsonString, PageJumpBean.class);
        ToRNJumpParamBean toRNJumpParamBean = JSON.parseObject(reqPageJumpBean.getQuery(), ToRNJumpParamBean.class);
        intent.putExtra(JUMP_PARAMS, toRNJumpParamBean);
        // Both beans travel as serializable extras and are read back in getBundleExtras.
        intent.putExtra("reqPageJumpBean", reqPageJumpBean);
        ((Activity) context).startActivityForResult(intent, reqPageJumpBean.getRequestCode());
    }

    /**
     * Shows the loading view, then asks ReactNativeUtils for the bundle matching this id. The
     * lookup runs on AsyncTask's shared pool and is delivered on the main thread, so RNObserver
     * may touch views. The retry buttons call this again with the same id.
     */
    private void getBundleInfo(String modelValue) {
        toggleShowLoading(true, "正在加载数据，请稍后");
        ReactNativeUtils.getInstance().getRN(modelValue)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RNObserver(this, toRNJumpParamBean));
    }

    private void initRNView(String localPath, int type, ToRNJumpParamBean toRNJumpParamBean) {
        // An empty or missing local bundle ends the page instead of starting React with nothing to
        // load.
        File file = new File(localPath);
        if (TextUtils.isEmpty(localPath) || !file.exists()) {
            finish();
            return;
        }
        switch (type) {
            //  下载完成后不需要解压
            case 0:
                // Plain bundle: the file itself is the JS source, its folder plus a separator is
                // the asset base, and it is not loaded synchronously.
                JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(file.getAbsolutePath(),
                        file.getParent() + File.separator, false);
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getApplication())
                        .setCurrentActivity(this)
                        .setJSBundleLoader(jsBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setUseDeveloperSupport(false)
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .setNativeModuleCallExceptionHandler(new RNNativeModuleCallException())
                        .build();
                break;
            //  下载完成后需要解压
            case 1:
                // Unpacked bundle: the loader is given the bundle path and its folder twice, plus
                // the shared common file location from ReactNativeUtils.
                BaseBundleLoader baseBundleLoader = new BaseBundleLoader(localPath, file.getParent(),
                        ReactNativeUtils.getInstance().getCommonFilePath(this), file.getParent());
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getApplication())
                        .setCurrentActivity(this)
                        .setJSBundleLoader(baseBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setUseDeveloperSupport(false)
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .setNativeModuleCallExceptionHandler(new RNNativeModuleCallException())
                        .build();
                break;
        }
        // Mounts the JS component registered as "Wubacst" with no initial props; mReactRootView
        // must already be found by initViewsAndEvents.
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**  umeng页面统计*/
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            // React only learns about pause and resume through these forwards, and only once the
            // bundle has loaded.
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**  umeng页面统计*/
        MobclickAgent.onPageStart(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * Bundle pages are named "RN" plus the bundle id, so bundle id "car" gives "RNcar". Without a
     * bean the name is "HC" plus the class name. Either result is cut to at most 100 characters.
     */
    private String getAnalyticsPath() {
        String path;
        if (toRNJumpParamBean!= null) {
            path = String.format("RN%s", toRNJumpParamBean.getBundleId());
        } else {
            path = "HC" + this.getClass().getName();
        }
        if (path.length() < 100) {
            return path;
        } else {
            return path.substring(0, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //  向服务器推送日志
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // Uploads today's log file, naming the day as yyyyMMdd, each time the page closes.
        WLog.uploadFile(0, dateFormat.format(new Date()));

        // Teardown order matters: React is told the host is gone, then the root view is unmounted,
        // and only then is the manager destroyed.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
        // Releases any RN actions registered against this activity so they do not outlive it.
        RNActionManager.getInstance().clearActions(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        //  初始化跳转信息
        reqPageJumpBean = (PageJumpBean) getIntent().getSerializableExtra("reqPageJumpBean");
        if (reqPageJumpBean != null) {
            // Writes the bean back into the intent extras.
            getIntent().putExtra("reqPageJumpBean", reqPageJumpBean);
        }
        //  初始化跳转参数
        toRNJumpParamBean = (ToRNJumpParamBean) getIntent().getSerializableExtra(JUMP_PARAMS);
        if (toRNJumpParamBean != null) {
            // Exposes the jump parameter under a bundle-specific key and the JS callback name
            // under a fixed key, so code reading this activity's intent can find them.
            getIntent().putExtra(JUMP_PARAM_KEY + toRNJumpParamBean.getBundleId(), toRNJumpParamBean.getJumpParameter());
            getIntent().putExtra(JS_CALLBACK_NAME, toRNJumpParamBean.getCallback());
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rn_fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        // The React root view serves as the area the base class's loading and error states cover.
        return mReactRootView;
    }

    @Override
    protected void initViewsAndEvents() {
        mReactRootView = findViewById(R.id.reactRootView);
    }

    @Override
    protected void init() {
        // Without jump parameters no bundle is requested and the page stays empty.
        if (toRNJumpParamBean == null) {
            return;
        }
        getBundleInfo(toRNJumpParamBean.getBundleId());
    }

    @Override
    public void onBackPressed() {
        // React gets the first chance at back; if JavaScript ignores it, React calls
        // invokeDefaultOnBackPressed, which performs the normal back.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options once a manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities opened by the page are passed to the middleware for the React
        // type.
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._REACT, requestCode, resultCode, data);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Static with a weak reference, so an unfinished download does not keep a closed activity
     * alive. Every callback checks get() before using it.
     */
    private static class RNObserver implements Observer<VersionBean> {
        private WeakReference<CSTReact1Activity> reactActivity;
        private ToRNJumpParamBean jumpParamBean;

        public RNObserver(CSTReact1Activity temporary, ToRNJumpParamBean jumpParamBean) {
            reactActivity = new WeakReference<>(temporary);
            this.jumpParamBean = jumpParamBean;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            WLog.e(TAG, "RNObserver onError_______" + e);
            if (reactActivity != null && reactActivity.get() != null) {
                reactActivity.get().toggleShowLoading(false, null);
                // The retry button requests the same bundle id again through getBundleInfo.
                reactActivity.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reactActivity.get().getBundleInfo(jumpParamBean.getBundleId());
                    }
                });
            }
        }

        @Override
        public void onNext(VersionBean info) {
            // A null result or a local file that no longer exists is treated like a download
            // error.
            if (info == null || !new File(info.localFilePath).exists()) {
                if (reactActivity != null && reactActivity.get() != null) {
                    reactActivity.get().toggleShowLoading(false, null);
                    reactActivity.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reactActivity.get().getBundleInfo(jumpParamBean.getBundleId());
                        }
                    });
                }
            } else {
                if (reactActivity != null && reactActivity.get() != null) {
                    reactActivity.get().toggleShowLoading(false, null);
                    // Bundles that need unpacking map to type 1 and the rest to type 0, matching
                    // the cases in initRNView.
                    reactActivity.get().initRNView(info.localFilePath, info.isUnpacking() ? 1 : 0, jumpParamBean);
                }
            }
        }
    }

    private static class RNNativeModuleCallException implements NativeModuleCallExceptionHandler {

        @Override
        public void handleException(Exception e) {
            // Native module call failures are handed here; they are logged and printed, and
            // nothing is rethrown.
            WLog.e(TAG, "RNNativeModuleCallException handleException_______" + e);
            e.printStackTrace();
        }
    }
}

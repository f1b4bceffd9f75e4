/*
 * Shows a React Native page whose bundle is resolved from a scanned value, using the lazy base
 * fragment's loading and error states. onAttach reads the value from the JUMP_PARAMS argument, and
 * initViewsAndEvents shows loading and asks ReactNativeUtils for a VersionBean off the main
 * thread. A static observer holds the fragment weakly and either builds the React instance or
 * shows a retryable error. recreateView picks a bundle loader by type and attaches handlers that
 * only log red-box and native-module errors. Lifecycle callbacks forward pause, resume and destroy
 * to the manager and report analytics page start and end.
 */
package car.wuba.saas.rn;

import air.com.wuba.cardealertong.R;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.rn.base.BaseLazyFragment;
import car.wuba.saas.rn.rn_action.RNActionManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.wblog.WLog;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CSTRNScanFragment extends BaseLazyFragment {
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    private static final String TAG = CSTRNFragment.class.getSimpleName();
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * The scanned value; it is passed to getReactNativeByScan and forms the analytics page name.
     */
    private String data;
    /**
     * currentView, params, parentView and viewIndex are filled only by init.
     */
    private View currentView;
    private ViewGroup.LayoutParams params;
    private ViewGroup parentView;
    private int viewIndex;

    /**
     * The arguments Bundle is empty, so onAttach reads null and the analytics name falls back to
     * the class name.
     */
    public static CSTRNScanFragment newInstance() {
        Bundle bundle = new Bundle();
        CSTRNScanFragment fragment = new CSTRNScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CSTRNScanFragment newInstance(String bundleId, String jumpData) {
        Bundle bundle = new Bundle();
        // The bundleId is stored under JUMP_PARAMS, which onAttach reads back as the scan value.
        bundle.putString("JUMP_PARAMS", bundleId);
        CSTRNScanFragment fragment = new CSTRNScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rn_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getString returns null when the key is absent, as with the no-argument factory.
        data = getArguments().getString("JUMP_PARAMS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout from getContentViewLayoutID; the root view is looked
        // up afterwards so getLoadingTargetView can return it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mReactRootView = view.findViewById(R.id.reactRootView);
        return view;
    }

    @Override
    protected View getLoadingTargetView() {
        // Given to the base class as the view its loading and error states apply to.
        return mReactRootView;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Also called by the error retry listeners, so each retry shows loading again and starts a
        // fresh lookup.
        toggleShowLoading(true, "正在加载数据，请稍后");
        // The lookup runs on AsyncTask's thread pool and results arrive on the main thread, where
        // the observer changes views.
        ReactNativeUtils.getInstance().getReactNativeByScan(mContext, data)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeVersion(this));
    }

    /**
     * A static class holding only a WeakReference, so a pending lookup does not keep the fragment
     * reachable. Each callback does nothing once the fragment has been collected.
     */
    private static class SubscribeVersion implements Observer<VersionBean> {

        private WeakReference<CSTRNScanFragment> fragment;

        public SubscribeVersion(CSTRNScanFragment cstrnScanFragment) {
            fragment = new WeakReference<CSTRNScanFragment>(cstrnScanFragment);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            WLog.e(TAG, "SubscribeVersion onError_______" + e);
            if (fragment != null && fragment.get() != null) {
                // Loading is cleared before the error state is shown with a retry listener.
                fragment.get().toggleShowLoading(false, null);
                fragment.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the whole load through initViewsAndEvents.
                        fragment.get().initViewsAndEvents();
                    }
                });
            }
        }

        @Override
        public void onNext(VersionBean versionBean) {
            if (fragment != null && fragment.get() != null) {
                fragment.get().toggleShowLoading(false, null);
                // A null bean or a localFilePath missing on disk leads to a toast and the error
                // state. Otherwise isUnpacking true maps to type 1 and false to type 0.
                if (versionBean != null && new File(versionBean.localFilePath).exists()) {
                    fragment.get().recreateView(versionBean.localFilePath, versionBean.isUnpacking() ? 1 : 0);
                } else {
                    fragment.get().showToast("页面加载失败，请重新尝试");
                    fragment.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.get().initViewsAndEvents();
                        }
                    });
                }
            }
        }
    }

    private void recreateView(String path, int bundleType) {
        // Returns without building when the fragment has no activity, since the builder needs the
        // activity and its application.
        if (getActivity() == null) {
            return;
        }
        File file = new File(path);
        switch (bundleType) {
            case 0:
                // Example: /a/b/index.js is loaded by absolute path with /a/b/ as the source URL.
                JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(file.getAbsolutePath(), file.getParent() + File.separator, false);
                // Red-box and native-module exceptions are routed to the logging handlers defined
                // in this class.
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getActivity().getApplication())
                        .setCurrentActivity(getActivity())
                        .setJSBundleLoader(jsBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setRedBoxHandler(new RNRedBoxHandler())
                        .setUseDeveloperSupport(false)
                        .setNativeModuleCallExceptionHandler(new RNNativeModuleCallExceptionHandler())
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .build();
                break;

            case 1:
                // Receives the bundle file, its folder and the common file path from
                // ReactNativeUtils.
                BaseBundleLoader baseBundleLoader = new BaseBundleLoader(path, file.getParent(), ReactNativeUtils.getInstance().getCommonFilePath(getContext()), file.getParent());
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getActivity().getApplication())
                        .setCurrentActivity(getActivity())
                        .setJSBundleLoader(baseBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setRedBoxHandler(new RNRedBoxHandler())
                        .setUseDeveloperSupport(false)
                        .setNativeModuleCallExceptionHandler(new RNNativeModuleCallExceptionHandler())
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .build();
                break;
            default:

                break;
        }
        // Starts the JS component "Wubacst" with no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            // Resume is forwarded only when the host activity handles hardware back, because it is
            // passed in as the handler; otherwise the manager is not resumed here.
            if (getActivity() instanceof DefaultHardwareBackBtnHandler) {
                mReactInstanceManager.onHostResume(getActivity(), ((DefaultHardwareBackBtnHandler) getActivity()));
            }
        }
    }

    /**
     * Example: scan value "abc" gives "RNabc", and a null value gives "HC" plus the class name.
     * Either is cut to at most 100 characters.
     */
    private String getAnalyticsPath() {
        String pageName;
        if (data != null) {
            pageName = String.format("RN%s", data.toString());
        } else {
            pageName = "HC" + this.getClass().getName();
        }
        // 页面名称截断到100个字符以内
        if (pageName.length() >= 100) {
            pageName = pageName.substring(0, 100);
        }
        return pageName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            // Destruction order: host destroy, then unmount, then instance destroy, then clearing
            // RN actions for this context.
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
        RNActionManager.getInstance().clearActions(getContext());
    }

    // 记录视图的布局参数、父布局及其在父布局中的位置
    private void init(View currentView) {
        params = currentView.getLayoutParams();
        // A view with no parent falls back to the content view of its root.
        if (currentView.getParent() != null) {
            parentView = (ViewGroup) currentView.getParent();
        } else {
            parentView = currentView.getRootView().findViewById(android.R.id.content);
        }
        // viewIndex keeps its earlier value if the view is not among the parent's children.
        int childCount = parentView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            if (currentView == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        this.currentView = currentView;
    }

    //RedBoxHandler用于记录RN红屏异常日志
    public static class RNRedBoxHandler implements RedBoxHandler {

        /**
         * Only logs the title and error type, to Log and WLog.
         */
        @Override
        public void handleRedbox(String title, StackFrame[] stack, ErrorType errorType) {
            Log.e(TAG_LOG, title);
            WLog.e(TAG, "RNRedBoxHandler handleRedbox_______" + title + errorType);
        }

        @Override
        public void reportRedbox(Context context, String message, StackFrame[] stack, String exceptionId, ReportCompletedListener reportCompletedListener) {
            Log.e(TAG_LOG, message + "  stack = " + stack.toString() + "  sourceUrl = " + exceptionId);
            WLog.e(TAG, "RNRedBoxHandler reportRedbox_______" + message + exceptionId);

        }

        @Override
        public boolean isReportEnabled() {
            // Returning false reports that red-box reporting is off.
            return false;
        }
    }

    //NativeModuleCallExceptionHandler是RN模块执行异常的处理回调
    public static class RNNativeModuleCallExceptionHandler implements NativeModuleCallExceptionHandler {
        @Override
        public void handleException(Exception e) {
            // String.valueOf turns a null message into "null" rather than throwing.
            Log.e(TAG_LOG, String.valueOf(e.getMessage()));
            WLog.e(TAG, "onFirstUserVisible onError_______" + e);
        }
    }
}

/*
 * Fragment that hosts a React Native root view and builds its ReactInstanceManager lazily, on
 * first visibility. The factories put a ToRNJumpParamBean into the arguments under "JUMP_PARAMS".
 * onAttach copies the bean's jump parameter into the host activity's intent. onFirstUserVisible
 * asks ReactNativeUtils for the bundle's VersionBean. On success, recreateView builds a manager
 * with either a plain file loader or a BaseBundleLoader, chosen by the unpacking flag, and starts
 * the "Wubacst" component. The lifecycle callbacks forward pause, resume and destroy to the
 * manager and mark analytics page start and end.
 */
package car.wuba.saas.rn;

import air.com.wuba.cardealertong.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import car.wuba.saas.rn.base.BaseLazyFragment;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.rn.rn_action.RNActionManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.wblog.WLog;

import java.io.File;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class CSTRNFragment extends BaseLazyFragment {


    private ToRNJumpParamBean jumpParamBean;
    private static final String TAG = CSTRNFragment.class.getSimpleName();
    private static final String JS_FILE_PATH = "JS_FILE_PATH";
    private static final String BUNDLE_ID = "BUNDLE_ID";
    private static final String JS_BUNDLE_TYPE = "JS_BUNDLE_TYPE";

    private final int OVERLAY_PERMISSION_REQ_CODE = 1;

    //----------------------传入异常需要销毁重建rn view-----------------------

    private ViewGroup.LayoutParams params;
    /**
     * These four fields are filled by init and record where the managed view sits in its parent,
     * so it can be located for replacement.
     */
    private ViewGroup parentView;
    private int viewIndex;
    private View currentView;

    //----------------------------------------------------------------------

    LinearLayout view;

    int i = 0;


    public CSTRNFragment() {
    }


    /**
     * Leaves the arguments empty, so jumpParamBean stays null. onAttach then copies nothing, and
     * onFirstUserVisible never loads a bundle.
     */
    public static CSTRNFragment newInstance() {

        Bundle args = new Bundle();

        CSTRNFragment fragment = new CSTRNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * rn 两种进入方式
     */
    public static CSTRNFragment newInstance(String bundleId, String jumpParam) {


        // The bundle id set here is what onFirstUserVisible later passes to
        // ReactNativeUtils.getRN.
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setSaveDataKey("JUMP_PARAMS");
        jumpParamBean.setBundleId(bundleId);
        jumpParamBean.setJumpParameter(jumpParam);


        Bundle args = new Bundle();
        args.putSerializable("JUMP_PARAMS", jumpParamBean);

        CSTRNFragment fragment = new CSTRNFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static CSTRNFragment newInstance(String jsFilePath, int bundleType, String jumpParam) {


        // Returns null rather than a fragment for an empty path, a missing file, or a bundleType
        // outside 0..1, so callers must check the result. For example, bundleType 2 gives null.
        if (TextUtils.isEmpty(jsFilePath)) {//传入异常
            return null;
        }

        File jsFile = new File(jsFilePath);
        if (!jsFile.exists()) {
            return null;
        }

        if (bundleType > 1 || bundleType < 0) {
            return null;
        }

        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setJumpParameter(jumpParam);

        Bundle args = new Bundle();
        args.putString(JS_FILE_PATH, jsFilePath);
        args.putInt(JS_BUNDLE_TYPE, bundleType);
        args.putSerializable("JUMP_PARAMS", jumpParamBean);

        CSTRNFragment fragment = new CSTRNFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Relies on arguments having been set, as every newInstance factory does. A fragment made
        // only with the constructor would fail here.
        jumpParamBean = (ToRNJumpParamBean) getArguments().getSerializable("JUMP_PARAMS");

        if (jumpParamBean != null) {
            // The extra key is JUMP_PARAM_KEY followed by the bundle id, so code reading the
            // activity intent can find the parameter for a given bundle.
            String jumpKey = CSTReact1Activity.JUMP_PARAM_KEY + jumpParamBean.getBundleId();
            String jumpParam = jumpParamBean.getJumpParameter();
            getActivity().getIntent().putExtra(jumpKey, jumpParam);
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rn_fragment;
    }


    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout returned by getContentViewLayoutID must contain reactRootView. The same view
        // also serves as the target for loading and error overlays.
        mReactRootView = view.findViewById(R.id.reactRootView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void onFirstUserVisible() {

        // A null bean means the fragment was created without jump parameters, and no React Native
        // instance is built.
        if (jumpParamBean == null) { //rn不需要初始化
            return;
        }

        toggleShowLoading(true, "正在加载数据，请稍后");
        // Results are observed on the main thread because onError and onNext change views and
        // start the React application.
        ReactNativeUtils.getInstance().getRN(jumpParamBean.getBundleId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        WLog.e(TAG, "onFirstUserVisible onError_______" + e);
                        toggleShowLoading(false, null);
                        toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A retry repeats the whole path, including the loading overlay
                                // and a fresh getRN request.
                                onFirstUserVisible();//重试
                            }
                        });
                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        toggleShowLoading(false, null);
                        // The bundle must exist on disk. An unpacked bundle is type 1, base plus
                        // main, and any other is type 0, a single file.
                        if (versionBean != null && new File(versionBean.localFilePath).exists()) {
                            recreateView(versionBean.localFilePath, versionBean.isUnpacking() ? 1 : 0);
                        } else {
                            showToast("页面加载失败，请重新尝试");
                            toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onFirstUserVisible();//重试
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mReactRootView;
    }


    /**
     * bundleType : 0 （子bundle）
     * bundleType : 1 （复合bundle，先加载basebundle）
     *
     * @param jsFilePath
     */
    private void recreateView(String jsFilePath, int bundleType) {
        // The activity supplies both the Application and the current activity for the builder. A
        // detached fragment skips building.
        if (getActivity() == null) {
            return;
        }

        File jsfile = new File(jsFilePath);

        switch (bundleType) {
            case 0: {
                // The source URL is the bundle's directory with a trailing separator. For
                // /a/b/index.bundle it becomes "/a/b/".
                JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(jsfile.getAbsolutePath(), jsfile.getParent() + File.separator, false);
                // Starts in BEFORE_CREATE, so it reaches the resumed state only through
                // onHostResume from onResume. Type 1 below starts as RESUMED directly.
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getActivity().getApplication())
                        .setCurrentActivity(getActivity())
                        .setJSBundleLoader(jsBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setRedBoxHandler(new CSTRNScanFragment.RNRedBoxHandler())
                        .setUseDeveloperSupport(false)
                        .setNativeModuleCallExceptionHandler(new CSTRNScanFragment.RNNativeModuleCallExceptionHandler())
                        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();
                break;
            }
            case 1: {

                // The base bundle path comes from ReactNativeUtils.getCommonFilePath, and the main
                // bundle's directory serves as both the asset folder and the asset fallback.
                BaseBundleLoader baseBundleLoader = new BaseBundleLoader(jsFilePath, jsfile.getParent(), ReactNativeUtils.getInstance().getCommonFilePath(getContext()), jsfile.getParent());
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getActivity().getApplication())
                        .setCurrentActivity(getActivity())
                        .setJSBundleLoader(baseBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setRedBoxHandler(new CSTRNScanFragment.RNRedBoxHandler())
                        .setUseDeveloperSupport(false)
                        .setNativeModuleCallExceptionHandler(new CSTRNScanFragment.RNNativeModuleCallExceptionHandler())
                        .setInitialLifecycleState(LifecycleState.RESUMED).build();
                break;
            }
        }

        // bundleType from onNext is always 0 or 1, so a manager has been assigned before the
        // application starts.
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
    }




    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, using the same page name.
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        // Resume is forwarded only when the host activity implements
        // DefaultHardwareBackBtnHandler, because the manager needs it for back-button handling.
        if (mReactInstanceManager != null && (getActivity() instanceof DefaultHardwareBackBtnHandler)) {
            mReactInstanceManager.onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
        }
    }

    /**
     * 一个RN页面对应一个页面名字，用于页面统计
     *
     * @return 页面名字
     */
    private String getAnalyticsPath() {
        // Uses "RN" plus the bundle id when a bean exists, for example "RNabc" for bundle id
        // "abc". Otherwise it uses "HC" plus the fully qualified class name.
        String rnPageName = null;
        if (jumpParamBean != null) {
            rnPageName = String.format("RN%s", jumpParamBean.getBundleId());
        } else {
            rnPageName = "HC" + this.getClass().getName();
        }
        // Names of 100 characters or more are cut to their first 100. A 130-character name keeps
        // characters 0 to 99.
        return rnPageName.length() >= 100 ? rnPageName.substring(0, 100) : rnPageName;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    public void onDestroy() {
        // The order is: tell the manager the host is gone, unmount the root view, destroy the
        // manager, then clear the actions RNActionManager keeps for this context.
        super.onDestroy();
        if (mReactInstanceManager != null) {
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


    @Override
    public void onDetach() {
        // Also releases the host and unmounts the root view, so teardown happens on detach as well
        // as on destroy.
        super.onDetach();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }





    @Override
    public void onDestroyView() {
        // Tied to the view lifecycle: the root view is unmounted when the fragment's view is torn
        // down, even if the fragment itself survives.
        super.onDestroyView();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void init(View viewToManage) {
        // When the view has no parent, the activity's content view is used as the parent instead.
        params = viewToManage.getLayoutParams();
        if (viewToManage.getParent() != null) {
            parentView = (ViewGroup) viewToManage.getParent();
        } else {
            parentView = viewToManage.getRootView().findViewById(android.R.id.content);
        }

        int i = 0;
        // Scans the parent's children for the view itself and stops at the first match. If it is
        // absent, viewIndex keeps its previous value.
        for (int index = parentView.getChildCount(); i < index; ++i) {
            if (viewToManage == parentView.getChildAt(i)) {
                viewIndex = i;
                break;
            }
        }
        currentView = viewToManage;

    }







}

/*
 * Hosts a React Native page inside a fragment. The JS bundle comes either from a file path given
 * at creation or from a bundle id that ReactNativeUtils resolves asynchronously. onAttach reads
 * the arguments and copies the jump data into the host activity's Intent. Then onCreate starts the
 * id lookup, or onActivityCreated loads the given file, depending on whether a file path was
 * supplied. recreateView builds a ReactInstanceManager with a loader for the bundle type and
 * starts the "Wubacst" component. The load result switches between that view and an empty view
 * whose image retries, and lifecycle callbacks forward pause, resume and destroy to the manager
 * and to analytics.
 */
package car.wuba.saas.rn;

import air.com.wuba.cardealertong.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.rn.rn_action.RNActionManager;
import car.wuba.saas.ui.headerview.HeaderView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements DefaultHardwareBackBtnHandler so onResume can hand this fragment to the manager as
 * the back-button handler.
 */
public class CSTRNFragment1 extends BaseFragment implements  DefaultHardwareBackBtnHandler {
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    private static final String BUNDLE_ID = "BUNDLE_ID";
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Set in onAttach from the JUMP_PARAMS argument. Both factories store a bean, and onCreate,
     * the retry click and getAnalyticsPath read its bundle id.
     */
    private ToRNJumpParamBean jumpParamBean;
    /**
     * Kept so onDestroy can cancel a pending lookup; each call of getBundleInfo, including a
     * retry, overwrites it.
     */
    private Subscription bundleSubscription;
    private static final String JS_FILE_PATH = "JS_FILE_PATH";
    private static final String JS_BUNDLE_TYPE = "JS_BUNDLE_TYPE";
    RelativeLayout ll_empty_view;
    TextView tv_prompt;
    ImageView image_empty;
    LinearLayout view;
    HeaderView headerView;
    int i = 0;

    /**
     * @param bundleId rn页面的bundleId
     * @param jumpData rn页面挂载的数据
     */
    public static CSTRNFragment1 newInstance(String bundleId, String jumpData) {
        // Leaving JS_FILE_PATH unset is what makes onCreate resolve the bundle by id instead of
        // loading a file.
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setSaveDataKey(CSTReact1Activity.JUMP_PARAM_KEY);
        jumpParamBean.setBundleId(bundleId);
        jumpParamBean.setJumpParameter(jumpData);
        Bundle bundle = new Bundle();
        bundle.putSerializable("JUMP_PARAMS", jumpParamBean);
        CSTRNFragment1 fragment = new CSTRNFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param bundleType 0旧的javascript包，1新的file包
     */
    public static CSTRNFragment1 newInstance(String path, int bundleType, String data) {
        // Returns null, so callers must check: an empty path, a path to no existing file, or a
        // type outside 0..1 (for example bundleType 2) gives no fragment.
        if (TextUtils.isEmpty(path) || !new File(path).exists() || bundleType > 1 || bundleType < 0) {
            return null;
        }
        // The path and type go straight into the arguments; here the bean only carries the jump
        // data that onAttach copies into the Intent.
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setJumpParameter(data);
        Bundle bundle = new Bundle();
        bundle.putString(JS_FILE_PATH, path);
        bundle.putInt(JS_BUNDLE_TYPE, bundleType);
        bundle.putSerializable("JUMP_PARAMS", jumpParamBean);
        CSTRNFragment1 fragment = new CSTRNFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is taken as non-null, which holds for fragments made by either factory.
        jumpParamBean = (ToRNJumpParamBean) getArguments().getSerializable("JUMP_PARAMS");
        if (jumpParamBean != null) {
            //跳转数据以CSTReact1Activity.JUMP_PARAM_KEY为key存入Activity的Intent中
            getActivity().getIntent().putExtra(CSTReact1Activity.JUMP_PARAM_KEY, jumpParamBean.getJumpParameter());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so jumpParamBean is already read here. With the file-path
        // factory the stored file is loaded in onActivityCreated instead of looking up a bundle id.
        if (TextUtils.isEmpty(getArguments().getString(JS_FILE_PATH))) {
            getBundleInfo(getContext(),jumpParamBean.getBundleId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view is cached in a field because showRNView, showEmptyView and recreateView use
        // them after inflation.
        view = (LinearLayout) inflater.inflate(R.layout.rn_page_layout, container, false);
        mReactRootView = view.findViewById(R.id.reactRootView);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        tv_prompt = view.findViewById(R.id.tv_prompt);
        image_empty = view.findViewById(R.id.image_empty);
        headerView = view.findViewById(R.id.headerView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mReactRootView exists and getActivity() is available when
        // recreateView builds the manager.
        String jsFilePath = getArguments().getString(JS_FILE_PATH);
        if (!TextUtils.isEmpty(jsFilePath)) {
            showRNView();
            recreateView(jsFilePath, getArguments().getInt(JS_BUNDLE_TYPE));
        }
    }

    /**
     * The bundle id is read from the serialized jump parameters; BUNDLE_ID is used only when
     * none are stored.
     */
    public String getBundleId() {
        ToRNJumpParamBean bean = (ToRNJumpParamBean) getArguments().getSerializable("JUMP_PARAMS");
        return bean != null ? bean.getBundleId() : getArguments().getString(BUNDLE_ID);
    }

    private void getBundleInfo(Context context, String bundleId){
        // Results are observed on the main thread because both callbacks change view visibility
        // and text.
        bundleSubscription = ReactNativeUtils.getInstance().getReactNative(context, bundleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmptyView("页面加载失败，请重新尝试");
                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        // The bean is used only if its localFilePath exists on disk. isUnpacking
                        // true maps to type 1 (BaseBundleLoader) and false maps to type 0
                        // (single-file loader).
                        if (versionBean != null && new File(versionBean.localFilePath).exists()) {
                            showRNView();
                            recreateView(versionBean.localFilePath, versionBean.isUnpacking() ? 1:0);
                        } else {
                            showEmptyView("页面加载异常，请重新尝试");
                        }
                    }
                });
    }


    private void showRNView() {
        ll_empty_view.setVisibility(View.GONE);
        mReactRootView.setVisibility(View.VISIBLE);
    }



    /**
     * Also hides the header, which showRNView does not restore. Each call sets a new click
     * listener on the image that reruns the lookup with the same bundle id.
     */
    private void showEmptyView(String msg) {
        headerView.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
        tv_prompt.setText(msg);
        image_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBundleInfo(getContext(),jumpParamBean.getBundleId());
            }
        });

        mReactRootView.setVisibility(View.GONE);
    }

    public void initReactInstanceManager() {

    }

    /**
     * Both cases add the same two packages, turn developer support off and start in RESUMED.
     * Example: path /a/b/index.js gives a file loader with source URL /a/b/ for type 0, and for
     * type 1 BaseBundleLoader gets the file, /a/b and the common file path.
     */
    private void recreateView(String path, int bundleType) {
        File file = new File(path);
        switch (bundleType) {
            case 0:
                JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(file.getAbsolutePath(), file.getParent() + File.separator, false);
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getActivity().getApplication())
                        .setCurrentActivity(getActivity())
                        .setJSBundleLoader(jsBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setUseDeveloperSupport(false)
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .build();
                break;

            case 1:
                BaseBundleLoader baseBundleLoader = new BaseBundleLoader(path, file.getParent(), ReactNativeUtils.getInstance().getCommonFilePath(getContext()), file.getParent());
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getActivity().getApplication())
                        .setCurrentActivity(getActivity())
                        .setJSBundleLoader(baseBundleLoader)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CSTReactPackage())
                        .setUseDeveloperSupport(false)
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .build();
                break;
            default:

                break;
        }
        // Starts the JS component registered as "Wubacst" with no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JS does not consume a back press; it falls through to the
        // BaseFragment back handling.
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getAnalyticsPath());
        // The manager stays null until a bundle has loaded, so pause and resume before that only
        // report analytics.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    /**
     * Example: bundle id "home" gives "RNhome"; without jump params the name is "HC" plus the
     * class name. A 120-character name is cut to its first 100, and one of exactly 100 comes back
     * unchanged.
     */
    private String getAnalyticsPath() {
        String pageName;
        if (jumpParamBean != null) {
            pageName = String.format("RN%s", jumpParamBean.getBundleId());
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
        // The manager gets host destroy before the root view unmounts and is destroyed last. The
        // lookup is unsubscribed so a late result does not reach this fragment's views, and RN
        // actions registered for this context are cleared.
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
        if (bundleSubscription != null) {
            bundleSubscription.unsubscribe();
        }
        RNActionManager.getInstance().clearActions(getContext());
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used by this fragment.
        return null;
    }
}

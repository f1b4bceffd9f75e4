/*
 * Opens a Fragment chosen by class name, with optional arguments, inside a container. onCreate
 * first asks the router whether this is a debug build. In a debug build on API 23 or later without
 * the draw-over-apps permission, it opens that settings screen and closes itself. Lifecycle, back
 * and menu events go to a React instance manager only when one is present.
 */
package car.wuba.saas.rn;

import air.com.wuba.cardealertong.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dortefen.wblog.WLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CSTReactActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Request code used when opening the overlay permission settings.
     */
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;

    public static final String JUMP_PARAMS = "JUMP_PARAMS";

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    protected String mPageValue = "";

    /**
     * Intent extra keys: the fragment class name and its optional arguments bundle.
     */
    private static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    private static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    private static final String JS_BUNDLE_TYPE = "JS_BUNDLE_TYPE";
    private static final String JS_FILE_PATH = "JS_FILE_PATH";
    private final String TAG = CSTReactActivity.class.getSimpleName();


    /**
     * @param activity 跳转所在的Activity
     * @param name     指定跳转到的fragment的类名
     * @param args     传入指定跳转fragment的参数，如果没有则传null
     */
    public static void jumpToThisActivity(Activity activity, String name, Bundle args) {
        // name must be a full Fragment class name, since initFromIntent hands it to
        // Fragment.instantiate.
        Intent intent = new Intent(activity, CSTReactActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, name);
        if (args != null) {
            intent.putExtra(BUNDLE_KEY_ARGS, args);
        }
        activity.startActivity(intent);
    }


    /**
     * @param activity    跳转所在的Activity
     * @param name        指定跳转到的fragment的类名
     * @param args        传入指定跳转fragment的参数，如果没有则传null
     * @param requestCode
     */
    public static void jumpToThisActivityForResult(Activity activity, String name, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, CSTReactActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, name);
        // A null args bundle is simply left out; the fragment then gets no arguments.
        if (args != null) {
            intent.putExtra(BUNDLE_KEY_ARGS, args);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_acitiviy);

        // The router result "1" maps to true, and any other string to false; router errors are
        // only logged.
        Router.get().route("CarRouter://mainProvider/mainForWechat", "getBuildConfigDebug", "")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<RouterResult, Boolean>() {
                    @Override
                    public Boolean call(RouterResult routerResult) {
                        return routerResult.getResult().equals("1");
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        WLog.e(TAG, "onCreate onError_______" + e);
                    }

                    @Override
                    public void onNext(Boolean debug) {
                        if (debug) {
                            // Settings.canDrawOverlays exists only from API 23. React Native's
                            // developer overlays need this permission in debug builds, so the page
                            // asks for it and closes.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (!Settings.canDrawOverlays(CSTReactActivity.this)) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                                    CSTReactActivity.this.finish();
                                }
                            }
                        }
                    }
                });

        // A page value already set in mPageValue wins over the intent extra.
        if (TextUtils.isEmpty(mPageValue)) {
            mPageValue = getIntent().getStringExtra(BUNDLE_KEY_PAGE);
        }
        initFromIntent(mPageValue, getIntent());
    }


    /**
     * Builds the fragment and puts it into R.id.container. It throws when the intent is null or
     * the page name is empty. Any failure to create the fragment is turned into an
     * IllegalArgumentException, which ends onCreate.
     */
    private void initFromIntent(String pageValue, Intent source) {
        if (source == null) {
            WLog.e(TAG, "initFromIntent RuntimeException_______you must provide a page info to display");
            throw new RuntimeException("you must provide a page info to display");
        }
        if (TextUtils.isEmpty(pageValue)) {
            WLog.e(TAG, "IllegalArgumentException RuntimeException_______can not find page by value:" + pageValue);
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }

        try {
            Fragment fragment = Fragment.instantiate(this, pageValue);
            Bundle bundle = source.getBundleExtra(BUNDLE_KEY_ARGS);
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace swaps out whatever is in the container, and the fragment is tagged
            // "FLAG_TAG".
            transaction.replace(R.id.container, fragment, "FLAG_TAG");

            // Allowing state loss avoids the exception a commit would raise if the state was
            // already saved.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            WLog.e(TAG, "initFromIntent IllegalArgumentException_______generate fragment error. by value:" + pageValue);
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + pageValue);
        }

    }

    private Bundle handleIntent() {
        Bundle initialProperties = new Bundle();
        getIntent().getData();
        return initialProperties;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only called when a manager is set.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //  向服务器推送日志
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // Uploads today's log file, named by the yyyyMMdd date, when the page closes.
        WLog.uploadFile(0, dateFormat.format(new Date()));

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }

    }

    @Override
    public void onBackPressed() {
        // React handles back first and calls invokeDefaultOnBackPressed if JavaScript ignores it.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the middleware under the React type.
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._REACT, requestCode, resultCode, data);
    }
}

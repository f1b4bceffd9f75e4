/*
 * Base activity that sets up a weak-reference message handler and a shared HTTP wrapper, shows one
 * reusable loading dialog, and forwards network, permission and analytics calls to helper classes.
 * onCreate must run before initView, since initView hands mHandler to the HttpPostWrapper. Errors
 * arrive either as Handler messages, matched by what or arg1, or through the HTTP callback
 * methods. Both paths end in a toast or in handleSessionInvalid, which clears the stored login
 * once per activity and offers a dialog leading home.
 */
package com.solrino.buyerphone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.common.HomeRouter;
import com.solrino.base.permission.PermissionCallback;
import com.solrino.base.permission.PermissionHelper;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.utils.LogUtil;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.UpdateManager;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.buyerphone.http.NetResponseCallback;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.function.ResultConsumer;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.library.util.LogHelper;
import com.solrino.library.util.StatusBarUtil;
import com.solrino.library.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class BaseUi extends AppCompatActivity implements View.OnClickListener
        , PermissionCallback
        , HttpResponseCallback, NetResponseCallback {

    protected static final String TAG = "BaseUi";
    protected MyCommonTitle title;
    /**
     * Created in onCreate and null until then, so initView run before onCreate would pass null to
     * HttpPostWrapper.
     */
    protected Handler mHandler = null;
    protected Activity mActivity;
    /**
     * 是否有可用的网络
     */
    protected boolean isNetworkOk;

    protected LoadingDialog loadingDialog = null;
    /**
     * 公共请求对象
     */
    public HttpPostWrapper mPostWrapper;
    /**
     * Makes the logout steps and the dialog in handleSessionInvalid run only once per activity
     * instance. Nothing here resets it to false.
     */
    private boolean isShowSessionInvalidDialog = false;
    /**
     * Holds the consumer from requestCameraPermission until a grant for request code 2 calls it.
     * It is not cleared afterwards, so a later grant for code 2 calls it again.
     */
    private ResultConsumer takePhotoConsumer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ThreadPoolHelper.createThreadTool(3);
        // The handler keeps only a weak reference, so queued messages do not keep a destroyed
        // activity alive. Messages that arrive after collection are dropped.
        mHandler = new WeakActivityHandler(this);
    }

    protected void initView() {
        title = (MyCommonTitle) findViewById(R.id.ui_mytitle);
        // findViewById yields null before a layout is set, so title is only filled when this runs
        // after setContentView.
        mPostWrapper = new HttpPostWrapper(mHandler, getContext());
    }

    protected void initListener() {

    }

    protected void initData() {

    }

    /**
     * 只要执行setContentView就会执行此方法,在这里进行一些每一个页面基本都需要的初始化
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Only layouts set through this int overload get the status bar styling. The View
        // overloads of setContentView are not overridden.
        initStatusBar();
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        StatusBarUtil.setStatusBar(this, true, R.color.base_white);
    }

    /**
     * 触发触摸时间
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach the activity. The keyboard is hidden on
        // ACTION_DOWN only when some view holds focus with a live window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LogHelper.i(TAG, "down");
            if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
                UIUtils.hideSoftInput(getContext());
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Enter and D-pad center events, both down and up, are consumed for the whole activity and
        // never reach any view.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化绑定activity操作
     */
    @Override
    public void onAttachedToWindow() {
        // Runs each time the window attaches, so every screen built on this class triggers an
        // update check when shown.
        super.onAttachedToWindow();
        //检查更新
        UpdateManager.checkAppUpdate(this);
    }

    protected void handleSessionInvalid(String errorMessage) {
        Log.e(TAG, errorMessage + "");
        // Returns early after the first call, so several failing requests produce a single dialog.
        if (isShowSessionInvalidDialog) {
            return;
        }
        //取消推送
        AliasOperatorHelper.getInstance().deleteAlias();
        // Login status 0 and an empty session id record the user as logged out, and the relogin
        // flag records that a new login is needed.
        UserInfoHelper.getInstance(this.getApplicationContext()).setLoginStatus(0);
        UserInfoHelper.getInstance(this.getApplicationContext()).setSessionId("");

        UserInfoHelper.getInstance(this.getApplicationContext()).setNeedRelogin(true);
        isShowSessionInvalidDialog = true;
        // When the activity is finishing, the stored login is still cleared but no dialog is
        // shown, since it would have no live window.
        if (!this.isFinishing()) {
            // An empty message, as judged by StringUtils.isEmpty, falls back to the default
            // not-logged-in text.
            errorMessage = StringUtils.isEmpty(errorMessage) ? "您未登录或登录已失效" : errorMessage;
            new OneBtnDialog(this, errorMessage, "确定", () -> navigateToHome(), false).show();
        }
    }

    /**
     * 回到首页
     */
    private static void navigateToHome() {
        // The route path depends on GlobalFlags.useHomeRoute. Either way, operation 1 is sent as
        // an int extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(GlobalFlags.useHomeRoute ?
                "/Home/Home" : "/Home/PersonalCars")
                .withInt("operation", 1).navigation();
    }

    /**
     * 按msg.what处理错误码
     *
     * @return 登录失效时返回true，其余返回false
     */
    public boolean handleErrorWhat(Message msg) {
        // Codes 10001 and 10003 show the same network message, and unknown codes do nothing. Only
        // 1012 returns true, so toast-only errors count as unhandled. For 1012, msg.obj must be
        // non-null or toString throws.
        switch (msg.what) {
            case 1012: // 登录失效
                handleSessionInvalid(msg.obj.toString());
                return true;
            case 10001:
                ToastUtil.showToast(getString(R.string.us_error_network_tip));
                break;
            case 10002:
                ToastUtil.showToast(getString(R.string.us_error_address_tip));
                break;
            case 10003:
                ToastUtil.showToast(getString(R.string.us_error_network_tip));
                break;
            case 10004:
                ToastUtil.showToast(getString(R.string.us_error_network_timeout_tip));
                break;
        }
        return false;
    }

    /**
     * 按msg.arg1处理错误码
     *
     * @return 已处理的错误码返回true，否则返回false
     */
    public boolean handleErrorArg1(Message msg) {
        // Same mapping as handleErrorWhat, but read from arg1, and every listed code returns true.
        // For example, arg1 10004 shows the timeout toast and returns true, while arg1 500 returns
        // false.
        switch (msg.arg1) {
            case 1012: // 登录失效
                handleSessionInvalid(msg.obj.toString());
                return true;
            case 10001:
                ToastUtil.showToast(getString(R.string.us_error_network_tip));
                return true;
            case 10002:
                ToastUtil.showToast(getString(R.string.us_error_address_tip));
                return true;
            case 10003:
                ToastUtil.showToast(getString(R.string.us_error_network_tip));
                return true;
            case 10004:
                ToastUtil.showToast(getString(R.string.us_error_network_timeout_tip));
                return true;
        }
        return false;
    }

    /**
     * 解析返回数据
     */
    protected String parseResponseData(Object responseObj) {
        // Stays null on every path that shows a toast or throws, so callers get null whenever no
        // data was extracted.
        String result = null;
        try {
            // responseObj must be a byte array. Anything else throws ClassCastException, which the
            // catch below logs.
            String strResponse = new String((byte[]) responseObj, StandardCharsets.UTF_8);
            if (strResponse.length() == 0) {
                ToastUtil.showToast(getResources().getString(
                        R.string.us_get_data_warning));
            } else {
                JSONObject returnJson = new JSONObject(strResponse);
                // The result key is required. Without it getString throws JSONException, and the
                // method returns null without a toast.
                String res = returnJson.getString("result");
                if (returnJson.has("data")) {
                    // A result of 0 means data is plain text, and 1 means data is DES-decrypted
                    // with the stored user key. For example, {"result":"0","data":"abc"} returns
                    // abc. A non-numeric result makes parseInt throw, again returning null.
                    if (Integer.parseInt(res) == 0) {
                        result = returnJson.getString("data");
                    } else if (Integer.parseInt(res) == 1) {
                        String k = UserInfoHelper.getInstance(this)
                                .getUserKey();
                        DESUtil des = new DESUtil(k);
                        result = des.decrypt(returnJson.getString("data"));
                    } else {
                        ToastUtil.showToast(getResources().getString(
                                R.string.us_get_data_warning));
                    }
                } else {
                    ToastUtil.showToast(getResources().getString(
                            R.string.us_get_data_warning));
                }
            }
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage());
        }
        return result;
    }

    public void startTargetActivity(String toActivity,
                                    boolean finish, boolean isForResult, boolean isClearTop, Bundle bundle,
                                    int requestCode) {
        // toActivity is a fully qualified class name, resolved inside this app's package by name
        // rather than by class reference.
        Intent intent = new Intent();
        intent.setClassName(getContext(), toActivity);
        // setFlags replaces any flags already on the intent. With CLEAR_TOP, an existing instance
        // of the target in the task has the activities above it finished.
        if (isClearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (isForResult) {
            // The home screen is never started through the intent. HomeRouter receives the bundle,
            // the request code and whether a result is expected.
            if ("com.solrino.buyerphone.ui.UiHome".equals(toActivity)) {
                HomeRouter.startHome(this, true, requestCode, bundle);
            } else {
                startActivityForResult(intent, requestCode);
            }
        } else {
            if ("com.solrino.buyerphone.ui.UiHome".equals(toActivity)) {
                HomeRouter.startHome(this, false, requestCode, bundle);
            } else {
                // An exception from startActivity, such as no activity matching the name, is
                // swallowed here. The for-result branch above has no such catch.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        // Finishing happens after the start call in every branch, so the target is launched from a
        // still-live activity.
        if (finish) {
            BaseUi.this.finish();
        }
    }

    private LayoutInflater obtainLayoutInflater() {
        return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View inflateView(int layoutId) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied to any container.
        return obtainLayoutInflater().inflate(layoutId, null);
    }

    public View findViewInLayout(int layoutId, int id) {
        // Each call inflates a fresh copy of the layout. The found view belongs to a detached
        // tree, not to the activity's content.
        return inflateView(layoutId).findViewById(id);
    }

    /**
     * 检测网络
     */
    protected void checkNetwork() {
        // Any network type other than NONET_INT counts as available. The result is both stored and
        // passed to the isNetWorkOK hook.
        isNetworkOk = (HttpUtil.getNetType(getContext()) != HttpUtil.NONET_INT);
        isNetWorkOK(isNetworkOk);
    }

    /**
     * 网络不可用的时候，做界面的提示
     */
    protected void isNetWorkOK(boolean isNetworkOk) {
    }

    /**
     * 刷新：进行网络检测
     */
    protected void refresh() {
        // The base refresh only reruns the network check and, through it, the isNetWorkOK hook.
        checkNetwork();
    }

    protected void showCommonProgressDialog(boolean cancel) {
        try {
            // One LoadingDialog is created lazily and reused. setCancelable runs on every call, so
            // the latest call's cancel argument decides, not the one used at creation.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(BaseUi.this,
                        cancel);
            }
            loadingDialog.setCancelable(cancel);
            // An already-showing dialog is left as it is, so repeated calls do not stack dialogs.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            // Exceptions from creating or showing the dialog, such as a window that is no longer
            // valid, are logged instead of propagating.
            LogHelper.e(TAG, e.getMessage(), e);
        }
    }

    protected void cancelCommonProgressDialog() {
        try {
            // Does nothing while the activity is finishing or when no dialog has been shown yet.
            if (!isFinishing() && loadingDialog != null
                    && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fade-in URI list is static and shared by all activities, so destroying any BaseUi
        // makes the next load of every image fade in again.
        FadeInImageListener.loadedImageUris.clear();
        // Cancels pending OkHttp requests that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        ToastUtil.reset();
    }

    public String getLogFilePath() {
        return LogUtil.getLogFilePath();
    }

    public void replaceFragment(int resId, Fragment fragment) {
        FragmentManager fragmentMgr = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentMgr.beginTransaction();
        transaction.replace(resId, fragment);
        // commitAllowingStateLoss lets the replace run even after state was saved, but the change
        // is then lost if the activity is restored from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fades each image URI in for 500 ms the first time it finishes loading. Later completions for
     * the same URI skip the animation until the shared list is cleared.
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Linked list with a linear contains check. onDestroy clears it.
         */
        static final List<String> loadedImageUris = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                // Assumes the target view is an ImageView. Any other view type throws
                // ClassCastException.
                ImageView imageView = (ImageView) view;
                if (!loadedImageUris.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImageUris.add(imageUri);
                }
            }
        }
    }

    public void onClick(View v) {
    }

    /**
     * Returns the activity itself, so helpers given getContext() hold the activity rather than the
     * application context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public void handleResponseData(BaseRespBean responseBean, int requestCode) {

    }


    @Override
    public void handleNetResponse(BaseRespNetBean responseBean, int requestCode) {
    }

    /*埋点用*/

    /**
     * 埋点
     */
    public void trackEvent(String eventId) {
        MobClickAgentUtils.uMAnalytics(this, eventId);
    }

    /**
     * 带参数的埋点
     */
    public void trackEventWithParams(String eventId, HashMap map) {
        MobClickAgentUtils.uMAnalytics(this, eventId, map);
    }

    /**
     * Passes every message to one of the two error handlers and ignores their boolean results.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<BaseUi> activityRef;

        public WeakActivityHandler(BaseUi baseActivity) {
            activityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseUi baseActivity = activityRef.get();
            if (baseActivity != null) {
                // what为13066时错误码在arg1中
                if (msg.what == 13066) {
                    baseActivity.handleErrorArg1(msg);
                } else {
                    baseActivity.handleErrorWhat(msg);
                }
            }
        }
    }

    /**
     * 项目的网络请求基方法，请求网络数据
     */
    public void requestHttpData(String url, int requestCode, String key, boolean isShowDialog, Class responseBeanClass) {
        // Passes this activity as the HttpResponseCallback, whose methods here are
        // handleResponseData, handleResponseError and handleTokenInvalidError.
        HttpRequestHelper.requestData(url, requestCode, key, isShowDialog, responseBeanClass, this);
    }

    /**
     * 项目的网络请求基方法，请求网络数据
     */
    public void requestHttpDataWithFlag(String url, int requestCode, String key, boolean isShowDialog, Class responseBeanClass, int flag) {
        // Same as requestHttpData, but it also forwards flag and fixes the extra boolean argument
        // to false.
        HttpRequestHelper.requestDataWithFlag(url, requestCode, key, isShowDialog, responseBeanClass, this, false, flag);
    }

    /**
     * 项目的网络上传方方法
     */
    public void uploadFile(String url, int requestCode, File file) {
        HttpRequestHelper.uploadFile(url, requestCode, file, this);
    }

    /**
     * Hides the loading dialog before showing the error text as a toast, so a failed request does
     * not leave the spinner on screen.
     */
    @Override
    public void handleResponseError(String error, int requestCode) {
        // 取消progress
        cancelCommonProgressDialog();
        // 处理错误信息只弹toast的
        ToastUtil.showToast(error);
    }

    /**
     * Token errors skip the toast and go through the same once-only session reset as message code
     * 1012.
     */
    @Override
    public void handleTokenInvalidError(String error, int requestCode) {
        cancelCommonProgressDialog();
        // 处理登录失效
        handleSessionInvalid(error);
    }

    /**
     * 申请相机权限，获得后回调consumer
     */
    protected void requestCameraPermission(ResultConsumer consumer) {
        // Stored before the request because the grant arrives later through onPermissionGranted.
        // Request code 2 ties the two together.
        takePhotoConsumer = consumer;
        PermissionHelper.requestPermissions(this, 2, new String[]{Manifest.permission.CAMERA}, this);
    }

    /**
     * 权限获取之后
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 2://拍照权限允许之后
                // The consumer is called with null as its value. Request code 2 is the only code
                // with an action here.
                if (takePhotoConsumer != null) {
                    takePhotoConsumer.accept(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限被拒绝 （未选择不再提醒）
     */
    @Override
    public void onPermissionDenied(int requestCode, String[] deniedPermissions) {
        // Only request code 1 gets denial handling here, so a camera denial (code 2) without
        // don't-ask-again does nothing. onPermissionDeniedAndNotHint handles every code.
        if (requestCode == 1) PermissionHelper.handleDenied(this, requestCode);
    }

    /**
     * 权限被拒绝 （选择不再提醒）
     */
    @Override
    public void onPermissionDeniedAndNotHint(int requestCode, String[] permissions) {
        PermissionHelper.handleDenied(this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is also passed as the PermissionCallback that receives the outcome.
        PermissionHelper.handlePermissionsResult(this, requestCode, permissions, this);
    }
}

/*
 * Base fragment that gives its subclasses HTTP callbacks, a loading dialog, session-expiry
 * handling and navigation helpers. onAttach and onDetach keep mActivity and attachState in step
 * with the host, and handleMessageImpl, which mHandler feeds, ignores messages unless attachState
 * is 1. Subclasses must call initData before they use mPostWrapper or gson, because nothing else
 * here creates them. Each onResume runs checkSessionExpired. It either stamps today as the last
 * login date or, past seven days, clears stored user data and shows a dialog that leads to the
 * home route. The error callbacks close the loading dialog before they react.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.common.HomeRouter;
import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.BaseApp;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;
import com.solrino.library.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;

public class BaseFragment extends Fragment implements HttpResponseCallback {
    private static final String TAG = "BaseFragment";
    protected HttpPostWrapper mPostWrapper;
    protected Gson gson;
    /**
     * 1已附加到Activity,-1已分离
     */
    protected int attachState = -1;
    /**
     * Holds the last result of checkNetwork and stays false until that method has run once.
     */
    protected boolean networkOk;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. initData
     * passes this handler to HttpPostWrapper, and every message it receives goes to the
     * overridable handleMessageImpl.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMessageImpl(msg);
        }
    };
    /**
     * Set in onAttach and cleared in onDetach. getSafeContext falls back to the application
     * context while this is null.
     */
    private Activity mActivity;
    /**
     * Created on first use by showLoadingDialog as a LoadingDialog, then reused for the rest of
     * the instance's life.
     */
    ProgressDialog mLoadingDialog;

    public BaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs on every creation of every subclass instance, so each fragment asks
        // ThreadPoolHelper for a pool of size 3.
        super.onCreate(savedInstanceState);
        // 初始化线程池
        ThreadPoolHelper.createThreadTool(3);
    }

    /**
     * This class never calls it. BaseLazyLoadFragment calls it from onCreateView after initView.
     * It needs an attached activity, because getContext here returns getActivity.
     */
    protected void initData() {
        mPostWrapper = new HttpPostWrapper(mHandler, getContext());
        gson = new Gson();
    }

    /**
     * getContext must be non-null on the first call, which creates the dialog. Later calls show
     * the same instance again.
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext(), true);
        }
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        // Dismisses only while the host activity is alive and the dialog is showing. A second
        // call, or a call after the activity finishes, does nothing.
        if (getActivity() != null && !getActivity().isFinishing() &&
                mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * flag adds FLAG_ACTIVITY_CLEAR_TOP; the UiHome class name bypasses the built intent and goes
     * through HomeRouter.startHome with the same bundle and requestCode. finish closes the
     * host activity after launching.
     */
    public void openActivity(String className, boolean finish, boolean forReault, boolean flag, Bundle bundle, int requestCode) {//flag = true清空堆栈
        Intent intent = new Intent();
        Context context = getContext();
        // Returns without launching anything while detached, because the overridden getContext is
        // just getActivity.
        if (context == null) {
            return;
        }
        intent.setClassName(context, className);
        if (flag) {//如果目标Activity已在堆栈中，则清除其上的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forReault) {
            // The UiHome name is matched as an exact string. HomeRouter gets true here and false
            // in the branch below, together with requestCode and bundle, in place of the built
            // intent.
            if ("com.solrino.buyerphone.ui.UiHome".equals(className)) {
                HomeRouter.startHome(getActivity(), true, requestCode, bundle);
            } else {
                startActivityForResult(intent, requestCode);
            }
        } else {
            if ("com.solrino.buyerphone.ui.UiHome".equals(className)) {
                HomeRouter.startHome(getActivity(), false, requestCode, bundle);
            } else {
                startActivity(intent);
            }

        }
        // getActivity is non-null here because the context check above used the same getActivity
        // call.
        if (finish) {
            getActivity().finish();
        }
    }


    /**
     * Per-instance guard. This class never resets it, so a fragment shows the session dialog at
     * most once.
     */
    private boolean isShowSessionInvalidDialog = false;

    /**
     * Logs the user out locally in this order: delete the push alias, set the user id to 0, blank
     * the session id, mark that login is needed. The guard is set even when no dialog can be shown
     * because the activity is gone, so every later call on this instance returns early.
     */
    protected void handleSessionInvalid(String msg) {
        if (isShowSessionInvalidDialog) {
            return;
        }

        AliasOperatorHelper.getInstance().deleteAlias();
        //用户失效后清空用户数据
        UserInfoHelper.getInstance(getContext()).setUserId(0);
        UserInfoHelper.getInstance(getContext()).setSessionId("");
        UserInfoHelper.getInstance(getContext()).setNeedLogin(true);

        isShowSessionInvalidDialog = true;

        if (getActivity() != null && !getActivity().isFinishing()) {
            // A null or empty msg falls back to the built-in default text.
            String msgTip = StringUtils.isEmpty(msg) ? "您的账号信息已失效" : msg;
            new OneBtnDialog(getActivity(), msgTip, "确定", BaseFragment::navigateToHome, false).show();
        }
    }


    /**
     * Picks the route from GlobalFlags.hasHomePage and always adds operation 1 to it.
     */
    private static void navigateToHome() {
        ARouter.getInstance().build(GlobalFlags.hasHomePage ? "/Home/Home" : "/Home/PersonalCars")
                .withInt("operation", 1).navigation();
    }

    /**
     * Compares the stored last login date with today against a seven-day limit. When expired, it
     * calls handleSessionInvalid with the over-seven-days text and returns true without touching
     * the date. Otherwise it saves today as the new last login date, so the seven days count from
     * the most recent check, not from the real login.
     */
    protected boolean checkSessionExpired() {
        String currDate = DateUtil.getCurrentDate();
        String lastDate = UserInfoHelper.getInstance(getActivity()).getLastLoginDate();
        LogUtil.e(TAG, "===========currDate-lastDate= " + currDate + " - " + lastDate + " > 7 ? "
                + DateUtil.isSessionInvalid(lastDate, currDate, 7));
        if (DateUtil.isSessionInvalid(lastDate, currDate, 7)) {
            handleSessionInvalid(getResources().getString(R.string.us_session_over_7days));
            return true;
        }
        UserInfoHelper.getInstance(getActivity()).setLastLoginDate(currDate);
        return false;
    }

    /**
     * Empty hook. checkNetwork calls it with each fresh result.
     */
    protected void isNetWorkOK(boolean netWorkOk) {
    }

    protected boolean checkNetwork() {
        // Any network type other than NONET_INT counts as connected.
        networkOk = HttpUtil.getNetType(getContext()) != HttpUtil.NONET_INT;
        isNetWorkOK(networkOk);
        return networkOk;
    }

    /**
     * Messages that arrive while detached are dropped before getString can run without a host.
     * msg.obj is logged as text only when it is a byte array. A null or other payload throws
     * inside the try, and that exception is logged instead.
     */
    protected void handleMessageImpl(Message msg) {

        if (attachState != 1) {
            // 未附加到Activity的fragment不做处理
            return;
        }
        try {
            LogUtil.i(TAG, new String((byte[]) msg.obj));
        } catch (Exception e) {
            LogUtil.i(TAG, e.getMessage(), e);
        }

        // 10001 and 10003 share the network error toast, 10002 shows the address error and 10004
        // shows the timeout text. Any other code does nothing here.
        switch (msg.what) {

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
            default:
                break;
        }

    }

    /**
     * Returns the host activity, so getContext is null while detached everywhere in this class and
     * its subclasses.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * For callers that may run after onDetach. It returns the attached activity, or BaseApp's
     * context while mActivity is null.
     */
    public Context getSafeContext() {
        if (mActivity == null) {
            return BaseApp.getContext();
        }

        return mActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The boolean result is ignored. Expiry is handled inside the call through
        // handleSessionInvalid.
        checkSessionExpired();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Setting attachState to 1 lets handleMessageImpl start processing messages.
        mActivity = activity;
        attachState = 1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        attachState = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this fragment instance.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 友盟记录事件
     *
     * @param eventID 事件id
     */
    protected void trackEvent(String eventID) {
        MobClickAgentUtils.uMAnalytics(getActivity(), eventID);
    }

    protected void trackEventWithMap(String eventID, HashMap pageFrom) {
        MobClickAgentUtils.uMAnalytics(getActivity(), eventID, pageFrom);
    }

    public void requestHttpData(final String url, final int tag, String param, final boolean isShowDialog, final Class tClass) {

        // Passes this fragment as the callback, so results come back through the
        // HttpResponseCallback methods below with the same tag.
        HttpRequestHelper.requestWithParam(url, tag, param, isShowDialog, tClass, this);

    }

    public void uploadFile(final String url, final int tag, final File file) {
        HttpRequestHelper.uploadFile(url, tag, file, this);
    }

    /**
     * Empty default. Subclasses override it and switch on the tag they passed to requestHttpData.
     */
    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int tag) {

    }

    @Override
    public void handleResponseError(String msg, int tag) {
        // The loading dialog is closed before the error text is shown as a toast.
        cancelLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void handleTokenInvalidError(String msg, int tag) {
        cancelLoadingDialog();
        //session 失效提示登录
        handleSessionInvalid(msg);
    }
}

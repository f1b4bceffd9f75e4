/*
 * Alternative base fragment with the same loading-dialog, navigation, analytics and session-expiry
 * helpers as BaseFragment. It has no message handler, no attach-state tracking and no expiry check
 * on resume. It implements both HttpResponseCallback and NetResponseCallback with empty success
 * handlers and offers string, map and file request helpers that pass this fragment as callback.
 * Its default error handler only shows a toast and leaves the loading dialog open, unlike
 * BaseFragment's.
 */
package com.solrino.buyerphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.common.HomeRouter;
import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.buyerphone.http.NetResponseCallback;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.library.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

public class BaseFragmentNew extends Fragment implements View.OnClickListener,
        HttpResponseCallback, NetResponseCallback {

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    protected LoadingDialog loadingDialog;
    private boolean isShowSessionInvalidDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), true);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses only while the host activity is alive and the dialog is showing, so extra calls
     * are harmless.
     */
    protected void dismissLoadingDialog() {
        if (getActivity() != null && !getActivity().isFinishing() &&
                loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Unlike BaseFragment, it returns before touching stored user data when detached. The guard is
     * set before any work, so repeated token errors on one instance are ignored. User data is
     * written through the application context rather than the activity.
     */
    protected void handleSessionInvalid(String msg) {
        if (isShowSessionInvalidDialog || getActivity() == null) {
            return;
        }
        isShowSessionInvalidDialog = true;

        AliasOperatorHelper.getInstance().deleteAlias();
        //用户失效后清空用户数据
        UserInfoHelper.getInstance(getActivity().getApplicationContext()).setUserId(0);
        UserInfoHelper.getInstance(getActivity().getApplicationContext()).setSessionId("");
        UserInfoHelper.getInstance(getActivity().getApplicationContext()).setNeedLogin(true);

        if (!getActivity().isFinishing()) {
            String msgTip = StringUtils.isEmpty(msg) ? "您的账号信息已失效" : msg;
            new OneBtnDialog(getActivity(), msgTip, "确定", BaseFragmentNew::navigateToHome, false).show();
        }
    }


    /**
     * Route choice and operation 1 match BaseFragment.navigateToHome.
     */
    private static void navigateToHome() {
        ARouter.getInstance().build(GlobalFlags.hasHomePage ? "/Home/Home" : "/Home/PersonalCars")
                .withInt("operation", 1).navigation();
    }


    /**
     * Same launch logic as BaseFragment.openActivity. flag adds FLAG_ACTIVITY_CLEAR_TOP, UiHome
     * goes through HomeRouter with requestCode and bundle, and finish closes the host afterwards.
     * getContext here is the stock Fragment one, which is null while detached.
     */
    public void openActivity(String className, boolean finish, boolean forReault, boolean flag, Bundle bundle, int requestCode) {//flag = true清空堆栈
        Intent intent = new Intent();
        Context context = getContext();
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
        if (finish) {
            getActivity().finish();
        }
    }


    /**
     * 友盟记录事件
     *
     * @param eventID 事件id
     */
    protected void trackEvent(String eventID) {
        MobClickAgentUtils.uMAnalytics(getActivity(), eventID);
    }


    protected void trackEventWithMap(String eventID, HashMap param) {
        MobClickAgentUtils.uMAnalytics(getActivity(), eventID, param);
    }

    protected void requestHttpData(final String url, final int tag, String param, final boolean isShowDialog, final Class tClass) {

        HttpRequestHelper.requestWithParam(url, tag, param, isShowDialog, tClass, this);
    }

    /**
     * Sends the parameters as a string map through requestWithMapNet, with this fragment as
     * callback.
     */
    protected void requestHttpDataWithMap(final String url, final int tag, HashMap<String, String> param, final Class tClass) {

        HttpRequestHelper.requestWithMapNet(url, tag, param, tClass, this);
    }

    protected void uploadFile(final String url, final int tag, final File file) {
        HttpRequestHelper.uploadFile(url, tag, file, this);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int tag) {

    }

    /**
     * Empty default for results delivered as BaseRespNetBean. Subclasses override it and switch on
     * tag.
     */
    @Override
    public void handleNetResponse(BaseRespNetBean value, int tag) {

    }

    @Override
    public void handleResponseError(String msg, int tag) {
        // Only shows a toast. A dialog opened with showLoadingDialog stays open unless the
        // subclass dismisses it.
        ToastUtil.showToast(msg);
    }

    @Override
    public void handleTokenInvalidError(String msg, int tag) {
        //session 失效提示登录
        handleSessionInvalid(msg);
    }
}

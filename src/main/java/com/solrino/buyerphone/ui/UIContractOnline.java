/*
 * Fragment for the online-signing step. It marks step 2 on the electronic-sign step bar. A tap on
 * the sign button asks the server for signing details, then opens the /Base/SignWeb route with the
 * returned sign URL and success URL. The fragment is its own HttpCallback, so the click handler
 * and the three callbacks share the signRequestPending flag, which blocks repeat taps until an
 * answer arrives. onResume and onPause report page start and end to Umeng analytics under
 * pageName.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.resp.RespSignBean;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.BaseFragment;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.HttpManager;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

/**
 * 在线签约 fragment
 */
public class UIContractOnline extends BaseFragment implements View.OnClickListener, HttpCallback {
    /**
     * Used both as the analytics page name and as the title passed to the sign web page.
     */
    private static final String pageName = "在线签约";
    private TextView signButton;
    /**
     * Set when a click starts a request and cleared in each of the three callbacks.
     * requestOnlineSign is called only from onClick, so at most one sign request is in flight.
     */
    private boolean signRequestPending;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_electronic_sign_online_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause, so each visit to the page is reported as one
        // start and one end.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View v) {
        // Fills the step bar with the platform_electronic_sign_step labels and passes 2 as the
        // step value.
        StepIndicatorHelper.setStep(v.findViewById(R.id.id_sign_step_bar), getResources().getStringArray(R.array.platform_electronic_sign_step), 2);
        signButton = v.findViewById(R.id.id_sign_online_tv_to_sign);
    }

    protected void initListener() {
        signButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
    }

    private void requestOnlineSign() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // The session id is the only parameter, and it also feeds the header computation below.
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        // Connect, read and write timeouts are each set to 20000. The request goes through
        // HttpManager with this fragment as the callback.
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.ONLINE_SIGN)
                .setRequestCode(16086)
                .setParams(params)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setResponseClass(RespSignBean.class)
                .setConnectTimeout(20000L)
                .setReadTimeout(20000L)
                .setWriteTimeout(20000L)
                .setContext(getContext())
                .build();
        HttpManager.getInstance().execute(httpRequest, this);
    }

    @Override
    public void onClick(View v) {
        // Both the id check and the flag check must pass. The flag is set before the request is
        // built, so a second tap during the call does nothing.
        if (v.getId() == R.id.id_sign_online_tv_to_sign && !signRequestPending) {
            signRequestPending = true;
            requestOnlineSign();
        }
    }

    @Override
    public void onResponse(BaseGlobalBean baseGlobalBean, int requestCode) {
        // Closes the dialog shown in requestOnlineSign, then opens the sign page with the returned
        // URLs. The pending flag is cleared only after navigation, so a new request is possible
        // once the user comes back.
        cancelLoadingDialog();
        RespSignBean resp = (RespSignBean) baseGlobalBean.getData();
        ARouter.getInstance().build("/Base/SignWeb")
                .withString("title", pageName)
                .withString("url", resp.getSignUrl())
                .withString("successUrl", resp.getSuccessUrl())
                .navigation();
        signRequestPending = false;
    }

    @Override
    public void onFailure(Exception e, String error, int errorCode) {
        cancelLoadingDialog();
        // The error text from the callback is shown as it is.
        ToastUtil.showToast(error);
        signRequestPending = false;
    }

    @Override
    public void onSessionInvalid(String error, int errorCode) {
        cancelLoadingDialog();
        // Handling of an expired session is left to handleSessionInvalid in the base fragment.
        handleSessionInvalid(error);
        signRequestPending = false;
    }
}

/*
 * Shows why a qualification audit was rejected, as one step of an electronic signing flow hosted
 * by UiOnlineElectronicContract. Once the view exists it binds the widgets, wires the two buttons
 * and posts a sign-state request with code 13015, which handleMessageImpl matches. A successful
 * response sets the rejection reason and shows or hides the image group. The modify button hands
 * control back to the host activity, and the phone text opens the dialer.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.resp.RespSignState;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.BaseFragment;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.request.ImageRequestBuilder;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UiFailureAudit extends BaseFragment implements View.OnClickListener {
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private static final String PAGE_NAME = "资质审核失败页面";

    private TextView messageText;

    private ImageView incorrectImage;

    /**
     * A ConstraintLayout Group, so one visibility change applies to every view it references.
     */
    private Group signGroup;

    private TextView modifyText;

    private TextView telText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_electronic_sign_aptitude_audit_failure_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
        // The request is sent last, so every view the response fills is already bound.
        requestSignState();
    }

    /**
     * Marks step index 1 of the steps listed in platform_electronic_sign_step on the step bar.
     */
    private void initView(View rootView) {
        // 计算步骤条
        StepIndicatorHelper.setStep(rootView.findViewById(R.id.id_sign_step_bar), getResources().getStringArray(R.array.platform_electronic_sign_step), 1);

        // 信息提示
        messageText = (TextView) rootView.findViewById(R.id.id_sign_aptitude_audit_failure_tv_message);

        // 错误图片
        incorrectImage = (ImageView) rootView.findViewById(R.id.id_sign_aptitude_audit_failure_iv_incorrect);

        signGroup = (Group) rootView.findViewById(R.id.id_sign_aptitude_audit_failure_group);
        // 修改信息按钮
        modifyText = (TextView) rootView.findViewById(R.id.id_sign_aptitude_audit_failure_tv_modify);

        telText = (TextView) rootView.findViewById(R.id.id_sign_aptitude_audit_failure_tv_tel);
    }

    protected void initListener() {
        modifyText.setOnClickListener(this);
        telText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.id_sign_aptitude_audit_failure_tv_modify) {
            // The "from" extra tells the host which page asked for the submit form; the host
            // activity must be a UiOnlineElectronicContract, or the cast throws
            // ClassCastException.
            Bundle bundle = new Bundle();
            bundle.putString("from", "UiFailureAudit");
            ((UiOnlineElectronicContract) getActivity()).showSubmitInfo(bundle);
        } else if (viewId == R.id.id_sign_aptitude_audit_failure_tv_tel) {
            // Opens the dialer with a fixed number through PhoneUtils.
            PhoneUtils.startDial(getContext(), "00000000");
        }
    }

    private void requestSignState() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The session key here is spelled "sessionId".
        params.put("sessionId", UserInfoHelper.getInstance(getActivity()).getSessionId());
        mPostWrapper.post(13015, ApiConstants.Api.URL_SIGN_STATE, params);
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        if (msg.what == 13015) {

            // Any failure while parsing or binding is caught and shown as a toast, and the views keep
            // their previous state.
            try {
                JSONObject json = new JSONObject(new String((byte[]) msg.obj));
                if (json.has("result")) {
                    // getString returns the text form of the value, so a result of 0 passes
                    // whether it is sent as a number or as a string.
                    if ("0".equals(json.getString("result"))) {
                        RespSignState signState = null;
                        if (json.has("data")) {
                            String data = json.getString("data");
                            signState = new Gson().fromJson(data, RespSignState.class);
                            // hasImg "0" hides the image group; any other value shows it and loads
                            // getImg() into incorrectImage.
                            if ("0".equals(signState.getHasImg())) {
                                signGroup.setVisibility(View.GONE);
                            } else {
                                signGroup.setVisibility(View.VISIBLE);
                                ImageLoader2.getInstance().loadImage(getContext(), new ImageRequestBuilder(signState.getImg()).setImageView(incorrectImage).build());
                            }
                        }
                        // The rejection reason is set on every response whose result is "0".
                        messageText.setText(signState.getUnPassReason());
                    } else {
                        // 请求失败的业务逻辑处理
                        ToastUtil.showToast(json.getString("message"));
                    }
                }
            } catch (Exception e) {
                ToastUtil.showToast("获取审核结果失败，请稍后重试");
            }
        }
    }
}

/*
 * Fragment shown while the e-signing qualification is under review. It marks the step indicator
 * and offers links to the home screen's car list tab or profile tab, plus a call to a service
 * number. onCreateView only inflates the layout; views are found and listeners attached in
 * onViewCreated, once that layout exists. MobclickAgent page tracking under TITLE brackets
 * onResume and onPause, using the host activity.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.BaseFragment;

/**
 * 电子签署资质审核中
 */
public class UiQualificationInspecting extends BaseFragment implements View.OnClickListener {
    private TextView toCarListText;
    private TextView toProfileText;
    private TextView telText;

    private static final String TITLE = "资质审核";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_electronic_sign_aptitude_auditing_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TITLE);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TITLE);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    private void initView(View parentView) {
        // The step labels come from a resource array, and index 1 is marked as the current step.
        StepIndicatorHelper.setStep(parentView.findViewById(R.id.id_sign_step_bar), getResources().getStringArray(R.array.platform_electronic_sign_step), 1);
        toCarListText = parentView.findViewById(R.id.id_sign_aptitude_auditing_tv_to_car_list);
        toProfileText = parentView.findViewById(R.id.id_sign_aptitude_auditing_tv_to_profile);
        telText = parentView.findViewById(R.id.id_sign_aptitude_auditing_tv_tel);
    }

    protected void initListener() {
        toCarListText.setOnClickListener(this);
        toProfileText.setOnClickListener(this);
        telText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_sign_aptitude_auditing_tv_to_car_list) {
            //去我的车单
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            // Both home links open UiHome with the same flags and differ only in the "tab" extra:
            // 0 here, 4 for the profile link.
            openActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, bundle, -1);
        } else if (id == R.id.id_sign_aptitude_auditing_tv_to_profile) {
            //去个人中心
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 4);
            openActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, bundle, -1);
        } else if (id == R.id.id_sign_aptitude_auditing_tv_tel) {
            // PhoneUtils.startDial opens a call to the fixed service number using the fragment's
            // context.
            PhoneUtils.startDial(getContext(), "10000000");
        }
    }
}

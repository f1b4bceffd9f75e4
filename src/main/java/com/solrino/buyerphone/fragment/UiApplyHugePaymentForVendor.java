/*
 * Reuses the base form for a merchant. When payment info arrives, it sets mType to "2" and fills
 * in the name and ID but leaves both editable, and it changes their hints to ask for a legal
 * representative or shareholder.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.solrino.buyerphone.data.BaseFourDataSource;
import com.solrino.buyerphone.util.StringUtils;

/**
 * 验四大额付款fragment，商家
 */
public class UiApplyHugePaymentForVendor extends UiApplyHugePaymenBaseFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        model.getHugePaymentInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handlePaymentBean((BaseFourDataSource.HugePaymentBean) result);
            }

            public void handlePaymentBean(@Nullable BaseFourDataSource.HugePaymentBean hugePaymentBean) {
                if (hugePaymentBean != null) {
                    // Unlike the individual form, the filled fields stay enabled here and can
                    // still be edited.
                    mType = "2";
                    if (!StringUtils.isEmpty(hugePaymentBean.getName())) {
                        etName.setText(hugePaymentBean.getName());
                    }
                    if (!StringUtils.isEmpty(hugePaymentBean.getIdentity_card())) {
                        etIdCard.setText(hugePaymentBean.getIdentity_card());
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the first call the base method returns its cached view, so the fields are already
        // bound here and the hints are set again on every call.
        super.onCreateView(inflater, container, savedInstanceState);
        etName.setHint("请输入法人或股东姓名");
        etIdCard.setHint("请输入法人或股东身份证号");
        return mView;
    }
}

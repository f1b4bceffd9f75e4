/*
 * Fills the base form for an individual. When the activity-scoped model publishes payment info, it
 * sets mType to "1" and locks the name and ID fields that arrive filled.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.solrino.buyerphone.data.BaseFourDataSource;
import com.solrino.buyerphone.util.StringUtils;

/**
 * 验四大额付款fragment，个人
 */
public class UiApplyHugePaymentForSingle extends UiApplyHugePaymenBaseFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This observer uses the fragment as owner and has no stale-value check, so info already
        // held in the model is applied as soon as observing starts; a null value changes nothing
        // and leaves mType unset.
        model.getHugePaymentInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handlePaymentBean((BaseFourDataSource.HugePaymentBean) result);
            }

            public void handlePaymentBean(@Nullable BaseFourDataSource.HugePaymentBean hugePaymentBean) {
                if (hugePaymentBean != null) {
                    mType = "1";
                    if (!StringUtils.isEmpty(hugePaymentBean.getName())) {
                        etName.setEnabled(false);
                        etName.setText(hugePaymentBean.getName());
                    }
                    if (!StringUtils.isEmpty(hugePaymentBean.getIdentity_card())) {
                        etIdCard.setEnabled(false);
                        etIdCard.setText(hugePaymentBean.getIdentity_card());
                    }
                }
            }
        });
    }
}

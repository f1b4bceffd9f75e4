package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.BaseFragment;

/**
 * 完成签约: the electronic contract page's last state, every step done.
 */
public class UiContractCompleted extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_electronic_sign_completed_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] steps = getResources().getStringArray(R.array.platform_electronic_sign_step);
        StepIndicatorHelper.setStep(view.findViewById(R.id.id_sign_step_bar), steps, steps.length - 1);
    }
}

package com.solrino.buyerphone.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.solrino.buyerphone.bean.RespLoanDetailListBean;
import com.solrino.buyerphone.util.StringUtils;

import java.util.ArrayList;

/**
 * 分期还款明细: the repayments of one loan paid off in parts, each with its date and amount, from the
 * argument "loanDetailList" (the records of URL_LOAN_DETAIL) that UiLargeRepayRecord sets.
 */
public class AmortizationLoanDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<RespLoanDetailListBean> records = getArguments() == null ? null
                : getArguments().<RespLoanDetailListBean>getParcelableArrayList("loanDetailList");
        StringBuilder text = new StringBuilder();
        if (records != null) {
            for (RespLoanDetailListBean record : records) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(StringUtils.joinStr(record.getPayed_date(), "  还款", record.getPayed_amount(), "元"));
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("分期还款明细")
                .setMessage(text.toString())
                .setPositiveButton("知道了", null)
                .create();
    }
}

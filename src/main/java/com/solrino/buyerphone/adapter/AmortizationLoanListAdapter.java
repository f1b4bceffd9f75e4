/*
 * Shows each loan record as a row with its paid amount and paid date. Each row has connecting
 * lines above and below it, so the lines join from row to row. The first row hides its upper line
 * and the last row hides its lower one.
 */
package com.solrino.buyerphone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespLoanDetailListBean;

import java.util.List;

/**
 * 贷款记录列表Adapter
 */
public class AmortizationLoanListAdapter extends BaseQuickAdapter<RespLoanDetailListBean, BaseViewHolder> {

    public AmortizationLoanListAdapter(int layoutResId, List<RespLoanDetailListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RespLoanDetailListBean item) {

        // The position decides which lines show. With a single record, position 0 matches first,
        // so the upper line is hidden and the lower one stays visible.
        int postion = helper.getAdapterPosition();

        //处理第一条item和最后一条item线
        if (postion == 0) {
            helper.setVisible(R.id.id_repayment_list_item_line_up, false);
            helper.setVisible(R.id.id_repayment_list_item_line_down, true);
        } else if (postion == getData().size() - 1) {
            helper.setVisible(R.id.id_repayment_list_item_line_up, true);
            helper.setVisible(R.id.id_repayment_list_item_line_down, false);
        } else {
            helper.setVisible(R.id.id_repayment_list_item_line_up, true);
            helper.setVisible(R.id.id_repayment_list_item_line_down, true);
        }
        // The amount and date come straight from the bean, with no formatting.
        helper.setText(R.id.id_repayment_list_item_tv_money, item.getPayed_amount());
        helper.setText(R.id.id_repayment_list_item_tv_time, item.getPayed_date());
    }

}

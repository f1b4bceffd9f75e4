/*
 * Binds a list of DepositBean records to rows of a BaseAdapter, inflating one item_deposit_list
 * row per record. Callers replace the list with setDatas or append a page with loadMore, and both
 * call notifyDataSetChanged so the list redraws. getView reuses rows through a ViewHolder kept in
 * the view's tag. For records whose retry flag is 1, it shows the refund-failure block and passes
 * retry-button taps, with the record's order id, to the listener given at construction.
 */
package com.zaldevan.partner.ui.deposit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.deposit.bean.DepositBean;
import com.zaldevan.partner.utils.LangUtil;
import com.zaldevan.partner.widget.XButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 保证金列表适配器
 */
public class DepositListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so loadMore can append before any setDatas. setDatas keeps the
     * caller's list reference, so later loadMore calls add into that same list object.
     */
    private List<DepositBean> datas = new ArrayList<DepositBean>();

    private Context context;

    /**
     * Called from a row's retry-button handler with the order id of that row's record.
     */
    private DepositRefundRetryListener depositRefundRetryListener;

    public DepositListAdapter(Context context, DepositRefundRetryListener listener) {
        this.context = context;
        this.depositRefundRetryListener = listener;
    }

    public void setDatas(List<DepositBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void loadMore(List<DepositBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public List<DepositBean> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (datas != null && datas.size() > 0) {
            return datas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is tied to a slot rather than to a record and
        // changes when rows are replaced or appended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the row is inflated and its view
        // lookups are cached in a ViewHolder stored as the tag. Recycled rows read the holder back
        // instead of repeating findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_deposit_list, null);
            holder.tv_deposit_type = (TextView) convertView.findViewById(R.id.tv_deposit_type);
            holder.tv_deposit_count = (TextView) convertView.findViewById(R.id.tv_deposit_count);
            holder.tv_deposit_message = (TextView) convertView.findViewById(R.id.tv_deposit_message);
            holder.tv_deposit_time = (TextView) convertView.findViewById(R.id.tv_deposit_time);
            holder.rl_deposit_refund_faild = (RelativeLayout) convertView.findViewById(R.id.rl_deposit_refund_faild);
            holder.tv_deposit_refund_faild = (TextView) convertView.findViewById(R.id.tv_deposit_refund_faild);
            holder.tv_deposit_refund_faild_reason = (TextView) convertView.findViewById(R.id.tv_deposit_refund_faild_reason);
            holder.btn_retry = (XButton) convertView.findViewById(R.id.btn_retry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DepositBean bean = datas.get(position);

        holder.tv_deposit_type.setText(bean.getType());
        holder.tv_deposit_count.setText(LangUtil.formatString(bean.getAmount()) + "元");
        holder.tv_deposit_time.setText(bean.getCreateTime());
        // Shows "productName-orderId", for example "Shoes-1001". The else branch clears the text
        // because a recycled row may still hold the previous record's message.
        if (!LangUtil.isStrNullOrEmpty(bean.getProductName())) {
            holder.tv_deposit_message.setText(bean.getProductName() + "-" + bean.getOrderId());
        } else {
            holder.tv_deposit_message.setText("");
        }
        // Only retryRefund == 1 shows the failure block, and every other value hides it
        // explicitly, since a recycled row may have been made visible earlier. The listener is
        // replaced on each bind so it captures the current bean.
        if (bean.getRetryRefund() == 1) {
            holder.rl_deposit_refund_faild.setVisibility(View.VISIBLE);
            holder.tv_deposit_refund_faild_reason.setText(bean.getFailMsg());
            holder.btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositRefundRetryListener.onViewClick(bean.getOrderId());
                }
            });
        } else {
            holder.rl_deposit_refund_faild.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_deposit_type;//保证金类型
        TextView tv_deposit_count;//保证金金额
        TextView tv_deposit_message;//保证金信息
        TextView tv_deposit_time;//保证金时间
        RelativeLayout rl_deposit_refund_faild;//退款失败布局
        TextView tv_deposit_refund_faild;//退款失败文本
        TextView tv_deposit_refund_faild_reason;//退款失败原因
        XButton btn_retry;//重新打款 按钮
    }

    /**
     * onViewClick is called with the record's order id.
     */
    public interface DepositRefundRetryListener {
        void onViewClick(String message);
    }
}

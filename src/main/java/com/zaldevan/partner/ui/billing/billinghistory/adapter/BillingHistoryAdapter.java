/*
 * Feeds a list view with billing records, one row per record, showing the billing period, a status
 * label coloured by status code, the amount and the creation time. The owner fills it through
 * setDatas, which swaps in the caller's list, and loadMore, which appends to whichever list is
 * current, and each of them then asks the view to redraw. Rows are recycled through a ViewHolder
 * kept in each row view's tag. Tapping a row starts a detail screen by class name and passes it
 * the record's id.
 */
package com.zaldevan.partner.ui.billing.billinghistory.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.billing.bean.BillingInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BillingHistoryAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so loadMore can append before any setDatas call.
     */
    private List<BillingInfoBean> datas = new ArrayList<>();
    private Context context;

    public BillingHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list by
     * either side are shared.
     */
    public void setDatas(List<BillingInfoBean> list) {
        this.datas = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place, so a list passed earlier to setDatas grows as well.
     */
    public void loadMore(List<BillingInfoBean> list) {
        this.datas.addAll(list);
        this.notifyDataSetChanged();
    }

    public List<BillingInfoBean> getDatas() {
        return this.datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise it indexes directly, so the position
        // must be in range.
        if (datas != null && datas.size() > 0) {
            return datas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BillingInfoBean bean = datas.get(i);
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the four view lookups run only
        // when a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_billing_history, null);
            holder.tv_billing_history_name = (TextView) view.findViewById(R.id.tv_billing_history_name);
            holder.tv_billing_history_status = (TextView) view.findViewById(R.id.tv_billing_history_status);
            holder.tv_billing_history_price = (TextView) view.findViewById(R.id.tv_billing_history_price);
            holder.tv_billing_history_time = (TextView) view.findViewById(R.id.tv_billing_history_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The title is the start and end of the period joined by a tilde, then a fixed suffix.
        holder.tv_billing_history_name.setText(bean.getBillPeriodStartTime() + "~" + bean.getBillPeriodEndTime() + "账单");
        holder.tv_billing_history_status.setText(bean.getStatusText());
        // Status "3" gets the primary colour and any other value, including null, gets gray. Both
        // branches set a colour because a recycled row keeps its last one.
        if("3".equals(bean.getStatus())){
            holder.tv_billing_history_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.tv_billing_history_status.setTextColor(context.getResources().getColor(R.color.colorGray));
        }
        holder.tv_billing_history_price.setText(bean.getAmount());
        holder.tv_billing_history_time.setText(bean.getCreateTime());

        // A fresh listener is set on every bind so that a recycled row opens the record it now
        // shows; bean is final so the listener can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is named by class name; it is not in this program.
                Intent intent = new Intent().setClassName(context, "com.zaldevan.partner.ui.billing.billingdetail.view.BillingDetailActivity");
                intent.putExtra("INTENT_KEY_BILLING_ID",bean.getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the four text views of one row so that rebinding skips findViewById.
     */
    class ViewHolder {
        TextView tv_billing_history_name;
        TextView tv_billing_history_status;
        TextView tv_billing_history_price;
        TextView tv_billing_history_time;
    }
}

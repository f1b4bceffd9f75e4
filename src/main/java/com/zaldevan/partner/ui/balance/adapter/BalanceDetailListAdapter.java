/*
 * Shows balance change records in a ListView with one row per record. setDatas replaces the list
 * and loadMore appends a page, and each then asks the list to redraw. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag and fills five text views from the record at that
 * position.
 */
package com.zaldevan.partner.ui.balance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.balance.bean.BalanceDetailBean;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailListAdapter extends BaseAdapter {
    /**
     * setDatas stores this list by reference, so loadMore appends into the list the caller passed
     * and getDatas returns that same live list.
     */
    private List<BalanceDetailBean> datas;
    private Context context;

    public BalanceDetailListAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    public void setDatas(List<BalanceDetailBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void loadMore(List<BalanceDetailBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<BalanceDetailBean> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows instead of throwing.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;


        BalanceDetailBean bean = datas.get(position);

        // A null convertView means there is no recycled row, so the layout is inflated, its views
        // are looked up once and the holder is stored in the tag; otherwise the holder from that
        // earlier setup is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_balance_detail_list,
                    null);
            holder.tv_balance_type = (TextView) view.findViewById(R.id.tv_balance_type);
            holder.tv_balance_count = (TextView) view.findViewById(R.id.tv_balance_count);
            holder.tv_balance_name = (TextView) view.findViewById(R.id.tv_balance_name);
            holder.tv_balance_message = (TextView) view.findViewById(R.id.tv_balance_message);
            holder.tv_balance_time = (TextView) view.findViewById(R.id.tv_balance_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        holder.tv_balance_type.setText(bean.getDetailTypeText());
        holder.tv_balance_count.setText(bean.getBalanceChangeAmount() + "元");
        holder.tv_balance_time.setText(bean.getCreateTime());
        // Joins plan name and buy type with a dash and puts the order code on a second line, e.g.
        // "A", "B", "C" gives "A-B" then "C"; a null part prints as "null".
        holder.tv_balance_name.setText(bean.getProductionPlanName() + "-" + bean
                .getBuyTypeText() + "\n" + bean
                .getProductionPlanOrderCode());
        // Calling equals on the literal keeps a null detail type from throwing. Type "0" shows the
        // order, balance and cash amounts, type "1" shows the clue count, and any other value
        // shows a dash.
        if ("0".equals(bean.getDetailType())) {
            holder.tv_balance_message.setText("共" + bean.getOrderAmount() + "元  套餐结转费抵扣" +
                    bean.getBalancePayAmount() + "元  现金支付" + bean.getRealPayAmount() + "元");
        } else if ("1".equals(bean.getDetailType())) {
            holder.tv_balance_message.setText("剩余" + bean.getClueCount() + "条");
        } else {
            holder.tv_balance_message.setText("-");
        }

        return view;
    }

    class ViewHolder {
        TextView tv_balance_type;
        TextView tv_balance_count;
        TextView tv_balance_name;
        TextView tv_balance_message;
        TextView tv_balance_time;
    }
}

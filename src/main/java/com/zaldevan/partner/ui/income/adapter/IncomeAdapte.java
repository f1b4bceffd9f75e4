/*
 * Feeds income records to a ListView through BaseAdapter, one row per record showing fee type,
 * settled amount, car summary and creation time. setDatas swaps in the caller's list and loadMore
 * appends to it. getView follows the convertView reuse pattern, keeping a ViewHolder in the view's
 * tag so lookups happen only once per inflated row.
 */
package com.zaldevan.partner.ui.income.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.income.bean.IncomeBean;

import java.util.ArrayList;
import java.util.List;

public class IncomeAdapte extends BaseAdapter{
    private List<IncomeBean.Income> datas = new ArrayList<>();
    private Context context;
    public IncomeAdapte(Context context){
        this.context=context;
    }

    /**
     * Keeps the caller's list object itself, so loadMore later adds into that same list. The list
     * must be non-null because getCount calls size on it.
     */
    public void setDatas(List<IncomeBean.Income> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    public void loadMore(List<IncomeBean.Income> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        IncomeBean.Income income= datas.get(position);
        // A new row is inflated only when there is no view to reuse. A reused view brings its
        // holder back through getTag.
        if(convertView==null){
            holder=new ViewHolder();
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view= LayoutInflater.from(context).inflate(R.layout.item_income,null);
        holder.tv_income_type_name = (TextView) view.findViewById(R.id.tv_income_type_name);
        holder.tv_income_money = (TextView) view.findViewById(R.id.tv_income_money);
        holder.tv_income_car_name = (TextView) view.findViewById(R.id.tv_income_car_name);
        holder.tv_income_time = (TextView) view.findViewById(R.id.tv_income_time);
            view.setTag(holder);
            convertView=view;
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tv_income_type_name.setText(income.getFeeTypeText());
        holder.tv_income_money.setText(income.getSettlePrice());
        holder.tv_income_car_name.setText(income.getCarBrief());
        holder.tv_income_time.setText(income.getCreateTime());
        return convertView;
    }
    class ViewHolder{
        TextView tv_income_type_name;
        TextView tv_income_money;
        TextView tv_income_car_name;
        TextView tv_income_time;
    }
}

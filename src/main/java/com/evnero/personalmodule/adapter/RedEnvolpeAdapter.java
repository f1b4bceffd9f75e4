/*
 * Shows red-envelope records in a RecyclerView through AdvancedAdapter's hooks, with a single view
 * type and layout for every row. The list comes from the constructor or from setData, and the type
 * field set through setType decides which status markers each row shows. Neither setData nor
 * setType notifies the adapter, so visible rows change only after the caller refreshes it.
 */
package com.evnero.personalmodule.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.base.bean.resp.RedEnvolpData;
import com.evnero.personalmodule.R;

import java.util.List;

/**
 * 红包列表
 */
public class RedEnvolpeAdapter extends AdvancedAdapter<RedEnvolpeAdapter.ItemView> {

    private Context mContext;

    private List<RedEnvolpData> mList;
    private int type;
    /**
     * Type values compared while binding; any other type leaves the markers as the recycled view
     * last had them.
     */
    private final static int HB_TYPE_MANAGER = 0;//管理
    private final static int HB_TYPE_USED = 1;//已使用
    private final static int HB_TYPE_NOT_USE = 2;//未使用


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public RedEnvolpeAdapter(Context context, List<RedEnvolpData> list) {
        this.mList = list;
        this.mContext = context;
    }

    public void setData(List<RedEnvolpData> list) {
        this.mList = list;
    }

    @Override
    protected long getAdvanceItemId(int position) {
        // The item id is the record's hashCode widened to long, so ids are only as distinct as
        // those hash codes.
        return mList.get(position).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        return mList.size();
    }

    @Override
    protected RedEnvolpeAdapter.ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_car_red_envolpe_item, parent, false));
    }

    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView itemView = (ItemView) holder;
        RedEnvolpData data = mList.get(position);
        itemView.moneyValueTv.setText(data.getAmount() + "");
        // For an amount of 50 this title reads "成交红包 50元".
        itemView.moneyValueTitleTv.setText("成交红包 " + data.getAmount() + "元");
        // City, then brand, series and model, e.g. "City | Brand Series Model".
        itemView.carMessageTv.setText(data.getCityName() + " | " + data.getBrandName() + " " + data.getSeriesName() + " " + data.getModelName());
        itemView.carOrderTv.setText("订单号 | " + data.getTstOrderSeral());
        itemView.carTimesTv.setText("有效期至" + data.getValidityTime());
        // Manager type hides all three markers. Used shows the used icon and the overlay view.
        // Not-used shows the status text and the overlay, but no icon.
        if (getType() == HB_TYPE_MANAGER) {//全部
            itemView.statusTv.setVisibility(View.GONE);
            itemView.usedIv.setVisibility(View.GONE);
            itemView.usedView.setVisibility(View.GONE);
        } else if (getType() == HB_TYPE_USED) {//已使用
            itemView.statusTv.setVisibility(View.GONE);
            itemView.usedIv.setVisibility(View.VISIBLE);
            itemView.usedView.setVisibility(View.VISIBLE);
        } else if (getType() == HB_TYPE_NOT_USE) {//未使用
            itemView.statusTv.setVisibility(View.VISIBLE);
            itemView.usedIv.setVisibility(View.GONE);
            itemView.usedView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getAdvanceViewType(int position) {
        // Every row shares view type 0, matching the single layout inflated in
        // onCreateAdvanceViewHolder.
        return 0;
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    static class ItemView extends RecyclerView.ViewHolder {

        TextView moneyTypeTv;
        TextView moneyValueTv;
        TextView moneyValueTitleTv;
        TextView carMessageTv;
        TextView carOrderTv;
        TextView carTimesTv;
        TextView statusTv;
        ImageView usedIv;
        View usedView;
        private Typeface typeface;

        public ItemView(View itemView) {
            super(itemView);
            moneyTypeTv = itemView.findViewById(R.id.biao_tv);
            moneyValueTv = itemView.findViewById(R.id.money_value_tv);
            // The asset font is loaded once per created holder, not once per bind, and applied to
            // the amount and type texts.
            typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "don58-Medium_V1.4.ttf");
            moneyValueTitleTv = itemView.findViewById(R.id.red_value_tv);
            moneyValueTv.setTypeface(typeface);
            moneyTypeTv.setTypeface(typeface);
            carMessageTv = itemView.findViewById(R.id.red_car_tv);
            carOrderTv = itemView.findViewById(R.id.red_car_order_tv);
            carTimesTv = itemView.findViewById(R.id.red_car_time_tv);
            statusTv = itemView.findViewById(R.id.statusTv);
            usedIv = itemView.findViewById(R.id.used_iv);
            usedView = itemView.findViewById(R.id.used_view);
        }

    }

}

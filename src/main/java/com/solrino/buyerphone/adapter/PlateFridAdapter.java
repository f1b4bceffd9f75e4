/*
 * Binds a list of key/tag pairs into a grid of plate cells through a single view delegate. Each
 * cell shows the key as text, shows or hides a delete icon by the numeric tag, and takes
 * highlighted or normal styling from the item's checked flag. Clicks go to whatever listener the
 * caller registers through setOnItemClickListener, which only forwards to the base adapter.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.pojo.KeyValue;
import com.solrino.buyerphone.R;

import java.util.List;

/**
 * @description 车牌选择适配器
 */
public class PlateFridAdapter extends MultiItemTypeAdapter<KeyValue<String, Integer>> {

    public PlateFridAdapter(Context context, List<KeyValue<String, Integer>> datas) {
        super(context, datas);
        // Field initialisers run after the super call and before this line, so the delegate is
        // already assigned when it is registered.
        addItemViewDelegate(indexItemViewDelegate);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    //Grid数据适配器
    private ItemViewDelegate<KeyValue<String, Integer>> indexItemViewDelegate = new ItemViewDelegate<KeyValue<String, Integer>>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_new_filter_plate_grid_item;
        }

        @Override
        public boolean isForViewType(KeyValue<String, Integer> item, int position) {
            // Accepts every item, so all cells use the one grid layout.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, KeyValue<String, Integer> respPlateData, int position) {
            holder.setText(R.id.uitv_plate_number, respPlateData.getKey());
            final ImageView imageView = (ImageView) holder.getView(R.id.uiiv_delete);
            TextView plateTv = (TextView) holder.getView(R.id.uitv_plate_number);
            // The tag is turned into an int here and compared below to pick the icon's visibility.
            int type = Integer.valueOf(respPlateData.getTag());
            // 类型为0或1时显示删除图标
            if (type == 0 || type == 1) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so cells with and without it
                // keep the same size.
                imageView.setVisibility(View.INVISIBLE);
            }
            setCheckedState(respPlateData, plateTv);
        }
    };

    /**
     * Both branches set text colour and background, so a recycled cell never keeps the look of the
     * item it showed before.
     */
    private void setCheckedState(KeyValue<String, Integer> respPlateData, TextView itemView) {
        if (respPlateData.isChecked()) {
            itemView.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
            itemView.setBackgroundResource(R.drawable.home_hall_filter_checked_shape);
        } else {
            itemView.setTextColor(mContext.getResources().getColor(R.color.uc_5d5d5d));
            itemView.setBackgroundResource(R.drawable.home_hall_filter_normal_shape);
        }
    }
}

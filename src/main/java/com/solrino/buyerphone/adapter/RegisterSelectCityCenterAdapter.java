/*
 * Fills a grid of centre cities, one TextView per RespCityBean, from a single item layout. A
 * checked city gets a highlight text colour and the checked background, and every cell shows the
 * city name. RegisterSelectCityAdapter creates a new instance on each bind and attaches the click
 * listener.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespCityBean;
import com.solrino.buyerphone.R;

import java.util.List;

public class RegisterSelectCityCenterAdapter extends CommonAdapter<RespCityBean> {

    public RegisterSelectCityCenterAdapter(Context context, List<RespCityBean> datas) {
        super(context, R.layout.ui_register_select_city_item_center_item_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RespCityBean respCityBean, int position) {
        // The item layout's root is itself the TextView, so the convert view is cast rather than
        // looked up by id.
        TextView itemView = (TextView) holder.getConvertView();
        if (respCityBean.isChecked()) {
            itemView.setTextColor(Color.parseColor("#FF5F37"));
            itemView.setBackgroundResource(R.drawable.home_hall_filter_checked_shape);
        }
        ((TextView) holder.getConvertView()).setText(respCityBean.getCityName());
    }

}

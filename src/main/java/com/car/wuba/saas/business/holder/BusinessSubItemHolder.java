/*
 * Holds the views of one sub-row (phone number, time, brand and a call icon), which are looked up
 * once when the holder is created. updateData takes a list of BusinessBean.
 */
package com.car.wuba.saas.business.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.model.BusinessBean;

import java.util.List;

public class BusinessSubItemHolder extends RecyclerView.ViewHolder {

    private TextView tv_phone_num, tv_time, tv_brand;
    private AppCompatImageView iv_call;

    public BusinessSubItemHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Doing the lookups in the constructor means each bind can use the stored fields without
     * searching the view tree again.
     */
    private void initView(View itemView) {
        tv_phone_num = (TextView) itemView.findViewById(R.id.tv_phone_num);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
        iv_call = (AppCompatImageView) itemView.findViewById(R.id.iv_call);
    }

    public void updateData(List<BusinessBean> item) {

    }
    
    
}

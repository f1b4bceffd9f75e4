/*
 * Base for this list's row holders: each subclass takes a row's item bean and its adapter position
 * and fills its views.
 */
package com.car.wuba.saas.business.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.car.wuba.saas.business.model.BusinessAdapterItemBean;

public abstract class BusinessBaseHolder extends RecyclerView.ViewHolder {
    public BusinessBaseHolder(View itemView) {
        super(itemView);
    }
    public abstract void updateData(BusinessAdapterItemBean itemBean,int position);
}

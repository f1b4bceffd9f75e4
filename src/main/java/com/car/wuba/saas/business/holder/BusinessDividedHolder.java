/*
 * Holds a divider row: the adapter it receives is ignored and binding does nothing, so the row
 * shows only its inflated layout.
 */
package com.car.wuba.saas.business.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.car.wuba.saas.business.model.BusinessAdapterItemBean;

public class BusinessDividedHolder extends BusinessBaseHolder{
    public BusinessDividedHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
    }
    @Override
    public void updateData(BusinessAdapterItemBean info, int position) {

    }
}

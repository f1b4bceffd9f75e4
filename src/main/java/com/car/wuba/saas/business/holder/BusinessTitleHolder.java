/*
 * Binds a title row by casting the item's data to BusinessCardNewBean and showing its title.
 */
package com.car.wuba.saas.business.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;

public class BusinessTitleHolder extends BusinessBaseHolder {

    private TextView tv_mkt_helper;

    RecyclerView.Adapter mAdapter;

    public BusinessTitleHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.mAdapter = adapter;
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_mkt_helper = (TextView) itemView.findViewById(R.id.tv_mkt_helper);
    }

    @Override
    public void updateData(BusinessAdapterItemBean item, int position) {
        // If the data is not a BusinessCardNewBean, the exception is printed and the text keeps
        // whatever this recycled row showed before.
        try {
            BusinessCardNewBean data = (BusinessCardNewBean) item.getData();
            tv_mkt_helper.setText(data.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

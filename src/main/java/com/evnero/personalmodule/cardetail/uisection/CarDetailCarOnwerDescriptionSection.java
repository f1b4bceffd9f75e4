/*
 * Shows the owner's description block. initView finds the summary text and a three-column grid
 * list and adds a divider decoration once. bindOwnerDescription then sets the summary and the item
 * list from a section bean. Each bind builds a fresh adapter over the bean's list, so calling it
 * again replaces the grid contents instead of updating the old adapter.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.decoration.DividerGridViewItemDecoration;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.adapter.UXCarDetailRecyclerAdapter;
import com.evnero.personalmodule.bean.CarOwnerDesItemBean;
import com.evnero.personalmodule.bean.CarOwnerDesSectionBean;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

import java.util.List;

/**
 * 车本详情 - 车主说区域
 */
public class CarDetailCarOnwerDescriptionSection extends CarDetailBaseSection {

    /**
     * 车主说标签
     */
    private TextView ownerSayTv;
    /**
     * 车主说详情列表
     */
    private RecyclerView mRecyclerView;

    private String simpleDes;
    private List<CarOwnerDesItemBean> CarOwnerDesSectionBeanList;
    private RecyclerView.ItemDecoration itemDecoration;
    private UXCarDetailRecyclerAdapter ownerAdapter;
    private Activity mActivity;

    public CarDetailCarOnwerDescriptionSection(UXCarDetailActivity mActivity) {
        this.mActivity = mActivity;
        initView();
    }

    /**
     * 初始化 view
     */
    @Override
    public void initView() {
        View ownerSayView = mActivity.findViewById(R.id.id_personal_car_detail_onwer_say_car_info_section);
        ownerSayTv = ownerSayView.findViewById(R.id.id_car_owner_say_tv);
        mRecyclerView = ownerSayView.findViewById(R.id.id_car_owner_say_recylerview);
        // Three items per row. The decoration is added here, once, so repeated binds do not stack
        // extra dividers.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        itemDecoration = new DividerGridViewItemDecoration(mActivity, R.drawable.personal_car_detail_recycler_divider_bg);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 绑定车主描述信息
     */
    public void bindOwnerDescription(CarOwnerDesSectionBean ownerDesSectionBean) {
        simpleDes = ownerDesSectionBean.getSimpleDes();
        ownerSayTv.setText(simpleDes);
        // The bean's list is stored, then handed to a new adapter in initRecyclerAdapter.
        CarOwnerDesSectionBeanList = ownerDesSectionBean.getCarOwnerDesSectionBeanList();
        initRecyclerAdapter();
    }

    private void initRecyclerAdapter() {
        // A new adapter is created on every bind rather than refreshing the existing one.
        ownerAdapter = new UXCarDetailRecyclerAdapter(mActivity, CarOwnerDesSectionBeanList);
        mRecyclerView.setAdapter(ownerAdapter);
        // Nested scrolling is turned off so the grid does not run its own nested scroll handling.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

}

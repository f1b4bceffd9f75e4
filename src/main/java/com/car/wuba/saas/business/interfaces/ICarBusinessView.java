/*
 * Lists the accessors a business screen exposes on top of BaseView: its toolbar and divider, left
 * and right texts, top image, refresh layout, list and content view. getShowSysNavAndHideTH
 * returns a String whose meaning the interface does not state.
 */
package com.car.wuba.saas.business.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface ICarBusinessView extends BaseView {
    View getBusinessTopIv();

    TextView getTvLeft();

    TextView getTvRight();

    Context getContext();

    Toolbar getToolbar();

    View getToolBarDivide();

    View getContentView();

    SmartRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    String getShowSysNavAndHideTH();


}

/*
 * Feeds a RecyclerView with a mixed list of business cards, each item carrying a view type and a
 * data payload. setData replaces the whole list, the lookup helpers find items by view type, and
 * myNotifyItemChanged uses that lookup to refresh a single row. getItemViewType passes each item's
 * own type to onCreateViewHolder, which picks a layout and holder for it, and onBindViewHolder
 * hands the item and its position to that holder's updateData. Every holder is given this adapter,
 * so holders can reach the list and its helpers.
 */
package com.car.wuba.saas.business.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.tools.DensityUtil;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.holder.BusinessBaseHolder;
import com.car.wuba.saas.business.holder.BusinessCallHolder;
import com.car.wuba.saas.business.holder.BusinessDividedHolder;
import com.car.wuba.saas.business.holder.BusinessMKTHelperHolder;
import com.car.wuba.saas.business.holder.BusinessShangJiHolder;
import com.car.wuba.saas.business.holder.BusinessTitleHolder;
import com.car.wuba.saas.business.holder.BusinessVisitorHolder;
import com.car.wuba.saas.business.holder.BusinessWeiLiaoHolder;
import com.car.wuba.saas.business.holder.BusinessXunJiaHolder;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.EnumBusinessCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessAdapter extends RecyclerView.Adapter<BusinessBaseHolder> {

    /**
     * Owned by the adapter: setData copies into it instead of keeping the caller's list, so later
     * edits to that list are not seen until setData is called again.
     */
    List<BusinessAdapterItemBean> itemlist = new ArrayList<>();

    public Context mContext;
    public String showSysNavAndHideTH;

    public BusinessAdapter(Context context, String showSysNavAndHideTH) {
        this.mContext = context;
        this.showSysNavAndHideTH = showSysNavAndHideTH;
    }

    /**
     * Replaces all rows and redraws everything; a null argument clears the list, leaving zero
     * rows.
     */
    public void setData(List<BusinessAdapterItemBean> v) {
        this.itemlist.clear();
        if (v==null)v = new ArrayList<>();
        this.itemlist.addAll(v);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it show on screen only
     * after a notify call.
     */
    public List<BusinessAdapterItemBean> getDataList(){
        return itemlist;
    }

    /**
     * Linear scan returning the data of the first item whose view type equals type, or null when
     * none matches; with duplicate types the later items are never reached.
     */
    public Object getItem(int type){
        for (BusinessAdapterItemBean businessAdapterItemBean : itemlist) {
            if (businessAdapterItemBean.getViewType() == type){
                return businessAdapterItemBean.getData();
            }
        }
        return null;
    }

    /**
     * Collects the data of every item whose view type is among the given types, in list order;
     * every item of a repeated type is included, and passing no types gives an empty list.
     */
    public List<Object> getItems(Integer... type){
        List<Object> retObjList = new ArrayList<>();
        List<Integer> typeList = new ArrayList<>();
        Collections.addAll(typeList, type);
        for (BusinessAdapterItemBean businessAdapterItemBean : itemlist) {
            if (typeList.contains(businessAdapterItemBean.getViewType())){
                retObjList.add(businessAdapterItemBean.getData());
            }
        }
        return retObjList;
    }

    /**
     * Position of the first item with the given view type, or -1 when absent; myNotifyItemChanged
     * relies on the -1 case.
     */
    public int getItemIndex(int type){
        for (int i = 0; i < itemlist.size(); i++) {
            if (itemlist.get(i).getViewType() == type) return i;
        }
        return -1;
    }

    /**
     * Refreshes only the first row of that view type and does nothing when no row has it, so a
     * card can be updated without a full redraw.
     */
    public void myNotifyItemChanged(int viewType){
        int itemIndex = getItemIndex(viewType);
        if (itemIndex != -1){
            notifyItemChanged(itemIndex);
        }
    }


    @NonNull
    @Override
    public BusinessBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type from getItemViewType maps to one layout and holder class; several types
        // share the plain list-item layout but differ in holder.
        BusinessBaseHolder baseHolder = null;
        if (viewType == EnumBusinessCard.RESOURCE_PHONE.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_list_header_item_layout, parent, false);
            baseHolder = new BusinessCallHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_WEILIAO.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_list_item_layout, parent, false);
            baseHolder = new BusinessWeiLiaoHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_YXFK.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_list_item_layout, parent, false);
            baseHolder = new BusinessVisitorHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_YXSJ.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_list_item_layout, parent, false);
            baseHolder = new BusinessShangJiHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_XJXX.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_list_xunjia_item_layout, parent, false);
            baseHolder = new BusinessXunJiaHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_BUSINESS_YXZS.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_mkt_helper_item_view, parent, false);
            baseHolder = new BusinessMKTHelperHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_TITLE.getValue()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_item_title_layout, parent, false);
            baseHolder = new BusinessTitleHolder(view, this);
        }else if (viewType == EnumBusinessCard.RESOURCE_BUSINESS_40DP_DIVIDED.getValue()){
            // The 40dp divider has no layout file: a blank view is built in code, converting 40dp
            // to pixels with the screen density.
            View view = new View(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40)));
            baseHolder = new BusinessDividedHolder(view, this);
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BusinessBaseHolder holder, int position) {
        Log.d("zqlove", "position1:" + position);
        // The holder receives the whole item bean and its position and fills its own views from
        // them.
        holder.updateData(itemlist.get(position), position);
    }

    @Override
    public int getItemCount() {
        return itemlist == null ? 0 : itemlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type rather than one derived from position, so the type set in
        // the data decides which branch of onCreateViewHolder runs.
        return itemlist.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}

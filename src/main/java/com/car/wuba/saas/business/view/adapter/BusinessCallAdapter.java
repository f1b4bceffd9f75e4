/*
 * Lists phone-call leads as a short preview: at most limitCount real entries, followed by a "see
 * all" row when there are more. Entries arrive as fastjson objects and are converted to
 * InfoPhonebean at bind time; objList keeps the full list while objLimitList holds what is shown.
 * Tapping an entry logs analytics events and opens the call dialog, whose update callback removes
 * the handled entry from objList and calls setData to rebuild the preview.
 */
package com.car.wuba.saas.business.view.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.dialog.BusinessCallDialogManager;
import com.car.wuba.saas.business.model.InfoPhonebean;

import java.util.ArrayList;
import java.util.List;

public class BusinessCallAdapter extends RecyclerView.Adapter<BusinessCallAdapter.BusinessSubCallHolder> {

    /**
     * Full list as passed to the constructor, kept by reference; the dialog callback removes
     * entries from it and the "see all" row shows its size.
     */
    List<Object> objList;
    /**
     * Rows actually shown: either the input list itself or a copy of its first limitCount entries
     * plus one placeholder.
     */
    List<Object> objLimitList;


    /**
     * limitCount is already 2 here because field initializers run before the constructor body.
     * Example: with five entries, objLimitList gets entries 0 and 1 plus a placeholder at index 2,
     * three rows in all; with two or fewer, objList is shown as is and no "see all" row appears.
     */
    public BusinessCallAdapter(List<Object> objList) {
        this.objList = objList;
        // The first limitCount entries are copied and the placeholder is added to the copy, so
        // objList itself is left unchanged.
        if (objList != null && objList.size() > limitCount) {
            objLimitList = new ArrayList<>(objList.subList(0, limitCount));
            objLimitList.add(JSON.toJSON(new InfoPhonebean()));
        }else {
            objLimitList = objList;
        }
    }

    private int limitCount = 2;

    /**
     * Only rebuilds objLimitList; objList is not replaced, so the "see all" count still comes from
     * the list given to the constructor.
     */
    public void setData(List<Object> v) {
        if (v != null && v.size() > limitCount) {
            // As in the constructor, the first limitCount entries are copied and the placeholder is
            // added to that copy at the "see all" position, leaving v unchanged.
            objLimitList = new ArrayList<>(v.subList(0, limitCount));
            objLimitList.add(JSON.toJSON(new InfoPhonebean()));
        }else {
            objLimitList = v;
        }
        notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener;
    public void setAllTextOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public BusinessSubCallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 1 is the "see all" text row; type 0 and any other value use the phone entry
        // layout.
        switch (viewType) {
            case 0:
                return new BusinessSubCallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_car_list_sub_phone_item_layout, null));
            case 1:
                return new BusinessSubCallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_text_all, parent, false));
        }
        return new BusinessSubCallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_car_list_sub_phone_item_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessSubCallHolder holder, int position) {
        View itemView = holder.itemView;
        // Every shown entry, including the placeholder made by JSON.toJSON, is cast to JSONObject
        // and converted; the placeholder converts to an empty bean, so it is the view type that
        // sends it to the text branch.
        InfoPhonebean phonebean = JSON.toJavaObject((JSONObject) objLimitList.get(position), InfoPhonebean.class);
        int itemViewType = getItemViewType(position);
        if (phonebean == null || itemViewType != 0) {
            Resources resources = itemView.getContext().getResources();
            String strokuDealCount = resources.getString(R.string.business_chakanquanbuweihuibo);
            // objList holds only the real entries, so its size is the count.
            holder.tv_go_to_all_not_deal.setText(String.format(strokuDealCount, String.valueOf(objList.size())));
            holder.tv_go_to_all_not_deal.setOnClickListener(onClickListener);
        }else {
            setPhoneUI(holder.tv_phone_num, phonebean);
            InfoPhonebean.IncallBean linkData = phonebean.getLinkData();
            // Without link data there is no call time, so the time view is hidden but keeps its
            // space.
            if (linkData != null) {
                String formatConversationDate1 = DateUtil.formatConversationDate(linkData.getCalledBeginTime());
                holder.tv_time.setText(formatConversationDate1);
            }else {
                holder.tv_time.setVisibility(View.INVISIBLE);
            }
            holder.tv_brand.setText(phonebean.getBrandChexi());
            // One listener serves both the row and the call icon, so either tap opens the same
            // dialog for this bean.
            ShowCallDialogListener listener = new ShowCallDialogListener(phonebean, this);
            holder.itemView.setOnClickListener(listener);
            holder.iv_call.setOnClickListener(listener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position limitCount, index 2, is where the placeholder sits whenever the list was cut,
        // so that row becomes the "see all" text.
        return position == limitCount ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return objLimitList == null ? 0 : objLimitList.size();
    }


    /**
     * One holder class serves both layouts; onBindViewHolder uses tv_go_to_all_not_deal for the
     * "see all" row and the other views for phone rows.
     */
    static class BusinessSubCallHolder extends RecyclerView.ViewHolder {
        private TextView tv_phone_num;
        private TextView tv_time;
        private TextView tv_brand;
        private AppCompatImageView iv_call;
        private TextView tv_go_to_all_not_deal;


        public BusinessSubCallHolder(View itemView) {
            super(itemView);
            tv_phone_num = itemView.findViewById(R.id.tv_phone_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_brand = itemView.findViewById(R.id.tv_brand);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_go_to_all_not_deal = itemView.findViewById(R.id.tv_go_to_all_not_deal);
        }
    }


    /**
     * Shows the virtual number from the link data, or an empty string when it is empty; with no
     * bean or no link data the view is left untouched, keeping any text from a recycled row.
     */
    public void setPhoneUI(TextView phoneTexView, InfoPhonebean bean) {
        if (bean == null) {
            return;
        }
        InfoPhonebean.IncallBean linkData = bean.getLinkData();
        if (linkData == null) {
            return;
        }
        String phone_show = linkData.getVirtualPhone();
        phoneTexView.setText(TextUtils.isEmpty(phone_show) ? "" : phone_show);
    }


    /**
     * Keeps the bean and the adapter so the dialog callback can edit the adapter's full list.
     */
    private static class ShowCallDialogListener implements View.OnClickListener {
        public InfoPhonebean bean;
        public BusinessCallAdapter businessCallAdapter;

        public ShowCallDialogListener(InfoPhonebean bean, BusinessCallAdapter businessCallAdapter) {
            this.bean = bean;
            this.businessCallAdapter = businessCallAdapter;
        }

        @Override
        public void onClick(View v) {

            // Both analytics events are sent on every tap, before the bean is checked.
            AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_DIANHUA_DIANJI_EVENT.getEventId(),
                    AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_DIANHUA_DIANJI_EVENT.toHashMap());
            AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_XIAOXI_EVENT.getEventId(),
                    AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_XIAOXI_EVENT.toHashMap());

            // The view's context is cast to FragmentActivity for the dialog manager, so the list
            // has to be hosted in one.
            FragmentActivity context = (FragmentActivity) v.getContext();
            if (bean == null) return;
            BusinessCallDialogManager
                    .getInstance(context)
                    .setData(bean)
                    .setCallUpdateCallBack(new BusinessCallDialogManager.CallUpdateLisenter() {
                        @Override
                        public void onCallUpdate(String id) {
                            // The callback gets the handled call's id, removes entries whose link
                            // data has that id from the full list, and passes the list to setData
                            // to rebuild the preview and its placeholder.
                            List<Object> objList = businessCallAdapter.objList;
                            if (objList == null) return;
                            for (int i = 0; i < objList.size(); i++) {
                                InfoPhonebean.IncallBean incallBean = JSON.toJavaObject((JSONObject) objList.get(i), InfoPhonebean.class).getLinkData();
                                if (incallBean != null && incallBean.getId().equals(id)) objList.remove(i);
                            }
                            businessCallAdapter.setData(objList);
                        }
                    })
                    .show();
        }
    }
}

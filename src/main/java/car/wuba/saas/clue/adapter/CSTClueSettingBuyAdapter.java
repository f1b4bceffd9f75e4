/*
 * Lists buy-side push conditions on the subscription settings page in a RecyclerView. Each row
 * shows the push state, brand plus series as the title, a slash-joined city/year/mileage summary,
 * a price and a count limit. Taps on the toggle or delete area go through an analytics click
 * listener to the inherited listener, which receives the clicked view, tagged with the condition's
 * id, and the row position. Local data changes only through startCondition, stopCondition and
 * deleteCondition. They set state 0 (pushing) or 1 (stopped), or remove the row, and then redraw.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTBuyPushConditionBean;
import air.com.wuba.cardealertong.car.android.widgets.TabItemView;

import java.util.List;

/**
 * 车源订阅设置页求购条件adapter
 */

public class CSTClueSettingBuyAdapter extends ConditionAdapter<CSTClueSettingBuyAdapter.BuyViewHolder> {

    /**
     * Null until setData. getItemCount reports 0 then, but addData and the condition methods need
     * a list in place.
     */
    private List<CSTBuyPushConditionBean.RespDataBean> data;

    public void setData(List<CSTBuyPushConditionBean.RespDataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(CSTBuyPushConditionBean.RespDataBean dataBean) {
        data.add(dataBean);
        notifyDataSetChanged();
    }

    public List<CSTBuyPushConditionBean.RespDataBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public BuyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context mCtx = viewGroup.getContext();
        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.clue_setting_push_condition_buy_item_layout, viewGroup, false);
        return new BuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyViewHolder buyViewHolder, int i) {
        CSTBuyPushConditionBean.RespDataBean dataBean = data.get(i);
        // 状态：0=推送中，1=推送停止
        buyViewHolder.mStateView.setText(dataBean.getState() == 0 ? "推送中" : "已暂停");
        buyViewHolder.mStateView.setSelected(dataBean.getState() == 0);
        buyViewHolder.mTitle.setText(dataBean.getBrandtxt()+dataBean.getChexitxt());

        // Each separator follows a non-empty part, so at most one trailing slash is left to strip.
        // For example, city "X", year "Y" and empty mileage build "X/Y/", which becomes "X/Y". All
        // three empty gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if(!TextUtils.isEmpty(dataBean.getCityName())) {
            stringBuffer.append(dataBean.getCityName());
            stringBuffer.append("/");
        }
        if(!TextUtils.isEmpty(dataBean.getYeartxt())) {
            stringBuffer.append(dataBean.getYeartxt());
            stringBuffer.append("/");
        }
        if(!TextUtils.isEmpty(dataBean.getRundistancetxt())) {
            stringBuffer.append(dataBean.getRundistancetxt());
        }
        String txtCondition = stringBuffer.toString();
        if(txtCondition.endsWith("/")) {
            txtCondition = txtCondition.substring(0, txtCondition.length() - 1);
        }
        buyViewHolder.mConditionData.setText(txtCondition);
        buyViewHolder.mMoney.setText(dataBean.getPricetxt());
        // A null or empty count shows as zero, giving "限0条".
        buyViewHolder.mCount.setText("限"
                + (TextUtils.isEmpty(dataBean.getCount()) ? "0" : dataBean.getCount()) + "条");

        // The listener keeps the position it was bound with. This stays correct because deletion
        // rebinds every visible row and start/stop leave positions unchanged.
        ViewClickListener viewClickListener = new ViewClickListener(i);
        buyViewHolder.mToggleView.setOnClickListener(viewClickListener);
        buyViewHolder.mDeleteView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void startCondition(int position) {
        // Calls the base class first, then marks the row as pushing and redraws only that row,
        // since no positions move.
        super.startCondition(position);
        data.get(position).setState(0);
        notifyItemChanged(position);
    }

    @Override
    public void stopCondition(int position) {
        super.stopCondition(position);
        data.get(position).setState(1);
        notifyItemChanged(position);
    }

    @Override
    public void deleteCondition(int position) {
        super.deleteCondition(position);
        // Uses a full redraw rather than a single-item removal because each visible row's listener
        // holds its bound position. Rebinding gives rows after the removed one their new
        // positions.
        data.remove(position);
        notifyDataSetChanged();
    }

    private class ViewClickListener extends OnAnalyticsClickListener {

        private int position;

        public ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        protected String eventId(View v) {
            // The state is read at click time, so the event name matches the action doClick takes:
            // stop when pushing, start otherwise. Other view ids fall back to the base event id.
            int state = data.get(position).getState();
            int viewId = v.getId();
            if(viewId == R.id.toggleStateLayout) {
                if(state == 0) {
                    return "xs_sc_set_stop";
                } else {
                    return "xs_sc_set_start";
                }
            } else if(viewId == R.id.delLayout) {
                return "xs_sc_set_delreq";
            }
            return super.eventId(v);
        }

        @Override
        protected void doClick(View v) {
            if(listener == null) return;
            CSTBuyPushConditionBean.RespDataBean dataBean = data.get(position);
            // The condition's id reaches the listener through the view's tag, because the
            // callbacks receive only the view and the position.
            v.setTag(dataBean.getIdStr());
            int viewId = v.getId();
            if(viewId == R.id.toggleStateLayout) {
                // doClick changes no local state itself. It only asks the listener to stop a
                // pushing row or start any other.
                if(data.get(position).getState() == 0) {
                    listener.stopCondition(v, position);
                } else {
                    listener.startCondition(v, position);
                }
            } else if(viewId == R.id.delLayout) {
                listener.deleteCondition(v, position);
            }
        }
    }

    public static class BuyViewHolder extends RecyclerView.ViewHolder{
        public View mToggleView;
        public View mDeleteView;
        public TabItemView mStateView;
        public TextView mTitle;
        public TextView mConditionData;
        public TextView mMoney;
        public TextView mCount;

        public BuyViewHolder(@NonNull View itemView) {
            super(itemView);
            mToggleView = itemView.findViewById(R.id.toggleStateLayout);
            mDeleteView = itemView.findViewById(R.id.delLayout);
            mStateView = itemView.findViewById(R.id.stateText);
            mTitle = itemView.findViewById(R.id.title);
            mConditionData = itemView.findViewById(R.id.conditionData);
            mMoney = itemView.findViewById(R.id.moneyText);
            mCount = itemView.findViewById(R.id.counts);

            // The delete area stays selected, and the state text takes its color from a selector,
            // so that color follows the selected flag set in onBindViewHolder.
            mDeleteView.setSelected(true);
            mStateView.setCompoundDrawablePadding(6);
            mStateView.setTextColor(itemView.getResources().getColorStateList(R.color.clue_setting_push_state_selector));
        }
    }
}

/*
 * Lists sell-side push conditions on the subscription settings page in a RecyclerView. Each row
 * shows the push state, brand as the title, the city name, a price and a push count limit. Taps on
 * the toggle or delete area go through an analytics click listener to the inherited listener,
 * which receives the clicked view, tagged with the condition's properties id, and the row
 * position. Local data changes only through startCondition, stopCondition and deleteCondition.
 * They set state 1 (enabled) or 2 (paused), or remove the row, and then redraw.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTSellPushConditionBean;
import air.com.wuba.cardealertong.car.android.widgets.TabItemView;

import java.util.List;

/**
 * 车源订阅设置页供车条件adapter
 */

public class CSTClueSettingSellAdapter extends ConditionAdapter<CSTClueSettingSellAdapter.SellViewHolder>{

    /**
     * Null until setData. getItemCount reports 0 then, but addData and the condition methods need
     * a list in place.
     */
    private List<CSTSellPushConditionBean.RespData> data;

    public void setData(List<CSTSellPushConditionBean.RespData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object passed to setData, so the caller's list changes as well.
     */
    public void addData(CSTSellPushConditionBean.RespData dataBean) {
        data.add(dataBean);
        notifyDataSetChanged();
    }

    public List<CSTSellPushConditionBean.RespData> getData() {
        return data;
    }

    @NonNull
    @Override
    public SellViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context mCtx = viewGroup.getContext();
        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.clue_setting_push_condition_sell_item_layout, viewGroup, false);
        return new SellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SellViewHolder sellViewHolder, int i) {
        CSTSellPushConditionBean.RespData data = this.data.get(i);
        // 状态(1-启用，2-暂停)
        sellViewHolder.mStateView.setText(data.getState() == 1 ? "推送中" : "已暂停");
        sellViewHolder.mStateView.setSelected(data.getState() == 1);
        sellViewHolder.mTitle.setText(data.getBrand());
        sellViewHolder.mConditionData.setText(data.getCityName());
        sellViewHolder.mMoney.setText(data.getPrice());
        // The push count is joined in as returned, e.g. 20 shows as "限20条".
        sellViewHolder.mCount.setText("限" + data.getPushCount() + "条");

        // The listener keeps the position it was bound with. This stays correct because deletion
        // rebinds every visible row and start/stop leave positions unchanged.
        ViewClickListener viewClickListener = new ViewClickListener(i);
        sellViewHolder.mToggleView.setOnClickListener(viewClickListener);
        sellViewHolder.mDeleteView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void startCondition(int position) {
        // Calls the base class first, then sets state 1 and redraws only that row, since no
        // positions move.
        super.startCondition(position);
        data.get(position).setState(1);
        notifyItemChanged(position);
    }

    @Override
    public void stopCondition(int position) {
        super.stopCondition(position);
        // Sets state 2, the paused value that onBindViewHolder and the click listener test
        // against.
        data.get(position).setState(2);
        notifyItemChanged(position);
    }

    @Override
    public void deleteCondition(int position) {
        super.deleteCondition(position);
        // Uses a full redraw rather than a single-item removal so that every visible row's
        // listener is rebuilt with its new position.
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
            // stop when state is 1, start otherwise. Other view ids fall back to the base event
            // id.
            int state = data.get(position).getState();
            int viewId = v.getId();
            if(viewId == R.id.toggleStateLayout) {
                if(state == 1) {
                    return "xs_qg_set_stop";
                } else {
                    return "xs_qg_set_start";
                }
            } else if(viewId == R.id.delLayout) {
                return "xs_qg_set_delreq";
            }
            return super.eventId(v);
        }

        @Override
        protected void doClick(View v) {
            if(listener == null) return;
            CSTSellPushConditionBean.RespData dataBean = data.get(position);
            // The properties id reaches the listener through the view's tag, because the callbacks
            // receive only the view and the position.
            v.setTag(dataBean.getPropertiesId());
            int viewId = v.getId();
            if(viewId == R.id.toggleStateLayout) {
                // doClick changes no local state itself. Rows in state 1 ask the listener to stop,
                // and any other state asks it to start.
                if(data.get(position).getState() == 1) {
                    listener.stopCondition(v, position);
                } else {
                    listener.startCondition(v, position);
                }
            } else if(viewId == R.id.delLayout) {
                listener.deleteCondition(v, position);
            }
        }
    }

    public static class SellViewHolder extends RecyclerView.ViewHolder {
        public View mToggleView;
        public View mDeleteView;
        public TabItemView mStateView;
        public TextView mTitle;
        public TextView mConditionData;
        public TextView mMoney;
        public TextView mCount;

        public SellViewHolder(@NonNull View itemView) {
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

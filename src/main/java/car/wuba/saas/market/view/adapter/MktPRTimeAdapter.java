/*
 * Shows the time slots of one reservation tab as checkboxes, either the one-day tab (0) or the
 * multi-day tab (1). setDatas supplies a bean holding the slot list and the day and end-time
 * flags. onBindViewHolder decides each box's checked and enabled state from the slot's reserveId,
 * the current HH:mm and the bean's endTime, comparing times as numbers with the colon removed.
 * MyOnCheckedChangeListener writes check changes back into the item whose time matches the box
 * text, using mBinding to keep analytics from firing during binding. getCheckedItems reads those
 * item flags.
 */
package car.wuba.saas.market.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.MktPRBean;
import car.wuba.saas.market.view.fragment.MktPRTimeTabFragment;
import car.wuba.saas.tools.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 预约弹窗时间选择RecyclerView的Adapter
 */
public class MktPRTimeAdapter extends RecyclerView.Adapter<MktPRTimeAdapter.PRViewHolder> {

    /**
     * Provides the Context for analytics events.
     */
    private MktPRTimeTabFragment fragment;
    /**
     * Attached to each checkbox only when its holder is created, so it must be set before rows are
     * created.
     */
    private View.OnClickListener listener;
    private int mTab; //当前tab页，一日订（0）或者连日订（1）
    /**
     * Replaced as a whole by setDatas. Until then it is an empty bean.
     */
    private MktPRBean.MktPRTimeBean mktPRTimeBean = new MktPRBean.MktPRTimeBean();
    private ArrayList<MktPRBean.TimeItem> list = new ArrayList<>();
    /**
     * True only inside onBindViewHolder, so that programmatic setChecked calls do not log
     * analytics.
     */
    private boolean mBinding;

    public MktPRTimeAdapter(MktPRTimeTabFragment fragment, int tab) {
        this.fragment = fragment;
        this.mTab = tab;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(MktPRBean.MktPRTimeBean bean) {
        this.mktPRTimeBean = bean;
        // The list is the bean's own list, so check changes are written into the bean's items.
        this.list = bean.getTimeList();
        notifyDataSetChanged();
    }

    public ArrayList<MktPRBean.TimeItem> getList() {
        return list;
    }

    @Override
    public PRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Each row is a bare CheckBox with a transparent button, so the background selector alone
        // shows the state. Every holder gets its own change listener.
        CheckBox checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setButtonDrawable(android.R.color.transparent);
        checkBox.setBackgroundResource(R.drawable.market_selector_checkbox_pr_background);
        checkBox.setPadding(DensityUtil.dip2px(parent.getContext(), 1), DensityUtil.dip2px(parent.getContext(), 10), DensityUtil.dip2px(parent.getContext(), 1), DensityUtil.dip2px(parent.getContext(), 10));
        checkBox.setTextColor(parent.getContext().getResources().getColorStateList(R.color.text_check_color));
        checkBox.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        checkBox.setOnClickListener(listener);
        PRViewHolder holder = new PRViewHolder(checkBox);
        return holder;
    }

    @Override
    public void onBindViewHolder(PRViewHolder holder, int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        MktPRBean.TimeItem item = list.get(position);
        holder.cb.setText(item.getTime());
        mBinding = true;
        // Restores the item's saved check first; the rules below may override it.
        holder.cb.setChecked(item.isChecked());
        if (mTab == 0) {
            // A reserved slot is shown checked and locked.
            if (0L != item.getReserveId()) { //0 表示没预约
                holder.cb.setChecked(true);
                holder.cb.setEnabled(false);
            } else {//就需要区分当前时间小于截止时间的状态；
                // For example, with now "14:30" (1430) and slot "14:00" (1400), 1430-1400=30 ≥ 0,
                // so the slot has passed and is locked. Slot "15:00" gives -70 and stays open.
                if (getTime1SubtractTime(getNowTimeHHMM().replaceAll(":", "").trim(), item.getTime().replaceAll(":", "").trim()) >= 0) {
                    holder.cb.setChecked(false);
                    holder.cb.setEnabled(false);
                } else {
                    if ("1".equals(mktPRTimeBean.getLastday())) {  //是否是最后一天，1 最后一天
                        // endTime is only trimmed, so it must already be digits without a colon,
                        // or parseLong throws. With endTime "1800", slot 17:00 gives -100 and
                        // stays open, while 18:00 gives 0 and is locked.
                        if (getTime1SubtractTime(item.getTime().replaceAll(":", "").trim(), mktPRTimeBean.getEndTime().trim()) < 0) {//时间段早于截止时间
                            // Enabled slots keep the checked state restored above for this row.
                            holder.cb.setEnabled(true);
                        } else {//时间段不早于截止时间
                            holder.cb.setChecked(false);
                            holder.cb.setEnabled(false);
                        }

                    } else {
                        holder.cb.setEnabled(true);
                    }
                }
            }
        } else {
            if (0L != item.getReserveId()) { //0 表示没预约
                holder.cb.setChecked(true);
                holder.cb.setEnabled(false);
            } else {
                // With oneday "0", a slot is locked only if it is both at or after endTime and
                // already past. With "1" it is enabled. Any other value leaves enabled as the
                // recycled holder last had it.
                if ("0".equals(mktPRTimeBean.getOneday())) {
                    if (getTime1SubtractTime(item.getTime().replaceAll(":", "").trim(), mktPRTimeBean.getEndTime().trim()) >= 0
                            && getTime1SubtractTime(getNowTimeHHMM().replaceAll(":", "").trim(), item.getTime().replaceAll(":", "").trim()) >= 0) {//时间段不早于截止时间且已过去
                        holder.cb.setChecked(false);
                        holder.cb.setEnabled(false);
                    } else {
                        holder.cb.setEnabled(true);
                    }
                } else {
                    if ("1".equals(mktPRTimeBean.getOneday())) { //1 最后一天，也可点击
                        holder.cb.setEnabled(true);
                    }
                }
            }
        }
        // Reset here so that later user taps log analytics again.
        mBinding = false;
    }

    /*
     * @Description 获取当前时间 HH mm 格式
     */
    private String getNowTimeHHMM() {
        // Formats with the device's default time zone.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /** 时间大小的比较 */
    /*
     * @Description output time1 - time2
     */
    private long getTime1SubtractTime(String time1, String time2) {
        // Differences are not minutes (1400-1330=70); only the sign is used. Both arguments must
        // parse as longs.
        return Long.parseLong(time1) - Long.parseLong(time2);
    }

    /**
     * Reads the items' own checked flags, which track all rows, including those scrolled off
     * screen.
     */
    public ArrayList<MktPRBean.TimeItem> getCheckedItems() {
        ArrayList<MktPRBean.TimeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (MktPRBean.TimeItem item : list) {
            // Reserved slots are dropped even though binding sets their item flag to checked.
            if (item.isChecked() && item.getReserveId() == 0L) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        if (this.list == null) {
            return 0;
        }
        return this.list.size();
    }

    public class PRViewHolder extends RecyclerView.ViewHolder {

        public CheckBox cb;
        public TextView tv;

        //View v instanceof CheckBox
        public PRViewHolder(View itemView) {
            super(itemView);
            // The row view is the CheckBox itself, as created in onCreateViewHolder.
            this.cb = (CheckBox) itemView;
        }
    }

    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Logs an event only when a box is checked by the user. Unchecking just clears the flag.
            // Checks made while binding do not log events.
            if (isChecked) {
                if (!mBinding) switch (mTab) {
                    case 0: //一日订
                        AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXSX_ZJTSXSJDXZ());
                        AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxsx", MarketingEvent.MarketingYXSX.INSTANCE.getTGJK_ZJTSXSJDXZ());
                        break;
                    case 1: //连日订
                        AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXSX_DYXJSSJDXZ());
                        AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxsx", MarketingEvent.MarketingYXSX.INSTANCE.getTGJK_DYXJSSJDXZ());
                        break;
                }
                // This runs during binding as well, so binding's setChecked calls also update
                // items. For example, a passed slot forced to false clears its item's flag.
                for (MktPRBean.TimeItem item : list) {
                    // Items are matched by time text, so if two items share a time, only the first
                    // one is updated.
                    if (item.getTime().equals(buttonView.getText())) {
                        item.setChecked(true);
                        break;
                    }
                }
            } else {
                for (MktPRBean.TimeItem item : list) {
                    if (item.getTime().equals(buttonView.getText())) {
                        item.setChecked(false);
                        break;
                    }
                }
            }
        }
    }
}

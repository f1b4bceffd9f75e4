/*
 * Shows a list of posts whose rows carry a title, price, post date, visit count and a slash-joined
 * info line, and tracks a selection of post ids. The row list and postIds change through
 * setDatas/addDatas and the selection methods. addDatas keeps canPushCount as a running total of
 * rows not being pushed, and removes pushed rows from the selection. onBindViewHolder fills the
 * texts, lets setGCC rewrite the info line when cateId is 4291, and then applies status views
 * according to mCluesStates. Row taps go through ItemClickListener to the OnClickListener set by
 * the caller.
 */
package car.wuba.saas.market.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.market.R;
import car.wuba.saas.market.common.LabelShapeDrawer;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.olpost.bean.MarketingBean;

import com.dortefen.bangbang.uicomponents.IMCheckBox;

import java.util.ArrayList;
import java.util.List;

public class BizPrioRefreshCarListAdapter extends RecyclerView.Adapter<BizPrioRefreshCarListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows in display order. Positions handed to ItemClickListener index into this list.
     */
    private List<CarCluesDatas.RespDataBean> datas = new ArrayList<>();
    /**
     * Selected post ids, stored as String.valueOf(getPostid()). setAllSelected fills it, and
     * addDatas removes ids whose rows arrive with is_push true.
     */
    private List<String> postIds = new ArrayList<>();
    /**
     * Count of rows with is_push false among everything added since the last setDatas. addDatas
     * only increments it, so only setDatas resets it.
     */
    private int canPushCount;
    private int cateId;
    /**
     * Display mode fixed at construction. Any value other than STATES_SHOWING or STATES_PUSH
     * leaves clues_status and the label row as the recycled holder last had them.
     */
    private int mCluesStates;
    private MarketingBean.FunctionsItem functionsItem;

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnClick(Object object);
    }

    public static final int STATES_PUSH = 6;
    public static final int STATES_SHOWING = 1;

    public BizPrioRefreshCarListAdapter(Context context, int cateId, int cluesStates, MarketingBean.FunctionsItem functionsItem) {
        mContext = context;
        this.cateId = cateId;
        this.mCluesStates = cluesStates;
        this.functionsItem = functionsItem;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 获取所有选中的id
     */
    public List<String> getSelectedList() {
        // Returns the live list, not a copy, so later selection changes show through and edits by
        // the caller change the adapter's selection.
        return postIds;

    }

    /**
     * 获取选中的个数
     */
    public int getSelectedNum() {
        return postIds.size();
    }

    /**
     * 全选
     */
    public void setAllSelected() {
        // Clearing first means repeated calls do not pile up ids. For example, rows with is_push
        // false, true, false give exactly two ids.
        postIds.clear();
        for (CarCluesDatas.RespDataBean item : datas) {
            if (!item.isIs_push()) {
                postIds.add(String.valueOf(item.getPostid()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清除选中状态
     */
    public void clearSelectedNum() {
        postIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 可选择个数
     */
    public int getCanPushCount() {
        return canPushCount;
    }

    public void setDatas(List<CarCluesDatas.RespDataBean> data) {
        // Counter and selection are reset before addDatas so they do not accumulate across
        // reloads. addDatas then recounts the new rows and notifies.
        canPushCount = 0;
        postIds.clear();
        datas.clear();
        addDatas(data);
    }

    /**
     * add
     *
     * @param data
     */
    public void addDatas(List<CarCluesDatas.RespDataBean> data) {
        // A null batch leaves rows, counter and selection unchanged and triggers no redraw.
        if (data == null) {
            return;
        }
        this.datas.addAll(data);

        // 可选择个数
        for (CarCluesDatas.RespDataBean item : data) {
            if (!item.isIs_push()) {
                ++canPushCount;
            }
            // 存在 已经被推送的id  删除
            if (postIds.contains(String.valueOf(item.getPostid())) && (item.isIs_push())) {
                postIds.remove(String.valueOf(item.getPostid()));
            }
        }
        notifyDataSetChanged();
    }

    public List<CarCluesDatas.RespDataBean> getDatas() {
        return datas;
    }

    public void clearDatas() {
        // Empties the rows only. canPushCount and postIds keep their values and nothing is
        // notified, so the caller has to notify the RecyclerView itself.
        this.datas.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // cateId is fixed for the adapter's lifetime, so every holder gets the same layout and no
        // view type is needed.
        if (4291 == cateId) {
            //工程机械单独布局
            itemView = mInflater.inflate(R.layout.market_engineering_list_item, parent, false);
        } else {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_car_list_item, parent,
                    false);
        }
        return new ViewHolder(itemView, mCluesStates);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CarCluesDatas.RespDataBean data = datas.get(position);
        // Label backgrounds are rebuilt on every bind. Whether the labels are visible is decided
        // only in STATES_SHOWING, by optShowingLabelStates.
        holder.mJZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(holder.itemView.getContext(), R.color.color_EAB13E));
        holder.mZDState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(holder.itemView.getContext(), R.color.color_FF9A70));
        holder.mZNState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(holder.itemView.getContext(), R.color.color_B5B0EA));
        holder.mSXState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(holder.itemView.getContext(), R.color.color_92D28C));
        holder.mTJState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(holder.itemView.getContext(), R.color.color_EFA5A5));
        holder.mRZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(holder.itemView.getContext(), R.color.color_7BCBDE));

        holder.title_text.setText(data.getTitle());
        holder.money_text.setText(data.getPrice());
        holder.updateTime.setText(data.getPostdatestr());
        holder.visitCounts.setText(String.valueOf(data.getVisit_count()));

        StringBuffer stringBuffer = new StringBuffer();

        // For cateId 4292, objectType takes the place of the colour. For example, colour "Red", an
        // empty register time and mileage "3" give "Red/" then "Red/3".
        if (4292 == cateId) {
            stringBuffer.append(data.getObjectType());
            stringBuffer.append("/");
        } else if (!TextUtils.isEmpty(data.getColor())) {
            stringBuffer.append(data.getColor());
            stringBuffer.append("/");
        }
        if (!TextUtils.isEmpty(data.getRegister_time())) {
            stringBuffer.append(data.getRegister_time());
            stringBuffer.append("/");
        }
        if (!TextUtils.isEmpty(data.getRundistance())) {
            stringBuffer.append(data.getRundistance());
        } else if (stringBuffer.length() > 0) {
            stringBuffer.setLength(stringBuffer.length() - 1);
        }
        // Each part adds a trailing "/" and the mileage is last, so when the mileage is empty the
        // last "/" is dropped.
        holder.car_info_text.setText(stringBuffer.toString());
        // For cateId 4291, setGCC replaces the info text just set, so the line built above is seen
        // only for other categories.
        if (4291 == cateId) {
            //工程机械

            setGCC(holder, data);

        }

        switch (mCluesStates) {
            case STATES_SHOWING:
                optShowingStates(holder, data);

                // Only the showing mode touches the label row. In push mode statesLayout keeps
                // whatever visibility the layout or an earlier bind gave it.
                optShowingLabelStates(holder, data.getBizstate());
                break;
            case STATES_PUSH:
                optPushStates(holder, data);
                break;
        }

        //条目点击事件
        holder.itemView.setOnClickListener(new ItemClickListener(position, holder));
    }

    private void setGCC(ViewHolder holder, CarCluesDatas.RespDataBean dataBean) {
        // Shows "province city" unless the province equals the city name, so a city-level area is
        // not shown twice. When the province is null, only the city name is shown.
        if (dataBean.getProvince() != null && !dataBean.getProvince().equals(dataBean.getCityName())) {
            holder.city_tv.setText(dataBean.getProvince() + " " + dataBean.getCityName());
        } else {
            holder.city_tv.setText(dataBean.getCityName());
        }

        StringBuffer stringBuffer = new StringBuffer();
        // The leibie value chooses which fields make up the line, and the 679529 branch and the
        // final branch build the same tonnage/hours text. For example, dunwei "20", xiaoshishu
        // "300" and an empty chuchangnianxian give "20吨/300小时/". The trailing slash stays because
        // nothing is trimmed here.
        if ("679529".equals(dataBean.getLeibie())) {
            if (!TextUtils.isEmpty(dataBean.getDunwei())) {
                stringBuffer.append(dataBean.getDunwei());
                stringBuffer.append("吨/");
            }
            if (!TextUtils.isEmpty(dataBean.getXiaoshishu())) {
                stringBuffer.append(dataBean.getXiaoshishu());
                stringBuffer.append("小时/");
            }
            if (!TextUtils.isEmpty(dataBean.getChuchangnianxian())) {
                stringBuffer.append(dataBean.getChuchangnianxian());
            }
        } else if ("679530".equals(dataBean.getLeibie())) {
            if (!TextUtils.isEmpty(dataBean.getShiyongcheliang())) {
                stringBuffer.append(dataBean.getShiyongcheliang());
                stringBuffer.append(" ");
            }
        } else if ("679531".equals(dataBean.getLeibie())) {
            if (!TextUtils.isEmpty(dataBean.getBaoyangxiangmu())) {
                stringBuffer.append(dataBean.getBaoyangxiangmu());
            }
        } else {
            if (!TextUtils.isEmpty(dataBean.getDunwei())) {
                stringBuffer.append(dataBean.getDunwei());
                stringBuffer.append("吨/");
            }
            if (!TextUtils.isEmpty(dataBean.getXiaoshishu())) {
                stringBuffer.append(dataBean.getXiaoshishu());
                stringBuffer.append("小时/");
            }
            if (!TextUtils.isEmpty(dataBean.getChuchangnianxian())) {
                stringBuffer.append(dataBean.getChuchangnianxian());
            }
        }
        // Overwrites the info text that onBindViewHolder set just before calling this method.
        holder.car_info_text.setText(stringBuffer.toString());
    }

    /**
     * 是否可选
     *
     * @param holder
     * @param flag   false:禁止选择  true：可以选择
     */
    private void setIsCanSelectState(ViewHolder holder, boolean flag) {
        // Only STATES_SHOWING shows a selector. In other modes the stub is never inflated.
        switch (mCluesStates) {
            case STATES_SHOWING:
                // The null check inflates the ViewStub once per holder, since a stub can be
                // inflated only one time, and then caches the checkbox from the inflated view.
                if (holder.mSelectorView == null) {
                    holder.mSelectorVS.inflate();
                    holder.mSelectorView = holder.itemView.findViewById(R.id.item_selector_icon);
                }
                // Being non-clickable, the checkbox does not consume taps, so they reach the row's
                // own listener.
                holder.mSelectorView.setClickable(false);

                holder.mSelectorView.setVisibility(flag ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void optShowingStates(ViewHolder holder, CarCluesDatas.RespDataBean data) {

        // Does the same as optPushStates: rows with is_push true get a visible status label with
        // its long background, and all other rows hide it.
        if (data.isIs_push()) {
            holder.clues_status.setVisibility(View.VISIBLE);
            holder.clues_status.setText("推送中");
            holder.clues_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(holder.itemView.getContext(), R.color.color_69C0EE));
        } else {
            holder.clues_status.setVisibility(View.GONE);
        }

    }

    private void optShowingLabelStates(ViewHolder mHolder, CarCluesDatas.ClueStates mStates) {
        // A null bizstate hides the whole label row instead of each label.
        if (mStates == null) {
            mHolder.mStateLayout.setVisibility(View.GONE);
            return;
        }
        mHolder.mStateLayout.setVisibility(View.VISIBLE);
        // Each label is shown when its flag is greater than zero. The refresh label accepts either
        // refresh or reservefresh.
        mHolder.mJZState.setVisibility(mStates.getIscpc() > 0 ? View.VISIBLE : View.GONE);
        mHolder.mZNState.setVisibility(mStates.getIsadvt() > 0 ? View.VISIBLE : View.GONE);
        mHolder.mZDState.setVisibility(mStates.getIstop() > 0 ? View.VISIBLE : View.GONE);
        mHolder.mSXState.setVisibility((mStates.getRefresh() > 0 || mStates.getReservefresh() > 0) ? View.VISIBLE : View.GONE);
        mHolder.mTJState.setVisibility(mStates.getZxjgxgsj() > 0 ? View.VISIBLE : View.GONE);
        // Needs both conditions. For example, orderstate 6 with paytype 1 shows the label, while
        // orderstate 6 with paytype 2 hides it.
        mHolder.mRZState.setVisibility(((mStates.getOrderstate() == 1 || mStates.getOrderstate() == 6) && mStates.getPaytype() == 1) ? View.VISIBLE : View.GONE);
    }

    private void optPushStates(ViewHolder holder, CarCluesDatas.RespDataBean data) {
        if (data.isIs_push()) {
            holder.clues_status.setVisibility(View.VISIBLE);
            holder.clues_status.setText("推送中");
            holder.clues_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(holder.itemView.getContext(), R.color.color_69C0EE));
        } else {
            holder.clues_status.setVisibility(View.GONE);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder mHolder;

        public ItemClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            selectStatusClick(v);
        }

        private void selectStatusClick(View v) {
            CarCluesDatas.RespDataBean data = datas.get(position);

            // 不可选
            if (!data.isIs_push()) {
                return;
            }

            if (onClickListener != null) {
                onClickListener.OnClick(data);
            }
        }

        private void normalStatusClick(View v) {

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mStateLayout;
        public TextView mJZState;
        public TextView mZDState;
        public TextView mZNState;
        public TextView mSXState;
        public TextView mTJState;
        public TextView mRZState;
        public IMCheckBox mSelectorView;
        public ViewStub mSelectorVS;
        public TextView title_text;
        public TextView visitCounts;
        public TextView clues_status;
        public TextView updateTime;
        public TextView car_info_text;
        public TextView money_text;
        public TextView city_tv;   //gcc 区域

        /**
         * Each view is looked up once per holder. city_tv is used only by setGCC, that is, only
         * with the cateId 4291 layout.
         */
        public ViewHolder(View itemView, int clueStates) {
            super(itemView);
            visitCounts = itemView.findViewById(R.id.visitCounts);
            clues_status = itemView.findViewById(R.id.clues_status);
            updateTime = itemView.findViewById(R.id.updateTime);
            car_info_text = itemView.findViewById(R.id.car_info_text);
            money_text = itemView.findViewById(R.id.money_text);
            title_text = itemView.findViewById(R.id.title_text);
            mSelectorVS = itemView.findViewById(R.id.selectorImage);
            city_tv = itemView.findViewById(R.id.city_tv);
            mJZState = itemView.findViewById(R.id.jz_state);
            mZDState = itemView.findViewById(R.id.zd_state);
            mZNState = itemView.findViewById(R.id.zn_state);
            mSXState = itemView.findViewById(R.id.sx_state);
            mTJState = itemView.findViewById(R.id.tj_state);
            mRZState = itemView.findViewById(R.id.rz_state);
            mStateLayout = itemView.findViewById(R.id.statesLayout);
        }

    }
}

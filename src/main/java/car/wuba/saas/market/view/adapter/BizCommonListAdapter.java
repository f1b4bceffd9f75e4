/*
 * Shows a list of clue records as RecyclerView rows, lets the user select rows for a batch push,
 * and lets them cancel a push that is already running. setDatas and addDatas fill the backing list
 * and count the rows that are not pushing. onBindViewHolder draws each row from that list plus the
 * shared selection set postIds. Each row's ItemClickListener checks the list status. In normal
 * status a tap sends analytics and opens a hybrid page. In select status a tap toggles the row in
 * postIds, or for a pushing row opens a confirm dialog whose HTTP result clears that row's push
 * flag.
 */
package car.wuba.saas.market.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.market.R;
import car.wuba.saas.market.action.BatchPushCallBack;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.LabelShapeDrawer;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizCommonListAdapter extends RecyclerView.Adapter<BizCommonListAdapter.ViewHolder> {

    /**
     * Values for mCluesStates, fixed at construction: rows get a selector checkbox and state
     * labels only in STATES_SHOWING, and only the push label in STATES_PUSH.
     */
    public static final int STATES_SHOWING = 1;
    public static final int STATES_PUSH = 6;

    /**
     * Backing list for the rows; it is created here and only ever cleared or appended to, never
     * replaced.
     */
    private List<CarCluesDatas.RespDataBean> datas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private int mCluesStates;
    private BatchPushCallBack mBatchPushCallBack;
    /**
     * Selected rows as String forms of their postid; a row is added only while it is not pushing,
     * and the toggle in selectStatusClick keeps each id at most once.
     */
    private List<String> postIds = new ArrayList<>();

    /**
     * STATUS_NORMAL makes a tap open the row's page, and STATUS_SELECT makes a tap toggle its
     * selection; onClick reads this field at tap time, not at bind time.
     */
    private int status = STATUS_NORMAL;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_SELECT = 2;
    /**
     * Dereferenced without a null check in click handling and statistics, so the constructor must
     * receive a non-null item.
     */
    private MarketingBean.FunctionsItem functionsItem;
    private int cateId;
    /**
     * Number of loaded rows whose push flag is false; addDatas and a successful cancel raise it,
     * and only setDatas resets it to zero.
     */
    private int canPushCount;
    public BizCommonListAdapter(Context context, int cate, int stat,MarketingBean.FunctionsItem functionsItem) {
        this.mContext = context;
        this.cateId = cate;
        this.mCluesStates = stat;
        this.functionsItem = functionsItem;
        mInflater = LayoutInflater.from(context);
    }

    public void setBatchPushCallBack(BatchPushCallBack mBatchPushCallBack) {
        this.mBatchPushCallBack = mBatchPushCallBack;
    }

    /**
     * Rebinds every row so the checkbox is shown or hidden to match the new status.
     */
    public void setListStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 获取已选择列表ID数组
     */
    public List<String> getSelectedList() {
        // Returns the live list, not a copy, so a caller that changes it changes the adapter's
        // selection.
        return postIds;
    }

    /**
     * 获取已选择列表数量
     */
    public int getSelectedNum() {
        return postIds.size();
    }

    /**
     * 设置所有项均已被选择
     */
    public void setAllSelected() {
        // Clearing first keeps ids unique; pushing rows are skipped, so after this call
        // getSelectedNum equals canPushCount.
        postIds.clear();
        for (CarCluesDatas.RespDataBean bean : datas) {
            if (!bean.isIs_push()){
                postIds.add(String.valueOf(bean.getPostid()));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 清理所有已被选择项
     */
    public void clearSelectedNum() {
        postIds.clear();
        notifyDataSetChanged();
    }

    public int getCanPushCount() {
        return canPushCount;
    }

    /**
     * Resets the count and the selection before reuse of addDatas, so a full reload starts from
     * zero; e.g. five new rows with two pushing leave canPushCount at 3 and postIds empty.
     */
    public void setDatas(List<CarCluesDatas.RespDataBean> datas) {
        canPushCount = 0;
        postIds.clear();
        this.datas.clear();
        addDatas(datas);
    }

    /**
     * A null list is ignored without notifying; otherwise rows are appended and the count grows
     * only by the new rows that are not pushing.
     */
    public void addDatas(List<CarCluesDatas.RespDataBean> datas) {
        if (datas == null) {
            return;
        }
        this.datas.addAll(datas);
        // Only the incoming rows are scanned, so a selected id leaves postIds here only when a
        // newly added row with that id arrives already pushing.
        for (CarCluesDatas.RespDataBean bean:datas){
            if (!bean.isIs_push()){
                canPushCount ++;
            }
            //移除已在推送中的信息ID
            if (postIds.contains(String.valueOf(bean.getPostid()))&&bean.isIs_push()){
                postIds.remove(String.valueOf(bean.getPostid()));
            }
        }
        notifyDataSetChanged();
    }

    public List<CarCluesDatas.RespDataBean> getDatas() {
        return datas;
    }

    /**
     * Only the list is emptied; no notify call is made here and canPushCount and postIds keep
     * their values.
     */
    public void clearDatas() {
        datas.clear();
    }

    @Override
    public BizCommonListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view;
        // The category decides which of two row layouts is inflated; both must carry the view ids
        // that ViewHolder looks up.
        if (cateId == 4291) {
            view = mInflater.inflate(R.layout.market_engineering_list_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_car_list_item, viewGroup, false);
        }
        // mCluesStates is passed in, but ViewHolder does not read it; the selector checkbox stays
        // null until setIsCanSelectState inflates its stub.
        ViewHolder holder = new ViewHolder(view,mCluesStates);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView visitCounts;
        public TextView clues_status;
        public TextView updateTime;
        public TextView title_text;
        public TextView car_info_text;
        public TextView money_text;
        /**
         * Null until the ViewStub is inflated, which happens only in STATES_SHOWING; code that
         * touches it must check for null or know it was inflated.
         */
        public IMCheckBox mSelectorView;
        public ViewStub mSelectorVS;
        public View mStateLayout;
        public TextView mJZState;
        public TextView mZDState;
        public TextView mZNState;
        public TextView mSXState;
        public TextView mTJState;
        public TextView mRZState;
        public TextView city_tv;

        public ViewHolder(View view, int cluesStates) {
            super(view);
            visitCounts = view.findViewById(R.id.visitCounts);
            clues_status = view.findViewById(R.id.clues_status);
            updateTime = view.findViewById(R.id.updateTime);
            car_info_text = view.findViewById(R.id.car_info_text);
            money_text = view.findViewById(R.id.money_text);
            title_text = view.findViewById(R.id.title_text);
            mSelectorVS = view.findViewById(R.id.selectorImage);
            city_tv = view.findViewById(R.id.city_tv);

            // 状态
            mJZState = view.findViewById(R.id.jz_state);
            mZDState = view.findViewById(R.id.zd_state);
            mZNState = view.findViewById(R.id.zn_state);
            mSXState = view.findViewById(R.id.sx_state);
            mTJState = view.findViewById(R.id.tj_state);
            mRZState = view.findViewById(R.id.rz_state);
            mStateLayout = view.findViewById(R.id.statesLayout);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final CarCluesDatas.RespDataBean bean = datas.get(position);
        // Label backgrounds are set again on every bind, though their visibility is decided later
        // in optShowingLabelStates.
        viewHolder.mJZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(viewHolder.itemView.getContext(), R.color.color_EAB13E));
        viewHolder.mZDState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(viewHolder.itemView.getContext(), R.color.color_FF9A70));
        viewHolder.mZNState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(viewHolder.itemView.getContext(), R.color.color_B5B0EA));
        viewHolder.mSXState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(viewHolder.itemView.getContext(), R.color.color_92D28C));
        viewHolder.mTJState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(viewHolder.itemView.getContext(), R.color.color_EFA5A5));
        viewHolder.mRZState.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(viewHolder.itemView.getContext(), R.color.color_7BCBDE));
        viewHolder.title_text.setText(bean.getTitle());
        viewHolder.money_text.setText(bean.getPrice());
        viewHolder.updateTime.setText(bean.getPostdatestr());
        viewHolder.visitCounts.setText(bean.getVisit_count() + "");
        // Builds a slash-joined detail line; e.g. color A, register time B and distance C give
        // A/B/C, while an empty distance leaves A/B/ and the trailing slash is cut to A/B.
        StringBuffer sb = new StringBuffer();
        // For this category the object type takes the first slot and the color is not used at all.
        if (4292 == cateId) {
            sb.append(bean.getObjectType()).append("/");
        } else if (!TextUtils.isEmpty(bean.getColor())) {
            sb.append(bean.getColor()).append("/");
        }
        if (!TextUtils.isEmpty(bean.getRegister_time())) {
            sb.append(bean.getRegister_time()).append("/");
        }
        if (!TextUtils.isEmpty(bean.getRundistance())) {
            sb.append(bean.getRundistance());
        } else if (sb.length() > 0) {
            // Runs only when the distance is empty, dropping the slash left by the last appended
            // part; an empty buffer is left as is.
            sb.setLength(sb.length() - 1);
        }
        viewHolder.car_info_text.setText(sb.toString());
        // For this category setGCC overwrites the detail line built above and also fills the city
        // text.
        if (4291 == cateId) {
            setGCC(viewHolder, bean);
        }

        //设置是否选中、推送中状态
        switch (mCluesStates) {
            // The selector is set up before the postIds check at the end of this method, which
            // needs mSelectorView to exist.
            case STATES_SHOWING:
                setIsCanSelectState(viewHolder,status==STATUS_SELECT);
                optShowingStates(viewHolder, bean);
                optShowingLabelStates(viewHolder, bean.getBizstate());
                break;
            // Only the push label is updated here; checkbox and state labels are left as the
            // layout defines them.
            case STATES_PUSH:
                optPushStates(viewHolder, bean);
            default:
                break;
        }

        //item的点击事件
        viewHolder.itemView.setOnClickListener(new ItemClickListener(position, viewHolder));
        //复选框仅在展示中状态下才会被加载
        if (viewHolder.mSelectorView != null) {
            viewHolder.mSelectorView.setChecked(postIds.contains(String.valueOf(bean.getPostid())));
        }
    }


    /**
     * Fills the city text and replaces the detail line with fields chosen by the item's leibie
     * value.
     */
    private void setGCC(ViewHolder viewHolder, CarCluesDatas.RespDataBean bean) {
        // When the province is missing or equals the city only the city is shown; otherwise both
        // are joined by a space.
        if (bean.getProvince() == null || bean.getProvince().equals(bean.getCityName())) {
            viewHolder.city_tv.setText(bean.getCityName());
        } else {
            viewHolder.city_tv.setText(bean.getProvince() + " " + bean.getCityName());
        }
        // E.g. dunwei 20 and xiaoshishu 300 with no third field give 20吨/300小时/, keeping the
        // trailing slash since this builder is never trimmed.
        StringBuffer sb = new StringBuffer();
        if ("679529".equals(bean.getLeibie())) {
            if (!TextUtils.isEmpty(bean.getDunwei())) {
                sb.append(bean.getDunwei()).append("吨/");
            }
            if (!TextUtils.isEmpty(bean.getXiaoshishu())) {
                sb.append(bean.getXiaoshishu()).append("小时/");
            }
            if (!TextUtils.isEmpty(bean.getChuchangnianxian())) {
                sb.append(bean.getChuchangnianxian());
            }
        } else if ("679530".equals(bean.getLeibie())) {
            if (!TextUtils.isEmpty(bean.getShiyongcheliang())) {
                sb.append(bean.getShiyongcheliang()).append(" ");
            }
        } else if ("679531".equals(bean.getLeibie())) {
            if (!TextUtils.isEmpty(bean.getBaoyangxiangmu())) {
                sb.append(bean.getBaoyangxiangmu());
            }
        } else {
            // The fallback branch builds the same three-part text as the first leibie branch.
            if (!TextUtils.isEmpty(bean.getDunwei())) {
                sb.append(bean.getDunwei()).append("吨/");
            }
            if (!TextUtils.isEmpty(bean.getXiaoshishu())) {
                sb.append(bean.getXiaoshishu()).append("小时/");
            }
            if (!TextUtils.isEmpty(bean.getChuchangnianxian())) {
                sb.append(bean.getChuchangnianxian());
            }

        }
        viewHolder.car_info_text.setText(sb.toString());
    }

    /**
     * 处理营销统计
     */
    private void exucuteStatistics(CarCluesDatas.ClueStates clueStates) {
        // Only the first matching sign is reported, and only when that feature is not already on
        // for this clue (istop or iscpc at most 0). Nothing is reported for a clue without state.
        if (clueStates == null) {
            return;
        }
        if (functionsItem.getSign() ==2 && clueStates.getIstop() <= 0) {
            //置顶，线索未置顶时
            AnalyticsAgent.getInstance().onEvent(mContext, "marketing_"+cateId+"_2_click");
        } else if (functionsItem.getSign() ==5 && clueStates.getIscpc() <= 0) {
            //线索未开通cpc时
            AnalyticsAgent.getInstance().onEvent(mContext, "marketing_"+cateId+"_5_click");
        }else if (functionsItem.getSign() ==3 && clueStates.getIscpc() <= 0) {
            //线索未开通cpc时
            AnalyticsAgent.getInstance().onEvent(mContext, "marketing_"+cateId+"_3_click");
        }
    }

    /**
     * Bound once per bind with that bind's position, so each rebind replaces the listener and its
     * position.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;
        private ViewHolder mHolder;

        public ItemClickListener(int position, ViewHolder viewHolder) {
            this.position = position;
            mHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // Any status other than STATUS_NORMAL is handled as select status.
            if (status == STATUS_NORMAL) {
                normalStatusClick(v);
            } else {
                selectStatusClick(v);
            }
        }

        private void normalStatusClick(View v) {
            //普通状态点击事件时营销统计
            normalEventLogic(v.getContext());

            CarCluesDatas.RespDataBean bean = datas.get(position);
            // A null deposit state also differs from "0", so it is reported too.
            if (!"0".equals(bean.getDepositState())) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "yj-carlist-x");
            }
            CarCluesDatas.ClueStates clueStates = bean.getBizstate();
            exucuteStatistics(clueStates);

            // No page is opened when the click URL is empty; statistics above are still sent.
            if (!TextUtils.isEmpty(bean.getClickUrl())) {
                HashMap<String, String> requestParams = new HashMap<>();
                // The item's own sign, not functionsItem's, picks the parameter set; both sets
                // turn off common parameter appending.
                if (5 == bean.getSign()) {
                    requestParams.put("infoId", String.valueOf(bean.getPostid()));
                    requestParams.put("from", "7");
                    requestParams.put("imei", AndroidUtil.getIMEI(v.getContext()));
                    requestParams.put("systemName", "android");
                    requestParams.put("isAppendCommonParam", "false");
                } else {
                    requestParams.put("appDevice", "android");
                    requestParams.put("cstAppVersion", AndroidUtil.getAppVersionName(BaseApp.getInstance()));
                    // A fresh millisecond timestamp is sent on each tap, so two taps never send
                    // the same parameters.
                    requestParams.put("s", System.currentTimeMillis() + "");
                    requestParams.put("isAppendCommonParam", "false");
                }
                // The function item's title becomes the page title for every row in this list.
                RouterJumpHelper.jumpHybridPage(functionsItem.getTitle(), bean.getClickUrl(), requestParams);
            }
        }

        private void normalEventLogic(Context ctx) {
            // Sign 2 reports two fixed events, while signs 3 and 5 pick events by category;
            // categories missing from a case report nothing for that sign.
            switch (functionsItem.getSign()) {
                case 2://置顶
                    AnalyticsAgent.getInstance().onEvent(ctx, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getTZLBDJZDSX_TZDJL());
                    AnalyticsAgent.getInstance().onEvent(ctx, "marketing_zd", MarketingEvent.MarketingZD.INSTANCE.getTZDJ_YXTGTZDJL());
                    break;
                case 3:
                    switch (cateId) {
                        case 4291:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_jz", MarketingEvent.MarketingJZ.INSTANCE.getTZDJ_YXTGTZDJLGCC());
                            break;
                        case 4292:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_jz", MarketingEvent.MarketingJZ.INSTANCE.getTZDJ_YXTGTZDJLHC());
                            break;
                        case 4293:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_jz", MarketingEvent.MarketingJZ.INSTANCE.getTZDJ_YXTGTZDJLKC());
                            //不 break，继续上报 marketing_sx
                        case 13350:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLGC());
                            break;
                        case 13557:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLZYC());
                            break;
                        case 13558:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLGCJX());
                            break;
                    }
                    break;
                // Sign 5 always reports the general marketing event first, then at most one
                // per-category event.
                case 5:
                    AnalyticsAgent.getInstance().onEvent(ctx, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getTZLBDJZDSX_TZDJL());
                    switch (cateId) {
                        case 29:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLESC());
                            break;
                        case 4291:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLGCC());
                            break;
                        case 4292:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLHC());
                            break;
                        case 4293:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLKC());
                            break;
                        case 13350:
                            AnalyticsAgent.getInstance().onEvent(ctx, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_YXTGTZDJLGC());
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        private void selectStatusClick(View v) {
            //选择状态下点击事件时营销统计
            selectEventLogic(v.getContext());

            // The position was captured at bind time, so datas must not change between a bind and
            // a tap without a rebind.
            final CarCluesDatas.RespDataBean bean = datas.get(position);
            final String postid = String.valueOf(bean.getPostid());

            // Pushing rows are never toggled; the user is asked to cancel the push instead, and
            // the selection count is not updated.
            if (bean.isIs_push()) {
                //点击推送中线索，取消推送提示。
                showClosePushPromptDialog(postid,position);
                return;
            }

            //未推送中线索，设置是否点击选中
            if (postIds.contains(String.valueOf(bean.getPostid()))) {
                // Toggle: a second tap on the same row removes the id added by the first.
                postIds.remove(String.valueOf(bean.getPostid()));
            } else {
                postIds.add(String.valueOf(bean.getPostid()));
            }

            AnalyticsAgent.getInstance().onEvent(mContext, "marketing_"+cateId+"_"+functionsItem.getSign()+"_click");

            // The checkbox is flipped in place instead of rebinding; this stays in step with
            // postIds because bind sets it from postIds. mSelectorView is non-null only when the
            // stub was inflated in STATES_SHOWING.
            mHolder.mSelectorView.setChecked(!mHolder.mSelectorView.isChecked());

            // Reports selected count and pushable count, e.g. three of five pushable rows selected
            // gives updateView(3, 5).
            if (mBatchPushCallBack != null) {
                mBatchPushCallBack.updateView(postIds.size(),canPushCount);
            }
        }

        /**
         * Only sign 4 sends extra events in select status; other signs send nothing here.
         */
        private void selectEventLogic(Context ctx) {
            switch (functionsItem.getSign()) {
                case 4:
                    AnalyticsAgent.getInstance().onEvent(ctx, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_TZDX());
                    AnalyticsAgent.getInstance().onEvent(ctx, "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTZDJ_YXTGTZDJL());
                    break;
            }
        }
    }

    /**
     * 根据线索状态，设置、关闭复选框状态
     */

    private void setIsCanSelectState(ViewHolder viewHolder, boolean isShow) {
        // Only STATES_SHOWING rows have a selector; other states return before the stub is
        // touched.
        if (mCluesStates != STATES_SHOWING) {
            return;
        }
        // A ViewStub can be inflated only once, so the null check makes later binds of the same
        // holder reuse the inflated checkbox.
        if (viewHolder.mSelectorView == null) {
            viewHolder.mSelectorVS.inflate();
            viewHolder.mSelectorView = viewHolder.itemView.findViewById(R.id.item_selector_icon);
        }
        // Not clickable, so taps fall through to the row's click listener and selection changes
        // only through postIds.
        viewHolder.mSelectorView.setClickable(false);
        viewHolder.mSelectorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //优化“推送中”显示状态
    private void optShowingStates(ViewHolder viewHolder, CarCluesDatas.RespDataBean bean) {
        //本条是否已被选择进行了批量推送
        boolean isPushing = bean.isIs_push();
        // Same logic as optPushStates: the pushing label is shown for a pushing row and hidden
        // otherwise, so recycled holders are reset.
        if (isPushing) {
            viewHolder.clues_status.setVisibility(View.VISIBLE);
            viewHolder.clues_status.setText("推送中");
            viewHolder.clues_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(viewHolder.itemView.getContext(), R.color.color_69C0EE));
        } else {
            viewHolder.clues_status.setVisibility(View.GONE);
        }
    }

    private void optShowingLabelStates(ViewHolder viewHolder, CarCluesDatas.ClueStates bean) {
        // The label row is hidden when there is no state and shown again when there is one, so a
        // recycled holder that once had a null state shows its labels.
        if (bean == null) {
            viewHolder.mStateLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mStateLayout.setVisibility(View.VISIBLE);
            viewHolder.mJZState.setVisibility(bean.getIscpc() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.mZNState.setVisibility(bean.getIsadvt() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.mZDState.setVisibility(bean.getIstop() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.mSXState.setVisibility(bean.getRefresh() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.mTJState.setVisibility(bean.getZxjgxgsj() > 0 ? View.VISIBLE : View.GONE);

            // The tag needs orderstate 1 or 6 and paytype 1: orderstate 6 with paytype 1 shows it,
            // orderstate 1 with paytype 2 hides it.
            boolean showRZTag = (bean.getOrderstate() == 1 || bean.getOrderstate() == 6) && bean.getPaytype() == 1;
            viewHolder.mRZState.setVisibility(showRZTag ? View.VISIBLE : View.GONE);
        }
    }

    //优化“推送中”显示状态
    private void optPushStates(ViewHolder viewHolder, CarCluesDatas.RespDataBean bean) {
        //本条是否已被选择进行了批量推送
        boolean isPushing = bean.isIs_push();
        // Pushing rows show the label, others hide it, so a recycled holder never keeps a stale
        // label.
        if (isPushing) {
            viewHolder.clues_status.setVisibility(View.VISIBLE);
            viewHolder.clues_status.setText("推送中");
            viewHolder.clues_status.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLongLabelShape(viewHolder.itemView.getContext(), R.color.color_69C0EE));
        } else {
            viewHolder.clues_status.setVisibility(View.GONE);
        }
    }


    /**
     * Handles the cancel-push reply for one postid; both toast calls cast mContext to Activity, so
     * the adapter must be built with an Activity context.
     */
    private class CancelPushCallback extends JsonCallback<BaseResult> {

        private String postid;
        public CancelPushCallback(String postid){
            this.postid = postid;
        }
        @Override
        public void onError(int errorCode, Exception e) {
            WBToast.make((Activity) mContext, "取消推送失败", Style.FAIL).show();
        }

        @Override
        public void onResponse(BaseResult baseResult) {
            // Only respCode 0 counts as success; any other code shows the same failure toast as a
            // network error.
            if (baseResult.getRespCode() == 0) {

                // The item is looked up by postid, since setDatas or clearDatas may have run
                // after the dialog opened.
                for (int i = 0; i < datas.size(); i++) {
                    if (postid.equals(String.valueOf(datas.get(i).getPostid()))) {
                        if (datas.get(i).isIs_push()) {
                            datas.get(i).setIs_push(false);
                            // The row can be pushed again, so it counts toward canPushCount; the
                            // isIs_push check stops a repeated reply from counting it twice.
                            canPushCount++;
                        }
                        // Rebinding the row hides its pushing label; if no row has the postid,
                        // nothing is changed but refresh still runs.
                        notifyItemChanged(i);
                        break;
                    }
                }

                // The host is told to refresh after a successful cancel, whether or not the row
                // was still in the list.
                if (mBatchPushCallBack != null) {
                    mBatchPushCallBack.refresh();
                }
            } else {
                WBToast.make((Activity) mContext, "取消推送失败", Style.FAIL).show();
            }
        }
    }

    //确定取消推送
    private void showClosePushPromptDialog(final String postid, final int position) {

        // The dialog is not editable; only the confirm button starts the request, and the cancel
        // button's handler does nothing.
        IMAlert.Builder builder = new IMAlert.Builder(mContext);
        builder.setTitle("确定要取消推送？信息将不在前台列表页展示");
        builder.setEditable(false);

        builder.setPositiveButton("确定", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                doCancelPushOpt(postid,position);
            }
        });
        builder.setNegativeButton("取消", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {

            }
        });

        builder.create().show();
    }

    private void doCancelPushOpt(String postid,int position) {
        // The cancel is sent as a POST to this URL, with an optype of cancel_push telling the
        // server which operation to run.
        String url = ConfigUrl.CAR_MANAGER_DETAIL_REFRESH;
        CarHttpClient.getInstance().post(url, getCancelPushParam(postid), new CancelPushCallback(postid));
    }

    private Map<String, String> getCancelPushParam(String postid) {
        Map<String, String> map = new HashMap<>();
        map.put("optype", "cancel_push");
        map.put("infoid", postid);
        // productid defaults to "0"; for a VIP user with at least one VipInfo the first entry's
        // product id is used, e.g. a first VipInfo with product id 12 sends "12".
        String productId = "0";
        if (User.getInstance().isVip() > 0 && User.getInstance().getVipInfos() != null && User.getInstance().getVipInfos().size() > 0) {
            VipInfo vipInfo = User.getInstance().getVipInfos().get(0);
            productId = String.valueOf(vipInfo.getProductId());
        }
        map.put("productid", productId);
        return map;
    }
}

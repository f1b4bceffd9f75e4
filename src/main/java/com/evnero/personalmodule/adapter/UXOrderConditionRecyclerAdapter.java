/*
 * Shows a list of order items in a RecyclerView with two row kinds: tip rows, and business rows
 * whose layout is picked by occupyStatus first and then by subStatus. A one-second Timer counts
 * down each item's contact time on the UI thread, and when an item reaches zero it reloads the
 * whole list from the server and redraws it. Row buttons start HttpClient requests that pass this
 * adapter as the RequestCallback. onResponse and onFailure then branch on the request code. The
 * fields mOccupyId, mLayoutPosition and activeLayoutPosition carry the clicked row from the click
 * to the matching response. The owner should call cancelTimer when the list goes away, because the
 * timer runs until it is cancelled.
 */
package com.evnero.personalmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.repository.UrlConfig;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.DensityUtil;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.RequestCallback;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarDetailCanCallAgaginBean;
import com.evnero.personalmodule.bean.CarDetailContractCarInfoBean;
import com.evnero.personalmodule.bean.OrderItemInfoBean;
import com.evnero.personalmodule.bean.OrderListItemInfoBean;
import com.evnero.personalmodule.bean.RespSignStatusBean;
import com.evnero.personalmodule.dialog.CustomSingleMessageDialog;
import com.evnero.personalmodule.utils.OrderAdapterUtils;
import com.evnero.personalmodule.utils.PersonalCommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UXOrderConditionRecyclerAdapter extends RecyclerView.Adapter<UXOrderConditionRecyclerAdapter.MyViewHolder> implements RequestCallback {
    /**
     * Must be an Activity. The timer tick, the 16054 and 16059 responses and the upload button all
     * cast it to Activity, so any other Context throws ClassCastException on the first timer tick.
     */
    private Context context;
    /**
     * Sent unchanged as occupyQueryType when requestData reloads the list, so the reload asks for
     * the same kind of list the adapter was built with.
     */
    private int requestType;
    /**
     * Row whose can-call-again request (16063) is in flight. The 16063 response reads it to open
     * the contact dialog for that row. It is -1 until the first such click, and a second click
     * before the answer arrives overwrites it.
     */
    private int mLayoutPosition = -1;
    /**
     * Row whose sign-status request (16059) is in flight. The 16059 response uses it as an index
     * into the current list, so it must stay valid until that answer arrives.
     */
    private int activeLayoutPosition;

    /**
     * View type for rows whose bean reports isTip(). They inflate the tip layout and
     * onBindViewHolder binds nothing on them.
     */
    private static final int TYPE_TIP = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * At most one timer is live at a time, because startTime cancels and drops the previous one
     * before it schedules a new one.
     */
    private Timer timer;

    /**
     * Set only when the user confirms the contact warning dialog. The 16054 response reads it to
     * start the face-sign flow for the same item.
     */
    private String mOccupyId;

    /**
     * The list must be non-null, because checkIsNeedStartTimer iterates it at once. The timer
     * starts only if some item has contact time left greater than zero.
     */
    public UXOrderConditionRecyclerAdapter(Context context, List<OrderListItemInfoBean> list, int requestType) {
        this.context = context;
        this.list = list;
        this.requestType = requestType;
        if (checkIsNeedStartTimer()) {
            startTime();
        }
    }

    /**
     * 重置数据源
     */
    public void reSetDataSource(List<OrderListItemInfoBean> list) {
        // Does not notify the RecyclerView, so the caller must call a notify method after this.
        // The timer is restarted only when the new list has an item with time left. Otherwise a
        // running timer keeps ticking over the new list and skips items below 1.
        this.list = list;
        if (checkIsNeedStartTimer()) {
            startTime();
        }
    }


    /**
     * Shared by binding, the timer ticks, the click handlers and the 16031 response, which
     * replaces it wholesale. The timer posts its work with runOnUiThread, so every access runs on
     * the main thread.
     */
    private List<OrderListItemInfoBean> list;

    /**
     * Caches the row's view references once per holder. Tip holders also run these lookups against
     * the tip layout, but those fields are never read, because only TYPE_NORMAL rows are bound.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so onBindViewHolder can skip tip rows without asking the adapter for
         * the type again.
         */
        int viewType;//business item is 1, tip item is 0
        ImageView promotionIv;
        TextView orderOrCarNumberTips;//订单或者车辆tips
        TextView orderOrCarNumber;
        TextView orderTopRightDes;
        TextView orderCarInfo;
        TextView orderCarSubInfo;
        TextView orderMyOfferPrice;//我的报名价

        TextView orderMyActualOfferPrice;//实际成交价
        ImageView locationImage; //图片
        TextView locationTv;
        TextView seeCarDate;
        TextView seeCarTime;
        TextView seeCarTips;
        ImageView timeImage; //意向客户未联系时间，图片
        TextView remainTimeTips;
        TextView remainTime;
        View line1;
        TextView contractCarOwner;
        TextView releaseMoney; //释放首付/尾款
        View line2; //view占位
        TextView followUpTips;
        LinearLayout followUpContainer;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            promotionIv = (ImageView) itemView.findViewById(R.id.id_car_detail_item_promotion_iv);
            orderOrCarNumberTips = (TextView) itemView.findViewById(R.id.personal_order_or_car_number_tips_tv);
            orderOrCarNumber = (TextView) itemView.findViewById(R.id.personal_order_or_car_number_tv);
            orderTopRightDes = (TextView) itemView.findViewById(R.id.personal_order_condition_tv);
            orderCarInfo = (TextView) itemView.findViewById(R.id.personal_car_condition_info_tv);
            orderCarSubInfo = (TextView) itemView.findViewById(R.id.personal_car_condition_sub_info_tv);
            orderMyOfferPrice = (TextView) itemView.findViewById(R.id.personal_order_my_price_tips_tv);
            orderMyActualOfferPrice = (TextView) itemView.findViewById(R.id.personal_order_my_price_tv);
            locationImage = (ImageView) itemView.findViewById(R.id.personal_order_condition_location_tip_iv);
            locationTv = (TextView) itemView.findViewById(R.id.personal_order_condition_location_tv);
            seeCarDate = (TextView) itemView.findViewById(R.id.personal_order_see_car_date_tv);
            seeCarTime = (TextView) itemView.findViewById(R.id.personal_order_see_car_time_tv);
            seeCarTips = (TextView) itemView.findViewById(R.id.personal_order_see_car_tip_tv);
            timeImage = (ImageView) itemView.findViewById(R.id.personal_order_condition_time_tip_iv);
            remainTimeTips = (TextView) itemView.findViewById(R.id.personal_order_remaining_time_tips_tv);
            remainTime = (TextView) itemView.findViewById(R.id.personal_order_remaining_time_tv);
            line1 = itemView.findViewById(R.id.id_personal_bottom_line_heng);
            contractCarOwner = (TextView) itemView.findViewById(R.id.personal_order_contract_car_onwer_tv);
            releaseMoney = (TextView) itemView.findViewById(R.id.personal_order_release_money_tv);
            line2 = itemView.findViewById(R.id.personal_order_view_zhanwei);
            followUpTips = itemView.findViewById(R.id.personal_order_follow_up_tips_tv);
            followUpContainer = itemView.findViewById(R.id.personal_follow_up_intent_container);
        }
    }

    /**
     * Each tick skips items whose contact time left is below 1. For every other item it calls
     * changeUseTime and then checks the new value. If the value is exactly 0, the whole list is
     * reloaded and the loop stops without redrawing that row. Otherwise only that row is redrawn
     * with notifyItemChanged, which makes the countdown text in initUI2 refresh each second.
     */
    private void startTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The delay is 0 and the period is 1000 ms, so the first tick runs immediately and then
        // once a second until cancelTimer or the next startTime.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(() -> {
                    Log.i("wl", "schedule");
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getContactTimeLeft() >= 1) {
                            list.get(i).changeUseTime();
                            if (list.get(i).getContactTimeLeft() == 0) {
                                requestData();
                                // The reload replaces the entire list when the 16031 response
                                // arrives, so the remaining rows are not advanced in this tick.
                                break;
                            }
                            notifyItemChanged(i);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Returns true at the first item with time left greater than zero. An empty list returns false
     * and starts no timer.
     */
    private boolean checkIsNeedStartTimer() {
        boolean needStart = false;
        for (OrderListItemInfoBean bean : list) {
            if (bean.getContactTimeLeft() > 0) {
                needStart = true;
                break;
            }
        }
        return needStart;
    }

    /**
     * Read only at bind time. A listener set after rows are bound applies only to rows bound
     * later.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!list.get(position).isTip()) {
            return TYPE_NORMAL;
        } else {
            return TYPE_TIP;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tip rows use the shared load-tip layout. Every other type uses the order item layout.
        if (viewType == TYPE_TIP) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.base_list_item_all_data_load_tip_layout
                    , parent, false), viewType);
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.personal_order_condition_item_layout
                , parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (holder.viewType == TYPE_NORMAL) {
            // The holder's current layout position is read here instead of the position argument.
            // For a normal bind the two are the same.
            OrderListItemInfoBean itemBean = list.get(holder.getLayoutPosition());
            //此处需要重置所有的View
            reSetAllView(holder);
            // The initUI variants only hide the views their status does not use. They rely on
            // reSetAllView having first made every view visible again on a recycled holder.
            initData(holder, itemBean);
            if (mOnItemClickListener != null) {
                // getLayoutPosition is read when the click happens, so the listener reports the
                // row's current position even if rows moved after binding.
                holder.itemView.setOnClickListener(v -> {
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                });
            }
        }
    }

    /**
     * 获取跟进意向的相关信息
     */
    private void initFollowUpIntentInfo(MyViewHolder holder, OrderListItemInfoBean bean) {
        // Holders are recycled, so the stars added by a previous bind must be cleared first, or
        // they would pile up across binds.
        holder.followUpContainer.removeAllViews();

        int occupyStatus = bean.getOccupyStatus();
        int subStatus = bean.getSubStatus();

        //未放弃且处于待联系/联系中时，不显示跟进意向
        boolean isNoFollowUp = !(occupyStatus == 4) && (subStatus == 10 || subStatus == 20);
        // For example, occupyStatus 4 with subStatus 10 still shows the follow-up stars, while
        // occupyStatus 3 with subStatus 20 hides them.
        if (isNoFollowUp) {
            holder.followUpTips.setVisibility(View.GONE);
            holder.followUpContainer.setVisibility(View.GONE);
            return;
        }

        int followUpLevel = bean.getFollowUpLevel();
        // A level of 0 hides both views. A negative level adds no icons but leaves both views
        // visible from the reset, so the container shows empty.
        if (followUpLevel == 0) {
            holder.followUpTips.setVisibility(View.GONE);
            holder.followUpContainer.setVisibility(View.GONE);
            return;
        } else {
            // Adds one 12dp square checked drawable per level, each with a 4dp left margin. Level
            // 3 gives three icons taking 3 × (12 + 4) = 48dp.
            for (int i = 0; i < bean.getFollowUpLevel(); i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 12));
                linearLayoutParams.leftMargin = DensityUtil.dip2px(context, 4);
                imageView.setLayoutParams(linearLayoutParams);
                imageView.setBackgroundResource(R.drawable.personal_ck_checked);
                holder.followUpContainer.addView(imageView);
            }
        }
    }

    /**
     * occupyStatus 3, 4 and 5 are checked before subStatus, so they win over any subStatus. A
     * subStatus that matches none of the branches leaves the row as reSetAllView and
     * initFollowUpIntentInfo left it.
     */
    private void initData(MyViewHolder holder, OrderListItemInfoBean bean) {

        int occupyStatus = bean.getOccupyStatus();
        int subStatus = bean.getSubStatus();

        //未购得时不显示活动图标；放弃、取消售车或子状态为10，20，30，40时显示
        boolean isShowActivityIcon = !(occupyStatus == 3) && ((occupyStatus == 4) || (occupyStatus == 5)
                || (subStatus == 10)
                || (subStatus == 20)
                || (subStatus == 30)
                || (subStatus == 40));
        // Worked cases: occupyStatus 3 never shows the icon. occupyStatus 0 with subStatus 50 also
        // does not. occupyStatus 0 with subStatus 30 shows it if the URL is non-empty. When it is
        // not shown, the icon stays GONE from the reset.
        if (isShowActivityIcon && !TextUtils.isEmpty(bean.getActivityIcon())) {
            holder.promotionIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(context, new ImageLoaderOptions.Builder(bean.getActivityIcon())
                    .setImageView(holder.promotionIv).build());
        }

        initFollowUpIntentInfo(holder, bean);

        // Each branch passes its own title text. The shared initUI method fills in the rest from
        // the bean.
        if (occupyStatus == 3) { //未购得
            initUI1(occupyStatus, "未购得", holder, bean);
        } else if (occupyStatus == 4) { //已放弃
            initUI1(occupyStatus, "已放弃", holder, bean);
        } else if (occupyStatus == 5) { //车主取消售车
            initUI1(occupyStatus, "车主取消售车", holder, bean);
        } else if (subStatus == 10) { //待联系
            initUI2("待联系", subStatus, holder, bean);
        } else if (subStatus == 20) { //联系中
            // subStatus 20 shares initUI2 with 10 but passes its own title; initUI2 also checks
            // the bean's subStatus to hide the time views.
            initUI2("联系中", subStatus, holder, bean);
        } else if (subStatus == 30) { //待看车
            initUI3("待看车", holder, bean);
        } else if (subStatus == 40) { //待收购
            initUI4("待收购", holder, bean);
        } else if (subStatus == 50 || subStatus == 55) { //待释放首款
            initUI5("待释放首款", subStatus, holder, bean);
        } else if (subStatus == 60 || subStatus == 65) { //待释放尾款
            initUI5("待释放尾款", subStatus, holder, bean);
        } else if (subStatus == 70) { //待上传过户凭证
            initUI5("待上传过户凭证", subStatus, holder, bean);
        } else if (subStatus == 80) { //交易完成
            initUI6(holder, bean);
        }
    }

    /*未购得、已放弃和车主取消售车统一为同UI1*/
    private void initUI1(int occupyStatus, String rightDes, MyViewHolder holder, OrderListItemInfoBean bean) {
        holder.orderOrCarNumberTips.setText("车辆编号");
        holder.orderOrCarNumber.setText(bean.getPublishSerial());
        holder.orderTopRightDes.setText(rightDes);
        holder.orderTopRightDes.setTextColor(context.getResources().getColor(R.color.base_63686A));
        holder.orderCarInfo.setText(OrderAdapterUtils.getOrderInfoDes(bean));
        holder.orderCarSubInfo.setText(OrderAdapterUtils.getOrderSubInfoDes(bean));
        holder.orderMyOfferPrice.setVisibility(View.GONE);
        holder.orderMyActualOfferPrice.setVisibility(View.GONE);
        String locationDes = bean.getReserveCityAddress() + bean.getReserveAreaAddress();
        // The location is cut to six characters plus "...". An eight-character city and area
        // string becomes its first six characters followed by the dots, while six characters or
        // fewer are shown in full.
        if (locationDes.length() > 6) {
            locationDes = locationDes.substring(0, 6) + "...";
        }
        holder.locationTv.setText(locationDes);
        holder.seeCarDate.setVisibility(View.GONE);
        holder.seeCarTime.setVisibility(View.GONE);
        holder.seeCarTips.setVisibility(View.GONE);
        holder.timeImage.setVisibility(View.GONE);
        holder.remainTimeTips.setVisibility(View.GONE);
        holder.remainTime.setVisibility(View.GONE);
        if (occupyStatus == 4 || occupyStatus == 5) { //已放弃，车主取消售车
            //开启激活签约
            if (bean.getActiveDeal() == 1) {
                // Here releaseMoney becomes the activate-sign button with the grey style. Its
                // click records the row and asks the server for the sign status.
                holder.releaseMoney.setBackground(context.getResources().getDrawable(R.drawable.personal_contract_button_bg_selector));
                holder.releaseMoney.setTextColor(context.getResources().getColorStateList(R.color.personal_order_condition_item_tv_gray_selector));
                holder.line1.setVisibility(View.VISIBLE);
                holder.releaseMoney.setText("激活签约");
                holder.releaseMoney.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.releaseMoney.setOnClickListener(v -> {
                    activationContract(holder.getLayoutPosition());
                });
            } else {
                holder.releaseMoney.setVisibility(View.GONE);
            }

            //开启联系车主
            if (bean.getLinkSellerStatusOnDiscard() == 1) {
                holder.line1.setVisibility(View.VISIBLE);
                holder.contractCarOwner.setVisibility(View.VISIBLE);
                holder.contractCarOwner.setOnClickListener(v -> {
                    requestCanCallAgain(holder.getLayoutPosition());
                });
                holder.line2.setVisibility(View.VISIBLE);
            } else {
                holder.contractCarOwner.setVisibility(View.GONE);
            }


            //两个都没有开启
            if (bean.getActiveDeal() == 0 && bean.getLinkSellerStatusOnDiscard() == 0) {
                holder.line1.setVisibility(View.INVISIBLE);
                holder.releaseMoney.setVisibility(View.GONE);
                holder.contractCarOwner.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
            }
        } else { //未购得 都不显示
            // Uses the same collapsed state as when both flags are off, so rows without buttons
            // line up the same way.
            holder.line1.setVisibility(View.INVISIBLE);
            holder.releaseMoney.setVisibility(View.GONE);
            holder.contractCarOwner.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
        }
    }

    /*待联系和联系中统一为同UI2*/
    private void initUI2(String rightDes, int tag, MyViewHolder holder, OrderListItemInfoBean bean) {
        holder.orderOrCarNumberTips.setText("车辆编号");
        holder.orderOrCarNumber.setText(bean.getPublishSerial());
        holder.orderTopRightDes.setText(rightDes);
        holder.orderTopRightDes.setTextColor(context.getResources().getColor(R.color.base_FF642E));
        holder.orderCarInfo.setText(OrderAdapterUtils.getOrderInfoDes(bean));
        holder.orderCarSubInfo.setText(OrderAdapterUtils.getOrderSubInfoDes(bean));
        holder.orderMyOfferPrice.setVisibility(View.GONE);
        holder.orderMyActualOfferPrice.setVisibility(View.GONE);
        String locationDes = bean.getReserveCityAddress() + bean.getReserveAreaAddress();
        if (locationDes.length() > 6) {
            locationDes = locationDes.substring(0, 6) + "...";
        }
        holder.locationTv.setText(locationDes);
        // At least two entries are read: index 0 is the date and index 1 is the time. An empty
        // entry leaves the view's text as it was.
        String[] timeInfo = OrderAdapterUtils.getSeeCarTimeInfo(bean);
        if (!TextUtils.isEmpty(timeInfo[0])) {
            holder.seeCarDate.setText(timeInfo[0]);
        }
        if (!TextUtils.isEmpty(timeInfo[1])) {
            holder.seeCarTime.setText(timeInfo[1]);
        }

        //联系中 隐藏时间
        if (bean.getSubStatus() == 20) {
            holder.timeImage.setVisibility(View.GONE);
            holder.remainTimeTips.setVisibility(View.GONE);
            holder.remainTime.setVisibility(View.GONE);
        }

        // The text is set even when the views are hidden. For subStatus 10 it is rewritten on
        // every timer tick through notifyItemChanged, which is what makes the countdown move.
        holder.remainTime.setText(OrderAdapterUtils.getContactTimeLeft(bean));
        // Opens the warning dialog straight away, without the can-call-again check used for
        // abandoned or cancelled items.
        holder.contractCarOwner.setOnClickListener(v -> contractCarOwner(holder.getLayoutPosition()));
        //不需要释放首付/尾款
        holder.releaseMoney.setVisibility(View.GONE);
    }

    /*待看车统一为同UI3*/
    private void initUI3(String rightDes, MyViewHolder holder, OrderListItemInfoBean bean) {
        holder.orderOrCarNumberTips.setText("车辆编号");
        holder.orderOrCarNumber.setText(bean.getPublishSerial());
        holder.orderTopRightDes.setText(rightDes);
        holder.orderTopRightDes.setTextColor(context.getResources().getColor(R.color.base_FF642E));
        holder.orderCarInfo.setText(OrderAdapterUtils.getOrderInfoDes(bean));
        holder.orderCarSubInfo.setText(OrderAdapterUtils.getOrderSubInfoDes(bean));
        holder.orderMyOfferPrice.setVisibility(View.GONE);
        holder.orderMyActualOfferPrice.setVisibility(View.GONE);
        String locationDes = bean.getReserveCityAddress() + bean.getReserveAreaAddress();
        if (locationDes.length() > 6) {
            locationDes = locationDes.substring(0, 6) + "...";
        }
        holder.locationTv.setText(locationDes);
        String[] timeInfo = OrderAdapterUtils.getSeeCarTimeInfo(bean);
        if (!TextUtils.isEmpty(timeInfo[0])) {
            holder.seeCarDate.setText(timeInfo[0]);
        }
        if (!TextUtils.isEmpty(timeInfo[1])) {
            holder.seeCarTime.setText(timeInfo[1]);
        }
        holder.timeImage.setVisibility(View.GONE);
        holder.remainTimeTips.setVisibility(View.GONE);
        holder.remainTime.setVisibility(View.GONE);
        holder.contractCarOwner.setOnClickListener(v -> contractCarOwner(holder.getLayoutPosition()));
        //右侧按钮显示看车导航
        holder.releaseMoney.setText("看车导航");

        holder.releaseMoney.setBackground(context.getResources().getDrawable(R.drawable.personal_contract_button_bg_selector));
        holder.releaseMoney.setTextColor(context.getResources().getColorStateList(R.color.personal_order_condition_item_tv_gray_selector));

        holder.releaseMoney.setOnClickListener(v -> {
            // The util gets the whole list and the row's current position, and looks up the item
            // itself.
            OrderAdapterUtils.seeCarNavigation(list, holder.getLayoutPosition());
        });
    }

    /*待收购统一为同UI4*/
    private void initUI4(String rightDes, MyViewHolder holder, OrderListItemInfoBean bean) {
        // Used for subStatus 40. It hides prices and all time views, and only the contact button
        // remains as an action.
        holder.orderOrCarNumberTips.setText("车辆编号");
        holder.orderOrCarNumber.setText(bean.getPublishSerial());
        holder.orderTopRightDes.setText(rightDes);
        holder.orderTopRightDes.setTextColor(context.getResources().getColor(R.color.base_FF642E));
        holder.orderCarInfo.setText(OrderAdapterUtils.getOrderInfoDes(bean));
        holder.orderCarSubInfo.setText(OrderAdapterUtils.getOrderSubInfoDes(bean));
        //不设置我的报价
        holder.orderMyOfferPrice.setVisibility(View.GONE);
        holder.orderMyActualOfferPrice.setVisibility(View.GONE);
        String locationDes = bean.getReserveCityAddress() + bean.getReserveAreaAddress();
        if (locationDes.length() > 6) {
            locationDes = locationDes.substring(0, 6) + "...";
        }
        holder.locationTv.setText(locationDes);
        holder.seeCarDate.setVisibility(View.GONE);
        holder.seeCarTime.setVisibility(View.GONE);
        holder.seeCarTips.setVisibility(View.GONE);
        holder.timeImage.setVisibility(View.GONE);
        holder.remainTimeTips.setVisibility(View.GONE);
        holder.remainTime.setVisibility(View.GONE);
        holder.contractCarOwner.setOnClickListener(v -> contractCarOwner(holder.getLayoutPosition()));
        //不需要释放首付/尾款
        holder.releaseMoney.setVisibility(View.GONE);
    }

    /*待释放首款和待释放尾款统一为同UI5*/
    private void initUI5(String rightDes, int subStatus, MyViewHolder holder, OrderListItemInfoBean bean) {
        // Used for 50, 55, 60, 65 and 70. It shows the order number and the deal price instead of
        // the car number, and releaseMoney gets a yellow style by default.
        holder.orderOrCarNumberTips.setText("订单号");
        holder.orderOrCarNumber.setText(bean.getOrderSerial());
        holder.orderTopRightDes.setText(rightDes);
        holder.orderTopRightDes.setTextColor(context.getResources().getColor(R.color.base_FF642E));
        holder.orderCarInfo.setText(OrderAdapterUtils.getOrderInfoDes(bean));
        holder.orderCarSubInfo.setText(OrderAdapterUtils.getOrderSubInfoDes(bean));
        //设置成交价
        holder.orderMyActualOfferPrice.setText(OrderAdapterUtils.getPrice(bean));

        String locationDes = bean.getReserveCityAddress() + bean.getReserveAreaAddress();
        if (locationDes.length() > 6) {
            locationDes = locationDes.substring(0, 6) + "...";
        }
        holder.locationTv.setText(locationDes);
        holder.seeCarDate.setVisibility(View.GONE);
        holder.seeCarTime.setVisibility(View.GONE);
        holder.seeCarTips.setVisibility(View.GONE);
        holder.timeImage.setVisibility(View.GONE);
        holder.remainTimeTips.setVisibility(View.GONE);
        holder.remainTime.setVisibility(View.GONE);

        holder.contractCarOwner.setOnClickListener(v -> contractCarOwner(holder.getLayoutPosition()));
        //右侧按钮默认黄色样式
        holder.releaseMoney.setBackground(context.getResources().getDrawable(R.drawable.personal_yellow_button_bg_selector));
        holder.releaseMoney.setTextColor(context.getResources().getColorStateList(R.color.personal_order_condition_item_tv_yellow_selector));
        // 55 and 65 switch back to the grey style but keep the same handler as 50 and 60
        // respectively. 70 casts the context to Activity for the upload flow. Any other value
        // keeps the yellow default with no text or handler set here.
        switch (subStatus) {
            case 50: //释放首款
                holder.releaseMoney.setText("释放首款");
                holder.releaseMoney.setOnClickListener(v -> {
                    OrderAdapterUtils.releaseFirstMoney(list, holder.getLayoutPosition());
                });
                break;
            case 55: //首款详情
                holder.releaseMoney.setBackground(context.getResources().getDrawable(R.drawable.personal_contract_button_bg_selector));
                holder.releaseMoney.setTextColor(context.getResources().getColorStateList(R.color.personal_order_condition_item_tv_gray_selector));
                holder.releaseMoney.setText("首款详情");
                holder.releaseMoney.setOnClickListener(v -> {
                    OrderAdapterUtils.releaseFirstMoney(list, holder.getLayoutPosition());
                });
                break;
            case 60: //释放尾款
                holder.releaseMoney.setText("释放尾款");
                holder.releaseMoney.setOnClickListener(v -> {
                    OrderAdapterUtils.releaseLastMoney(list, holder.getLayoutPosition());
                });
                break;
            case 65: //尾款详情
                holder.releaseMoney.setBackground(context.getResources().getDrawable(R.drawable.personal_contract_button_bg_selector));
                holder.releaseMoney.setTextColor(context.getResources().getColorStateList(R.color.personal_order_condition_item_tv_gray_selector));
                holder.releaseMoney.setText("尾款详情");
                holder.releaseMoney.setOnClickListener(v -> {
                    OrderAdapterUtils.releaseLastMoney(list, holder.getLayoutPosition());
                });
                break;
            case 70: //待上传过户凭证
                holder.releaseMoney.setText("上传过户凭证");
                holder.releaseMoney.setOnClickListener(v -> {
                    OrderAdapterUtils.upLoadInfo((Activity) context, list, holder.getLayoutPosition());
                });
                break;
        }
    }

    /*交易完成统一为同UI6*/
    private void initUI6(MyViewHolder holder, OrderListItemInfoBean bean) {
        // Used for subStatus 80. It shows the order number, a grey title and the price, and hides
        // all buttons. line1 stays INVISIBLE so it keeps its space.
        holder.orderOrCarNumberTips.setText("订单号");
        holder.orderOrCarNumber.setText(bean.getOrderSerial());
        holder.orderTopRightDes.setText("交易完成");
        holder.orderTopRightDes.setTextColor(context.getResources().getColor(R.color.base_63686A));
        holder.orderCarInfo.setText(OrderAdapterUtils.getOrderInfoDes(bean));
        holder.orderCarSubInfo.setText(OrderAdapterUtils.getOrderSubInfoDes(bean));
        //设置成交价
        holder.orderMyActualOfferPrice.setText(OrderAdapterUtils.getPrice(bean));

        String locationDes = bean.getReserveCityAddress() + bean.getReserveAreaAddress();
        if (locationDes.length() > 6) {
            locationDes = locationDes.substring(0, 6) + "...";
        }
        holder.locationTv.setText(locationDes);
        holder.seeCarDate.setVisibility(View.GONE);
        holder.seeCarTime.setVisibility(View.GONE);
        holder.seeCarTips.setVisibility(View.GONE);
        holder.timeImage.setVisibility(View.GONE);
        holder.remainTimeTips.setVisibility(View.GONE);
        holder.remainTime.setVisibility(View.GONE);
        holder.line1.setVisibility(View.INVISIBLE);
        holder.contractCarOwner.setVisibility(View.GONE);
        holder.releaseMoney.setVisibility(View.GONE);
        holder.line2.setVisibility(View.GONE);
    }

    /**
     * 联系车主
     */
    private void contractCarOwner(int layoutPosition) {
        // Only after the user confirms the warning dialog does it read the item at that position,
        // store its occupyId in mOccupyId, and request the owner's contact info (16054). The list
        // lookup happens at confirm time, not at click time.
        new OneBtnDialog(context, 16, "", "请勿在电话沟通中询问车主真实联系方式，邮箱，微信号等，若经核实后您存在上述行为，示例平台将根据管理条例对您做出相应处罚。",
                "我知道了", () -> {
                    mOccupyId = String.valueOf(list.get(layoutPosition).getOccupyId());
                    requestContractCarOwnerInfo(mOccupyId);
                }, false).show();
    }

    /**
     * Asks for the sign status of one occupyId. The answer arrives as request code 16059 and is
     * matched to a row through activeLayoutPosition.
     */
    private void reqSignStatus(String occupyId) {
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("sessionId", UserInfoHelper.getInstance(AppManager.getContext()).getSessionId());
        getParams.put("occupyId", occupyId);
        HttpRequest requestOptions = new HttpRequest.Builder()
                .setMethod(HttpRequest.POST)
                .setUrl(UrlConfig.api.URL_GET_SIGN_STATUS)
                .setRequestCode(16059)
                .setHeaders(HeaderUtil.getHeaders(getParams))
                .setParams(getParams)
                .setTag(this)
                .setResponseClass(RespSignStatusBean.class)
                .build();
        HttpClient.getInstance().doPost(requestOptions, this);
    }

    /**
     * 激活签约
     */
    private void activationContract(int layoutPosition) {
        // With a null list there is no row to look up, so nothing is requested.
        if (list == null) {
            return;
        }
        // Stored before the request is sent, so the 16059 response can find the same row again.
        activeLayoutPosition = layoutPosition;
        OrderListItemInfoBean bean = list.get(layoutPosition);
        reqSignStatus(String.valueOf(bean.getOccupyId()));
    }

    /**
     * Sends only the occupyId. A true answer (16063) reopens contractCarOwner for mLayoutPosition,
     * and a false answer or a failure shows the unbound-number toast.
     */
    private void requestCanCallAgain(int layoutPosition) {
        if (list == null) {
            return;
        }
        mLayoutPosition = layoutPosition;
        int occupyId = list.get(layoutPosition).getOccupyId();
        HashMap<String, String> getParams = new HashMap<String, String>();
        getParams.put("occupyId", String.valueOf(occupyId));
        HttpRequest requestOptions = new HttpRequest.Builder()
                .setMethod(HttpRequest.POST)
                .setUrl(UrlConfig.api.URL_PERSONAL_CAN_CALL_AGAIN)
                .setRequestCode(16063)
                .setHeaders(HeaderUtil.getHeaders(getParams))
                .setParams(getParams)
                .setTag(this)
                .setResponseClass(CarDetailCanCallAgaginBean.class)
                .build();
        HttpClient.getInstance().doPost(requestOptions, this);
    }

    /**
     * Makes every view visible. The status-specific initUI methods then hide what they do not
     * need, so bind order matters: reset first, then initData.
     */
    private void reSetAllView(MyViewHolder holder) {
        holder.promotionIv.setVisibility(View.GONE);
        holder.orderOrCarNumberTips.setVisibility(View.VISIBLE);
        holder.orderOrCarNumber.setVisibility(View.VISIBLE);
        holder.orderTopRightDes.setVisibility(View.VISIBLE);
        holder.orderCarInfo.setVisibility(View.VISIBLE);
        holder.orderCarSubInfo.setVisibility(View.VISIBLE);
        holder.orderMyOfferPrice.setVisibility(View.VISIBLE);
        holder.orderMyActualOfferPrice.setVisibility(View.VISIBLE);
        holder.locationImage.setVisibility(View.VISIBLE);
        holder.locationTv.setVisibility(View.VISIBLE);
        holder.seeCarDate.setVisibility(View.VISIBLE);
        holder.seeCarTime.setVisibility(View.VISIBLE);
        holder.seeCarTips.setVisibility(View.VISIBLE);
        holder.timeImage.setVisibility(View.VISIBLE);
        holder.remainTimeTips.setVisibility(View.VISIBLE);
        holder.remainTime.setVisibility(View.VISIBLE);
        holder.line1.setVisibility(View.VISIBLE);
        holder.contractCarOwner.setVisibility(View.VISIBLE);
        holder.releaseMoney.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.VISIBLE);
        holder.followUpTips.setVisibility(View.VISIBLE);
        holder.followUpContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSessionInvalid(String msg, int taskId) {

    }

    /**
     * Each case matches the request code set on the request that produced it. 16031 replaces the
     * list and redraws everything. The timer keeps running and keeps counting on the new list.
     */
    public void onResponse(BaseGlobalBean result, int taskId) {
        switch (taskId) {
            case 16031:
                OrderItemInfoBean orderItemInfoBean = (OrderItemInfoBean) result.getData();
                list = orderItemInfoBean.getList();
                notifyDataSetChanged();
                break;
            case 16063:
                CarDetailCanCallAgaginBean canCall = (CarDetailCanCallAgaginBean) result.getData();
                if (canCall.isCanCallAgain()) {
                    contractCarOwner(mLayoutPosition);
                } else {
                    ToastUtil.showToast("您的虚拟号已解除绑定，请刷新页面");
                }
                break;
            // When everPassed is 0 the face-sign flow starts, provided mOccupyId is set.
            // Otherwise, if there is a spare number, the user picks the main or the spare number
            // in a dialog. With no spare, the main number is dialled if present. If both are
            // empty, nothing happens.
            case 16054: {
                CarDetailContractCarInfoBean carInfoBean = (CarDetailContractCarInfoBean) result.getData();
                String virtualNum = carInfoBean.getVirtualNum();
                String virtualNumSpared = carInfoBean.getVirtualNumSpared();
                if (carInfoBean.getEverPassed() == 0) {
                    if (!TextUtils.isEmpty(mOccupyId)) {
                        PersonalCommonUtils.goToVideoFaceSign((Activity) context, mOccupyId);
                    }
                } else if (!TextUtils.isEmpty(virtualNumSpared)) { //有备用号提示用户选择
                    CustomSingleMessageDialog dialog = new CustomSingleMessageDialog(context, "呼叫车主的主电话还是备用电话？", "主电话", "备用电话",
                            new CustomSingleMessageDialog.SingleMessageListener() {
                                @Override
                                public void onLeftClick() {
                                    PhoneUtils.startDial(context, virtualNum);
                                }

                                @Override
                                public void onRightClick() {
                                    PhoneUtils.startDial(context, virtualNumSpared);
                                }
                            });
                    dialog.setRightButtonColor(R.color.base_262B2F);
                    dialog.show();
                } else {//没有备用号 拨打主号
                    if (!TextUtils.isEmpty(virtualNum)) {
                        PhoneUtils.startDial(context, virtualNum);
                    }
                }
                break;
            }
            case 16059: {
                if (list == null) {
                    return;
                }
                RespSignStatusBean signStatusBean = (RespSignStatusBean) result.getData();
                // activeLayoutPosition is resolved against the list as it is when the response
                // arrives. A reload in between therefore changes which item it points to.
                OrderListItemInfoBean listItemInfoBean = list.get(activeLayoutPosition);
                PersonalCommonUtils.dealSign((Activity) context, signStatusBean, String.valueOf(listItemInfoBean.getOccupyId()),
                        String.valueOf(listItemInfoBean.getPublishId()), OrderAdapterUtils.getOrderInfoDes(listItemInfoBean));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception exception, String msg, int taskId) {
        // Sign-status and owner-info failures show the server message. A can-call-again failure
        // shows the same toast as a negative answer. A failed reload (16031) is silent and keeps
        // the current list.
        switch (taskId) {
            case 16054:
            case 16059:
                ToastUtil.showToast(msg);
                break;
            case 16063: {
                ToastUtil.showToast("您的虚拟号已解除绑定，请刷新页面");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stops further ticks. The field keeps the cancelled timer, and a later startTime cancels it
     * again and replaces it.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reloads page 1 with pageSize equal to the current row count, so all loaded rows come back in
     * one response. With 25 rows shown it asks for page 1 of size 25. The answer is handled as
     * 16031.
     */
    private void requestData() {
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("sessionId", UserInfoHelper.getInstance(AppManager.getContext()).getSessionId());
        getParams.put("currPage", String.valueOf(1));
        getParams.put("pageSize", String.valueOf(list.size()));
        getParams.put("occupyQueryType", String.valueOf(requestType));
        HttpRequest requestOptions = new HttpRequest.Builder()
                .setMethod(HttpRequest.POST)
                .setUrl(UrlConfig.api.URL_PERSONAL_GET_ORDER_STATUS)
                .setRequestCode(16031)
                .setHeaders(HeaderUtil.getHeaders(getParams))
                .setParams(getParams)
                .setTag(this)
                .setResponseClass(OrderItemInfoBean.class)
                .build();
        HttpClient.getInstance().doGet(requestOptions, this);
    }

    /**
     * Fetches the owner's virtual numbers and face-sign state for one occupyId. The answer arrives
     * as 16054 and is read together with mOccupyId.
     */
    private void requestContractCarOwnerInfo(String occupyId) {
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("sessionId", UserInfoHelper.getInstance(AppManager.getContext()).getSessionId());
        getParams.put("occupyId", occupyId);
        HttpRequest requestOptions = new HttpRequest.Builder()
                .setMethod(HttpRequest.POST)
                .setUrl(UrlConfig.api.URL_PERSONAL_GET_CONTRACT_CAR_OWNER_INFO)
                .setRequestCode(16054)
                .setHeaders(HeaderUtil.getHeaders(getParams))
                .setParams(getParams)
                .setTag(this)
                .setResponseClass(CarDetailContractCarInfoBean.class)
                .build();
        HttpClient.getInstance().doPost(requestOptions, this);
    }
}

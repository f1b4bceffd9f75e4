/*
 * Binds a list of purchased car package orders to rows of one layout, turning each order's numeric
 * status and flag fields into text, colours and the set of visible action buttons. Each bind reads
 * one bean from mList, loads its image through Glide, fills the text rows, then attaches one
 * shared click listener to every actionable view. That listener routes by view id to an
 * ItemClickListener, which is checked for null at click time, so clicks made before
 * setItemClickListener is called are dropped. The list reference and the listener are the only
 * state shared between calls.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.BaseApp;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespPackageCarAttentionList2;
import com.solrino.buyerphone.util.CarPurchasedParseUtil;
import com.solrino.buyerphone.util.ImgReplaceUtil;

import java.util.List;
import java.util.Locale;

/**
 * 已购车辆
 */
public class PackageCarPurchased2Adapter extends AdvancedAdapter<PackageCarPurchased2Adapter.ItemView> {

    /**
     * Used only to resolve the status text colours.
     */
    private Context mContext;

    /**
     * Holds every child view looked up from ui_car_purchased_item2, so binding does not search the
     * tree again; clickView is the whole-row target that is routed to onItemClick.
     */
    static class ItemView extends RecyclerView.ViewHolder{
        TextView orderId,orderStatus,title,details,price,turnoverTime,pay,carLicence,carEmissions;
        View delayedPay,directSale,ewm,deliveryDisputed,payDetails,schedule,clickView,delayDetail
                ,refundDeposit,deposit,inReview,consignee,chooseConsignee;
        ImageView photo,buyerSelf;

        public ItemView(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.uitv_order_id);
            orderStatus = itemView.findViewById(R.id.uitv_order_status);
            directSale = itemView.findViewById(R.id.uitv_direct_sale_label);
            photo = itemView.findViewById(R.id.uiiv_buy_car_item_image);
            carEmissions = itemView.findViewById(R.id.uiiv_auction_list_car_emissions);
            carLicence = itemView.findViewById(R.id.uitv_buy_car_item_licence);
            title = itemView.findViewById(R.id.uitv_title);
            details = itemView.findViewById(R.id.uitv_detail);
            price = itemView.findViewById(R.id.uitv_price);
            turnoverTime = itemView.findViewById(R.id.uitv_turnover_time);
            ewm = itemView.findViewById(R.id.uiiv_ewm);
            deliveryDisputed = itemView.findViewById(R.id.uitv_delivery_disputed);
            schedule = itemView.findViewById(R.id.uitv_schedule);
            payDetails = itemView.findViewById(R.id.uitv_pay_details);
            delayedPay = itemView.findViewById(R.id.uitv_delayed_pay);
            delayDetail = itemView.findViewById(R.id.uitv_delay_details);
            pay = itemView.findViewById(R.id.uitv_pay);
            refundDeposit = itemView.findViewById(R.id.uitv_refund_deposit);
            deposit = itemView.findViewById(R.id.uitv_deposit);
            inReview = itemView.findViewById(R.id.uitv_in_review);
            clickView = itemView.findViewById(R.id.uirl_item_click_lahyout);
            consignee = itemView.findViewById(R.id.uitv_consignee);
            chooseConsignee = itemView.findViewById(R.id.uitv_choose_consignee);
            buyerSelf = itemView.findViewById(R.id.uiiv_buyer_self_label);
        }
    }

    /**
     * Read on every count, id and bind call, so a list swapped in by setData is what the next
     * layout pass sees.
     */
    private List<RespPackageCarAttentionList2.PackgeListBean> mList;

    public PackageCarPurchased2Adapter(Context context,List<RespPackageCarAttentionList2.PackgeListBean> list) {
        this.mList = list;
        this.mContext=context;
    }

    /**
     * 设置数据
     */
    public void setData(List<RespPackageCarAttentionList2.PackgeListBean> list) {
        // Replaces the reference only; no notify method is called here, so rows already on screen
        // change only when the adapter is told to refresh.
        this.mList = list;
    }

    /**
     * May stay null; every click checks it before dispatching.
     */
    private ItemClickListener mListener;

    /**
     * 设置项点击监听
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected long getAdvanceItemId(int position) {
        return mList.get(position).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        return mList.size();
    }

    @Override
    public int getAdvanceViewType(int position) {
        // Single row type: every position uses the layout inflated below.
        return 0;
    }

    @Override
    protected ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ui_car_purchased_item2,parent,false));
    }

    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView viewHolder = (ItemView) holder;
        RespPackageCarAttentionList2.PackgeListBean bean = mList.get(position);
        setCarImg(viewHolder.photo, ImgReplaceUtil.middleImg(bean.getImgUrl()));
        viewHolder.orderId.setText(StringUtils.joinStr("订单号 ",bean.getTstOrderSerial()));
        //订单状态(1：待付款 2：待过户 3：待收车 4：争议中 5：交易成功 6：交易失败)
        switch (bean.getOrderStatus()) {
            // Unpaid orders show the pay button and hide payment details; inReview is not touched
            // in this case, while statuses 2 to 6 hide it.
            case 1:
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                viewHolder.orderStatus.setText("待付款");
                viewHolder.pay.setVisibility(View.VISIBLE);
                viewHolder.payDetails.setVisibility(View.GONE);
                break;
            // Statuses 2 to 4 share the orange colour and the same buttons: pay hidden, payment
            // details shown.
            case 2:
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                viewHolder.orderStatus.setText("待过户");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.inReview.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                viewHolder.orderStatus.setText("待收车");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.inReview.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                viewHolder.orderStatus.setText("争议中");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.inReview.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            // Success is green; status 6 below is grey but keeps the same button visibility.
            case 5:
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_55b700));
                viewHolder.orderStatus.setText("交易成功");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.inReview.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            case 6:
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_808080));
                viewHolder.orderStatus.setText("交易失败");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.inReview.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The direct-sale label and the delayed-pay button are hidden for every order, whatever
        // its status.
        viewHolder.directSale.setVisibility(View.GONE);
        viewHolder.delayedPay.setVisibility(View.GONE);
        // Deposit flag: 0 hides both deposit buttons, 1 shows the refund button only when a
        // transfer deposit fee exists, and 2 shows only the deposit button. Example: flag 1 with
        // fee 0 hides both.
        if (bean.getShowFieldLicenseDespositButton() ==0 ){
            viewHolder.refundDeposit.setVisibility(View.GONE);
            viewHolder.deposit.setVisibility(View.GONE);
        }else if (bean.getShowFieldLicenseDespositButton() ==1) {
            if (bean.getTransferDepositFee() == 0){
                viewHolder.refundDeposit.setVisibility(View.GONE);
            }else {
                viewHolder.refundDeposit.setVisibility(View.VISIBLE);
            }
            viewHolder.deposit.setVisibility(View.GONE);
        }else if (bean.getShowFieldLicenseDespositButton() == 2){
            viewHolder.refundDeposit.setVisibility(View.GONE);
            viewHolder.deposit.setVisibility(View.VISIBLE);
        }
        // Comparing from the literal side means a null appeal status does not throw; null and any
        // value other than "0" show the dispute button.
        if ("0".equals(bean.getAppealStatus())){
            viewHolder.deliveryDisputed.setVisibility(View.GONE);
        }else {
            viewHolder.deliveryDisputed.setVisibility(View.VISIBLE);
        }
        // The pickup progress button is shown for every order.
        viewHolder.schedule.setVisibility(View.VISIBLE);
        // Carrier flag: 1 offers choosing a consignee, 2 shows the chosen consignee, and 0 hides
        // both.
        if (bean.getShowCarrierButton() ==0){
            viewHolder.consignee.setVisibility(View.GONE);
            viewHolder.chooseConsignee.setVisibility(View.GONE);
        } else if (bean.getShowCarrierButton() ==1){
            viewHolder.consignee.setVisibility(View.GONE);
            viewHolder.chooseConsignee.setVisibility(View.VISIBLE);
        } else if (bean.getShowCarrierButton() ==2){
            viewHolder.consignee.setVisibility(View.VISIBLE);
            viewHolder.chooseConsignee.setVisibility(View.GONE);
        }
        viewHolder.title.setText(CarPurchasedParseUtil.getPkCarName(bean));
        // Builds HTML from the car count, a grey separator and the owner label; with carCount 3
        // and carSourceOwner 1 the text is 共3辆, the separator, then 公户.
        viewHolder.details.setText(Html.fromHtml(String.format(Locale.CHINA, "共%s辆",
                bean.getCarCount()) + "<font color='#999999'>  |  </font>" + getSourceOwner(bean.getCarSourceOwner())));
        viewHolder.price.setText(StringUtils.joinStr("应付",bean.getTotalAmount(),"万"));
        // A space is prepended to the channel name so it stays apart from the start time.
        viewHolder.turnoverTime.setText(StringUtils.joinStr(bean.getStartTime()," "+bean.getChannelName()));
        // One listener serves all twelve clickable views and dispatches on the clicked view's id.
        // It captures this bind's bean, so rebinding a recycled holder replaces it with a listener
        // for the new item.
        View.OnClickListener listener = view -> {
            if (mListener == null) return;
            int j = view.getId();
            if (j == R.id.uirl_item_click_lahyout) {
                mListener.onItemClick(bean);
            }else if (j==R.id.uiiv_ewm){
                mListener.onBarCodeClick(String.valueOf(bean.getPublishId()));
            }else if (j==R.id.uitv_delivery_disputed){
                mListener.onDeliveryDisputedClick(String.valueOf(bean.getPublishId()));
            }else if (j==R.id.uitv_schedule){
                mListener.onScheduleClick(String.valueOf(bean.getPublishId()));
            }else if (j==R.id.uitv_pay_details){
                mListener.onPayDetailsClick(bean);
            }else if (j==R.id.uitv_pay){
                mListener.onPayClick(bean);
            }else if (j==R.id.uitv_delayed_pay){
                mListener.onDelayedPay(bean);
            }else if (j==R.id.uitv_refund_deposit){
                mListener.onRefundDeposit(bean);
            }else if (j==R.id.uitv_deposit){
                mListener.onDepositClick(bean);
            }else if (j==R.id.uitv_in_review){
                mListener.onInReview(bean);
            }else if (j == R.id.uitv_consignee){
                mListener.onShowConsignee(bean);
            }else if (j == R.id.uitv_choose_consignee){
                mListener.onChooseConsignee(bean);
            }
        };
        // Listeners are set even on views hidden above; a GONE view receives no clicks, so the
        // visibility rules decide which callbacks can fire.
        viewHolder.clickView.setOnClickListener(listener);
        viewHolder.ewm.setOnClickListener(listener);
        viewHolder.deliveryDisputed.setOnClickListener(listener);
        viewHolder.schedule.setOnClickListener(listener);
        viewHolder.payDetails.setOnClickListener(listener);
        viewHolder.pay.setOnClickListener(listener);
        viewHolder.delayedPay.setOnClickListener(listener);
        viewHolder.refundDeposit.setOnClickListener(listener);
        viewHolder.deposit.setOnClickListener(listener);
        viewHolder.inReview.setOnClickListener(listener);
        viewHolder.consignee.setOnClickListener(listener);
        viewHolder.chooseConsignee.setOnClickListener(listener);
    }

    private void setCarImg(ImageView photo, String url) {
        // Loads through BaseApp's context rather than mContext; the same default drawable shows
        // while loading and when the load fails.
        Glide.with((Context) BaseApp.getContext())
                .load(url)
                .placeholder(R.drawable.attention_default)
                .error(R.drawable.attention_default)
                .into(photo);
    }
    /**
     * Maps the owner code to a label: 1 gives 公户, 2 gives 私户, and 0 or any other value gives 未知.
     */
    private String getSourceOwner(int carSourceOwner) {
        if (carSourceOwner == 0 ){
            return "未知";
        }else if (1 == carSourceOwner){
            return "公户";
        }else if (2 == carSourceOwner){
            return "私户";
        }
        return "未知";
    }
    /**
     * Host callbacks, one per clickable part of a row. Most receive the row's bean, but the bar
     * code, dispute and schedule callbacks receive the publish id as a String.
     */
    public interface ItemClickListener {
        void onItemClick(RespPackageCarAttentionList2.PackgeListBean bean);

        void onBarCodeClick(String publishId);

        void onDeliveryDisputedClick(String publishId);

        void onScheduleClick(String s);//提车进度

        void onPayDetailsClick(RespPackageCarAttentionList2.PackgeListBean bean);//支付明细
        void onPayClick(RespPackageCarAttentionList2.PackgeListBean bean);//支付

        void onDelayedPay(RespPackageCarAttentionList2.PackgeListBean bean);

        void onRefundDeposit(RespPackageCarAttentionList2.PackgeListBean bean);

        void onDepositClick(RespPackageCarAttentionList2.PackgeListBean bean);

        void onInReview(RespPackageCarAttentionList2.PackgeListBean bean);

        void onShowConsignee(RespPackageCarAttentionList2.PackgeListBean bean);

        void onChooseConsignee(RespPackageCarAttentionList2.PackgeListBean bean);

    }
}

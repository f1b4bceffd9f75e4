/*
 * Binds each purchased-car order from a list of RespCarbuyData into one row layout, choosing the
 * status text, colour and action buttons from the order's numeric state, check, sale-type and
 * button flags. The AdvancedAdapter base asks for the count, ids and view types, then calls
 * onCreateAdvanceViewHolder and onBindAdvanceViewHolder. ItemView looks up the row's views once,
 * so binding only updates them. Taps on row buttons go through one per-row click listener, which
 * passes the bound order, or a value taken from it, to the ItemClickListener the host registered.
 * The list is held by reference and swapped through setData, so the host must refresh the
 * RecyclerView after replacing it.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.base.repository.UrlConfig;
import com.solrino.base.utils.ChangeNetUrlUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.buyerphone.util.CarPurchasedParseUtil;
import com.solrino.buyerphone.util.ImgReplaceUtil;

import java.util.List;

public class SingleCarPurchasedAdapter extends AdvancedAdapter<SingleCarPurchasedAdapter.ItemView> {

    /**
     * Backing list read by count, id and bind; it is held by reference, not copied, so changes the
     * caller makes to it show up on the next layout pass.
     */
    private List<RespCarbuyData> mList;

    /**
     * Used for colour lookups during binding and, through its application context, for Glide image
     * loads.
     */
    private Context mContext;

    /**
     * May be null; taps are then ignored, because the check happens at click time rather than at
     * bind time, so the listener can be set after rows are bound.
     */
    private ItemClickListener mListener;

    /**
     * Compared with superTransferType to decide whether the buyer-self badge is shown.
     */
    private static final int TRANSFER_TYPE_SELF = 0;
    private static final int TRANSFER_TYPE_OTHER = 1;

    /**
     * Callbacks for row taps. Most receive the bound order; onBarCodeClick gets the auction id as
     * text, onDeliveryDisputedClick the order's arbAddress and onScheduleClick a URL built from
     * the order serial.
     */
    public interface ItemClickListener{
        void onDepositClick(RespCarbuyData carbuyData);

        void onPayDetailsClick(RespCarbuyData carbuyData);

        void onPayClick(RespCarbuyData carbuyData);

        void onInReview(RespCarbuyData carbuyData);

        void onBarCodeClick(String aid);

        void onShowConsignee(RespCarbuyData carbuyData);

        void onChooseConsignee(RespCarbuyData carbuyData);

        void onRefundDeposit(RespCarbuyData carbuyData);

        void onDelayedPay(RespCarbuyData carbuyData);
        void onItemClick(RespCarbuyData carbuyData);
        void onDeliveryDisputedClick(String url);
        void onScheduleClick(String url);
        void onOpenHbClick(RespCarbuyData carbuyData);

        void onOpenHbImageClick(RespCarbuyData carbuyData);
    }

    public SingleCarPurchasedAdapter(Context context, List<RespCarbuyData> list){
        this.mList = list;
        mContext = context;

    }

    /**
     * Replaces the list reference only and does not notify the RecyclerView, so the caller must
     * trigger a refresh afterwards or rows may be read against a different size.
     */
    public void setData(List<RespCarbuyData> list){
        this.mList = list;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected long getAdvanceItemId(int position) {
        // The id is whatever RespCarbuyData.hashCode returns for the entry at that position, so
        // two entries with equal hashes share an id.
        return mList.get(position).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        // mList must be non-null by the time the base adapter counts rows.
        return mList.size();
    }

    @Override
    protected ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_car_purchased_item, parent, false);
        return new ItemView(view);
    }

    @Override
    public int getAdvanceViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }


    /**
     * Looks up each row view by id once per holder, so rebinding a recycled row only changes text,
     * visibility and listeners.
     */
    static class ItemView extends RecyclerView.ViewHolder {
        TextView orderId;
        TextView orderStatus;
        View directSale;
        ImageView photo;
        TextView carEmissions;
        TextView carLicence;
        TextView title;
        TextView details;
        TextView price;
        TextView turnoverTime;
        View ewm;
        View deliveryDisputed;
        View schedule;
        View payDetails;
        View delayedPay;
        View delayDetail;
        TextView pay;
        View refundDeposit;
        View deposit;
        View inReview;
        View clickView;
        View consignee;
        View chooseConsignee;
        ImageView buyerSelf;
        TextView parkingNum;

        ImageView hb_iv;
        TextView openHbTv;

        public ItemView(View itemView) {
            super(itemView);
            orderId = ((TextView) itemView.findViewById(R.id.uitv_order_id));
            orderStatus = ((TextView) itemView.findViewById(R.id.uitv_order_status));
            directSale = itemView.findViewById(R.id.uitv_direct_sale_label);
            photo = ((ImageView) itemView.findViewById(R.id.uiiv_buy_car_item_image));
            carEmissions = ((TextView) itemView.findViewById(R.id.uiiv_auction_list_car_emissions));
            carLicence = ((TextView) itemView.findViewById(R.id.uitv_buy_car_item_licence));
            title = ((TextView) itemView.findViewById(R.id.uitv_title));
            details = ((TextView) itemView.findViewById(R.id.uitv_detail));
            price = ((TextView) itemView.findViewById(R.id.uitv_price));
            turnoverTime = ((TextView) itemView.findViewById(R.id.uitv_turnover_time));
            ewm = itemView.findViewById(R.id.uiiv_ewm);
            deliveryDisputed = itemView.findViewById(R.id.uitv_delivery_disputed);
            schedule = itemView.findViewById(R.id.uitv_schedule);
            payDetails = itemView.findViewById(R.id.uitv_pay_details);
            delayedPay = itemView.findViewById(R.id.uitv_delayed_pay);
            delayDetail = itemView.findViewById(R.id.uitv_delay_details);
            pay = ((TextView) itemView.findViewById(R.id.uitv_pay));
            refundDeposit = itemView.findViewById(R.id.uitv_refund_deposit);
            deposit = itemView.findViewById(R.id.uitv_deposit);
            inReview = itemView.findViewById(R.id.uitv_in_review);
            clickView = itemView.findViewById(R.id.uirl_item_click_lahyout);
            consignee = itemView.findViewById(R.id.uitv_consignee);
            chooseConsignee = itemView.findViewById(R.id.uitv_choose_consignee);
            buyerSelf = ((ImageView) itemView.findViewById(R.id.uiiv_buyer_self_label));
            parkingNum = (TextView) itemView.findViewById(R.id.uitv_paring);
            // 开户状态
            hb_iv = (ImageView) itemView.findViewById(R.id.item_open_hb_iv);
            openHbTv = (TextView) itemView.findViewById(R.id.uitv_open_hb);
        }
    }

    /**
     * Fills one row. Holders are recycled, so most flags below set both the shown and the hidden
     * case rather than only showing a view; this keeps the previous order's buttons from carrying
     * over into this one.
     */
    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView itemView = (ItemView) holder;
        final RespCarbuyData item = mList.get(position);
        // The picture URL is passed through ImgReplaceUtil.middleImg before it is loaded.
        String carListPicture = ImgReplaceUtil.middleImg(item.getPicture());
        setCarImg(itemView.photo, carListPicture);
        // 订单号
        itemView.orderId.setText(StringUtils.joinStr("\u8ba2\u5355\u53f7 ", item.getOrderSerial()));
        //红包
        if (item.getRedCar() == 1) {
            itemView.hb_iv.setVisibility(View.VISIBLE);
        } else {
            itemView.hb_iv.setVisibility(View.GONE);
        }
        // 订单状态
        itemView.openHbTv.setVisibility(View.GONE);
        // The open-account button is hidden just above, so only the state 1 branch can show it
        // again for this bind.
        switch (item.getCurrentState()) {
            // State 1 is awaiting payment. For red-packet cars whose account is not yet opened
            // ("0"), only the open-account button is shown. That branch hides payDetails itself
            // before it breaks early.
            case 1:
                itemView.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                itemView.orderStatus.setText("\u5f85\u4ed8\u6b3e");
                // 未开户的红包车显示开户按钮
                if (TextUtils.equals("0", item.getOpened()) && item.getRedCar() == 1) {
                    itemView.openHbTv.setVisibility(View.VISIBLE);
                    itemView.pay.setVisibility(View.GONE);
                    itemView.inReview.setVisibility(View.GONE);
                    itemView.payDetails.setVisibility(View.GONE);
                    break;
                } else {
                    itemView.openHbTv.setVisibility(View.GONE);
                    // checkStatus 0 or 2 shows the in-review button instead of pay; any other
                    // value except 3 shows pay, with one label text for checkStatus 1 and another
                    // for the rest, e.g. checkStatus 4 gets the second label.
                    if (item.getCheckStatus() == 0 || item.getCheckStatus() == 2) {
                        itemView.inReview.setVisibility(View.VISIBLE);
                        itemView.pay.setVisibility(View.GONE);
                    } else if (item.getCheckStatus() != 3) {
                        // 待付款支付车款按钮显示
                        itemView.pay.setVisibility(View.VISIBLE);
                        itemView.inReview.setVisibility(View.GONE);
                        if(item.getCheckStatus() == 1) {
                            itemView.pay.setText("\u91cd\u65b0\u652f\u4ed8");
                        }else{
                            itemView.pay.setText("\u652f\u4ed8\u8f66\u6b3e");
                        }
                    }
                }
                itemView.payDetails.setVisibility(View.GONE);
                break;
            // States 2 to 6 all hide pay and in-review and show pay details; they differ only in
            // status text and colour, with states 5 and 6 using their own colours.
            case 2:
                itemView.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                itemView.orderStatus.setText("\u5f85\u8fc7\u6237");
                itemView.pay.setVisibility(View.GONE);
                itemView.inReview.setVisibility(View.GONE);
                itemView.payDetails.setVisibility(View.VISIBLE);
                break;
            case 3:
                itemView.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                itemView.orderStatus.setText("\u5f85\u6536\u8f66");
                itemView.pay.setVisibility(View.GONE);
                itemView.inReview.setVisibility(View.GONE);
                itemView.payDetails.setVisibility(View.VISIBLE);
                break;
            case 4:
                itemView.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                itemView.orderStatus.setText("\u4e89\u8bae\u4e2d");
                itemView.pay.setVisibility(View.GONE);
                itemView.inReview.setVisibility(View.GONE);
                itemView.payDetails.setVisibility(View.VISIBLE);
                break;
            case 5:
                itemView.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_55b700));
                itemView.orderStatus.setText("\u4ea4\u6613\u6210\u529f");
                itemView.pay.setVisibility(View.GONE);
                itemView.inReview.setVisibility(View.GONE);
                itemView.payDetails.setVisibility(View.VISIBLE);
                break;
            case 6:
                itemView.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_808080));
                itemView.orderStatus.setText("\u4ea4\u6613\u5931\u8d25");
                itemView.pay.setVisibility(View.GONE);
                itemView.inReview.setVisibility(View.GONE);
                itemView.payDetails.setVisibility(View.VISIBLE);
                break;
        }
        // 是否是直售车
        if (item.getDateType() == 5) {
            // For dateType 5 the transfer-deposit button is always hidden, and the delayed-payment
            // and refund buttons below follow this order's own flags instead of the field-licence
            // flag.
            itemView.directSale.setVisibility(View.VISIBLE);
            itemView.deposit.setVisibility(View.GONE);
            if (item.getCurrentState() == 1) {
                // Delayed-payment buttons appear only in state 1: delayedPay 1 shows the detail
                // link, and any other value shows the delay action, so exactly one of the two is
                // visible.
                if (item.getDelayedPay() == 1) {
                    itemView.delayedPay.setVisibility(View.GONE);
                    itemView.delayDetail.setVisibility(View.VISIBLE);
                } else {
                    itemView.delayedPay.setVisibility(View.VISIBLE);
                    itemView.delayDetail.setVisibility(View.GONE);
                }
            } else {
                itemView.delayedPay.setVisibility(View.GONE);
                itemView.delayDetail.setVisibility(View.GONE);
            }
            // In this branch refundDeposit follows showDepositButton alone, unlike the other
            // branch, which also checks the fee.
            if (item.getShowDepositButton() == 1) {
                itemView.refundDeposit.setVisibility(View.VISIBLE);
            }else{
                itemView.refundDeposit.setVisibility(View.GONE);
            }
        } else {
            // Orders of any other dateType never show the direct-sale label or either
            // delayed-payment button.
            itemView.directSale.setVisibility(View.GONE);
            itemView.delayedPay.setVisibility(View.GONE);
            itemView.delayDetail.setVisibility(View.GONE);
            // deposit 和 refundDeposit 只能显示其一
            if (item.getShowFieldLicenseDespositButton() == 0) {
                itemView.refundDeposit.setVisibility(View.GONE);
                itemView.deposit.setVisibility(View.GONE);
            } else if (item.getShowFieldLicenseDespositButton() == 1) {
                // 退转移保证金 按钮显示
                if(item.getTransferDepositFee() == 0) {
                    // A zero transferDepositFee keeps the refund button hidden even when the flag
                    // is 1, so flag 1 with fee 0 shows neither deposit button.
                    itemView.refundDeposit.setVisibility(View.GONE);
                }else{
                    itemView.refundDeposit.setVisibility(View.VISIBLE);
                }
                itemView.deposit.setVisibility(View.GONE);
            } else if (item.getShowFieldLicenseDespositButton() == 2) {
                itemView.refundDeposit.setVisibility(View.GONE);
                // 交转移保证金 按钮显示
                itemView.deposit.setVisibility(View.VISIBLE);
            }
        }

        // 本人过户标签：0显示，其他不显示
        if (item.getSuperTransferType() == TRANSFER_TYPE_SELF) {
            itemView.buyerSelf.setVisibility(View.VISIBLE);
        } else {
            itemView.buyerSelf.setVisibility(View.GONE);
        }
        // 过户争议详情是否显示
        if (!"0".equals(item.getAppealStatus()) && item.getDateType() != 5) {
            // The literal is the receiver of equals, so a null appealStatus counts as not "0" and
            // shows the dispute link; dateType 5 orders never show it.
            itemView.deliveryDisputed.setVisibility(View.VISIBLE);
        } else {
            itemView.deliveryDisputed.setVisibility(View.GONE);
        }
        // 物流追踪是否显示
        if (item.getProductType() == 4) {
            // Only productType 4 shows the logistics link; every other value hides it.
            itemView.schedule.setVisibility(View.VISIBLE);
        } else {
            itemView.schedule.setVisibility(View.GONE);
        }
        // 收货人按钮:0都不显示,1选择收货人,2查看收货人
        if (item.getShowCarrierButton() == 0) {
            itemView.consignee.setVisibility(View.GONE);
            itemView.chooseConsignee.setVisibility(View.GONE);
        } else if (item.getShowCarrierButton() == 1) {
            itemView.consignee.setVisibility(View.GONE);
            itemView.chooseConsignee.setVisibility(View.VISIBLE);
        } else if (item.getShowCarrierButton() == 2) {
            itemView.consignee.setVisibility(View.VISIBLE);
            itemView.chooseConsignee.setVisibility(View.GONE);
        }
        // 车牌类型和排放标准
        itemView.carLicence.setText(item.getPlateType());
        // A null or empty standardCode hides the emissions tag instead of showing blank text.
        if (TextUtils.isEmpty(item.getStandardCode())) {
            itemView.carEmissions.setVisibility(View.GONE);
        } else {
            itemView.carEmissions.setText(item.getStandardCode());
            itemView.carEmissions.setVisibility(View.VISIBLE);
        }
        // 标题
        itemView.title.setText(CarPurchasedParseUtil.getCarName(item));
        // 时间
        String year = CarPurchasedParseUtil.getCarYear(item.getYear());
        // The detail line joins year, mileage and condition grade with slashes, in that order;
        // mileage is the kilometres value followed by a fixed unit suffix.
        String mileage = StringUtils.joinStr(item.getKilometers(), "\u4e07\u516c\u91cc");
        // 车况
        String conditionGrade = StringUtils.getConditionGrade(item.getConditionGradeSmall(), item.getVehicleCondition());
        // 详情
        itemView.details.setText(StringUtils.joinStr(year, "/", mileage, "/", conditionGrade));
        // 应付款
        itemView.price.setText(StringUtils.joinStr("\u5e94\u4ed8", item.getBuyPrice(), "\u4e07\u5143"));
        // 交易时间
        itemView.turnoverTime.setText(StringUtils.joinStr("\u6210\u4ea4\u65f6\u95f4\uff1a", item.getDraftTime()));
        // 订单号二维码
        if ("1".equals(item.getAuctionType())) {
            // Only auctionType "1" shows the QR code entry; because the literal is the receiver of
            // equals, a null auctionType hides it.
            itemView.ewm.setVisibility(View.VISIBLE);
        } else {
            itemView.ewm.setVisibility(View.GONE);
        }

        // 三方车源标签
        String carsourceTag = item.getCarsourceTag();
        // Only the tag "26" shows parkingNum, which is used here to carry a fixed source label;
        // any other, null or empty tag hides it.
        if (!TextUtils.isEmpty(carsourceTag) && carsourceTag.equals("26")) {
            itemView.parkingNum.setVisibility(View.VISIBLE);
            itemView.parkingNum.setText("\u4e09\u65b9\u8f66\u6e90");
        }else{
            itemView.parkingNum.setVisibility(View.GONE);
        }

        // A new listener is built on every bind so that it captures this row's final item. The
        // views of a recycled holder are re-pointed below, so taps report the order currently
        // shown. Dispatch is by the id of the clicked view.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener == null) {
                    return;
                }
                if (v.getId() == R.id.uirl_item_click_lahyout) {
                    mListener.onItemClick(item);
                } else if (v.getId() == R.id.uiiv_ewm) {
                    // The auction id is converted to text before it is passed to the barcode
                    // callback.
                    mListener.onBarCodeClick(String.valueOf(item.getAuctionId()));
                } else if (v.getId() == R.id.uitv_delivery_disputed) {
                    mListener.onDeliveryDisputedClick(item.getArbAddress());
                } else if (v.getId() == R.id.uitv_schedule) {
                    // The schedule URL is the delivery-schedule base URL after
                    // ChangeNetUrlUtil.urlChange, with the order serial appended.
                    mListener.onScheduleClick(StringUtils.joinStr(ChangeNetUrlUtil.urlChange(UrlConfig.api.URL_DELIVERY_SCHEDULE), item.getOrderSerial()));
                } else if (v.getId() == R.id.uitv_pay_details) {
                    mListener.onPayDetailsClick(item);
                } else if (v.getId() == R.id.uitv_pay) {
                    mListener.onPayClick(item);
                } else if (v.getId() == R.id.uitv_delayed_pay) {
                    mListener.onDelayedPay(item);
                } else if (v.getId() == R.id.uitv_refund_deposit) {
                    mListener.onRefundDeposit(item);
                } else if (v.getId() == R.id.uitv_deposit) {
                    mListener.onDepositClick(item);
                } else if (v.getId() == R.id.uitv_in_review) {
                    mListener.onInReview(item);
                } else if (v.getId() == R.id.uitv_consignee) {
                    mListener.onShowConsignee(item);
                } else if (v.getId() == R.id.uitv_choose_consignee) {
                    mListener.onChooseConsignee(item);
                }else if (v.getId() == R.id.uitv_open_hb) {
                    mListener.onOpenHbClick(item);
                }else if (v.getId() == R.id.item_open_hb_iv) {
                    mListener.onOpenHbImageClick(item);
                }
            }
        };

        // Every view that has a branch in the listener gets the same instance, including openHbTv
        // and hb_iv, replacing whatever listener the recycled holder carried.
        itemView.openHbTv.setOnClickListener(clickListener);

        itemView.clickView.setOnClickListener(clickListener);
        itemView.ewm.setOnClickListener(clickListener);
        itemView.deliveryDisputed.setOnClickListener(clickListener);
        itemView.schedule.setOnClickListener(clickListener);
        itemView.payDetails.setOnClickListener(clickListener);
        itemView.pay.setOnClickListener(clickListener);
        itemView.delayedPay.setOnClickListener(clickListener);
        itemView.refundDeposit.setOnClickListener(clickListener);
        itemView.deposit.setOnClickListener(clickListener);
        itemView.inReview.setOnClickListener(clickListener);

        itemView.consignee.setOnClickListener(clickListener);
        itemView.chooseConsignee.setOnClickListener(clickListener);
        itemView.hb_iv.setOnClickListener(clickListener);
    }

    /**
     * 加载车辆图片
     */
    private void setCarImg(ImageView carImg, String imgUrl) {
        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle; the same drawable serves as the placeholder while loading and as the image
        // shown when the load fails.
        Glide.with(this.mContext.getApplicationContext())
                .load(imgUrl)
                .placeholder(R.drawable.attention_default)
                .error(R.drawable.attention_default)
                .into(carImg);
    }

}

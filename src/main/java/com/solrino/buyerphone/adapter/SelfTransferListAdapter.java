/*
 * Shows purchased-car orders as RecyclerView cards, each built from one RespCarbuyData.
 * onBindViewHolder fills a card in one pass: a photo through Glide, the order number, a coloured
 * status label chosen by current state, badges shown or hidden by date type and transfer type,
 * plate and emission labels, and title, detail and price lines assembled through StringUtils and
 * CarPurchasedParseUtil. The list is read by position on each bind and in getItemCount. setData
 * only swaps the reference, so the caller must notify the adapter for a change to appear.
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
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.buyerphone.util.CarPurchasedParseUtil;
import com.solrino.buyerphone.util.ImgReplaceUtil;

import java.util.List;

public class SelfTransferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RespCarbuyData> mList;

    private Context mContext;

    /**
     * The context is kept for looking up colour resources during binds and for Glide.
     */
    public SelfTransferListAdapter(Context context, List<RespCarbuyData> list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Only the reference is replaced; nothing is notified here, so a refresh must come from the
     * caller.
     */
    public void setData(List<RespCarbuyData> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout and one holder type, so viewType is not consulted.
        return new SelfTransferItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_car_selftransfer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SelfTransferItemView.
        SelfTransferItemView item = (SelfTransferItemView) holder;
        RespCarbuyData carBuyData = mList.get(position);
        // The picture path passes through ImgReplaceUtil.middleImg before Glide loads it.
        setCarImg(item.photo, ImgReplaceUtil.middleImg(carBuyData.getPicture()));
        item.orderId.setText(StringUtils.joinStr("订单号 ", carBuyData.getOrderSerial()));
        // States 1 to 4 share one colour, while 5 and 6 each have their own. A state outside 1–6
        // sets nothing, so the label keeps whatever the recycled view last showed.
        switch (carBuyData.getCurrentState()) {
            case 1:
                item.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                item.orderStatus.setText("待付款");
                break;
            case 2:
                item.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                item.orderStatus.setText("待过户");
                break;
            case 3:
                item.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                item.orderStatus.setText("待收车");
                break;
            case 4:
                item.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                item.orderStatus.setText("争议中");
                break;
            case 5:
                item.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_55b700));
                item.orderStatus.setText("交易成功");
                break;
            case 6:
                item.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_808080));
                item.orderStatus.setText("交易失败");
                break;
        }

        // Each badge below is set in both branches, so a recycled card never carries visibility
        // over from its previous order.
        if (carBuyData.getDateType() == 5) {
            item.directSale.setVisibility(View.VISIBLE);
        } else {
            item.directSale.setVisibility(View.GONE);
        }

        // The buyer-self badge shows only when the transfer type is 0.
        if (carBuyData.getSuperTransferType() == 0) {
            item.buyerSelf.setVisibility(View.VISIBLE);
        } else {
            item.buyerSelf.setVisibility(View.GONE);
        }

        item.carLicence.setText(carBuyData.getPlateType());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the emission label
        // instead of showing blank text.
        if (TextUtils.isEmpty(carBuyData.getStandardCode())) {
            item.carEmissions.setVisibility(View.GONE);
        } else {
            item.carEmissions.setText(carBuyData.getStandardCode());
            item.carEmissions.setVisibility(View.VISIBLE);
        }
        item.title.setText(CarPurchasedParseUtil.getCarName(carBuyData));
        String pTime = CarPurchasedParseUtil.getCarYear(carBuyData.getYear());
        // The mileage value gets the 万公里 unit appended directly.
        String pKilometres = StringUtils.joinStr(carBuyData.getKilometers(), "万公里");
        String vehicleConditionGrade = StringUtils.getConditionGrade(carBuyData.getConditionGradeSmall(), carBuyData.getVehicleCondition());
        // The three pieces are joined as year/mileage/grade; for example, pieces "a", "b" and "c"
        // give "a/b/c".
        String detail = StringUtils.joinStr(pTime, "/", pKilometres, "/", vehicleConditionGrade);
        item.details.setText(detail);
        // The price line wraps the buy price in the 应付 prefix and the 万元 suffix.
        item.price.setText(StringUtils.joinStr("应付", carBuyData.getBuyPrice(), "万元"));
        item.turnoverTime.setText(StringUtils.joinStr("成交时间：",carBuyData.getDraftTime()));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (null == mList) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Holds one card's views, looked up once when the holder is created so that binds don't repeat
     * findViewById.
     */
    static class SelfTransferItemView extends RecyclerView.ViewHolder {

        ImageView photo;
        TextView carEmissions;
        TextView carLicence;

        TextView title;
        TextView details;
        TextView price;
        View clickView;
        TextView orderId;
        TextView orderStatus;
        TextView turnoverTime;
        View directSale;


        ImageView buyerSelf;

        public SelfTransferItemView(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.uitv_order_id);
            orderStatus = (TextView) itemView.findViewById(R.id.uitv_order_status);
            directSale = itemView.findViewById(R.id.uitv_direct_sale_label);
            photo = (ImageView) itemView.findViewById(R.id.uiiv_buy_car_item_image);
            carEmissions = (TextView) itemView.findViewById(R.id.uiiv_auction_list_car_emissions);
            carLicence = (TextView) itemView.findViewById(R.id.uitv_buy_car_item_licence);
            title = (TextView) itemView.findViewById(R.id.uitv_title);
            details = (TextView) itemView.findViewById(R.id.uitv_detail);
            price = (TextView) itemView.findViewById(R.id.uitv_price);
            turnoverTime = (TextView) itemView.findViewById(R.id.uitv_turnover_time);
            clickView = itemView.findViewById(R.id.uirl_item_click_lahyout);
            buyerSelf = (ImageView) itemView.findViewById(R.id.uiiv_buyer_self_label);
        }
    }

    private static final int TRANSFER_TYPE_SELF = 0;//买家自转
    private static final int TRANSFER_TYPE_OTHER = 1;//他人代转

    /**
     * Glide is given the application context, so the load follows the application's lifecycle
     * rather than an Activity's; the same default drawable shows while loading and on failure.
     */
    private void setCarImg(ImageView iv, String path) {
        Glide.with(mContext.getApplicationContext())
                .load(path)
                .placeholder(R.drawable.attention_default)
                .error(R.drawable.attention_default)
                .into(iv);
    }
}

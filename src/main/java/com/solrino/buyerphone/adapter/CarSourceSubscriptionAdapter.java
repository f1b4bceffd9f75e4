/*
 * Shows subscribed car sources in a recycler list through two view delegates, picked per item by
 * the bean's tip flag. Tip rows inflate a shared "all data loaded" layout and bind nothing. Every
 * other row goes through convertItem, which fills image and text fields and then calls
 * showVendorItem for price, status or channel label, the red-packet animation, the attention
 * button and the row click. The click listeners capture the bean being bound, so rebinding a
 * recycled holder replaces them with ones for the new item.
 */
package com.solrino.buyerphone.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.utils.RedEnvlopeInstructionsUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.bean.CarSourceSubscriptionBean;
import com.solrino.buyerphone.ui.UiAuction;
import com.solrino.buyerphone.ui.UiAuctionReport3;
import com.solrino.buyerphone.util.AttentionUtil;
import com.solrino.buyerphone.util.CarInfoUtil;

import java.util.List;

public class CarSourceSubscriptionAdapter extends MultiItemTypeAdapter<CarSourceSubscriptionBean> {

    /**
     * The delegate fields are initialized after super() returns and before this body runs, so both
     * are non-null here. Their isForViewType checks are exact opposites, so exactly one delegate
     * matches each item.
     */
    public CarSourceSubscriptionAdapter(Context context, List<CarSourceSubscriptionBean> data) {
        super(context, data);
        addItemViewDelegate(tipItemViewDelegate);
        addItemViewDelegate(dataItemViewDelegate);
    }

    private ItemViewDelegate<CarSourceSubscriptionBean> tipItemViewDelegate =
            new ItemViewDelegate<CarSourceSubscriptionBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.base_list_item_all_data_load_tip_layout;
                }

                @Override
                public boolean isForViewType(CarSourceSubscriptionBean mData, int position) {
                    // Reads the bean directly, so every item in the list must be non-null.
                    return mData.isTip();
                }

                @Override
                public void convert(ViewHolder holder, CarSourceSubscriptionBean mData, int position) {

                }
            };

    private ItemViewDelegate<CarSourceSubscriptionBean> dataItemViewDelegate =
            new ItemViewDelegate<CarSourceSubscriptionBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return com.solrino.buyerphone.R.layout.ui_css_list_item;
                }

                @Override
                public boolean isForViewType(CarSourceSubscriptionBean mData, int position) {
                    return !mData.isTip();
                }

                @Override
                public void convert(ViewHolder holder, CarSourceSubscriptionBean mData, int position) {
                    convertItem(holder, mData);
                }
            };

    /**
     * Public and static, so it needs only a ViewHolder whose layout has the same view ids as
     * ui_css_list_item.
     */
    public static void convertItem(ViewHolder holder, CarSourceSubscriptionBean mData) {
        // The same default drawable is used while loading and on a failed load, so the image slot
        // is never left showing a previous row's picture.
        Glide.with(holder.getContext()).load(mData.getImageUrl())
                .placeholder(R.drawable.attention_default)
                .error(R.drawable.attention_default)
                .into((ImageView) holder.getView(R.id.id_css_list_item_iv));

        holder.setTextAndVisible(R.id.id_css_list_item_tv_emission_standard, mData.getStandard());
        holder.setText(R.id.id_css_list_item_tv_car_licence, CarInfoUtil.getCarLicence(mData.getLicense()));
        // This parking-number text is set again or hidden later by showVendorItem, depending on
        // the red-car flag.
        holder.setTextAndVisible(R.id.id_css_list_item_tv_car_parking_num,
                CarInfoUtil.getCarParkingNum_new(mData.getChannelType(), mData.getParkingNum()));
        holder.setText(R.id.id_css_list_item_tv_car_name, CarInfoUtil.getCarName(mData.getIsPartner() == 1, mData.getCarName()));
        // Passes the licence date, "/", the mileage followed by the 万公里 unit and "/", and the
        // grade to StringUtils.joinStr in that order.
        holder.setText(R.id.id_css_list_item_tv_car_description,
                StringUtils.joinStr(CarInfoUtil.getCarLicenceDate(mData.getLicenseYear()), "/", mData.getMileAge(), "万公里/", mData.getTotalGrade()));

        showVendorItem(holder, mData);
    }



    private static void showVendorItem(ViewHolder holder, CarSourceSubscriptionBean mData) {
        holder.setText(R.id.id_css_list_item_tv_price, CarInfoUtil.getStartPrice(mData.getIsNoReserve() == 1, mData.getPublishmode(), mData.getStartPrice()));

        // Status 0 shows the channel name in place of the bid-status badge. Both branches set the
        // visibility of both views because a recycled holder may hold the other state.
        if (mData.getAuctionStatus() == 0) {
            holder.setVisible(R.id.id_css_list_item_tv_bid_status, false);
            holder.setVisible(R.id.id_css_list_item_tv_channel, true);
            holder.setText(R.id.id_css_list_item_tv_channel, mData.getChannelName());
        } else {
            TextView status = (TextView) holder.getView(R.id.id_css_list_item_tv_bid_status);
            status.setText(CarInfoUtil.getTagText(mData.getAuctionStatus()));
            status.setBackgroundResource(CarInfoUtil.getResByStatus(mData.getAuctionStatus()));
            // Keeps a 10-pixel gap between the status icon and its text.
            status.setCompoundDrawablePadding(10);
            status.setCompoundDrawablesWithIntrinsicBounds(CarInfoUtil.getIconByStatus(mData.getAuctionStatus()), 0, 0, 0);
            status.setVisibility(View.VISIBLE);

            holder.setVisible(R.id.id_css_list_item_tv_channel, false);
        }


        // The animation source, repeat mode and assets folder are set again on every bind, not
        // only once per holder.
        LottieAnimationView hbLottieView = holder.getView(R.id.hb_lottieView);
        hbLottieView.setAnimation("car_hb.json");
        hbLottieView.setRepeatCount(ValueAnimator.INFINITE);
        hbLottieView.setImageAssetsFolder("images/");
        // A red car shows and plays the animation in place of the parking number. The else branch
        // cancels the animation and restores the number, which a previous red-car bind on this
        // holder may have hidden.
        if (mData.getRedCar() == 1){
            hbLottieView.setVisibility(View.VISIBLE);
            hbLottieView.playAnimation();
            holder.getView(R.id.id_css_list_item_tv_car_parking_num).setVisibility(View.GONE);

        } else {
            hbLottieView.setVisibility(View.GONE);
            hbLottieView.cancelAnimation();
            holder.setTextAndVisible(R.id.id_css_list_item_tv_car_parking_num,
                    CarInfoUtil.getCarParkingNum_new(mData.getChannelType(), mData.getParkingNum()));
        }
        // The car id is stored in the singleton before showDialog is called, so the dialog opens
        // for this row's car.
        hbLottieView.setOnClickListener(v -> {
            MobclickAgent.onEvent(holder.getContext(), "SDK-RedpacketSubscribeListButtonC");
            RedEnvlopeInstructionsUtil.getInstance().setPublishId(mData.getCarId());
            RedEnvlopeInstructionsUtil.getInstance().showDialog(holder.getContext());
        });

        TextView attendBtn = holder.getView(R.id.id_css_list_tv_attention);
        attendBtn.setVisibility(View.VISIBLE);
        // Only 0 means not followed; any other value draws the followed style.
        if (mData.getIsAttention() == 0) {
            attendBtn.setText("加关注");
            attendBtn.setTextColor(Color.parseColor("#FF5A37"));
            attendBtn.setBackgroundResource(R.drawable.ud_get_verification_code_bg);
        } else {
            attendBtn.setText("已关注");
            attendBtn.setTextColor(Color.WHITE);
            attendBtn.setBackgroundResource(R.drawable.ud_get_verification_code_press_bg);
        }
        attendBtn.setOnClickListener(v -> {
            // Passes the current followed state, true when isAttention is not 0. The bean's flag
            // is not changed here, so the button's look updates only when the row is bound again.
            AttentionUtil.getInstance(holder.getContext()).attentionOneCar(mData.getCarId(), mData.getCarSourceID(), mData.getIsAttention() != 0, false);

            MobclickAgent.onEvent(holder.getContext(), "SDK-HomepageSubscriptionNewSubscriptioncardAddC");
        });

        holder.getConvertView().setOnClickListener(v -> {
            MobclickAgent.onEvent(holder.getContext(), "SubscribeVendorDetail");
            MobclickAgent.onEvent(holder.getContext(), "SDK-HomepageSubscriptionNewSubscriptioncardCarC");

            Intent goIntent = new Intent();
            // Every detail screen gets the same three extras; only the target class differs by
            // source.
            goIntent.putExtra("showType", "0");
            goIntent.putExtra("auctionId", mData.getCarId());
            goIntent.putExtra("redCar", mData.getRedCar());
            // sourceFrom picks the detail screen. Values other than 2, 3, 6 and 500 leave the
            // intent with no target class, so no screen is started.
            String sourceFrom = String.valueOf(mData.getSourceFrom());
            switch (sourceFrom) {
                case "2":
                    goIntent.setClass(holder.getContext(), UiAuction.class);
                    break;
                case "3":
                    goIntent.setClass(holder.getContext(), UiAuctionReport3.class);
                    break;
                case "6":
                    // Set by class-name string, so the compiler does not check this target. An
                    // unknown name would fail when startActivity is called.
                    goIntent.setClassName(holder.getContext(), "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix");
                    break;
                case "500":
                    goIntent.setClass(holder.getContext(), UiAuctionDetail.class);
                    break;
                default:
                    return;
            }
            holder.getContext().startActivity(goIntent);
        });
    }
}

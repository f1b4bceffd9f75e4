/*
 * Fills the basic-information block of the car detail screen. The constructor finds every label in
 * the block and wires the question-mark icon to a tip popup. The host then binds data through
 * bindBasicInfo, setNewTagVisible and setOrderNumber. Each tag flag counts as on only when it
 * equals 1; any other value hides the tag. The popup from the latest tap is kept so it can be
 * dismissed when the lifecycle owner is destroyed.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.solrino.base.utils.ArrorPopWindowUtils;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarBasicInfoSectionBean;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

/**
 * 车源详情 - 车辆基本信息 section
 */
public class CarDetailCarInfoSection extends CarDetailBaseSection {
    /**
     * 车辆型号
     */
    private TextView infoTv;
    /**
     * 热度标签
     */
    private TextView hotTv;
    /**
     * NEW 标签
     */
    private TextView newTv;
    /**
     * 车辆基本信息
     */
    private TextView subInfoTv;
    /**
     * 车辆意向价标签
     */
    private TextView sellIntentTipsTv;
    /**
     * Shows the intended price with a 万 suffix and is hidden when the bean reports 0.00.
     */
    private TextView myPriceTv;
    /**
     * 车辆销售状态标签
     */
    private TextView urgentSaleTv;
    /**
     * 车辆降价标签
     */
    private TextView priceReductionTv;
    /**
     * 议价标签
     */
    private TextView bargainTv;
    /**
     * 即日售车标签
     */
    private TextView currentDaySellTv;
    /**
     * 车辆编号
     */
    private TextView numberTv;
    /**
     * 车主意向问号
     */
    private ImageView questionIv;
    /**
     * Holds the popup from the most recent tap on the question icon; each tap replaces the
     * reference.
     */
    private PopupWindow mPopWindow;


    private Activity mActivity;

    /**
     * 订单编号提示
     */
    private TextView orderNumberTipsTv;
    /**
     * 订单编号
     */
    private TextView orderNumberTv;


    public CarDetailCarInfoSection(UXCarDetailActivity mActivity) {
        this.mActivity = mActivity;
        // initView must run first, because initListener uses the questionIv it finds.
        initView();
        initListener();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        View sectView = mActivity.findViewById(R.id.id_personal_car_detail_info_section);
        infoTv = sectView.findViewById(R.id.personal_car_detail_info_tv);
        hotTv = sectView.findViewById(R.id.personal_detail_car_hot_tv);
        newTv = sectView.findViewById(R.id.personal_detail_car_new_tv);
        subInfoTv = sectView.findViewById(R.id.personal_car_detail_sub_info_tv);
        questionIv = sectView.findViewById(R.id.personal_detail_question_iv);
        sellIntentTipsTv = sectView.findViewById(R.id.personal_detail_sell_car_intent_tips_tv);
        myPriceTv = sectView.findViewById(R.id.personal_detail_my_price_tv);
        urgentSaleTv = sectView.findViewById(R.id.personal_detail_car_urgent_sale_tv);
        priceReductionTv = sectView.findViewById(R.id.personal_detail_car_price_reduction_tv);
        currentDaySellTv = sectView.findViewById(R.id.personal_detail_car_current_day_sell_tv);
        bargainTv = sectView.findViewById(R.id.personal_detail_car_bargain_tv);
        numberTv = sectView.findViewById(R.id.personal_detail_car_number_tv);
        orderNumberTipsTv = sectView.findViewById(R.id.personal_car_detail_order_number_tips_tv);
        orderNumberTv = sectView.findViewById(R.id.personal_car_detail_order_number_tv);
    }

    /**
     * 设置标签的可见性
     */
    public void setNewTagVisible(int newTagIsVisible) {
        // Only 1 shows the NEW tag; 0 or any other value hides it.
        if (newTagIsVisible == 1) {
            newTv.setVisibility(View.VISIBLE);
        } else {
            newTv.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定基本车辆信息
     */
    public void bindBasicInfo(CarBasicInfoSectionBean sectionBean) {
        if (sectionBean.getHotStatus() == 1) {
            hotTv.setVisibility(View.VISIBLE);
        } else {
            hotTv.setVisibility(View.GONE);
        }
        infoTv.setText(sectionBean.getAuctionName());
        // The year is the text before the first '-' of the license date, so the date must not be
        // null, and a date without '-' is shown whole. For example, a mileage of 3.5 ends the line
        // with '3.5万公里'.
        subInfoTv.setText(sectionBean.getLicenseShortNo()
                + " / " + sectionBean.getLicenseDate().split("-")[0] + "年上牌 / "
                + sectionBean.getMileage()
                + "万公里");
        String intentionalPrice = sectionBean.getIntentionalPrice();
        // The price is compared as text, so only '0.00' counts as no price; '0' or '0.0' would
        // still be shown as a price.
        if (intentionalPrice.equalsIgnoreCase("0.00")) {
            sellIntentTipsTv.setText("暂无意向价");
            myPriceTv.setVisibility(View.GONE);
        } else {
            myPriceTv.setVisibility(View.VISIBLE);
            myPriceTv.setText(intentionalPrice + "万");
        }
        // This check and the three below follow one pattern: a flag of 1 shows its tag and
        // anything else removes the tag from the layout with GONE.
        if (sectionBean.getSellingStatus() == 1) {
            urgentSaleTv.setVisibility(View.VISIBLE);
        } else {
            urgentSaleTv.setVisibility(View.GONE);
        }
        if (sectionBean.getLowPriceStatus() == 1) {
            priceReductionTv.setVisibility(View.VISIBLE);
        } else {
            priceReductionTv.setVisibility(View.GONE);
        }
        if (sectionBean.getBargainStatus() == 1) {
            bargainTv.setVisibility(View.VISIBLE);
        } else {
            bargainTv.setVisibility(View.GONE);
        }
        if (sectionBean.getDeliveryOneDay() == 1) {
            currentDaySellTv.setVisibility(View.VISIBLE);
        } else {
            currentDaySellTv.setVisibility(View.GONE);
        }
        numberTv.setText(sectionBean.getCarNo());
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // The popup is anchored to the icon with offsets 0 and 10. It lists three notes, on the
        // intended price, the 降价 tag and the 急售 tag.
        questionIv.setOnClickListener(v ->
                mPopWindow = ArrorPopWindowUtils.showTipPopupWindow(questionIv, "1.售车意向价为车主出售预期价,非最终可交易价\n2.若车主降低售车意向价,将展示“降价”标签\n3.若车主急于出售车辆,将展示“急售”标签",
                        0, 10, null)
        );
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Dismisses the last popup so it does not stay open after the screen is destroyed;
        // mPopWindow is null until the icon has been tapped.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    /**
     * 设置订单编号
     */
    public void setOrderNumber(String orderNumber) {
        // Null and empty strings are treated alike: both hide the label and the number together.
        if (!TextUtils.isEmpty(orderNumber)) {
            orderNumberTipsTv.setVisibility(View.VISIBLE);
            orderNumberTv.setVisibility(View.VISIBLE);
            orderNumberTv.setText(orderNumber);
        } else {
            orderNumberTipsTv.setVisibility(View.GONE);
            orderNumberTv.setVisibility(View.GONE);
        }
    }
}

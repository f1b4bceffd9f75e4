/*
 * Fills rows of the bought-car list from RespCarbuyData orders, inflating ui_buy_car_list_item
 * only for new views and caching its children in a ViewHolder tag. Each row shows the image,
 * emission label, city, title, buy price, condition, year, mileage and draft time, plus a
 * delivery-schedule link only for product type 4. The row tap and the link tap share mHasClick, so
 * after either one both stay blocked until setHasClick(false) is called. A row tap passes
 * valuation parameters to CurveUtil.urlCurve when mFromPage is "assessment"; otherwise it starts
 * the auction detail page for result.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.repository.UrlConfig;
import com.solrino.base.utils.ChangeNetUrlUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.buyerphone.util.CurveUtil;
import com.solrino.buyerphone.util.ImgReplaceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 类描述：列表装饰Adapter<br>
 **/
public class BuyCarAdapter extends MyBaseAdapter {
    private BaseUi mContext;
    private boolean mHasClick;
    private LayoutInflater mInflater;
    private List<RespCarbuyData> mList = new ArrayList<RespCarbuyData>();
    /**
     * Only the value "assessment" changes the row-tap behaviour; the default empty string leads to
     * the detail page.
     */
    private String mFromPage = "";

    /**
     * The context must be a BaseUi, because it is cast and later used for startTargetActivity and
     * startActivityForResult.
     */
    public BuyCarAdapter(List<RespCarbuyData> slist, Context context) {
        init(context);
        mList = slist;
        mContext = (BaseUi) context;
        mInflater = LayoutInflater.from(context);
        // Fills the inherited mNoPrice field from the us_no_price string resource.
        mNoPrice = context.getResources().getString(R.string.us_no_price);
    }

    public void setData(List<RespCarbuyData> pList) {
        this.mList = pList;
    }

    public void setFromPage(String s) {
        this.mFromPage = s;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setHasClick(boolean mHasClick) {
        this.mHasClick = mHasClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.ui_buy_car_list_item,
                    null);

            holder.mCarImg = (ImageView) convertView
                    .findViewById(R.id.uiiv_buy_car_item_image);
            holder.mCarEmissions = (TextView) convertView
                    .findViewById(R.id.uiiv_auction_list_car_emissions);
            holder.mCarCityTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_licence);
            holder.mCarNameTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_name);
            holder.mStartPriceTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_start_price_value);
            holder.mLevelTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_condition);
            holder.mCarYearTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_year);
            holder.mMilesTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_start_miles);
            holder.mOrderTimeTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_time);
            holder.mVouchersTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_item_coupon);
            holder.mLotteryTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_lottery);
            holder.mPayScheduleTx = (TextView) convertView
                    .findViewById(R.id.uitv_buy_car_payment_schedule);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the link from
        // an earlier item.
        if (mList.get(position).getProductType() == 4) {
            holder.mPayScheduleTx.setVisibility(View.VISIBLE);

        } else {

            holder.mPayScheduleTx.setVisibility(View.GONE);
        }

        final String midImg = ImgReplaceUtil.middleImg(mList.get(position).getPicture());

        // 图片赋值模块
        setCarImg(holder.mCarImg, midImg);

        // 环保标志模块
        setCarEmission(holder.mCarEmissions, mList.get(position).getStandardCode());

        // 车辆所在城市模块
        final String licence = mList.get(position).getPlateType();
        holder.mCarCityTx.setText(licence);

        // 车辆名称模块 车辆车型信息
        final String auctionTitleStr;
        if (1 == mList.get(position).getIsPartner())
        {
            auctionTitleStr = "[小圈] " + mList.get(position).getAuctionTitle();
        }
        else
        {
            auctionTitleStr = mList.get(position).getAuctionTitle();
        }
        holder.mCarNameTx.setText(auctionTitleStr);

        // 价格
        holder.mStartPriceTx.setText(mList.get(position).getBuyPrice() + "万元");

        // 车辆车况模块
        String vehicleCondition = mList.get(position).getVehicleCondition();
        String conditionSmall = mList.get(position).getConditionGradeSmall();

        final String carCondition = StringUtils.getConditionGrade(conditionSmall,
                vehicleCondition);

        holder.mLevelTx.setText(carCondition);

        // 上牌年限
        final String carYear = setCarYear(holder.mCarYearTx, mList.get(position).getYear());

        // 行驶里程
        final String kilometres = mList.get(position).getKilometers() + "万公里";
        // The draft time in the next statement is trimmed, so a null draft time throws
        // NullPointerException while the row is bound.
        holder.mMilesTx.setText(kilometres + "/");

        // 下单时间
        holder.mOrderTimeTx.setText(mList
                .get(position).getDraftTime().trim());

        // The listener is attached again on every bind, so it captures the current position and
        // not the one from the view's first use.
        holder.mPayScheduleTx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHasClick) {
                    return;
                }
                // The analytics event is recorded before the flag is set, on each tap that gets
                // past the guard.
                MobclickAgent.onEvent(mContext, "BuyerCarDeliverySchedule");
                mHasClick = true;
                Bundle bd = new Bundle();
                // The URL is the delivery-schedule address after ChangeNetUrlUtil.urlChange,
                // joined with the order serial.
                bd.putString("url", StringUtils.joinStr(new Object[] { ChangeNetUrlUtil.urlChange(UrlConfig.api.URL_DELIVERY_SCHEDULE),
                        mList.get(position).getOrderSerial() }));
                bd.putString("title", mContext.getResources()
                        .getString(R.string.us_delivery_schedule)); // 送达进度
                // Opens the common web view by class name with request code -1, so it is not
                // started for result.
                mContext.startTargetActivity(
                        "com.solrino.buyerphone.ui.UiCommonWebView", false, false,
                        false, bd, -1);
            }
        });

        final String fromPage = mList.get(position).getSourceFrom();
        // 条目点击
        // PriceStatus:[0:即将开拍1:可出价2:已成交3:流拍 ]
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHasClick) {
                    return;
                }
                mHasClick = true;
                Bundle mBundle = new Bundle();
                Intent in = null;
                if ("assessment".equals(mFromPage)) { // 估值
                    // 去掉标题中第一个空格之前的部分
                    String auctionTitle = mList.get(position).getAuctionTitle();
                    String azoneTitle;
                    if (StringUtils.isEmpty(auctionTitle)) {
                        azoneTitle = "无";
                    } else {
                        // Keeps the text after the first space; if there is no space, indexOf
                        // gives -1, so the whole title is kept, and "Brand Model X" becomes "Model
                        // X".
                        azoneTitle = auctionTitle.substring(auctionTitle
                                .indexOf(" ") + 1);
                    }

                    // 里程区间
                    String newkilometres = getMiles(mList.get(position)
                            .getKilometers());
                    // 上牌年月
                    String years =  mList.get(position).getYear();
                    String month = mList.get(position) .getLicenseMonth();
                    // With no year, the current date is used instead, formatted as yyyy年MM月.
                    if(StringUtils.isEmpty(years)){
                       years = new SimpleDateFormat("yyyy年MM月").format(Calendar.getInstance().getTime());
                    }else{
                        // Pads a one-digit month, so "3" becomes "03"; a null or non-numeric month
                        // throws NumberFormatException.
                        if (Integer.valueOf(month)<10){
                            month = "0"+Integer.valueOf(month);
                        }else{
                            month = "" + Integer.valueOf(month);
                        }
                        // Treats the year as two digits with a cutoff at 50, so "15" with month
                        // "3" becomes "2015年03月" and "98" becomes "1998年…".
                        if(50>Integer.valueOf(years)){
                            years = "20"+ years + "年" +month+ "月";
                        }else{
                            years = "19"+ years + "年"+month + "月";
                        }
                    }
                    // Passes both the built year-month string and the raw year, along with the
                    // mileage bucket from getMiles.
                    CurveUtil.getInstance(mContext).urlCurve(mContext, true,
                            newkilometres, mList.get(position).getCityName(),
                            years, mList.get(position).getCarTypeId(),
                            mList.get(position).getCityId(),
                            mList.get(position).getCityName(),
                            mList.get(position).getProvince(), azoneTitle,
                            String.valueOf(mList.get(position).getCarSourceId()),
                            mList.get(position).getVehicleCondition(),
                            mList.get(position).getYear(),
                            "buycar");
                } else {
                    in = packagingBundleForAuctionPage(mBundle, 2,
                            String.valueOf(mList.get(position).getAuctionId()),
                            auctionTitleStr, licence, carCondition, "0",
                            mList.get(position).getStandardCode(), midImg, null, null,
                            mList.get(position).getIsNoReserve(), kilometres, carYear,
                            -1, fromPage,
                            mList.get(position).getRedCar());
                    // The order serial goes into mBundle, the same Bundle object passed to
                    // packagingBundleForAuctionPage above.
                    mBundle.putString("orderserial", mList.get(position).getOrderSerial());
                    // Request code 101 distinguishes returns from this list from the bid list's
                    // 100.
                    mContext.startActivityForResult(in, 101);
                }
            }
        });

        return convertView;
    }

    /**
     * 把以万公里为单位的行驶里程映射为里程区间编号
     * 
     */
    public String getMiles(String kilometres) {
        // An empty value gives "0", and a non-numeric one throws NumberFormatException from
        // Float.valueOf.
        String miles = "";
        if (StringUtils.isEmpty(kilometres)) {
            miles = "0";
        } else {
            float f = Float.valueOf(kilometres);
            // The first matching branch wins, so the shared limits 3, 6, 10 and 20 fall into the
            // lower bucket: 3 gives "2", 3.5 gives "3", 20 gives "5", 25 gives "6", and any value
            // below 1 gives "1".
            if (f < 1) {
                miles = "1";
            } else if (f >= 1 && f <= 3) {
                miles = "2";
            } else if (f >= 3 && f <= 6) {
                miles = "3";
            } else if (f >= 6 && f <= 10) {
                miles = "4";
            } else if (f >= 10 && f <= 20) {
                miles = "5";
            } else {
                miles = "6";
            }
        }
        return miles;
    }

    /**
     * Holds the child views found when a row is inflated, kept in the row's tag for reuse.
     */
    private class ViewHolder {

        public ImageView mCarImg;
        public TextView mCarEmissions;
        public TextView mParkingNum;
        public TextView mCarCityTx;
        public TextView mCarNameTx;
        public TextView mStartPriceTx;
        public TextView mLevelTx;
        public TextView mCarYearTx;
        public TextView mMilesTx;
        public TextView mOrderTimeTx;
        public TextView mVouchersTx;
        public TextView mLotteryTx;
        public TextView mPayScheduleTx;

    }

}

/*
 * Fills list rows for cars the user is bidding on or has won from RespBidCarItem records, showing
 * the image, emission label, parking number, city, title, the user's bid, condition, year, mileage
 * and a status label. checkBidStatus turns the price status, auction status, stored server time
 * and a comparison of the final dealer id with the logged-in vendor id into a code that picks the
 * label's text and style. Tapping a row builds an Intent with packagingBundleForAuctionPage and
 * starts it for result. The shared mHasClick flag blocks further taps until setHasClick clears it
 * or the tap fails.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespBidCarItem;
import com.solrino.buyerphone.util.ImgReplaceUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 类描述: 竞拍中/已拍下列表<br>
 *
 */
public class BidCarAdapter extends MyBaseAdapter
{

    /**
     * Holds the list the caller passed in, not a copy; setData swaps in another reference, and
     * getCount reads its size directly.
     */
    private List<RespBidCarItem> mList = new ArrayList<RespBidCarItem>();
    /**
     * Set by casting the constructor's Context, so any context that is not a BaseUi throws
     * ClassCastException when the adapter is built.
     */
    private BaseUi mContext;
    /**
     * Becomes true on the first row tap so that repeated taps do not open the detail page twice.
     */
    private boolean mHasClick;
    /**
     * Compared with each item's tender stop time as a plain string, so both must use a format in
     * which string order matches time order.
     */
    private String mServerTime = "";

    public BidCarAdapter(List<RespBidCarItem> slist, Context context, String severTime) {
        super();
        init(context);
        mList = slist;
        this.mContext = (BaseUi) context;
        this.mServerTime = severTime;
    }

    public void setData(List<RespBidCarItem> pList)
    {
        // Does not call notifyDataSetChanged, so the caller must refresh the list after replacing
        // the data.
        mList = pList;
    }

    public void setTime(String severTime)
    {
        // Affects only rows bound after this call; rows already shown keep their status until they
        // are redrawn.
        mServerTime = severTime;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setHasClick(boolean mHasClick)
    {
        this.mHasClick = mHasClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        convertView = setViewHolder(convertView, mContext);
        // The holder comes from the view's tag, so setViewHolder must always return a view that
        // carries one.
        ViewHolder view = (ViewHolder) convertView.getTag();

        // 图片赋值模块
        final String middleImgUrl = ImgReplaceUtil.middleImg(mList.get(position).getPicture());
        setCarImg(view.carImg, middleImgUrl);

        // 环保标志模块
        String emmissionsStr = mList.get(position).getStandarCode();
        setCarEmission(view.carEmissions, emmissionsStr);

        // AuctionType为1时按停车位号显示
        String auctionType = mList.get(position).getAuctionType();
        // A null auction type yields false, because equals is called on the literal.
        boolean isYX = "1".equals(auctionType);
        String parkingNumberStr = mList.get(position).getParkingNumber();
        setCarParkingNum(view.parkingNum, isYX, parkingNumberStr);

        // The attention marker is hidden on every row of this list.
        view.carAttention.setVisibility(View.GONE);

        // 车辆所在城市模块
        final String auctionPlace = mList.get(position).getPlateType();
        view.carLicence.setText(auctionPlace);

        // 车辆名称模块
        final String auctionName;// 车辆车型信息
        if (1 == mList.get(position).getIsPartner())
        {
            auctionName = "[小圈] " + mList.get(position).getAuctionTitle();
        }
        else
        {
            auctionName = mList.get(position).getAuctionTitle();
        }
        view.carName.setText(auctionName);

        // 出价模块
        view.startPrice.setText("您出价");
        view.startPrice.setTextColor(mContext.getResources().getColor(R.color.pick_car_auction_list_car_item_start_price));
        // The buy price is shown with the 万元 suffix; a null price would appear as "null万元".
        view.startPriceTitle.setText(mList.get(position).getBuyPrice() + "万元");
        view.startPriceTitle.setTextColor(mContext.getResources().getColor(R.color.pick_car_auction_list_car_item_price));

        // 车辆车况模块
        String carLevel = mList.get(position).getVehicleCondition();
        String conditionSmall = mList.get(position).getConditionGradeSmall();

        final String auctionCondition = StringUtils.getConditionGrade(conditionSmall, carLevel);

        // 车况
        setCondition(view.carCondition, auctionCondition);

        // 上牌年限
        String carYearStr = mList.get(position).getYear();
        // setCarYear writes the year text and also returns it, and the tap handler passes that
        // value on.
        final String auctionYear = setCarYear(view.carYear, carYearStr);

        // 行驶里程
        final String auctionKilometers = mList.get(position).getKilometers() + "万公里";
        // The label adds a trailing "/", while auctionKilometers without it is what the tap
        // handler passes on.
        view.carMiles.setText(auctionKilometers + "/");
        
        // 状态标签
        try
        {
            // A null or non-numeric status, or a null final dealer id, throws here and is caught
            // below, so a recycled row keeps its previous status label.
            int checkStatus = checkBidStatus(Integer.parseInt(mList.get(position).getAuctionStatus()), Integer.parseInt(mList.get(position).getPriceStatus()), mList.get(position)
                .getFinalTvaId(), position);
            // Code 1 means price status 0 with the tender stop time still after the server time,
            // so the channel name is shown without a badge; the tender end time appears only for
            // channel type "3".
            if (checkStatus == 1)
            {
                view.carStatus.setText(mList.get(position).getChannelName());
                view.carStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                view.carStatus.setBackgroundColor(0);
                setPadding(view.carStatus, true, mContext);
                if ("3".equals(mList.get(position).getChannelType()))
                {
                    view.carTenderTime.setVisibility(View.VISIBLE);
                    setTenderTime(mList.get(position).getTenderEndTime(), view.carTenderTime);
                }
                else
                {
                    view.carTenderTime.setVisibility(View.INVISIBLE);
                }

            }
            else if (checkStatus == 2)
            { // 等待加价
                view.carStatus.setText("等待加价");
                view.carStatus.setCompoundDrawablesWithIntrinsicBounds(mWait, 0, 0, 0);
                view.carStatus.setBackgroundResource(mWaitBg);
                view.carTenderTime.setVisibility(View.INVISIBLE);
                setPadding(view.carStatus, false, mContext);

            }
            else if (checkStatus == 3)
            { // 正在加价
                // Code 3 comes only from price status 3 when the auction status is neither 2 nor
                // 3, since those override it.
                view.carStatus.setText("正在加价");
                view.carStatus.setCompoundDrawablesWithIntrinsicBounds(mBiding, 0, 0, 0);
                view.carStatus.setBackgroundResource(mBidingBg);
                view.carTenderTime.setVisibility(View.INVISIBLE);
                setPadding(view.carStatus, false, mContext);

            }
            else
            {
                // Names shorter than two characters are shown as they are. Both inner
                // branches set the same text.
                if (mList.get(position).getChannelName().length() >= 2)
                {
                    if (mList.get(position).getChannelName().substring(0, 2).equals("今日"))
                    {
                        view.carStatus.setText(mList.get(position).getChannelName());
                    }
                    else
                    {
                        view.carStatus.setText(mList.get(position).getChannelName());
                    }
                }
                else
                {
                    view.carStatus.setText(mList.get(position).getChannelName());
                }
                // Codes 0, 4, 5, 6, 7 and 8 all share this plain style with no badge or
                // background.
                view.carStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                view.carStatus.setBackgroundColor(0);
                view.carTenderTime.setVisibility(View.INVISIBLE);
                setPadding(view.carStatus, true, mContext);

            }
        }
        catch (Exception e)
        {
            // 状态数据无法解析时不更新状态标签
        }
        // The item's source page is passed unchanged to the detail page.
        String fromPage = mList.get(position).getSourceFrom();
        // 条目点击模块 PriceStatus:[0:即将开拍1:可出价2:已成交3:流拍 ]
        final String tmpfromPage = fromPage;
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHasClick)
                {
                    return;
                }
                mHasClick = true;
                Bundle mBundle = new Bundle();
                Intent in = null;
                try
                {
                    // Price statuses 0, 1 and 3 give isBid 0 and any other value gives 1; for
                    // example, status 2 (sold) gives 1.
                    int auS = Integer.parseInt(mList.get(position).getPriceStatus());
                    int isBid = 1;
                    if (auS == 0 || auS == 1 || auS == 3)
                    { // 未成交
                        isBid = 0;
                    }
                    else
                    {
                        isBid = 1;
                    }
                    in = packagingBundleForAuctionPage(mBundle, isBid, String.valueOf(mList.get(position).getAuctionId()), auctionName, auctionPlace, auctionCondition,
                        "0", mList.get(position).getStandarCode(), middleImgUrl, null, null, mList.get(position).getIsNoReserve(), auctionKilometers, auctionYear, 0, tmpfromPage,
                        mList.get(position).getRedCar());
                    // Request code 100 lets the activity tell a return from this list apart from
                    // other pages.
                    mContext.startActivityForResult(in, 100);
                }
                catch (Exception e)
                {
                    // 状态数据无法解析时不跳转
                    mHasClick = false;
                }
            }
        });

        return convertView;
    }

    /**
     * 根据竞拍状态、报价状态和最终成交商户计算列表中显示的状态
     * @param auctionStatus 竞拍状态
     * @param priceStatus 报价状态
     * @param finalTvaId 最终成交商户ID
     * @param position 列表位置
     */
    private int checkBidStatus(int auctionStatus, int priceStatus, String finalTvaId, int position)
    {

        // The value 4 remains only when the price status is 1, the auction status is 1 and the
        // final dealer id matches the vendor, and then only if no override below applies.
        int checkStatus = 4;
        switch (priceStatus)
        {
        case 0:
            // The times are compared as strings, so any stop time that sorts after mServerTime
            // counts as still open and gives 1; otherwise the result is 2.
            if (mList.get(position).getTenderStopTime().compareTo(mServerTime) > 0)
            {
                checkStatus = 1;
            }
            else
            {
                checkStatus = 2;
            }

            break;
        case 1:
            if (auctionStatus != 1)
            {
                checkStatus = 2;
            }
            else if (!finalTvaId.equals(String.valueOf(UserInfoHelper.getInstance(mContext).getVendorId())))
            {
                checkStatus = 5;
            }
            break;
        case 2:
            if (auctionStatus == 1)
            {
                if (!finalTvaId.equals(String.valueOf(UserInfoHelper.getInstance(mContext).getVendorId())))
                {
                    checkStatus = 5;
                }
            }
            else if (auctionStatus >= 3)
            {
                if (finalTvaId.equals(String.valueOf(UserInfoHelper.getInstance(mContext).getVendorId())))
                {
                    checkStatus = 6;
                }
                else
                {
                    checkStatus = 7;
                }
            }
            else
            {
                checkStatus = 0;
            }
            break;
        case 3:
            checkStatus = 3;
            break;
        default:
            checkStatus = 0;
            break;
        }
        // Auction status 3 overrides the switch result; for example, price status 3 with auction
        // status 3 and a matching dealer id returns 6, not 3.
        if (auctionStatus == 3)
        {
            if (finalTvaId.equals(String.valueOf(UserInfoHelper.getInstance(mContext).getVendorId())))
            {
                checkStatus = 6;
            }
            else
            {
                checkStatus = 7;
            }

        }
        // Checked last, so auction status 2 always returns 8, whatever the price status.
        if (auctionStatus == 2)
        {
            checkStatus = 8;
        }

        return checkStatus;

    }
}

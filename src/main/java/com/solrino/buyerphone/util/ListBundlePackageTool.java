package com.solrino.buyerphone.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrino.buyerphone.auction.UiAuctionDetail;

/**
 * 包裹跳转到某个列表页 所用的Bundle
 */
public class ListBundlePackageTool {

	/**
	 * 商品列表页 跳转时 所用的Bundle
	 * 
	 * @param context
	 * @param bundle
	 * @param showType
	 * @param auctionId
	 * @param carName
	 * @param carType
	 * @param carConditionLevel
	 * @param attentionState
	 * @param carEmissionStandard
	 * @param showDefaultPic
	 * @param priceType
	 * @param carPrice
	 * @param isNoReservePrice
	 * @param carAge
	 * @param carMileage
	 * @param listType
	 * @param sourceType
     */
	public static Intent packagingBundleForAuctionPage(Context context,Bundle bundle,int showType,String auctionId,String carName,String carType,String carConditionLevel,String attentionState,String carEmissionStandard,String showDefaultPic,
			String priceType,String carPrice,String isNoReservePrice,String carAge,String carMileage,int listType,String sourceType){
		
		bundle.putInt("showType", showType);
		bundle.putString("auctionId",auctionId);
        bundle.putString("carName",  carName);
        String mCarBasicInfo;
        // For a new car only the age is shown, e.g. "新车未上牌/2个月"; otherwise type, mileage and age
        // are joined with "/".
        if(StringKeys.LIST_NEW_CAR.equals(carType)){
        	mCarBasicInfo = "新车未上牌"+ "/" + carAge;
        }else{
        	mCarBasicInfo = carType + "/" + carMileage+ "/" + carAge;
        }
        bundle.putString("carBasicInfo", mCarBasicInfo);
        bundle.putString("carConditionLevel", carConditionLevel);
        bundle.putString("attentionState", attentionState);
        bundle.putString("carEmissionStandard", carEmissionStandard);
        bundle.putString("showDefaultPic", showDefaultPic);
        // An empty priceType puts no prefix in the bundle; "1" gives the starting-price label and
        // any other value the reserve-price label.
        if (!StringUtils.isEmpty(priceType)) {
        	if ("1".equals(priceType)) {
				bundle.putString("carPricePrefix","起步价：");
			}else{
				bundle.putString("carPricePrefix","保留价：");
			}
        	
        }
        bundle.putString("carPrice", carPrice);
        bundle.putString("isNoReservePrice", isNoReservePrice);
		bundle.putInt("comeFrom", listType);
		
		Intent mIntent = new Intent();
		
		// A null sourceType throws NullPointerException here. An unlisted value leaves the intent
		// with no target class, so starting it will not resolve. The detail screens are named by
		// class name, as the list adapters name them.
		switch (sourceType) {
			case "2":
				mIntent.setClassName(context, "com.solrino.buyerphone.ui.UiAuction");
				break;
			case "500":
				mIntent.setClass(context, UiAuctionDetail.class);
				break;
			case "6":
				mIntent.setClassName(context, "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix");
				break;
			case "3":
				mIntent.setClassName(context, "com.solrino.buyerphone.ui.UiAuctionReport3");
				break;

		}
		// The extras are copied into the intent after all keys are written, so keys added to the
		// bundle later are not included.
		mIntent.putExtras(bundle);
		
		return mIntent;
	}
}

/*
 * Holds one record of vehicle, order, payment and transfer values and extends BaseBean. Every
 * field has a getter and none has a setter, and getThis returns the instance itself. Ints read as
 * 0 and Strings as null until assigned, except superTransferType and transferDepositFee, which
 * start at -1.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespCarbuyData extends BaseBean {
	private int auctionId;
	private int carSourceId;
	private String auctionTitle;
	private String auctionType;
	private String kilometers;
	private String picture;
	private String plateType;
	private String conditionGradeSmall;
	private String year;
	private String appealStatus;
	/**
	 * Kept as text, so it must be parsed before any price arithmetic.
	 */
	private String buyPrice;
	private String carTypeId;
	private String cityName;
	private String province;
	private String cityId;
	private String licenseMonth;
	private int seatsNumber;
	private String vehicleCondition;
	private int isPartner;
	private int isOldData;

	private String orderSerial;
	private String draftTime;
	private String isNoReserve;
	private String standardCode;
	private String sourceFrom;
	private int productType;
	/**
	 * An int with two described states; an unassigned value is 0, which reads the same as the
	 * first state.
	 */
	private int currentState;//0表示未终审或是已终审未签署合同 1表示已终审并签署了合同
	private String arbAddress;
	private int dateType;
	private int delayedPay; //0表示不是  1表示分期支付
	private String delayedPayH5Rrl;   //分期订单h5
	private String delayedPayDetailUrl; //分期订单h5详情
	private int    showDepositButton; //是否显示定金条
	private int    checkStatus; //审核状态
	private int    showFieldLicenseDespositButton; //是否显示现场抵车证定金条
	private int    showCarrierButton; //是否显示承运商竞拍按钮
	/**
	 * The initializer sets -1, so an unassigned instance reports -1 instead of 0, and 0 has its
	 * own meaning in the listed states.
	 */
	private int superTransferType = -1;//超号转移类型:-1 未进行超号转移；0：非超号转移。1：双证超号转移；2：单证超号转移。
	/**
	 * Three cases follow from the comment: -1 (the initializer default), 0, and any other value; a
	 * test like fee != 0 alone would treat the -1 default as the non-zero case, so check -1 first.
	 */
	private int transferDepositFee = -1;//是否缴纳超号转移定金值为-1时页面默认为下拉保证金，否则为交保证金，为0代表已交，非0则为未交
	private int isAgentTransfer;//参数1是委托转移（面签），0不是委托转移
	private int redCar;// 1: a car with a red envelope
	/**
	 * Compare with "0".equals(opened) so a null value gives false instead of throwing.
	 */
	private String opened;// "0": its red envelope not opened yet
	/**
	 * A String, so test it with "26".equals(carsourceTag), which also gives false when the value
	 * is null.
	 */
	private String carsourceTag;// "26": a third party's car
	public int getSuperTransferType() {
		return superTransferType;
	}

	public int getTransferDepositFee() {
		return transferDepositFee;
	}

	public int getAuctionId() {
		return auctionId;
	}

	public int getCarSourceId() {
		return carSourceId;
	}

	public int getIsPartner() {
		return isPartner;
	}
    public String getOrderSerial(){
        return orderSerial;
    }

	public int getIsOldData() {
		return isOldData;
	}

	public int getSeatsNumber() {
		return seatsNumber;
	}

	public String getAuctionTitle() {
		return auctionTitle;
	}

	public String getAuctionType() {
		return auctionType;
	}

	public String getKilometers() {
		return kilometers;
	}

	public String getPicture() {
		return picture;
	}

	public String getPlateType() {
		return plateType;
	}

	public String getVehicleCondition() {
		return vehicleCondition;
	}

	public String getConditionGradeSmall() {
		return conditionGradeSmall;
	}

	public String getYear() {
		return year;
	}

	public String getAppealStatus() {
		return appealStatus;
	}

	public String getBuyPrice() {
		return buyPrice;
	}
	
	public String getDraftTime(){
	    return draftTime;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getProvince() {
		return province;
	}

	public String getCityId() {
		return cityId;
	}

	public String getLicenseMonth() {
		return licenseMonth;
	}

	public String getIsNoReserve() {
        return isNoReserve;
    }

	public String getStandardCode() {

		return standardCode;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public int getProductType(){return productType;}

	public int getCurrentState() { return currentState;}

	public String getArbAddress() { return arbAddress; }

	public int getDateType(){ return dateType; }

	public int getDelayedPay(){ return delayedPay; }

	public String getDelayedPayH5Rrl(){return delayedPayH5Rrl;}

	public String getDelayedPayDetailUrl(){return delayedPayDetailUrl;}
	public int getShowDepositButton(){ return showDepositButton; }
	public int getCheckStatus(){return checkStatus;}
	public int getShowFieldLicenseDespositButton(){return showFieldLicenseDespositButton;}
	public int getShowCarrierButton(){return showCarrierButton;};
	public int getIsAgentTransfer() {
		return isAgentTransfer;
	}
	public int getRedCar() {
		return redCar;
	}
	public String getOpened() {
		return opened;
	}
	public String getCarsourceTag() {
		return carsourceTag;
	}

	/**
	 * Returns this instance, so code holding a BaseBean reference gets the concrete object back.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}

}

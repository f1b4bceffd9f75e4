/*
 * Holds one entry of the list carried by RespBidCar, with fields for the auction, the vehicle,
 * price and tender times, and status flags. Most fields have a getter and setter, while redCar,
 * isNoReserve, standardCode and channelType have getters only. Ints read as 0 and Strings as null
 * until assigned, and getThis returns the instance itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespBidCarItem extends BaseBean {

    /**
     * An int id, so an unset value reads as 0 rather than null.
     */
    private int auctionId;
    private String auctionType;//联拍的拍卖类型
    private String auctionStatus;
    private String auctionTitle;
    private String picture;
    private String year;
    private String kilometers;
    private String vehicleCondition;
    private String origin;
	private String conditionGradeSmall;
	private String channelName;
	private String promotions;
	/**
	 * Kept as text, so it must be parsed before any price arithmetic.
	 */
	private String buyPrice;
	private String appealStatus;
	private String finalTvaId;
	/**
	 * An int, separate from the String tenderStopTime below; the two setters update only their own
	 * field.
	 */
	private int tenderEndTime;
	private String priceStatus;
	/**
	 * The start and stop times are set independently, and nothing checks that the start comes
	 * before the stop.
	 */
	private String priceStartTime;
	private String priceStopTime;
	private String tenderStopTime;
    /**
     * Because null is one of the described states, compare with "01".equals(tstStatus) rather than
     * tstStatus.equals("01"), so a null value gives false instead of throwing.
     */
    private String tstStatus;//这是拍不到的竞价车的标识  01已经领取 00未领取 如果是null这个字段就代表流拍 这种情况不太可能出现
    private String tstResult;
    private int seatsNumber;
    private String parkingNumber;
    private String carUseType;
    private String isNoReserve;
    private String plateType;
    private String isLottery;
    private String channelType;
    /**
     * An int flag, unlike the String flags isNoReserve and isLottery beside it.
     */
    private int isPartner;
    /**
     * The existing comment describes only the value 1; an unassigned field also reads as 0. No
     * setter exists here.
     */
    private int redCar;// 1: a car with a red envelope
	private String sourceFrom;
   	/**
   	 * Read only through getStandarCode.
   	 */
   	private String standardCode;

	public void setSourceFrom(String sourceFrom){
		this.sourceFrom = sourceFrom;
	}
	public String getSourceFrom(){
		return sourceFrom;
	}

	public int getRedCar() {
		return redCar;
	}

	public int getIsPartner() {
		return isPartner;
	}

    public String getIsLottery() {
        return isLottery;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }
    public String getVehicleCondition() {
		return vehicleCondition;
	}
	public void setVehicleCondition(String vehicleCondition) {
		this.vehicleCondition = vehicleCondition;
	}
	public int getAuctionId() {
		return auctionId;
	}
	public void setAuctionId(int auctionId) {
		this.auctionId = auctionId;
	}
	public String getAuctionTitle() {
		return auctionTitle;
	}
    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public void setAuctionTitle(String auctionTitle) {
		this.auctionTitle = auctionTitle;
	}
	public String getAuctionStatus() {
		return auctionStatus;
	}
	public void setAuctionStatus(String auctionStatus) {
		this.auctionStatus = auctionStatus;
	}
	public String getAuctionType() {
		return auctionType;
	}
	public void setAuctionType(String auctionType) {
		this.auctionType = auctionType;
	}
	public String getKilometers() {
		return kilometers;
	}
	public void setKilometers(String kilometers) {
		this.kilometers = kilometers;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPlateType() {
		return plateType;
	}
	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}
	public String getConditionGradeSmall() {
		return conditionGradeSmall;
	}
	public void setConditionGradeSmall(String conditionGradeSmall) {
		this.conditionGradeSmall = conditionGradeSmall;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getPromotions() {
		return promotions;
	}
	public void setPromotions(String promotions) {
		this.promotions = promotions;
	}
	public String getBuyPrice(){
		return buyPrice;
	}
	public void setBuyPrice(String buyPrice){
		this.buyPrice = buyPrice;
	}

	public String getPriceStatus() {
		return priceStatus;
	}
	public void setPriceStatus(String priceStatus) {
		this.priceStatus = priceStatus;
	}
	public String getAppealStatus(){
		return appealStatus;
	}
	public void setAppealStatus(String appealStatus){
		this.appealStatus = appealStatus;
	}
	
	public String getFinalTvaId(){
		return finalTvaId;
	}
	
	public void setFinalTvaId(String finalTvaId){
		this.finalTvaId = finalTvaId;
	}

    public String getPriceStartTime() {
        return priceStartTime;
    }

    public void setPriceStartTime(String priceStartTime) {
        this.priceStartTime = priceStartTime;
    }

    public String getPriceStopTime() {
        return priceStopTime;
    }

    public void setPriceStopTime(String priceStopTime) {
        this.priceStopTime = priceStopTime;
    }
    public String getTenderStopTime(){
        return tenderStopTime;
    }

    public void setTenderStopTime(String tenderStopTime){
        this.tenderStopTime = tenderStopTime;
    }

    public String getTstResult() {
        return tstResult;
    }

    public void setTstResult(String tstResult){
        this.tstResult = tstResult;
    }
    public String getTstStatus(){
        return tstStatus;
    }

    public void setTstStatus(String tstStatus) {
        this.tstStatus = tstStatus;
    }

    public int getSeatsNumber() {
        return seatsNumber;
    } 
    public void setSeatsNumber(int seatsNumber){
        this.seatsNumber = seatsNumber;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }
    /**
     * Stores any String, including null, without checking its value.
     */
    public void setIsLottery(String isLottery) {
                this.isLottery = isLottery;
            }

    public String getIsNoReserve(){
        return isNoReserve;
    }

    /**
     * Under JavaBeans naming this getter exposes standardCode as the property standarCode.
     */
    public String getStandarCode(){
        return standardCode;
    }

	public int getTenderEndTime() {
		return tenderEndTime;
	}

	public void setTenderEndTime(int tenderEndTime) {
		this.tenderEndTime = tenderEndTime;
	}

	public String getChannelType(){
        return channelType;
    }

    /**
     * Returns this instance, so code holding a BaseBean reference gets the concrete object back.
     */
    @Override
	public BaseBean getThis() {
		return this;
	}
}

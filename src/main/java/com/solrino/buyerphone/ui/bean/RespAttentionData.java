/*
 * Holds one record of auction, vehicle, licence-location and bidding-flag values in private
 * fields, with no logic beyond storing and returning them. Int fields such as auctionId,
 * seatsNumber and isBid read as 0 until assigned, and String fields read as null. Each field has a
 * getter, most also have a setter, and getThis hands back the instance itself as a BaseBean.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * isNoReserve, standardCode, channelType, currentAuctionOrderNum, currentIndex, channelCount and
 * isFinishOrder have getters but no setters, so callers cannot assign them through this class's
 * methods.
 */
public class RespAttentionData extends BaseBean {
	/**
	 * Kept as int, so an absent id reads as 0 rather than null, unlike the String id fields such
	 * as carTypeId and cityId.
	 */
	private int auctionId;
	private String auctionStatus;
	/**
	 * Two accessor pairs, getCarSourceID/setCarSourceID and getCarSourceId/setCarSourceId, read
	 * and write this one field, so a value written through either spelling is seen by both
	 * getters.
	 */
	private int carSourceId;
	private String auctionTitle;
	private String auctionType;
	private String carUseType;
	/**
	 * Stored as text, so callers must parse it before any arithmetic or numeric comparison.
	 */
	private String kilometers;
	private String origin;
	private String picture;
	private String plateType;
	private String priceStatus;
	private String conditionGradeSmall;
	private String year;
	private String channelName;
	private String channelType;
	private String priceStartTime;
	private String promotions;
	private String startPrice;
	private String tenderStopTime;
	private int seatsNumber;
	private String engine;
	private String vin;
	private String carTypeId;
	private String cityName;
	private String province;
	private String cityId;
	private String licenseMonth;
	private String isFinishOrder;
	private String channelCount;
	
	/**
	 * These counters are Strings, so they order as text unless parsed first: "10" sorts before
	 * "9".
	 */
	private String currentAuctionOrderNum;
	private String currentIndex;
	private String vehicleCondition;
	
	/**
	 * isOut is declared after this getter; Java lets methods use fields declared later in the
	 * class body, so the placement changes nothing.
	 */
	public int getIsOut() {
		return isOut;
	}

	public void setIsOut(int isOut) {
		this.isOut = isOut;
	}

	private int isOut;
	
	/**
	 * Flag types differ across this class: isBid, isOut and isPartner are int (0 when unset),
	 * while isLottery, isNoReserve and isFinishOrder are String (null when unset), so each check
	 * must use the matching type.
	 */
	private int isBid;
	private String carTypeName;
	
	private String licenseNumberFull;
	private String licenseCityCode;
	private String licenseCityName;
	private String isLottery;
	private String  lotteryAddress;
	private String parkingNumber;
	private String isNoReserve;
	/**
	 * Read only through getStandarCode below.
	 */
	private String standardCode;
	/**
	 * An int kept apart from the String tenderStopTime above; setting one never updates the other.
	 */
	private int tenderEndTime;
	private int publishmode;
	private int isPartner;
	private String sourceFrom;

	public int getIsBid() {
		return isBid;
	}

	public String getVehicleCondition() {
		return vehicleCondition;
	}

	public void setVehicleCondition(String vehicleCondition) {
		this.vehicleCondition = vehicleCondition;
	}

	public void setIsBid(int isBid) {
		this.isBid = isBid;
	}

	public int getIsPartner() {
		return isPartner;
	}

	public void setIsPartner(int isPartner) {
		this.isPartner = isPartner;
	}

	public int getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(int auctionId) {
		this.auctionId = auctionId;
	}

	public String getAuctionStatus() {
		return auctionStatus;
	}

	public int getCarSourceID() {
		return carSourceId;
	}

	public void setCarSourceID(int carSourceID) {
		this.carSourceId = carSourceID;
	}

	public void setAuctionStatus(String auctionStatus) {
		this.auctionStatus = auctionStatus;
	}

	public String getAuctionTitle() {
		return auctionTitle;
	}

	public void setAuctionTitle(String auctionTitle) {
		this.auctionTitle = auctionTitle;
	}

	public String getAuctionType() {
		return auctionType;
	}

	public void setAuctionType(String auctionType) {
		this.auctionType = auctionType;
	}

	public String getCarUseType() {
		return carUseType;
	}

	public void setCarUseType(String carUseType) {
		this.carUseType = carUseType;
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

	public String getPriceStatus() {
		return priceStatus;
	}

	public void setPriceStatus(String priceStatus) {
		this.priceStatus = priceStatus;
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

	public String getPriceStartTime() {
		return priceStartTime;
	}

	public void setPriceStartTime(String priceStartTime) {
		this.priceStartTime = priceStartTime;
	}

	public String getPromotions() {
		return promotions;
	}

	public void setPromotions(String promotions) {
		this.promotions = promotions;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public String getTenderStopTime() {
		return tenderStopTime;
	}

	public void setTenderStopTime(String tenderStopTime) {
		this.tenderStopTime = tenderStopTime;
	}

	public int getSeatsNumber() {
		return seatsNumber;
	}

	public void setSeatsNumber(int seatsNumber) {
		this.seatsNumber = seatsNumber;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getLicenseMonth() {
		return licenseMonth;
	}

	public void setLicenseMonth(String licenseMonth) {
		this.licenseMonth = licenseMonth;
	}

	/**
	 * Reads the same field as getCarSourceID above.
	 */
	public int getCarSourceId() {
		return carSourceId;
	}

	public void setCarSourceId(int carSourceId) {
		this.carSourceId = carSourceId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getLicenseNumberFull() {
		return licenseNumberFull;
	}

	public void setLicenseNumberFull(String licenseNumberFull) {
		this.licenseNumberFull = licenseNumberFull;
	}

	public String getLicenseCityCode() {
		return licenseCityCode;
	}

	public void setLicenseCityCode(String licenseCityCode) {
		this.licenseCityCode = licenseCityCode;
	}

	public String getLicenseCityName() {
		return licenseCityName;
	}

	public void setLicenseCityName(String licenseCityName) {
		this.licenseCityName = licenseCityName;
	}

	public String getIsLottery() {
		return isLottery;
	}

	public void setIsLottery(String isLottery) {
		this.isLottery = isLottery;
	}

	public String getLotteryAddress() {
		return lotteryAddress;
	}

	public void setLotteryAddress(String lotteryAddress) {
		this.lotteryAddress = lotteryAddress;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public String getParkingNumber() {
		return parkingNumber;
	}

	public void setParkingNumber(String parkingNumber) {
		this.parkingNumber = parkingNumber;
	}

	 public String getIsNoReserve(){
		 return isNoReserve;
	 }

    /**
     * Under JavaBeans naming this getter exposes standardCode as the property standarCode, because
     * the property name is derived from the method name.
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

	public String getChannelType() {
		return channelType;
	}

	public int getPublishmode() {
		return publishmode;
	}

	public void setPublishmode(int publishmode) {
		this.publishmode = publishmode;
	}

	public String getCurrentAuctionOrderNum(){
		return currentAuctionOrderNum;
	}
	
	public String getCurrentIndex(){
		return currentIndex;
	}
	
	public String getChannelCount() {
		return channelCount;
	}
	
	public String getIsFinishOrder() {
		return isFinishOrder;
	}

	/**
	 * Returns this instance, so code holding a BaseBean reference gets the concrete object back
	 * unchanged.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}

}

/*
 * Holds one car's detail record as mutable state, read and written through getters and setters
 * that mostly pass values straight through. Two getters step in on missing data. getMarketName
 * turns a null market name into an empty string and keeps it, while getCarSourceOwner reports -1
 * for a null owner without changing the field. Primitive fields read 0 or false until set, while
 * boxed Integer and Double fields and strings read null until set. Some fields are public, so code
 * can change them without going through the setters.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class RespMyBidCarDetail extends BaseBean {
    private String auctionName;
    private int auctionType;
    /**
     * Public, as are isLottery, lat, lng, marketName, specialItems and placeAddress, so code may
     * assign these directly and skip the setters. A direct write of null to marketName is undone
     * only at the next getMarketName call.
     */
    public Double buyerAgentFee;
    private int canCostRule;
    /**
     * Boxed Integer fields like this one can be null. Unboxing the getter result into an int, for
     * example int d = bean.getCarDemand(), throws NullPointerException when the value was never
     * set.
     */
    private Integer carDemand;
    private String carPlaceCity;
    /**
     * carSourceID is a primitive int here, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int carSourceID;
    /**
     * Stays null when unset; getCarSourceOwner maps that null to -1 on read without storing it.
     */
    private Integer carSourceOwner;
    private int carSourceType;
    private String cityName;
    private String color;
    /**
     * Nothing here keeps conditionGrade and conditionGradeSmall consistent; each setter changes
     * only its own field.
     */
    private String conditionGrade;

    private String conditionGradeSmall;
    private Integer dealTvaid;
    private Integer documentProvided;
    private Integer expectTransferExpired;
    /**
     * highPrice and myHighPrice are Double, while startPrice, resPrice, outStartPrice, outResPrice
     * and myTenderPrice are String. Comparing a high price with startPrice or resPrice therefore
     * needs the string side parsed first, and either side may be null.
     */
    private Double highPrice;
    private Integer highPriceSource;
    private Integer highPriceType;
    private Integer isAgentTransfer;
    private int isBenz;
    /**
     * Boolean field whose accessor pair is isC2BCar and setC2BCar, so under the JavaBeans naming
     * rule the property is c2BCar rather than isC2BCar.
     */
    private boolean isC2BCar;
    private int isDisplayMaintenance;
    private int isFee;
    private Integer isHighPrice;
    private int isJinQu;
    public Integer isLottery;
    private int isNewCar;
    /**
     * isNoReserve is a string, while every other is-prefixed flag here except the boolean isC2BCar
     * is int or Integer, so it must be compared as text.
     */
    private String isNoReserve;
    private Integer isOut;
    private int isPartner;
    private int isQueryVin;
    private Integer isRelocation;
    private int isU2Car;
    private int isVirtual;
    private String mile;
    private String myAgentFee;
    private Double myHighPrice;
    private Integer myHighPriceSource;
    private Integer myHighPriceType;
    private String myTenderPrice;
    private String outResPrice;
    private String outStartPrice;
    private String parkingNumber;
    /**
     * Boxed codes such as payTypeSelect, transferType and returnType keep null distinct from 0,
     * which the primitive int fields like isFee and isVirtual cannot do.
     */
    private Integer payTypeSelect;
    private Integer productType;
    private String promotionFee;
    private Integer publishID;
    private String registDate;
    private String resPrice;
    private String result;
    private Integer returnType;
    private String selectTransferAdr;
    private int sellerCityID;
    /**
     * serviceDeliveryFee and tradeServiceFee are Double and may be null, while promotionFee and
     * myAgentFee are String. Any total of fees must parse the strings and check each value for
     * null before adding.
     */
    private Double serviceDeliveryFee;
    private String startPrice;
    private Double tradeServiceFee;
    private String transferAdr;
    private Integer transferType;
    /**
     * tvaid is a primitive int that reads 0 when unset, while dealTvaid is a nullable Integer.
     * Writing tvaid == dealTvaid unboxes dealTvaid and throws NullPointerException when it is
     * null.
     */
    private int tvaid;
    private String uType;
    private String vendorCityName;
    private String wbOrderId;
    /**
     * lat and lng are strings that start as null, so any map or distance use must parse them
     * first.
     */
    public String lat;
    public String lng;
    public String marketName;
    /**
     * Declared as a concrete ArrayList and null until set or assigned.
     */
    public ArrayList<String> specialItems;
    public String placeAddress;
    /**
     * waitDealTime and mEffectiveTime are plain strings; no parsing or time-zone handling happens
     * in this class.
     */
    private String waitDealTime;
    private String standardCode;
    /**
     * With the m prefix, the accessors are spelled getmBalanceCount, setmBalanceCount,
     * getmEffectiveTime and setmEffectiveTime, with a lowercase m after get and set. Callers must
     * use that exact spelling.
     */
    private int mBalanceCount;
    private String mEffectiveTime;

    public String getOutStartPrice() {
        return outStartPrice;
    }

    public void setOutStartPrice(String outStartPrice) {
        this.outStartPrice = outStartPrice;
    }

    public String getMyAgentFee() {
        return myAgentFee;
    }

    public void setMyAgentFee(String myAgentFee) {
        this.myAgentFee = myAgentFee;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public String getResPrice() {
        return resPrice;
    }

    public void setResPrice(String resPrice) {
        this.resPrice = resPrice;
    }

    public String getOutResPrice() {
        return outResPrice;
    }

    public void setOutResPrice(String outResPrice) {
        this.outResPrice = outResPrice;
    }

    public Double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(Double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public int getIsJinQu() {
        return isJinQu;
    }

    public void setIsJinQu(int isJinQu) {
        this.isJinQu = isJinQu;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(Integer isRelocation) {
        this.isRelocation = isRelocation;
    }

    public String getTransferAdr() {
        return transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public Integer getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(Integer isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public int getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(int carSourceType) {
        this.carSourceType = carSourceType;
    }

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(int isNewCar) {
        this.isNewCar = isNewCar;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(int carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public Integer getDealTvaid() {
        return dealTvaid;
    }

    public void setDealTvaid(Integer dealTvaid) {
        this.dealTvaid = dealTvaid;
    }

    public Double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(Double highPrice) {
        this.highPrice = highPrice;
    }

    public Integer getHighPriceSource() {
        return highPriceSource;
    }

    public void setHighPriceSource(Integer highPriceSource) {
        this.highPriceSource = highPriceSource;
    }

    public Integer getHighPriceType() {
        return highPriceType;
    }

    public void setHighPriceType(Integer highPriceType) {
        this.highPriceType = highPriceType;
    }

    public Integer getIsHighPrice() {
        return isHighPrice;
    }

    public void setIsHighPrice(Integer isHighPrice) {
        this.isHighPrice = isHighPrice;
    }

    public Double getMyHighPrice() {
        return myHighPrice;
    }

    public void setMyHighPrice(Double myHighPrice) {
        this.myHighPrice = myHighPrice;
    }

    public Integer getMyHighPriceSource() {
        return myHighPriceSource;
    }

    public void setMyHighPriceSource(Integer myHighPriceSource) {
        this.myHighPriceSource = myHighPriceSource;
    }

    public Integer getMyHighPriceType() {
        return myHighPriceType;
    }

    public void setMyHighPriceType(Integer myHighPriceType) {
        this.myHighPriceType = myHighPriceType;
    }

    public Integer getPublishID() {
        return publishID;
    }

    public void setPublishID(Integer publishID) {
        this.publishID = publishID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public Double getServiceDeliveryFee() {
        return serviceDeliveryFee;
    }

    public void setServiceDeliveryFee(Double serviceDeliveryFee) {
        this.serviceDeliveryFee = serviceDeliveryFee;
    }

    public Double getTradeServiceFee() {
        return tradeServiceFee;
    }

    public void setTradeServiceFee(Double tradeServiceFee) {
        this.tradeServiceFee = tradeServiceFee;
    }

    /**
     * The accessors are spelled getuType and setuType with a lowercase u, and callers must use
     * that spelling.
     */
    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public Integer getCarDemand() {
        return carDemand;
    }

    public void setCarDemand(Integer carDemand) {
        this.carDemand = carDemand;
    }

    public Integer getDocumentProvided() {
        return documentProvided;
    }

    public void setDocumentProvided(Integer documentProvided) {
        this.documentProvided = documentProvided;
    }

    public Integer getExpectTransferExpired() {
        return expectTransferExpired;
    }

    public void setExpectTransferExpired(Integer expectTransferExpired) {
        this.expectTransferExpired = expectTransferExpired;
    }

    public Integer getPayTypeSelect() {
        return payTypeSelect;
    }

    public void setPayTypeSelect(Integer payTypeSelect) {
        this.payTypeSelect = payTypeSelect;
    }

    public Integer getTransferType() {
        return transferType;
    }

    public void setTransferType(Integer transferType) {
        this.transferType = transferType;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }


    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Replaces a null market name with an empty string and writes it back. After the first call
     * the field itself holds "", and callers never see null from this getter. A later
     * setMarketName(null) makes the next call do the same again.
     */
    public String getMarketName() {
        if (marketName == null) {
            marketName = "";
        }

        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this bean.
     */
    public ArrayList<String> getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(ArrayList<String> specialItems) {
        this.specialItems = specialItems;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public Integer getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(Integer isLottery) {
        this.isLottery = isLottery;
    }

    public String getMyTenderPrice() {
        return myTenderPrice;
    }

    public void setMyTenderPrice(String myTenderPrice) {
        this.myTenderPrice = myTenderPrice;
    }

    /**
     * Maps a null owner to -1 on the way out but leaves the field null, unlike getMarketName.
     * Every call repeats the check, and the setter can still store null. Because the result is
     * never null, unboxing it into an int cannot throw.
     */
    public Integer getCarSourceOwner() {
        if (carSourceOwner == null) {
            return -1;
        }
        return carSourceOwner;
    }

    public void setCarSourceOwner(Integer carSourceOwner) {
        this.carSourceOwner = carSourceOwner;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getWaitDealTime() {
        return waitDealTime;
    }

    public void setWaitDealTime(String waitDealTime) {
        this.waitDealTime = waitDealTime;
    }

    public int getIsBenz() {
        return isBenz;
    }

    public void setIsBenz(int isBenz) {
        this.isBenz = isBenz;
    }

    public int getIsU2Car() {
        return isU2Car;
    }

    public void setIsU2Car(int isU2Car) {
        this.isU2Car = isU2Car;
    }

    public String getIsNoReserve() {
        return isNoReserve;
    }

    public void setIsNoReserve(String isNoReserve) {
        this.isNoReserve = isNoReserve;
    }

    public int getIsDisplayMaintenance() {
        return isDisplayMaintenance;
    }

    public void setIsDisplayMaintenance(int isDisplayMaintenance) {
        this.isDisplayMaintenance = isDisplayMaintenance;
    }

    public int getmBalanceCount() {
        return mBalanceCount;
    }

    public void setmBalanceCount(int mBalanceCount) {
        this.mBalanceCount = mBalanceCount;
    }

    public String getmEffectiveTime() {
        return mEffectiveTime;
    }

    public void setmEffectiveTime(String mEffectiveTime) {
        this.mEffectiveTime = mEffectiveTime;
    }

    public String getWbOrderId() {
        return wbOrderId;
    }

    public void setWbOrderId(String wbOrderId) {
        this.wbOrderId = wbOrderId;
    }

    public int getIsQueryVin() {
        return isQueryVin;
    }

    public void setIsQueryVin(int isQueryVin) {
        this.isQueryVin = isQueryVin;
    }

    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
    }

    /**
     * Reads the boolean field directly, so a bean that never had setC2BCar called reports false.
     */
    public boolean isC2BCar() {
        return isC2BCar;
    }

    public void setC2BCar(boolean c2BCar) {
        isC2BCar = c2BCar;
    }

    /**
     * Returns this instance itself, so the caller gets the same object and not a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

/*
 * Holds the state of one car listing in a bidding view as a flat, mutable value object. Every
 * field is private and is reached only through a matching getter and setter that store or return
 * it with no checks, conversion or side effects. Amounts, fees, times, coordinates and the mileage
 * value are kept as text, most yes/no style markers as int, and a few markers as boolean, so
 * callers parse or compare them themselves. No member reads another, so fields can be set in any
 * order, and an unset field keeps its Java default of 0, false or null. Property names seen
 * through the accessors mostly match the field names, with the exceptions noted on those fields.
 */
package com.solrino.buyerphone.auction.bean.resp;

import java.util.ArrayList;

/**
 * Relies on the implicit public no-argument constructor, since none is declared; adding a
 * constructor with parameters would remove it and break any code that creates instances with no
 * arguments. The class has no equals, hashCode or toString of its own, so two instances holding
 * the same values are still unequal and print as class name plus hash. Nothing is synchronized, so
 * an instance filled on one thread and read on another needs the hand-off to be coordinated
 * outside this class.
 */
public class RespBiddingCarDetailBean {

    /**
     * Boolean fields start as false, so a listing for which this was never set reads the same as
     * one explicitly set to false. The accessor pair isAboveBuyerReservationPrice and
     * setAboveBuyerReservationPrice gives the property name aboveBuyerReservationPrice, equal to
     * the field name.
     */
    private boolean aboveBuyerReservationPrice;
    private boolean aboveHighestTenderPrice;
    /**
     * Held as an int, unlike the fields named as prices or fees below, which are text. Combining
     * this with any of them needs the text parsed first, and int arithmetic here wraps silently
     * past 2147483647.
     */
    private int addPrice;
    /**
     * Counts and indexes such as this one, auctionIndex and currentIndex are plain ints with no
     * range check. A negative or zero value is stored as given, and 0 is also what an unset
     * instance reports.
     */
    private int auctionCount;
    private int auctionIndex;
    private String auctionName;
    /**
     * Time values in this class, this one included, are kept as the text that was set. No parsing,
     * time zone handling or ordering check happens here, so comparing auctionPriceStartTime with
     * priceStartTime or priceStopTime is left to the caller.
     */
    private String auctionPriceStartTime;
    private int auctionType;
    private int brandID;
    private String brandName;
    /**
     * The three fee fields are independent text values, and buyerTotalFee is not computed from
     * buyerAgentFee and buyerTradeFee. Setting either of those leaves the total unchanged, so a
     * caller that changes one must set the others itself if they are to agree.
     */
    private String buyerAgentFee;
    private String buyerTradeFee;
    private String buyerTotalFee;
    /**
     * Int markers like this one cannot tell an unset value from one set to 0, because both read
     * back as 0; code that needs to know whether the value arrived must track that elsewhere.
     */
    private int canAuction;
    private int canCostRule;
    private int canTransfer;
    private int canUse200;
    private int carDemand;
    private String carPlaceCity;
    private String carSourceID;
    private int carSourceOwner;
    private int carSourceType;
    private int carUseType;
    /**
     * Stored as int, while nextChannelID is text, so comparing the two needs a conversion such as
     * Integer.parseInt on the text side. That call throws NumberFormatException for null or
     * non-numeric text. The accessor names keep the spelling chanelId, so the derived property
     * name is chanelId too.
     */
    private int chanelId;
    private int channelCount;
    private String channelName;
    /**
     * cityID and sellerCityID are separate ints with no link between them, and cityName and
     * vendorCityName are likewise separate text; setting one never updates the other.
     */
    private int cityID;
    private String cityName;
    private String color;
    private String commentDetail;
    private String conditionGrade;
    private String conditionGradeSmall;
    private int currentIndex;
    private int documentProvided;
    private int expectTransferExpired;
    private int fundIsNull;
    private int guideID;
    private String guideImg;
    private String guideName;
    private String guidePhone;
    private String highPrice;
    /**
     * For the int markers whose names begin with is, the accessors use get and set, such as
     * getIsAgentTransfer and setIsAgentTransfer. The derived property name is therefore
     * isAgentTransfer, which keeps the is prefix and matches the field; the boolean fields further
     * down follow a different pattern.
     */
    private int isAgentTransfer;
    private int isAttention;
    private int isBenz;
    private int isComment;
    private int isDisplayMaintenance;
    private int isDoubleChannel;
    private int isFee;
    private int isLottery;
    private int isNewCar;
    private int isNissanLiveAuction;
    private int isNoReserve;
    private int isOut;
    private int isPart;
    private int isPartner;
    private int isPricePromotion;
    private int isQueryVin;
    private int isReadInfo;
    private int isRelocation;
    private int isSeller;
    private int isSmallVender;
    private int isSuspend;
    private int isTodayOrTemoAuction;
    private int isTransfer;
    private int isU2Car;
    private int isVirtual;
    /**
     * Named ishigh with a lowercase h. Its accessors getIshigh and setIshigh give the property
     * name ishigh, so any mapping by field name or by accessor name sees the same key.
     */
    private int ishigh;
    /**
     * Coordinates are text, not numbers, and no range or format check is made, so any string,
     * including null or an empty one, is stored and returned as given.
     */
    private String lat;
    private String lng;
    private int lockDaysType;
    /**
     * The accessors are getmBalanceCount and setmBalanceCount, with a lowercase m. Stripping get
     * leaves mBalanceCount, which already starts lowercase, so JavaBeans introspection derives
     * mBalanceCount, equal to the field. Renaming them getMBalanceCount would derive MBalanceCount
     * instead, because a name whose first two letters are uppercase is left as it is.
     * mEffectiveTime follows the same rule.
     */
    private int mBalanceCount;
    private String mEffectiveTime;
    private String marketName;
    /**
     * The mileage is held as text, and isShowMileageWarning is a separate boolean that is not
     * derived from this value anywhere in this class.
     */
    private String mile;
    private String myAgentFee;
    private String myPrice;
    private String myTenderPrice;
    /**
     * nextPublishID and publishID are text while priPublishID is an int, so these identifiers
     * cannot be compared directly. When unset, the int one reads as 0 and the text ones as null.
     */
    private String nextChannelID;
    private String nextPublishID;
    private int nextSourceFrom;
    private String outResPrice;
    private String outStartPrice;
    private int owner;
    private int payType;
    private int payTypeSelect;
    private String placeAddress;
    private int priPublishID;
    private String priceStartTime;
    private String priceStopTime;
    private int productType;
    private String promotionFee;
    private String publishCreateTime;
    private String publishID;
    private String registDate;
    private int reportComment;
    private String resPrice;
    private int selectPayType;
    private String selectTransferAdr;
    private int sellerCityID;
    private int serialID;
    private String serialName;
    private int serviceComment;
    private int signStatus;
    private int sourceFrom;
    /**
     * Declared as the concrete ArrayList type and null until setSpecialItems is called. The setter
     * stores the caller's list reference and the getter hands that same reference back. Adding to
     * or clearing the returned list therefore changes what this bean holds, and a list shared
     * between two beans changes for both.
     */
    private ArrayList<String> specialItems;
    private String standardCode;
    private String startPrice;
    private int state;
    private String tenderEndTime;
    private String tenderHighPrice;
    private String transferAdr;
    private String transferInstr;
    private String transferMoney;
    private int transferType;
    private int tvaid;
    private String vendorCityName;
    private int waitDealTime;
    private String wbOrderId;
    private String withStopTime;
    /**
     * These three grades, like conditionGrade and conditionGradeSmall, are text stored without any
     * check against a fixed set of values.
     */
    private String frameGrade;//	车架信息
    private String appearanceGrade;//	外观等级
    private String maintenanceGrade;//	维保等级

    /**
     * Only its own getter and setter touch this field; nothing in the class refreshes it or
     * compares it with the other time fields.
     */
    private String lastCacheTime;

    /**
     * A second field alongside transferInstr. The two are independent, so setting one leaves the
     * other as it was, and a reader must pick which one it reads.
     */
    private String transferInstruction;

    /**
     * The field name keeps the is prefix, but the accessors are isShowMileageWarning and
     * setShowMileageWarning, so JavaBeans introspection derives the property name
     * showMileageWarning. Code that maps by field name sees isShowMileageWarning, while code that
     * maps by accessors sees showMileageWarning; renaming either side changes which key is
     * produced.
     */
    private boolean isShowMileageWarning; //显示里程预警

    /**
     * Same split as isShowMileageWarning: the accessors isC2BCar and setC2BCar leave C2BCar after
     * the prefix. Its second character is the digit 2 rather than an uppercase letter, so the
     * first letter is lowered, giving the property name c2BCar, while the field is isC2BCar.
     */
    private boolean isC2BCar; //c2b车源

    /**
     * Unlike the two boolean fields above, this one has no is prefix, so the accessors
     * isFieldLicenseCar and setFieldLicenseCar derive fieldLicenseCar, which matches the field.
     */
    private boolean fieldLicenseCar;

    /**
     * Returns the stored flag as it is; with no earlier setter call it is false.
     */
    public boolean isAboveBuyerReservationPrice() {
        return aboveBuyerReservationPrice;
    }

    public void setAboveBuyerReservationPrice(boolean aboveBuyerReservationPrice) {
        this.aboveBuyerReservationPrice = aboveBuyerReservationPrice;
    }

    public boolean isAboveHighestTenderPrice() {
        return aboveHighestTenderPrice;
    }

    public void setAboveHighestTenderPrice(boolean aboveHighestTenderPrice) {
        this.aboveHighestTenderPrice = aboveHighestTenderPrice;
    }

    /**
     * Returns the raw int; no rounding or unit conversion is applied here.
     */
    public int getAddPrice() {
        return addPrice;
    }

    /**
     * Accepts any int, including negatives and 0, without validation.
     */
    public void setAddPrice(int addPrice) {
        this.addPrice = addPrice;
    }

    public int getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public int getAuctionIndex() {
        return auctionIndex;
    }

    public void setAuctionIndex(int auctionIndex) {
        this.auctionIndex = auctionIndex;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionPriceStartTime() {
        return auctionPriceStartTime;
    }

    public void setAuctionPriceStartTime(String auctionPriceStartTime) {
        this.auctionPriceStartTime = auctionPriceStartTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBuyerAgentFee() {
        return buyerAgentFee;
    }

    /**
     * Stores the text as given; buyerTotalFee is not recalculated.
     */
    public void setBuyerAgentFee(String buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public String getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(String buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public String getBuyerTotalFee() {
        return buyerTotalFee;
    }

    public void setBuyerTotalFee(String buyerTotalFee) {
        this.buyerTotalFee = buyerTotalFee;
    }

    public int getCanAuction() {
        return canAuction;
    }

    public void setCanAuction(int canAuction) {
        this.canAuction = canAuction;
    }

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public int getCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(int canTransfer) {
        this.canTransfer = canTransfer;
    }

    public int getCanUse200() {
        return canUse200;
    }

    public void setCanUse200(int canUse200) {
        this.canUse200 = canUse200;
    }

    public int getCarDemand() {
        return carDemand;
    }

    public void setCarDemand(int carDemand) {
        this.carDemand = carDemand;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(String carSourceID) {
        this.carSourceID = carSourceID;
    }

    public int getCarSourceOwner() {
        return carSourceOwner;
    }

    public void setCarSourceOwner(int carSourceOwner) {
        this.carSourceOwner = carSourceOwner;
    }

    public int getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(int carSourceType) {
        this.carSourceType = carSourceType;
    }

    public int getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(int carUseType) {
        this.carUseType = carUseType;
    }

    public int getChanelId() {
        return chanelId;
    }

    public void setChanelId(int chanelId) {
        this.chanelId = chanelId;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getDocumentProvided() {
        return documentProvided;
    }

    public void setDocumentProvided(int documentProvided) {
        this.documentProvided = documentProvided;
    }

    public int getExpectTransferExpired() {
        return expectTransferExpired;
    }

    public void setExpectTransferExpired(int expectTransferExpired) {
        this.expectTransferExpired = expectTransferExpired;
    }

    public int getFundIsNull() {
        return fundIsNull;
    }

    public void setFundIsNull(int fundIsNull) {
        this.fundIsNull = fundIsNull;
    }

    public int getGuideID() {
        return guideID;
    }

    public void setGuideID(int guideID) {
        this.guideID = guideID;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuidePhone() {
        return guidePhone;
    }

    public void setGuidePhone(String guidePhone) {
        this.guidePhone = guidePhone;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public int getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(int isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsBenz() {
        return isBenz;
    }

    public void setIsBenz(int isBenz) {
        this.isBenz = isBenz;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsDisplayMaintenance() {
        return isDisplayMaintenance;
    }

    public void setIsDisplayMaintenance(int isDisplayMaintenance) {
        this.isDisplayMaintenance = isDisplayMaintenance;
    }

    public int getIsDoubleChannel() {
        return isDoubleChannel;
    }

    public void setIsDoubleChannel(int isDoubleChannel) {
        this.isDoubleChannel = isDoubleChannel;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public int getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(int isLottery) {
        this.isLottery = isLottery;
    }

    public int getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(int isNewCar) {
        this.isNewCar = isNewCar;
    }

    public int getIsNissanLiveAuction() {
        return isNissanLiveAuction;
    }

    public void setIsNissanLiveAuction(int isNissanLiveAuction) {
        this.isNissanLiveAuction = isNissanLiveAuction;
    }

    public int getIsNoReserve() {
        return isNoReserve;
    }

    public void setIsNoReserve(int isNoReserve) {
        this.isNoReserve = isNoReserve;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getIsPart() {
        return isPart;
    }

    public void setIsPart(int isPart) {
        this.isPart = isPart;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getIsPricePromotion() {
        return isPricePromotion;
    }

    public void setIsPricePromotion(int isPricePromotion) {
        this.isPricePromotion = isPricePromotion;
    }

    public int getIsQueryVin() {
        return isQueryVin;
    }

    public void setIsQueryVin(int isQueryVin) {
        this.isQueryVin = isQueryVin;
    }

    public int getIsReadInfo() {
        return isReadInfo;
    }

    public void setIsReadInfo(int isReadInfo) {
        this.isReadInfo = isReadInfo;
    }

    public int getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(int isRelocation) {
        this.isRelocation = isRelocation;
    }

    public int getIsSeller() {
        return isSeller;
    }

    public void setIsSeller(int isSeller) {
        this.isSeller = isSeller;
    }

    public int getIsSmallVender() {
        return isSmallVender;
    }

    public void setIsSmallVender(int isSmallVender) {
        this.isSmallVender = isSmallVender;
    }

    public int getIsSuspend() {
        return isSuspend;
    }

    public void setIsSuspend(int isSuspend) {
        this.isSuspend = isSuspend;
    }

    public int getIsTodayOrTemoAuction() {
        return isTodayOrTemoAuction;
    }

    public void setIsTodayOrTemoAuction(int isTodayOrTemoAuction) {
        this.isTodayOrTemoAuction = isTodayOrTemoAuction;
    }

    public int getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(int isTransfer) {
        this.isTransfer = isTransfer;
    }

    public int getIsU2Car() {
        return isU2Car;
    }

    public void setIsU2Car(int isU2Car) {
        this.isU2Car = isU2Car;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getIshigh() {
        return ishigh;
    }

    public void setIshigh(int ishigh) {
        this.ishigh = ishigh;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getLockDaysType() {
        return lockDaysType;
    }

    public void setLockDaysType(int lockDaysType) {
        this.lockDaysType = lockDaysType;
    }

    /**
     * The lowercase m after get is what keeps the derived property name equal to the field name.
     */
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

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getMyAgentFee() {
        return myAgentFee;
    }

    public void setMyAgentFee(String myAgentFee) {
        this.myAgentFee = myAgentFee;
    }

    public String getMyPrice() {
        return myPrice;
    }

    public void setMyPrice(String myPrice) {
        this.myPrice = myPrice;
    }

    public String getMyTenderPrice() {
        return myTenderPrice;
    }

    public void setMyTenderPrice(String myTenderPrice) {
        this.myTenderPrice = myTenderPrice;
    }

    public String getNextChannelID() {
        return nextChannelID;
    }

    public void setNextChannelID(String nextChannelID) {
        this.nextChannelID = nextChannelID;
    }

    public String getNextPublishID() {
        return nextPublishID;
    }

    public void setNextPublishID(String nextPublishID) {
        this.nextPublishID = nextPublishID;
    }

    public int getNextSourceFrom() {
        return nextSourceFrom;
    }

    public void setNextSourceFrom(int nextSourceFrom) {
        this.nextSourceFrom = nextSourceFrom;
    }

    public String getOutResPrice() {
        return outResPrice;
    }

    public void setOutResPrice(String outResPrice) {
        this.outResPrice = outResPrice;
    }

    public String getOutStartPrice() {
        return outStartPrice;
    }

    public void setOutStartPrice(String outStartPrice) {
        this.outStartPrice = outStartPrice;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayTypeSelect() {
        return payTypeSelect;
    }

    public void setPayTypeSelect(int payTypeSelect) {
        this.payTypeSelect = payTypeSelect;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public int getPriPublishID() {
        return priPublishID;
    }

    public void setPriPublishID(int priPublishID) {
        this.priPublishID = priPublishID;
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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getPublishCreateTime() {
        return publishCreateTime;
    }

    public void setPublishCreateTime(String publishCreateTime) {
        this.publishCreateTime = publishCreateTime;
    }

    public String getPublishID() {
        return publishID;
    }

    public void setPublishID(String publishID) {
        this.publishID = publishID;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getReportComment() {
        return reportComment;
    }

    public void setReportComment(int reportComment) {
        this.reportComment = reportComment;
    }

    public String getResPrice() {
        return resPrice;
    }

    public void setResPrice(String resPrice) {
        this.resPrice = resPrice;
    }

    public int getSelectPayType() {
        return selectPayType;
    }

    public void setSelectPayType(int selectPayType) {
        this.selectPayType = selectPayType;
    }

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
    }

    public int getSerialID() {
        return serialID;
    }

    public void setSerialID(int serialID) {
        this.serialID = serialID;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getServiceComment() {
        return serviceComment;
    }

    public void setServiceComment(int serviceComment) {
        this.serviceComment = serviceComment;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Returns the live list, not a copy. It is null if the setter was never called, so callers
     * iterating it should check for null first.
     */
    public ArrayList<String> getSpecialItems() {
        return specialItems;
    }

    /**
     * Keeps the reference passed in, including null, which replaces any earlier list.
     */
    public void setSpecialItems(ArrayList<String> specialItems) {
        this.specialItems = specialItems;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Returns 0 both when the state was set to 0 and when it was never set.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTenderEndTime() {
        return tenderEndTime;
    }

    public void setTenderEndTime(String tenderEndTime) {
        this.tenderEndTime = tenderEndTime;
    }

    public String getTenderHighPrice() {
        return tenderHighPrice;
    }

    public void setTenderHighPrice(String tenderHighPrice) {
        this.tenderHighPrice = tenderHighPrice;
    }

    public String getTransferAdr() {
        return transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    public String getTransferInstr() {
        return transferInstr;
    }

    public void setTransferInstr(String transferInstr) {
        this.transferInstr = transferInstr;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public int getWaitDealTime() {
        return waitDealTime;
    }

    public void setWaitDealTime(int waitDealTime) {
        this.waitDealTime = waitDealTime;
    }

    public String getWbOrderId() {
        return wbOrderId;
    }

    public void setWbOrderId(String wbOrderId) {
        this.wbOrderId = wbOrderId;
    }

    public String getWithStopTime() {
        return withStopTime;
    }

    public void setWithStopTime(String withStopTime) {
        this.withStopTime = withStopTime;
    }

    public String getFrameGrade() {
        return frameGrade;
    }

    public void setFrameGrade(String frameGrade) {
        this.frameGrade = frameGrade;
    }

    public String getAppearanceGrade() {
        return appearanceGrade;
    }

    public void setAppearanceGrade(String appearanceGrade) {
        this.appearanceGrade = appearanceGrade;
    }

    public String getMaintenanceGrade() {
        return maintenanceGrade;
    }

    public void setMaintenanceGrade(String maintenanceGrade) {
        this.maintenanceGrade = maintenanceGrade;
    }

    public String getLastCacheTime() {
        return lastCacheTime;
    }

    public void setLastCacheTime(String lastCacheTime) {
        this.lastCacheTime = lastCacheTime;
    }

    /**
     * Returns this field only; it does not fall back to transferInstr when this one is null.
     */
    public String getTransferInstruction() {
        return transferInstruction;
    }

    public void setTransferInstruction(String transferInstruction) {
        this.transferInstruction = transferInstruction;
    }

    public boolean isShowMileageWarning() {
        return isShowMileageWarning;
    }

    /**
     * The parameter has no is prefix and differs from the field name, so assigning to the bare
     * field name is unambiguous without this.
     */
    public void setShowMileageWarning(boolean showMileageWarning) {
        isShowMileageWarning = showMileageWarning;
    }

    public boolean isC2BCar() {
        return isC2BCar;
    }

    /**
     * Same pattern as setShowMileageWarning: the parameter c2BCar differs from the field isC2BCar,
     * so no this. qualifier is needed.
     */
    public void setC2BCar(boolean c2BCar) {
        isC2BCar = c2BCar;
    }

    public boolean isFieldLicenseCar() {
        return fieldLicenseCar;
    }

    /**
     * Uses this. because the parameter shares the field's name; without it the assignment would
     * only set the parameter.
     */
    public void setFieldLicenseCar(boolean fieldLicenseCar) {
        this.fieldLicenseCar = fieldLicenseCar;
    }
}

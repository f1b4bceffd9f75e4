/*
 * Carries the data of one car-detail response as plain fields, each with one getter and one setter
 * that read or write only that field, and holds no logic of its own. Money amounts, times,
 * coordinates and grades are kept as String, flags and codes as int, and three yes/no values as
 * boolean. Callers must parse text before doing arithmetic, and must treat an unset int as 0, an
 * unset boolean as false and an unset String or list as null. No setter checks ranges or codes, so
 * any value is stored as given.
 */
package com.solrino.buyerphone.auction.bean.resp;

import java.util.ArrayList;

/**
 * 描述: 车详情响应Bean
 */
public class RespBuyerCarDetailBean {


    /**
     * Stored as text like the other grade fields (conditionGrade, frameGrade, maintenanceGrade);
     * nothing here parses or ranks grades, so any ordering or comparison is up to the caller.
     */
    private String appearanceGrade;

    private String arbAddress;

    /**
     * Amount kept as a String, as are most money fields in this bean; an amount the response
     * leaves out reads as null, not zero, so callers must check before parsing.
     */
    private String arbitrationBargainAmount;

    private String auctionName;

    /**
     * Time values in this bean are plain Strings and no setter enforces a format, so parsing them
     * belongs to the reader.
     */
    private String autoSuccedTime;

    private String buyerAgentFee;

    /**
     * Int flags like this one default to 0 when the response omits them, so readers cannot tell an
     * absent flag from an explicit 0.
     */
    private int canCostRule;

    private int canLottery;

    private int carDemand;

    // 车源所在城市
    private String carPlaceCity;
    /**
     * carPrice, sellPrice and startPrice are three independent String fields; none is derived from
     * another here, so keeping them consistent is left to whatever fills the bean.
     */
    private String carPrice;
    /**
     * Identifier held as text; publishID and wbOrderId are stored separately, and no accessor
     * links or validates them against each other.
     */
    private String carSourceID;

    private int carSourceOwner;

    //车源type：B2B 为1，C2B为2.
    private int carSourceType;

    private int carUseType;
    /**
     * cityID and sellerCityID are separate ints, and cityName, carPlaceCity and vendorCityName are
     * separate Strings; setting one leaves the others as they were, so nothing keeps an ID and a
     * name in step.
     */
    private int cityID;

    private String cityName;
    private String color;
    private String commentDetail;
    private String conditionGrade;

    //品相评估分数前两位
    private String conditionGradeSmall;
    /**
     * copePayTotal and payTotal are two independent totals; the bean computes neither and only
     * returns what was set.
     */
    private String copePayTotal;
    private String dealTime;

    //是否有证明书
    private int documentProvided;

    private int expectTransferExpired;

    /**
     * One of three boolean fields in this bean; it reads false until set, and its accessors,
     * isFieldLicenseCar and setFieldLicenseCar, sit at the end of the class.
     */
    private boolean fieldLicenseCar;

    private String frameGrade;
    /**
     * guideID, guideName and guidePhone are set one by one, so a partly filled response can leave
     * guideID at 0 while a name is present, or the reverse.
     */
    private int guideID;

    //引导页图片
    private String guideImg;

    private String guideName;
    private String guidePhone;

    //保留车 0:不是保留车;1:是保留车
    private int isAbrStatus;

    private int isAgentTransfer;
    /**
     * As with the other int flags, the setter accepts any int; nothing limits the value to 0 or 1.
     */
    private int isArbCar;

    private int isBenz;

    //此字段为合伙人竞价框用 0 没有关注车源 1已关注车源
    private int isComment;
    //0 不用显示 1需要显示
    private int isDisplayMaintenance;
    private int isFee;
    /**
     * Unlike the is* flags around it, this one is a String, so a test needs string comparison and
     * an absent value is null rather than 0.
     */
    private String isNoReserve;

    private int isPartner;
    private int isPay;

    private int isQueryVin;
    private int isRelocation;
    /**
     * isTradeServiceFee and tradeServiceFee are separate fields; the flag does not gate the amount
     * anywhere in this bean.
     */
    private int isTradeServiceFee;
    private int isU2Car;
    //1:真实车源，2:虚拟车源
    private int isVirtual;

    /**
     * Cache timestamp kept as plain text; the bean never compares it with the current time or
     * expires anything.
     */
    private String lastCacheTime;

    /**
     * Coordinates are Strings, so map use needs parsing into numbers first; a null or non-numeric
     * value fails at that parse, not here.
     */
    private String lat;
    private String lng;
    private String lotteryAddress;
    /**
     * Amount kept as text and independent of canLottery; the bean does not check that an amount
     * exists when the flag is set.
     */
    private String lotteryAmount;
    //卖家钱包余额，为0时前端不可用
    private int mBalanceCount;

    //竞拍有效时间
    private String mEffectiveTime;

    private String maintenanceGrade;

    // 检测站名称
    private String marketName;

    /**
     * Mileage held as text; any comparison tied to the mileage warning flag must parse it first.
     */
    private String mile;

    // 成交编号
    private String orderSerial;

    // 特权状态：0=普通状态，1=特权会员
    private int owner;

    // 车位号
    private String parkingNumber;

    private String payTotal;

    // 默认选中的物流方式 0:快递到府 1：上门提车 2：到店自提
    private int payTypeSelect;

    private String placeAddress;

    /**
     * productType and sourceFrom are int codes whose values this class does not define; they pass
     * through unchanged.
     */
    private int productType;
    private String promotionFee;

    //车源号
    private String publishID;

    // 竞拍状态: 1：竞拍中，2：马上结束，3：已结束，4：无人出价，5：已抢拍，6：已取消，7：已提交
// 8:竞拍成功，9:成交失败，10:支付成功，11:未缴费，12:无人出价
    // 停售车源，在车源列表接口中：1：下架中，2：下架被选中
    private int publishStatus;
    /**
     * A second status int with its own accessor pair, apart from publishStatus above; writing one
     * never updates the other, so code reading status must use the one the response actually
     * fills.
     */
    private int publish_status;

    private String registDate;
    /**
     * reportComment and serviceComment are ints set independently of isComment and commentDetail.
     */
    private int reportComment;

    /**
     * selectTransferAdr and transferAdr are separate Strings; setting one does not fill the other.
     */
    private String selectTransferAdr;

    private String sellPrice;
    private int sellerCityID;

    private int serviceComment;

    private String serviceDeliveryFee;

    private int sourceFrom;

    /**
     * Null until set, so callers must check before iterating; the accessors share this list by
     * reference rather than copying it.
     */
    private ArrayList<String> specialItems;

    //统一车型号
    private String standardCode;
    private String startPrice;

    /**
     * Unlike the String fee fields, this amount is an int, so it holds whole numbers only and
     * reads 0, not null, when absent.
     */
    private int tradeServiceFee;

    private String transferAdr;

    //转让保证金
    private String transferDepositFee;

    private String transferInstruction;

    //1.还背户 2不用还背户
    private int transferType;

    //0 默认   1买家选择通过  2 买家选择不通过
    private int tstBuyerResult;

    private int tvaid;

    private String vendorCityName;
    /**
     * voucherFee and promotionFee are Strings set independently; nothing here subtracts either
     * from any total.
     */
    private String voucherFee;
    private String wbOrderId;

    /**
     * Accessors are isShowMileageWarning() and setShowMileageWarning(), so under JavaBeans naming
     * the property is showMileageWarning, while the field keeps the is prefix; a field-based
     * mapper and a property-based mapper see different names.
     */
    private boolean isShowMileageWarning;

    /**
     * Kept apart from the int carSourceType; no method ties the two together, so they can disagree
     * if the source sets only one.
     */
    private boolean isC2BCar;

    public String getAppearanceGrade() {
        return appearanceGrade;
    }

    public void setAppearanceGrade(String appearanceGrade) {
        this.appearanceGrade = appearanceGrade;
    }

    public String getArbAddress() {
        return arbAddress;
    }

    public void setArbAddress(String arbAddress) {
        this.arbAddress = arbAddress;
    }

    public String getArbitrationBargainAmount() {
        return arbitrationBargainAmount;
    }

    public void setArbitrationBargainAmount(String arbitrationBargainAmount) {
        this.arbitrationBargainAmount = arbitrationBargainAmount;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAutoSuccedTime() {
        return autoSuccedTime;
    }

    public void setAutoSuccedTime(String autoSuccedTime) {
        this.autoSuccedTime = autoSuccedTime;
    }

    public String getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(String buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public int getCanLottery() {
        return canLottery;
    }

    public void setCanLottery(int canLottery) {
        this.canLottery = canLottery;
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

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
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

    public String getCopePayTotal() {
        return copePayTotal;
    }

    public void setCopePayTotal(String copePayTotal) {
        this.copePayTotal = copePayTotal;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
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

    public String getFrameGrade() {
        return frameGrade;
    }

    public void setFrameGrade(String frameGrade) {
        this.frameGrade = frameGrade;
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

    public int getIsAbrStatus() {
        return isAbrStatus;
    }

    public void setIsAbrStatus(int isAbrStatus) {
        this.isAbrStatus = isAbrStatus;
    }

    public int getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(int isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public int getIsArbCar() {
        return isArbCar;
    }

    public void setIsArbCar(int isArbCar) {
        this.isArbCar = isArbCar;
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

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public String getIsNoReserve() {
        return isNoReserve;
    }

    public void setIsNoReserve(String isNoReserve) {
        this.isNoReserve = isNoReserve;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsQueryVin() {
        return isQueryVin;
    }

    public void setIsQueryVin(int isQueryVin) {
        this.isQueryVin = isQueryVin;
    }

    public int getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(int isRelocation) {
        this.isRelocation = isRelocation;
    }

    public int getIsTradeServiceFee() {
        return isTradeServiceFee;
    }

    public void setIsTradeServiceFee(int isTradeServiceFee) {
        this.isTradeServiceFee = isTradeServiceFee;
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

    public String getLastCacheTime() {
        return lastCacheTime;
    }

    public void setLastCacheTime(String lastCacheTime) {
        this.lastCacheTime = lastCacheTime;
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

    public String getLotteryAddress() {
        return lotteryAddress;
    }

    public void setLotteryAddress(String lotteryAddress) {
        this.lotteryAddress = lotteryAddress;
    }

    public String getLotteryAmount() {
        return lotteryAmount;
    }

    public void setLotteryAmount(String lotteryAmount) {
        this.lotteryAmount = lotteryAmount;
    }

    /**
     * The lower-case m after get and set is kept, so under JavaBeans naming these accessors expose
     * a property called mBalanceCount.
     */
    public int getmBalanceCount() {
        return mBalanceCount;
    }

    public void setmBalanceCount(int mBalanceCount) {
        this.mBalanceCount = mBalanceCount;
    }

    /**
     * Follows the same naming as the balance accessors; the value comes back as text with no
     * format check.
     */
    public String getmEffectiveTime() {
        return mEffectiveTime;
    }

    public void setmEffectiveTime(String mEffectiveTime) {
        this.mEffectiveTime = mEffectiveTime;
    }

    public String getMaintenanceGrade() {
        return maintenanceGrade;
    }

    public void setMaintenanceGrade(String maintenanceGrade) {
        this.maintenanceGrade = maintenanceGrade;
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

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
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

    public String getPublishID() {
        return publishID;
    }

    public void setPublishID(String publishID) {
        this.publishID = publishID;
    }

    /**
     * Returns only what setPublishStatus stored; any value held in publish_status is not
     * consulted.
     */
    public int getPublishStatus() {
        return publishStatus;
    }

    /**
     * Accepts any int, so codes outside the listed ones are stored as given.
     */
    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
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

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
    }

    public int getServiceComment() {
        return serviceComment;
    }

    public void setServiceComment(int serviceComment) {
        this.serviceComment = serviceComment;
    }

    public String getServiceDeliveryFee() {
        return serviceDeliveryFee;
    }

    public void setServiceDeliveryFee(String serviceDeliveryFee) {
        this.serviceDeliveryFee = serviceDeliveryFee;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public ArrayList<String> getSpecialItems() {
        return specialItems;
    }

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

    public int getTradeServiceFee() {
        return tradeServiceFee;
    }

    public void setTradeServiceFee(int tradeServiceFee) {
        this.tradeServiceFee = tradeServiceFee;
    }

    public String getTransferAdr() {
        return transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    public String getTransferDepositFee() {
        return transferDepositFee;
    }

    public void setTransferDepositFee(String transferDepositFee) {
        this.transferDepositFee = transferDepositFee;
    }

    public String getTransferInstruction() {
        return transferInstruction;
    }

    public void setTransferInstruction(String transferInstruction) {
        this.transferInstruction = transferInstruction;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getTstBuyerResult() {
        return tstBuyerResult;
    }

    public void setTstBuyerResult(int tstBuyerResult) {
        this.tstBuyerResult = tstBuyerResult;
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

    public String getVoucherFee() {
        return voucherFee;
    }

    public void setVoucherFee(String voucherFee) {
        this.voucherFee = voucherFee;
    }

    public String getWbOrderId() {
        return wbOrderId;
    }

    public void setWbOrderId(String wbOrderId) {
        this.wbOrderId = wbOrderId;
    }

    public boolean isShowMileageWarning() {
        return isShowMileageWarning;
    }

    /**
     * Writes the field without this. because the parameter name drops the is prefix, so nothing is
     * shadowed.
     */
    public void setShowMileageWarning(boolean showMileageWarning) {
        isShowMileageWarning = showMileageWarning;
    }

    public boolean isC2BCar() {
        return isC2BCar;
    }

    public void setC2BCar(boolean c2BCar) {
        isC2BCar = c2BCar;
    }

    public boolean isFieldLicenseCar() {
        return fieldLicenseCar;
    }

    public void setFieldLicenseCar(boolean fieldLicenseCar) {
        this.fieldLicenseCar = fieldLicenseCar;
    }
}

/*
 * Holds the result of an ended auction or buyout order as a flat set of values: order and car
 * source identifiers, price and fee amounts, transfer and pickup details, arbitration state, and
 * lottery, guide and comment data. Nearly every accessor stores or returns its field unchanged;
 * the exceptions are getMarketName, which turns null into an empty string and writes it back, and
 * getCarSourceOwner, which reports null as -1. Several fields are public as well as having
 * accessors, so code can read or write them directly and skip those two defaults. Nothing is
 * checked on set, and no field is computed from another.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

/**
 * Fields mix primitive int, boxed Integer and Double, String and one boolean: int fields read 0
 * until set, so a real 0 and a value never sent look the same, while Integer and Double fields
 * read null and the boolean reads false.
 */
public class RespEndAuction extends BaseBean {
    /**
     * Public and also reachable through getIsPay and setIsPay; both routes read and write the same
     * field.
     */
    public int isPay;//买断单支付状态，0未买断，1已买断
    private String result;
    private String message;
    private int documentProvided;//是否交易完成？
    private int tvaid;//tvaid可以为0
    private String autoSuccedTime;
    private String auctionName;//接车操作
    private int carDemand;
    private String carPlaceCity;
    /**
     * carPrice, payTotal, promotionFee, serviceDeliveryFee, startPrice, copePayTotal,
     * transferDepositFee, arbitrationBargainAmount and sellPrice are Strings, while
     * tradeServiceFee and voucherFee are int and buyerAgentFee is Double; adding them needs
     * parsing first, for example Double.parseDouble("1200.50") + tradeServiceFee, and parsing
     * throws NumberFormatException on non-numeric text such as "" and NullPointerException on
     * null.
     */
    private String carPrice;//转移全额
    private int carSourceID;//车源id
    private int carSourceType;//车源类型
    private int canCostRule;//经销商收费规则
    private String color;//车颜色
    private String conditionGrade;//车等级
    /**
     * Kept apart from conditionGrade; setting one never updates the other, so each must be set on
     * its own.
     */
    private String conditionGradeSmall;//车等级 增加小数点
    private String copePayTotal;
    private String dealTime;//成交时间
    private int expectTransferExpired;//是否预期过户
    /**
     * isAbrStatus, isArbCar and publish_status each hold arbitration state in separate fields with
     * no link between them; isAbrStatus is an int that reads 0 when unset, while isArbCar is an
     * Integer that may be null.
     */
    private int isAbrStatus;//是否为仲裁单车如果是，付款的时候需要传递，未支付余款字段
    private int isPartner;//是否为合作商车源， 1是，0 否
    private int isTradeServiceFee;//是否缴纳过服务费
    private String mile;//行驶里程
    private String payTotal;//总金额
    private String promotionFee;//使用的红包金额
    private String registDate;//注册日期
    private String selectTransferAdr;// 转移选择地址
    private String serviceDeliveryFee;//服务费
    private String startPrice;
    private int tradeServiceFee;//offline支付需要的服务费
    /**
     * Holds the code as it was set; nothing keeps it to the listed values, and an unset field
     * reads 0, which is not one of them.
     */
    private int transferType;//1上门取车，2:合作网点转移
    private String transferAdr;//可转移地址
    private int voucherFee;//红包金额
    private int isBenz;//适用于特殊车源 精品奔驰 / v车
    private int isU2Car;
    private int payTypeSelect;
    /**
     * Public Double, null until set; getBuyerAgentFee hands back the boxed value, so unboxing it
     * to a double needs a null check first.
     */
    public Double buyerAgentFee;//优享服务费
    private String arbitrationBargainAmount;//仲裁状态下车源转回去值
    private String orderSerial;//订单流水号
    private String vendorCityName;
    /**
     * Boxed, so null means not supplied and differs from 0; a test such as getCanLottery() == 1
     * unboxes the value and throws NullPointerException when it is null. isArbCar and sourceFrom
     * follow the same rule.
     */
    public Integer canLottery;//0:不可抽奖，1：可以抽奖
    public String placeAddress;//存车地址
    public String lotteryAddress;//抽奖地址
    public int lotteryAmount;//抽奖机会
    public Double sourceFrom;
    private String transferDepositFee;
    public Integer isArbCar;//是否为仲裁车： 2 仲裁车 0非仲裁车
    public String arbAddress;//仲裁车源填写的车源位置
    /**
     * An unset value reads 0, outside the listed 1 to 4, so code that switches on it needs a
     * branch for 0.
     */
    private int tstBuyerResult;// 1:已收车，2:车辆出现问题，3:车辆不合格，4:换车
    /**
     * publish_status and publishStatus further down are two independent fields with separate
     * accessors; writing one leaves the other unchanged, so each must be set and read through its
     * own pair.
     */
    private int publish_status;//1 仲裁中 2:4缤列表展示“余款未支付”，并查询是否签署协议 0：非仲裁中 3:仲裁结束
    /**
     * Public, and getSpecialItems returns this same list object rather than a copy, so adding to
     * the returned list changes this bean; it is null until set.
     */
    public ArrayList<String> specialItems;
    private String standardCode;
    private int isDisplayMaintenance;
    private String parkingNumber;
    //精准车源
    private String sellPrice;//精准车源价格
    /**
     * Flag-like values such as isComment and isNoReserve are Strings, so compare them with equals;
     * they are null until set.
     */
    private String isComment;//提交用户评价
    private String commentDetail;//用户评价详细得描述
    private String serviceComment;//服务评价
    private String reportComment;//检车员评价

    private String guideID;
    private String guideName;
    private String guideImg;
    private String guidePhone;

    private Integer isFee;
    private Integer isRelocation;

    private int publishID;
    private int publishStatus;
    /**
     * Public, so a direct read can still see null, while getMarketName never returns null.
     */
    public String marketName;

    private String isNoReserve;

    private int sellerCityID;

    private String wbOrderId;
    private int mBalanceCount;
    private int isQueryVin;
    private String mEffectiveTime;
    private Integer productType;
    private Integer isAgentTransfer;
    private boolean isC2BCar;

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public Double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(Double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public String getArbitrationBargainAmount() {
        return arbitrationBargainAmount;
    }

    public void setArbitrationBargainAmount(String arbitrationBargainAmount) {
        this.arbitrationBargainAmount = arbitrationBargainAmount;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getAutoSuccedTime() {
        return autoSuccedTime;
    }

    public void setAutoSuccedTime(String autoSuccedTime) {
        this.autoSuccedTime = autoSuccedTime;
    }

    /**
     * 1:已收车，2:车辆出现问题，3:车辆不合格，4:换车
     * @return
     */
    public int getTstBuyerResult() {
        return tstBuyerResult;
    }

    public void setTstBuyerResult(int tstBuyerResult) {
        this.tstBuyerResult = tstBuyerResult;
    }

    /**
     * 1 仲裁中 2:4缤列表展示“余款未支付”，并查询是否签署协议 0：非仲裁中 3:仲裁结束
     * @return
     */
    public int getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getTransferAdr() {
        return transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    public Integer getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(Integer isRelocation) {
        this.isRelocation = isRelocation;
    }

    public Integer getIsFee() {
        return isFee;
    }

    public void setIsFee(Integer isFee) {
        this.isFee = isFee;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Declared after its accessors; Java resolves fields across the whole class body, so this
     * order has no effect on getCityName or setCityName.
     */
    private String cityName;//上门地址

    /**
     * 3C拍车转移相关
     * @return
     */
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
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

    public int getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(int carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public int getIsAbrStatus() {
        return isAbrStatus;
    }

    public void setIsAbrStatus(int isAbrStatus) {
        this.isAbrStatus = isAbrStatus;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getIsTradeServiceFee() {
        return isTradeServiceFee;
    }

    public void setIsTradeServiceFee(int isTradeServiceFee) {
        this.isTradeServiceFee = isTradeServiceFee;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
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

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public int getPublishID() {
        return publishID;
    }

    public void setPublishID(int publishID) {
        this.publishID = publishID;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public String getServiceDeliveryFee() {
        return serviceDeliveryFee;
    }

    public void setServiceDeliveryFee(String serviceDeliveryFee) {
        this.serviceDeliveryFee = serviceDeliveryFee;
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

    public int getVoucherFee() {
        return voucherFee;
    }

    public void setVoucherFee(int voucherFee) {
        this.voucherFee = voucherFee;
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

    public String getMarketName() {
        // Writes the default back into the field, so calling the getter changes state: with
        // marketName null, the first call stores "" and returns it, and later direct reads of the
        // public field also see ""; setMarketName(null) brings null back until the next getter
        // call.
        marketName = marketName == null ? "" : marketName;
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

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

    public Integer getCanLottery() {
        return canLottery;
    }

    public void setCanLottery(Integer canLottery) {
        this.canLottery = canLottery;
    }

    public String getLotteryAddress() {
        return lotteryAddress;
    }

    public void setLotteryAddress(String lotteryAddress) {
        this.lotteryAddress = lotteryAddress;
    }

    public int getLotteryAmount() {
        return lotteryAmount;
    }

    public void setLotteryAmount(int lotteryAmount) {
        this.lotteryAmount = lotteryAmount;
    }

    public Double getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(Double sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public Integer getIsArbCar() {
        return isArbCar;
    }

    public void setIsArbCar(Integer isArbCar) {
        this.isArbCar = isArbCar;
    }

    public String getArbAddress() {
        return arbAddress;
    }

    public void setArbAddress(String arbAddress) {
        this.arbAddress = arbAddress;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }

    public String getGuidePhone() {
        return guidePhone;
    }

    public void setGuidePhone(String guidePhone) {
        this.guidePhone = guidePhone;
    }

    public String getGuideID() {
        return guideID;
    }

    public void setGuideID(String guideID) {
        this.guideID = guideID;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getServiceComment() {
        return serviceComment;
    }

    public void setServiceComment(String serviceComment) {
        this.serviceComment = serviceComment;
    }

    public String getReportComment() {
        return reportComment;
    }

    public void setReportComment(String reportComment) {
        this.reportComment = reportComment;
    }

    private Integer carSourceOwner;
    /**
     * lat and lng are public Strings read through getLat and getLng above; they are stored as text
     * without parsing, so callers convert them to numbers themselves.
     */
    public String lat;
    public String lng;

    public Integer getCarSourceOwner() {
        // Maps null to -1 without storing it, unlike getMarketName: an unset owner returns -1 and
        // the field stays null, an owner of 5 returns 5, and an owner actually set to -1 reads the
        // same as unset.
        if (carSourceOwner == null){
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

    public String getTransferDepositFee() {
        return transferDepositFee;
    }

    public void setTransferDepositFee(String transferDepositFee) {
        this.transferDepositFee = transferDepositFee;
    }

    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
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

    /**
     * These accessors keep the field's lowercase m straight after get or set, as getmBalanceCount
     * and setmEffectiveTime, so they must be called by exactly these names.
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

    public String getWbOrderId() {
        return wbOrderId;
    }

    public void setWbOrderId(String wbOrderId) {
        this.wbOrderId = wbOrderId;
    }

    /**
     * An int, so an absent value reads 0, the same as an explicit 0.
     */
    public int getIsQueryVin() {
        return isQueryVin;
    }

    public void setIsQueryVin(int isQueryVin) {
        this.isQueryVin = isQueryVin;
    }

    /**
     * Accessors drop the field's is prefix on the setter only: the getter is isC2BCar and the
     * setter setC2BCar; the field reads false until set.
     */
    public boolean isC2BCar() {
        return isC2BCar;
    }

    public void setC2BCar(boolean c2BCar) {
        isC2BCar = c2BCar;
    }

    /**
     * Satisfies BaseBean's getThis by returning this very instance, not a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

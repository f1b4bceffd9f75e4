/*
 * Models one auction-detail response as a flat data bean that extends BaseBean. It holds vehicle,
 * price, channel, transfer, payment, guide and comment values, and has no behaviour beyond storing
 * and returning them. Most values are boxed Integer, Double or String fields with plain getter and
 * setter pairs. Those fields stay null until something sets them, but getCarSourceOwner,
 * getAddPrice and getSignStatus return a default instead of null. Primitive int and boolean fields
 * start at 0 or false. Some fields are public and also have accessors; both routes read and write
 * the same field, so neither keeps a separate copy.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

/**
 * An instance is a passive holder: setting one field never changes another, so related values such
 * as the three pay-type fields or the publish-ID chain must be kept consistent by whoever fills
 * the bean. The only override of BaseBean is getThis at the end.
 */
public class RespAuctionDetail extends BaseBean {
    /**
     * Public, like several fields in this class, so it can be assigned directly as well as through
     * setIsLottery; either path updates the same field.
     */
    public Integer isLottery;
    public String marketName;
    public String lat;
    public String lng;
    /**
     * 车源归属
     */
    private Integer carSourceOwner;
    /**
     * This field is separate from conditionGrade further down; each has its own accessor pair, and
     * filling one leaves the other null.
     */
    public String conditionGradeSmall;
    private Integer isNewCar;
    /**
     * The message and result strings sit beside the vehicle data in the same object, so a single
     * instance carries both the response status text and the auction details.
     */
    private Integer isNissanLiveAuction;
    private String message;
    private String result;
    private Integer auctionType;// 拍卖类型：‘1’,车源管家; ‘2’,新列表
    private String auctionName;// 拍卖名称
    private Integer auctionCount;// 当前拍卖序列
    private String registDate;// 上牌时间
    /**
     * This field may stay null, but getAddPrice turns null into 0.0, so arithmetic done through
     * the getter never unboxes a null.
     */
    private Double addPrice;

    private Integer brandID;
    private String brandName;
    private String serialName;
    private Integer serialID;
    private String color; // 颜色
    /**
     * Prices are kept as text, so any comparison or sum needs the caller to parse them first, and
     * an empty or non-numeric string will fail that parse.
     */
    private String resPrice; //保留价
    private String startPrice; //起拍价
    private Integer productType; // 类型
    /**
     * These two fields are stored independently of resPrice and startPrice; nothing here copies
     * one pair into the other when a bid is made.
     */
    private String outResPrice; //出价后保留价
    private String outStartPrice; //出价后起拍价
    private Integer currentIndex;// 当前拍卖序号
    /**
     * The current, previous and next publish IDs are nullable Integer values, so code that moves
     * between items must handle a null neighbour ID.
     */
    private Integer publishID; //当前输出商品定义ID
    private Integer priPublishID; //上一商品ID
    private Integer nextPublishID; //下一商品ID
    /**
     * The flag fields in this block are Integer rather than int, so besides 1 and 0 they may be
     * null when the value was never set.
     */
    private Integer canAuction; //是否可留牌，1-可以，0-不可以
    private Integer isAgentTransfer; //是否在代理转让流程中（参拍），1参拍，0未参拍
    private Integer tvaid;
    private Integer transferType; //1-只能现金网点转让，2-一佣通转让，3-两类转让都能用
    /**
     * selectPayType, payType and the later payTypeSelect are three unrelated fields that happen to
     * share the same 1/2 coding, and setting one leaves the other two unchanged.
     */
    private Integer selectPayType; //用户选择支付类型，1-现金，2-一佣通
    private String selectTransferAdr; //供用户选择的转让地址(json,带参数)
    private Integer payType; //默认支付类型，1-现金，2-一佣通
    private Integer isTransfer; //是否已申请代理转让，1-已申请，0-未申请
    private Integer isOut; //是否已出价，1-已出价，0-未出价
    private Integer withStopTime; //为1表示不用显示倒计时 为0 表示用显示（偶数场无倒计时）
    private Integer signStatus;

    private String priceStartTime;// 本期拍卖时间开始时间
    private String priceStopTime;// 本期拍卖时间结束时间
    /**
     * myPrice and myTenderPrice carry the same label but are separate fields; the tender group
     * below is filled on its own.
     */
    private String myPrice; //最高出价金额

    private String cityName; //车源所在城市
    private Integer ishigh; //是否最高出价
    private Integer isRelocation; //是否有易车后送 1有 0没有
    private String guideName;
    private String guideImg;
    private String guidePhone;
    private String highPrice;
    private String myTenderPrice; //最高出价金额
    private String tenderHighPrice; //当前最高价，车源已使用投标
    private String myAgentFee; //手续费，车源已使用投标
    private String tenderEndTime; //投标截至时间，车源已使用投标
    private Integer isSmallVender; // 是否是小微车商 ,1 是
    private Integer carSourceType; //车源类型，1普通，2新能源

    private String guideID; //导购员id
    /**
     * isComment and the flags at isNoReserve, isDoubleChannel and canUse200 are Strings, so tests
     * against them must compare text rather than integers.
     */
    private String isComment;
    private String commentDetail;
    private String serviceComment;
    private String reportComment;
    private Integer isAttention;// 是否关注 1,关注，0为取消关注
    private Integer documentProvided; // 手续是否齐全 1:齐全，0:不齐全
    private Integer expectTransferExpired; // 预计过户时间过 1:过期，0:未过期
    private String isNoReserve;
    private String standardCode;
    private String waitDealTime;
    private String isDoubleChannel;
    private String nextChannelID;
    private String canUse200;
    public String vendorCityName;

    public String placeAddress; //现场展示地址

    public String sourceFrom;
    public String nextSourceFrom;
    /**
     * From this field on, several flags are primitive int, so a value that was never set reads as
     * 0 and cannot be told apart from an explicit 0.
     */
    private int auctionIndex;   // 用于延时广播数据比对
    private int isBenz;
    private int isU2Car;
    public int canTransfer;
    public int canCostRule;
    public int isPartner;
    public int lockDaysType;
    /**
     * This value is held as a String, so the zero or greater-than-zero test its comment describes
     * requires parsing first.
     */
    public String auctionPriceStartTime; // 相对当前时间 等于0：不自动延时 ；大于0， 可以延时
    public int isVirtual;
    public int isFee;// 1 代理前端 2 委托前端
    private int fundIsNull; // 资金流余额是否为null 0否 1是
    private int isQueryVin; //是否查询vin按钮
    /**
     * The list reference is stored as given, with no copy, so edits made through the reference
     * returned by the getter change the list this bean holds.
     */
    public ArrayList<String> specialItems;
    /**
     * These three fee fields are public boxed Doubles with no null default, unlike addPrice, so
     * unboxing them when unset throws NullPointerException.
     */
    public Double buyerAgentFee;
    public Double buyerTradeFee;
    public Double buyerTotalFee;

    /**
     * This second block mixes boxed and primitive types: cityID, sellerCityID, isSuspend and
     * similar int fields default to 0, while carDemand, state and the other Integer fields default
     * to null.
     */
    private Integer carDemand;
    private String carPlaceCity;
    private Integer carSourceID;
    private Integer chanelId;
    private Integer channelCount;
    private String channelName;
    private int cityID;
    private String conditionGrade;
    /**
     * These three boolean fields carry an "is" prefix, and their accessors below are named
     * isC2BCar, isOverReservePrice and isOverTenderPrice, with setters that drop the prefix.
     */
    private boolean isC2BCar;
    private int isDisplayMaintenance;
    private boolean isOverReservePrice;
    private boolean isOverTenderPrice;
    private Integer isPart;
    private int isPricePromotion;
    private Integer isReadInfo;
    private Integer isSeller;
    private int isSuspend;
    private Integer isTodayOrTemoAuction;
    /**
     * The m-prefixed fields produce accessors named getmBalanceCount and getmEffectiveTime,
     * keeping the lowercase m after get.
     */
    private int mBalanceCount;
    private String mEffectiveTime;
    private String mile;
    private Integer payTypeSelect;
    private String promotionFee;
    private int sellerCityID;
    private Integer state;
    private String transferAdr;
    private String wbOrderId;

    /**
     * Like most Integer getters here, this one returns null unchanged, so a caller that compares
     * the result with an int literal unboxes it and will throw NullPointerException when the field
     * is unset.
     */
    public Integer getIsNissanLiveAuction() {
        return isNissanLiveAuction;
    }

    public void setIsNissanLiveAuction(Integer isNissanLiveAuction) {
        this.isNissanLiveAuction = isNissanLiveAuction;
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

    public Integer getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(Integer auctionCount) {
        this.auctionCount = auctionCount;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public Integer getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(Integer auctionType) {
        this.auctionType = auctionType;
    }

    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getCanAuction() {
        return canAuction;
    }

    public void setCanAuction(Integer canAuction) {
        this.canAuction = canAuction;
    }


    public Integer getCarDemand() {
        return carDemand;
    }

    public void setCarDemand(Integer carDemand) {
        this.carDemand = carDemand;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public Integer getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(Integer carSourceID) {
        this.carSourceID = carSourceID;
    }

    /**
     * Unlike most Integer getters here, this one never returns null, so callers can unbox the
     * result directly.
     */
    public Integer getCarSourceOwner() {
        // A missing value maps to -1, which keeps it apart from any real owner code. For example,
        // an unset field returns -1 and a stored 2 returns 2.
        if (carSourceOwner == null) return -1;
        return carSourceOwner;
    }

    public void setCarSourceOwner(Integer carSourceOwner) {
        this.carSourceOwner = carSourceOwner;
    }

    public Integer getChanelId() {
        return chanelId;
    }

    public void setChanelId(Integer chanelId) {
        this.chanelId = chanelId;
    }

    public Integer getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(Integer channelCount) {
        this.channelCount = channelCount;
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

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    public Integer getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(Integer currentIndex) {
        this.currentIndex = currentIndex;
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

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public Integer getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(Integer isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public Integer getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(Integer isAttention) {
        this.isAttention = isAttention;
    }

    public Integer getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(Integer isNewCar) {
        this.isNewCar = isNewCar;
    }

    /**
     * Returns the raw flag, with 1 meaning a bid has been placed and 0 meaning none. A null result
     * means the value was never set and must be checked before unboxing.
     */
    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public Integer getIsPart() {
        return isPart;
    }

    public void setIsPart(Integer isPart) {
        this.isPart = isPart;
    }

    public Integer getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(Integer isRelocation) {
        this.isRelocation = isRelocation;
    }

    public Integer getIsSeller() {
        return isSeller;
    }

    public void setIsSeller(Integer isSeller) {
        this.isSeller = isSeller;
    }

    public Integer getIsSmallVender() {
        return isSmallVender;
    }

    public void setIsSmallVender(Integer isSmallVender) {
        this.isSmallVender = isSmallVender;
    }

    public Integer getIsTodayOrTemoAuction() {
        return isTodayOrTemoAuction;
    }

    public void setIsTodayOrTemoAuction(Integer isTodayOrTemoAuction) {
        this.isTodayOrTemoAuction = isTodayOrTemoAuction;
    }

    public Integer getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(Integer isTransfer) {
        this.isTransfer = isTransfer;
    }

    public Integer getIshigh() {
        return ishigh;
    }

    public void setIshigh(Integer ishigh) {
        this.ishigh = ishigh;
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

    public Integer getNextPublishID() {
        return nextPublishID;
    }

    public void setNextPublishID(Integer nextPublishID) {
        this.nextPublishID = nextPublishID;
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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Reads payTypeSelect, which is independent of getSelectPayType and getPayType despite the
     * similar name.
     */
    public Integer getPayTypeSelect() {
        return payTypeSelect;
    }

    public void setPayTypeSelect(Integer payTypeSelect) {
        this.payTypeSelect = payTypeSelect;
    }

    public Integer getPriPublishID() {
        return priPublishID;
    }

    public void setPriPublishID(Integer priPublishID) {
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

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getPublishID() {
        return publishID;
    }

    public void setPublishID(Integer publishID) {
        this.publishID = publishID;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getResPrice() {
        return resPrice;
    }

    public void setResPrice(String resPrice) {
        this.resPrice = resPrice;
    }

    public Integer getSelectPayType() {
        return selectPayType;
    }

    public void setSelectPayType(Integer selectPayType) {
        this.selectPayType = selectPayType;
    }

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public Integer getSerialID() {
        return serialID;
    }

    public void setSerialID(Integer serialID) {
        this.serialID = serialID;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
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

    public Integer getTransferType() {
        return transferType;
    }

    public void setTransferType(Integer transferType) {
        this.transferType = transferType;
    }

    public Integer getTvaid() {
        return tvaid;
    }

    public void setTvaid(Integer tvaid) {
        this.tvaid = tvaid;
    }

    public Integer getWithStopTime() {
        return withStopTime;
    }

    public void setWithStopTime(Integer withStopTime) {
        this.withStopTime = withStopTime;
    }

    public Integer getIsReadInfo() {
        return isReadInfo;
    }

    public void setIsReadInfo(Integer isReadInfo) {
        this.isReadInfo = isReadInfo;
    }

    /**
     * This returns a primitive int, so an unset city ID comes back as 0, never null.
     */
    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public Integer getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(Integer carSourceType) {
        this.carSourceType = carSourceType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * canTransfer is public, so this getter and direct field access always return the same value.
     */
    public int getCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(int canTransfer) {
        this.canTransfer = canTransfer;
    }

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }


    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getLockDaysType() {
        return lockDaysType;
    }

    public void setLockDaysType(int lockDaysType) {
        this.lockDaysType = lockDaysType;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getAuctionPriceStartTime() {
        return auctionPriceStartTime;
    }

    public void setAuctionPriceStartTime(String auctionPriceStartTime) {
        this.auctionPriceStartTime = auctionPriceStartTime;
    }

    public Double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(Double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public Double getBuyerTotalFee() {
        return buyerTotalFee;
    }

    public void setBuyerTotalFee(Double buyerTotalFee) {
        this.buyerTotalFee = buyerTotalFee;
    }

    public Double getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(Double buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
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
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * Returns the stored list itself, which may be null if no list was ever set.
     */
    public ArrayList<String> getSpecialItems() {
        return specialItems;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list are visible
     * through this bean.
     */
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

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getNextSourceFrom() {
        return nextSourceFrom;
    }

    public void setNextSourceFrom(String nextSourceFrom) {
        this.nextSourceFrom = nextSourceFrom;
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

    /**
     * Null maps to 0.0, so price arithmetic built on this getter treats a missing increment as
     * zero. For example, 5000 plus getAddPrice() with the field unset gives 5000.0.
     */
    public Double getAddPrice() {
        if (addPrice == null) return 0d;
        return addPrice;
    }

    public void setAddPrice(Double addPrice) {
        this.addPrice = addPrice;
    }

    /**
     * Null maps to -1, the same convention as getCarSourceOwner. An unset status therefore reads
     * as -1 rather than as 0 or null.
     */
    public Integer getSignStatus() {
        if (signStatus == null) return -1;
        return signStatus;
    }

    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }

    public String getIsNoReserve() {
        return isNoReserve;
    }

    public void setIsNoReserve(String isNoReserve) {
        this.isNoReserve = isNoReserve;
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

    public String getIsDoubleChannel() {
        return isDoubleChannel;
    }

    public void setIsDoubleChannel(String isDoubleChannel) {
        this.isDoubleChannel = isDoubleChannel;
    }

    public String getNextChannelID() {
        return nextChannelID;
    }

    public void setNextChannelID(String nextChannelID) {
        this.nextChannelID = nextChannelID;
    }

    public String getCanUse200() {
        return canUse200;
    }

    public void setCanUse200(String canUse200) {
        this.canUse200 = canUse200;
    }

    /**
     * This is a primitive index, so an instance that was never given one reports 0, which callers
     * comparing indexes will treat as a real value.
     */
    public int getAuctionIndex() {
        return auctionIndex;
    }

    public void setAuctionIndex(int auctionIndex) {
        this.auctionIndex = auctionIndex;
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

    public int getIsPricePromotion() {
        return isPricePromotion;
    }

    public void setIsPricePromotion(int isPricePromotion) {
        this.isPricePromotion = isPricePromotion;
    }


    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
    }

    public int getIsSuspend() {
        return isSuspend;
    }

    public void setIsSuspend(int isSuspend) {
        this.isSuspend = isSuspend;
    }

    public int getIsDisplayMaintenance() {
        return isDisplayMaintenance;
    }

    public void setIsDisplayMaintenance(int isDisplayMaintenance) {
        this.isDisplayMaintenance = isDisplayMaintenance;
    }

    /**
     * The lowercase m after get follows the field name directly. Code that looks up accessors by
     * name must use this exact spelling.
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

    public int getIsQueryVin() {
        return isQueryVin;
    }

    public void setIsQueryVin(int isQueryVin) {
        this.isQueryVin = isQueryVin;
    }

    public int getFundIsNull() {
        return fundIsNull;
    }

    public void setFundIsNull(int fundIsNull) {
        this.fundIsNull = fundIsNull;
    }


    /**
     * Under JavaBean naming these accessors describe a property called overTenderPrice, while the
     * field itself is named isOverTenderPrice. Tools that map by accessor and tools that map by
     * field will therefore use different names.
     */
    public boolean isOverTenderPrice() {return isOverTenderPrice;}

    public void setOverTenderPrice(boolean overTenderPrice) {isOverTenderPrice = overTenderPrice;}

    public boolean isOverReservePrice() {return isOverReservePrice;}

    public void setOverReservePrice(boolean overReservePrice) {isOverReservePrice = overReservePrice;}

    /**
     * Returns false until setC2BCar is called, because the primitive field defaults to false.
     */
    public boolean isC2BCar() {return isC2BCar;}

    public void setC2BCar(boolean c2BCar) {isC2BCar = c2BCar;}

    /**
     * Returns this same instance typed as BaseBean, with no copy made. Code holding the result
     * must cast back to RespAuctionDetail to reach the fields declared here.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

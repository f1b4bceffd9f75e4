/*
 * Carries the detail of one auction package or car: the result code and message, display fields,
 * auction and bid state, prices and fees, payment and dispute state, transfer and logistics terms,
 * and the package's car sources as RespPCReportBean entries. Every accessor only stores or returns
 * a field, and no status is derived here. Nothing in the class combines codes such as
 * pubBidStatus, tenderStopTime and isCanBidding; any rule that needs them together has to read
 * each one itself.
 */
package com.solrino.buyerphone.bean;

import java.util.ArrayList;

public class RespPCDetail {
    /**
     * The code is compared as text, so a check against "00000" must use equals; the string "0" or
     * a null code does not match.
     */
    private String resultCode;          //00000为正确
    private String resultMsg;
    private String imageUrl;            //车的主图
    /**
     * The accessors isAddAttention and setAddAttention follow the boolean bean pattern, so
     * introspection names the property addAttention while the field is isAddAttention. The same
     * split applies to isNewCar, isTenderOrBid, isTenderHighest and isCanBidding.
     */
    private boolean isAddAttention;     //true为已经关注 false未关注
    private String packageName;         //标题
    private String cityName;            //所在城市
    private boolean isNewCar;              //是否为新车，true为新车车，false为非新车
    /**
     * Prices and fees in this class are double, so arithmetic such as 0.1 + 0.2 gives
     * 0.30000000000000004; round to two decimals before display or comparison.
     */
    private double sourceStartPrice;    //车源起拍价
    private String orderSerial;         //拍车单流水号
    /**
     * This count is stored separately from packageCarSourceIdList, and nothing here keeps it equal
     * to that list's size.
     */
    private int carCount;               //拍包车源数
    private int tvaId;

    private int publishId;              //车辆发布Id
    /**
     * A new bean reads 0 here, which is the not-started code, until the value is set.
     */
    private int pubBidStatus;               //车辆拍卖状态0-拍卖未开始，1-拍卖已开始，2-拍卖已结束(代表已流拍)，3-车子已交易
    private boolean isTenderOrBid;      //是否交易和已投标
    private boolean isTenderHighest;    //true-最高价
    private boolean isCanBidding;       //true-表示可以出价或者加价
    private int signStatus;             //特购车费签署状态(0表示未签署，1已签署)
    private double highestTenderPrice;  //当前拍卖价
    /**
     * A positive value is a number of seconds; for example, 125 is 2 minutes 5 seconds. 0 and -1
     * are flags, not durations, so test for them before formatting a countdown.
     */
    private int tenderStopTime;         //出价剩余截止时间 {0:交易中, -1:当日未开放, 大于0:剩余时间,秒为单位}
    /**
     * This uses the same codes as tenderStopTime but holds them as a String, so "-1" must be
     * parsed or compared as text, and null means no value was set.
     */
    private String waitDealTime;         //剩余付款流程时间 {0:交易中, -1:当日未开放, 大于0:剩余付款流程时间,秒为单位}
    private String tenderStopMsg;       //当前时间不能出价显示文案
    /**
     * An unset field reads 0, which is the unpaid code.
     */
    private int isPay;                  //是否已支付过尾款 0未支付，1已支付
    private String dealTime;
    /**
     * The named codes run from 11 to 18; an unset field reads 0, which is none of them.
     */
    private int publishStatus;          //车辆发布状态，11中标待处理（即等待付款的状态）、12处罚待处理、13中标已处理、14最终未中标、15流标未处理、16流标已处理、17罚没成功、18流标进行中
    /**
     * An unset int reads 0, which the codes treat as a winning bid, so a bean whose result was
     * never filled cannot be told apart from a win by this field alone.
     */
    private int tstBuyerResult;         //是否中标 0中标，1等待，2非最高价，3超不出价
    private double carPrice;            //成交价前车价格
    /**
     * Only 2 is named, as a new car. isNewCar is a separate boolean, and nothing here keeps the
     * two in agreement.
     */
    private int carType;                //车类型 2新车
    private double myTenderPrice;       //我的出价
    private double tenderPrice;         //购车金额
    private double buyerTradeFee;       //成交服务费
    private double buyerAgentFee;       //购车服务费
    private double handPrice;           //车源出售价格
    /**
     * Unlike the double amounts above, this is a String, so it must be parsed before any
     * arithmetic, and it may be null.
     */
    private String payTotal;            //待支付金额
    
    /**
     * This is stored as an int rather than a boolean like isNewCar, so test it with == 1.
     */
    private int isArbCar;               //是否仲裁车（1：仲裁车 0：普通车）
    private String arbAddress;          //  线下仲裁+道路救援取车地址
    private int appealStatus;           //  仲裁申诉状态（0.未申诉 1.已申诉）
    /**
     * This amount is also a String and must be parsed before it is used in arithmetic.
     */
    private String arbitrationBargainAmount;//线下仲裁需要支付的违约金
    
    /**
     * These transfer and logistics terms are all kept as raw Strings, with no parsing or checking
     * here, so a numeric-looking value such as docProcessDays must be converted by the reader.
     */
    private String docProcessDays;
    private String procedureFeeType;
    private String transferType;
    private String expectTransferExpired;
    private String transferAddress;
    private String specialItems;
    private String logisticsType;
    private String logisticsItems;
    private String violationType;
    private String supplementaryItems;
    
    /**
     * Holds full RespPCReportBean entries, one per car source of the package. It is null until
     * set, and the getter returns the stored list itself, so changes made through it show up in
     * this bean.
     */
    private ArrayList<RespPCReportBean> packageCarSourceIdList;

    /**
     * Kept as a String, like dealTime, so comparing the two needs parsing first.
     */
    private String currSysTime;
    
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAddAttention() {
        return isAddAttention;
    }

    public void setAddAttention(boolean addAttention) {
        isAddAttention = addAttention;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isNewCar() {
        return isNewCar;
    }

    public void setNewCar(boolean newCar) {
        isNewCar = newCar;
    }

    public double getSourceStartPrice() {
        return sourceStartPrice;
    }

    public void setSourceStartPrice(double sourceStartPrice) {
        this.sourceStartPrice = sourceStartPrice;
    }
    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getTvaId() {
        return tvaId;
    }

    public void setTvaId(int tvaId) {
        this.tvaId = tvaId;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getPubBidStatus() {
        return pubBidStatus;
    }

    public void setPubBidStatus(int pubBidStatus) {
        this.pubBidStatus = pubBidStatus;
    }

    public double getTenderPrice() {
        return tenderPrice;
    }

    public void setTenderPrice(double tenderPrice) {
        this.tenderPrice = tenderPrice;
    }
    
    public double getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(double buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public double getHandPrice() {
        return handPrice;
    }

    public void setHandPrice(double handPrice) {
        this.handPrice = handPrice;
    }

    public boolean isTenderOrBid() {
        return isTenderOrBid;
    }

    public void setTenderOrBid(boolean tenderOrBid) {
        isTenderOrBid = tenderOrBid;
    }

    public boolean isTenderHighest() {
        return isTenderHighest;
    }

    public void setTenderHighest(boolean tenderHighest) {
        isTenderHighest = tenderHighest;
    }

    public boolean isCanBidding() {
        return isCanBidding;
    }

    public void setCanBidding(boolean canBidding) {
        isCanBidding = canBidding;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public double getHighestTenderPrice() {
        return highestTenderPrice;
    }

    public void setHighestTenderPrice(double highestTenderPrice) {
        this.highestTenderPrice = highestTenderPrice;
    }

    public int getTenderStopTime() {
        return tenderStopTime;
    }

    public void setTenderStopTime(int tenderStopTime) {
        this.tenderStopTime = tenderStopTime;
    }

    public String getWaitDealTime() {
        return waitDealTime;
    }

    public void setWaitDealTime(String waitDealTime) {
        this.waitDealTime = waitDealTime;
    }

    public String getTenderStopMsg() {
        return tenderStopMsg;
    }

    public void setTenderStopMsg(String tenderStopMsg) {
        this.tenderStopMsg = tenderStopMsg;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getTstBuyerResult() {
        return tstBuyerResult;
    }

    public void setTstBuyerResult(int tstBuyerResult) {
        this.tstBuyerResult = tstBuyerResult;
    }


    public double getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(double carPrice) {
        this.carPrice = carPrice;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public double getMyTenderPrice() {
        return myTenderPrice;
    }

    public void setMyTenderPrice(double myTenderPrice) {
        this.myTenderPrice = myTenderPrice;
    }

    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }
    public int getIsArbCar() {
        return isArbCar;
    }

    public void setIsArbCar(int isArbCar) {
        this.isArbCar = isArbCar;
    }

    public String getArbAddress() {
        return arbAddress;
    }

    public void setArbAddress(String arbAddress) {
        this.arbAddress = arbAddress;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(int appealStatus) {
        this.appealStatus = appealStatus;
    }

    public String getArbitrationBargainAmount() {
        return arbitrationBargainAmount;
    }

    public void setArbitrationBargainAmount(String arbitrationBargainAmount) {
        this.arbitrationBargainAmount = arbitrationBargainAmount;
    }

    public String getDocProcessDays() {
        return docProcessDays;
    }

    public void setDocProcessDays(String docProcessDays) {
        this.docProcessDays = docProcessDays;
    }

    public String getProcedureFeeType() {
        return procedureFeeType;
    }

    public void setProcedureFeeType(String procedureFeeType) {
        this.procedureFeeType = procedureFeeType;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getExpectTransferExpired() {
        return expectTransferExpired;
    }

    public void setExpectTransferExpired(String expectTransferExpired) {
        this.expectTransferExpired = expectTransferExpired;
    }

    public String getTransferAddress() {
        return transferAddress;
    }

    public void setTransferAddress(String transferAddress) {
        this.transferAddress = transferAddress;
    }

    public String getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(String specialItems) {
        this.specialItems = specialItems;
    }

    public String getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getLogisticsItems() {
        return logisticsItems;
    }

    public void setLogisticsItems(String logisticsItems) {
        this.logisticsItems = logisticsItems;
    }

    public String getViolationType() {
        return violationType;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }

    public String getSupplementaryItems() {
        return supplementaryItems;
    }

    public void setSupplementaryItems(String supplementaryItems) {
        this.supplementaryItems = supplementaryItems;
    }

    public ArrayList<RespPCReportBean> getPackageCarSourceIdList() {
        return packageCarSourceIdList;
    }

    public void setPackageCarSourceIdList(ArrayList<RespPCReportBean> packageCarSourceIdList) {
        this.packageCarSourceIdList = packageCarSourceIdList;
    }

    /**
     * Returns the text as stored; nothing here parses it into a time.
     */
    public String getCurrSysTime() {
        return currSysTime;
    }

    public void setCurrSysTime(String currSysTime) {
        this.currSysTime = currSysTime;
    }
}

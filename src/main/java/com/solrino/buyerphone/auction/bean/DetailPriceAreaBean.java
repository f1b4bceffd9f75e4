/*
 * Holds the data shown in the price area of a car's detail view: countdowns, current, own and
 * highest prices, fees, totals, bid increments, display flags and the FlowState that picks the
 * price layout. It is a plain mutable bean with one getter and setter per field and no logic, so
 * each value is exactly what a caller last set. Unset ints and doubles read as 0, booleans as
 * false, and strings and state as null. Prices mostly travel as strings, while the two increment
 * prices are doubles.
 */
package com.solrino.buyerphone.auction.bean;

/**
 * Accessors for boolean fields named isXxx drop the is prefix, as in isBiddingCar() and
 * setBiddingCar(), so by JavaBeans rules their property names are biddingCar, noReservePrice and
 * so on, not the field names.
 */
public class DetailPriceAreaBean {
    /**
     * Both countdowns are plain ints with no unit stated here, and 0 is also what an unset field
     * reads as, so 0 cannot tell an ended countdown from one that was never provided.
     */
    private int bidRemainTime;//	竞拍结束时间
    private int biddingRemainTime;//	竞价结束时间
    /**
     * The money fields here are kept as display strings, not numbers; code that compares them, as
     * FlowState does with bid prices, must parse them first.
     */
    private String curPrice;//	当前价
    private String myPrice;//	我的最高出价
    private String tradeFee;//	成交费
    private String deliveryFee;//	送车费
    private String totalPrice;//	总价

    private boolean isOverTenderHighestPrice;//	我出的价格是否比图表中自己的最高价格高
    private boolean isBiddingCar;//	是否是竞价车
    /**
     * Null until set; FlowState's factory methods can themselves return null for codes they do not
     * match, so readers of this field must allow for null.
     */
    private FlowState state;//	状态
    private String highestTenderPrice;//	最高出价
    private int auctionCount;//	"竞拍次数，在车源详情中会用到"
    private boolean isOverReservePrice;//	"用于车源详情的优先费 处理优先费 如果已达到保留价 居中 如果未达到保留价 靠左；"
    private boolean isAddPrice200CanUse;//	"加价-200按钮是否可用(=true时按钮可用 =false时按钮不可用)"
    private boolean isNoReservePrice;//	"该车源是否为无底价车源"
    private String startPrice;//	"拍卖车起拍价"
    /**
     * Unlike the other prices these two are doubles, so they can be used in arithmetic without
     * parsing.
     */
    private double preTenderPrice;//	"加价100的价格"
    private double defaultTenderPrice;//	"加价200的价格"
    private String myTenderPrice;//	"我的出价"
    /**
     * No meaning of the codes is defined in this class; the value is stored and returned as given.
     */
    private int signStatus;
    private boolean isShowColorEgg;//	是否显示彩蛋

    private boolean isPriceHighest;//	出价是否最高
    private String myHighestPrice;//	我的最高价格
    /**
     * The source fields are plain int codes with no values defined in this class.
     */
    private int myHighestPriceSource;//	我的最高价格来源
    private String highestPrice;//	当前最高价格（别人的）
    private int highestPriceSource;//	当前最高价格来源（别人的）
    private String myHighestTotalPrice;//	我的总的最高价格
    private boolean isShowNoDealReason;//	车源流拍原因是否显示
    private int waitDealTime;//	等待砍价时间
    /**
     * The next car's source code is a string, so it has to be compared as "1" or "2", not as an
     * int.
     */
    private String nextPublishId;// 下一辆车的车源ID
    private String nextSourceFrom;// 下一辆车的车源来源，1：普通车源，2：展拍专场
    /**
     * Like the other countdowns this is a snapshot; nothing in the bean decrements it, so a caller
     * that shows a live timer must count down itself.
     */
    private int dealRemainTime;//	"已成交车源，等待支付超时剩余时间"	单位：秒
    /**
     * The bean does not derive this from isPriceHighest or the price strings; they are set
     * independently and nothing checks that they agree.
     */
    private int priceShowType;//	"价格显示样式,0未出价并且无最高价格,1我是最高价格,2我不是最高价格"
    /**
     * Identifiers are opaque strings and stay null if never set.
     */
    private String carSourceId;
    private String publishId;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }


    public boolean isBiddingCar() {
        return isBiddingCar;
    }

    public void setBiddingCar(boolean biddingCar) {
        isBiddingCar = biddingCar;
    }

    public FlowState getState() {
        return state;
    }

    public void setState(FlowState state) {
        this.state = state;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }


    public boolean isNoReservePrice() {
        return isNoReservePrice;
    }

    public void setNoReservePrice(boolean noReservePrice) {
        isNoReservePrice = noReservePrice;
    }

    public int getBidRemainTime() {
        return bidRemainTime;
    }

    public void setBidRemainTime(int bidRemainTime) {
        this.bidRemainTime = bidRemainTime;
    }

    public int getBiddingRemainTime() {
        return biddingRemainTime;
    }

    public void setBiddingRemainTime(int biddingRemainTime) {
        this.biddingRemainTime = biddingRemainTime;
    }

    public int getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public boolean isOverTenderHighestPrice() {
        return isOverTenderHighestPrice;
    }

    public void setOverTenderHighestPrice(boolean overTenderHighestPrice) {
        isOverTenderHighestPrice = overTenderHighestPrice;
    }

    public boolean isOverReservePrice() {
        return isOverReservePrice;
    }

    public void setOverReservePrice(boolean overReservePrice) {
        isOverReservePrice = overReservePrice;
    }

    public boolean isShowColorEgg() {
        return isShowColorEgg;
    }

    public void setShowColorEgg(boolean showColorEgg) {
        isShowColorEgg = showColorEgg;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }


    public double getPreTenderPrice() {
        return preTenderPrice;
    }

    /**
     * The value is stored as given; nothing here checks it against the current or highest price.
     */
    public void setPreTenderPrice(double preTenderPrice) {
        this.preTenderPrice = preTenderPrice;
    }

    public double getDefaultTenderPrice() {
        return defaultTenderPrice;
    }

    public void setDefaultTenderPrice(double defaultTenderPrice) {
        this.defaultTenderPrice = defaultTenderPrice;
    }

    public String getMyTenderPrice() {
        return myTenderPrice;
    }

    public void setMyTenderPrice(String myTenderPrice) {
        this.myTenderPrice = myTenderPrice;
    }

    public String getHighestTenderPrice() {
        return highestTenderPrice;
    }

    public void setHighestTenderPrice(String highestTenderPrice) {
        this.highestTenderPrice = highestTenderPrice;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getMyPrice() {
        return myPrice;
    }

    public void setMyPrice(String myPrice) {
        this.myPrice = myPrice;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isAddPrice200CanUse() {
        return isAddPrice200CanUse;
    }

    public void setAddPrice200CanUse(boolean addPrice200CanUse) {
        isAddPrice200CanUse = addPrice200CanUse;
    }

    public boolean isPriceHighest() {
        return isPriceHighest;
    }

    public void setPriceHighest(boolean priceHighest) {
        isPriceHighest = priceHighest;
    }

    public String getMyHighestPrice() {
        return myHighestPrice;
    }

    public void setMyHighestPrice(String myHighestPrice) {
        this.myHighestPrice = myHighestPrice;
    }

    public int getMyHighestPriceSource() {
        return myHighestPriceSource;
    }

    public void setMyHighestPriceSource(int myHighestPriceSource) {
        this.myHighestPriceSource = myHighestPriceSource;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public int getHighestPriceSource() {
        return highestPriceSource;
    }

    public void setHighestPriceSource(int highestPriceSource) {
        this.highestPriceSource = highestPriceSource;
    }

    /**
     * This total is set separately from myHighestPrice and the fee strings; the bean does not add
     * them up.
     */
    public String getMyHighestTotalPrice() {
        return myHighestTotalPrice;
    }

    public void setMyHighestTotalPrice(String myHighestTotalPrice) {
        this.myHighestTotalPrice = myHighestTotalPrice;
    }

    public boolean isShowNoDealReason() {
        return isShowNoDealReason;
    }

    public void setShowNoDealReason(boolean showNoDealReason) {
        isShowNoDealReason = showNoDealReason;
    }

    public int getWaitDealTime() {
        return waitDealTime;
    }

    public void setWaitDealTime(int waitDealTime) {
        this.waitDealTime = waitDealTime;
    }

    public String getNextPublishId() {
        return nextPublishId;
    }

    public void setNextPublishId(String nextPublishId) {
        this.nextPublishId = nextPublishId;
    }

    public String getNextSourceFrom() {
        return nextSourceFrom;
    }

    public void setNextSourceFrom(String nextSourceFrom) {
        this.nextSourceFrom = nextSourceFrom;
    }

    public int getDealRemainTime() {
        return dealRemainTime;
    }

    public void setDealRemainTime(int dealRemainTime) {
        this.dealRemainTime = dealRemainTime;
    }

    public int getPriceShowType() {
        return priceShowType;
    }

    public void setPriceShowType(int priceShowType) {
        this.priceShowType = priceShowType;
    }

    public String getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

}

/*
 * Holds one followed car source as a list entry: identity, plate, mileage, grading levels, prices,
 * channel, auction state and image. Most flags are stored as ints with the 0/1 meanings given in
 * their field comments, and prices and levels stay text. isTip is a local-only marker set through
 * a constructor, so a list can hold tip rows beside car rows. Every field is read and written only
 * through plain accessors, with no checks or conversion.
 */
package com.solrino.buyerphone.bean;

/**
 * 关注车源Bean
 */

public class CarSourceSubscriptionBean {
    /**
     * Kept apart from carSourceID below; the class never links or compares the two.
     */
    private String carId;
    private String carName;
    /**
     * 车牌
     */
    private String license;
    /**
     * 上牌时间
     */
    private String licenseYear;
    /**
     * 表显里程
     */
    private String mileAge;
    /**
     * 车辆评级级别
     */
    private String standard;
    /**
     * 车辆骨架级别
     */
    private String skeletonLevel;
    /**
     * 外观级别
     */
    private String exteriorLevel;
    /**
     * 设备级别
     */
    private String setupLevel;
    /**
     * 价格
     */
    private String price;
    /**
     * 是否为合作伙伴 0：不是 1：是
     */
    private int isPartner;
    /**
     * 图片路径
     */
    private String imageUrl;
    /**
     * 频道类型
     */
    private int channelType;
    /**
     * 频道名称
     */
    private String channelName;
    /**
     * 是否是无底价车源 1是无底价 0:不是
     */
    private int isNoReserve;
    /**
     * 起拍价
     */
    private String startPrice;
    /**
     * 降价金额
     */
    private String reducePrice;
    /**
     * 停车场号
     */
    private String parkingNum;
    /**
     * 拍卖状态
     */
    private int auctionStatus;
    /**
     * 竞价剩余时间(距离拍卖结束剩余时间)
     */
    private long bidRemainTime;
    /**
     * 车源来源
     */
    private int sourceFrom;
    /**
     * 0表示未关注，1表示已关注
     */
    private int isAttention;
    /**
     * 车源唯一标识
     */
    private String carSourceID;
    /**
     * 车源链接地址
     */
    private String url;
    //本地tip字段
    private boolean isTip;


    /**
     * Has a getter and setter but no field comment; the value is stored as given.
     */
    private int publishmode;
    /**
     * Only a getter is declared, so code outside the class cannot assign this flag through its
     * methods.
     */
    private int redCar;//是否红包车：1 是

    /**
     * Overall grade text, kept beside the separate skeleton, exterior and setup levels.
     */
    private String totalGrade;

    /**
     * Returns the stored text as is, which may be null if it was never set.
     */
    public String getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(String totalGrade) {
        this.totalGrade = totalGrade;
    }

    /**
     * Leaves every field at its default: null strings, 0 ints and isTip false.
     */
    public CarSourceSubscriptionBean() {

    }

    /**
     * Builds a tip row with only isTip set; every car field stays null or 0.
     */
    public CarSourceSubscriptionBean(boolean isTip) {
        this.isTip = isTip;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicenseYear() {
        return licenseYear;
    }

    public void setLicenseYear(String licenseYear) {
        this.licenseYear = licenseYear;
    }

    public String getMileAge() {
        return mileAge;
    }

    public void setMileAge(String mileAge) {
        this.mileAge = mileAge;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getSkeletonLevel() {
        return skeletonLevel;
    }

    public void setSkeletonLevel(String skeletonLevel) {
        this.skeletonLevel = skeletonLevel;
    }

    public String getExteriorLevel() {
        return exteriorLevel;
    }

    public void setExteriorLevel(String exteriorLevel) {
        this.exteriorLevel = exteriorLevel;
    }

    public String getSetupLevel() {
        return setupLevel;
    }

    public void setSetupLevel(String setupLevel) {
        this.setupLevel = setupLevel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the raw int; values other than 0 and 1 are not rejected.
     */
    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 1 means no reserve price and 0 means one exists; the int is not converted to a boolean.
     */
    public int getIsNoReserve() {
        return isNoReserve;
    }

    public void setIsNoReserve(int isNoReserve) {
        this.isNoReserve = isNoReserve;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    public String getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(String parkingNum) {
        this.parkingNum = parkingNum;
    }

    /**
     * Status code stored as given; no mapping to states happens here.
     */
    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    /**
     * The only long field; it is a plain snapshot and does not count down by itself.
     */
    public long getBidRemainTime() {
        return bidRemainTime;
    }

    public void setBidRemainTime(long bidRemainTime) {
        this.bidRemainTime = bidRemainTime;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Raw follow flag, 0 or 1 per its comment; callers compare the int.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(String carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Accessor pair named after the local tip field; it does not read the carId or other data.
     */
    public boolean isTip() {
        return isTip;
    }

    public void setTip(boolean tip) {
        isTip = tip;
    }


    public int getRedCar() {
        return redCar;
    }

    /**
     * Returns the stored mode code unchanged.
     */
    public int getPublishmode() {
        return publishmode;
    }

    public void setPublishmode(int publishmode) {
        this.publishmode = publishmode;
    }
}

/*
 * Holds one order row of the order list: numeric ids, status codes, brand, series and model ids
 * with names, the reservation address and time window, an intended sale window, licensing,
 * mileage, prices, a contact countdown and display extras. An empty row, a tip-only row and a row
 * filled from most fields at once are built by three constructors. Fields the long constructor
 * omits, such as activeDeal, mileage, publishSerial, followUpLevel, activityIcon and
 * linkSellerStatusOnDiscard, keep Java defaults until set. changeUseTime is the one method with
 * logic.
 */
package com.evnero.personalmodule.bean;

/**
 * 单个订单数据bean
 */
public class OrderListItemInfoBean {
    /**
     * Ids are primitive int or long, so an unset id reads as 0 rather than null. A 0 cannot be
     * told apart from a real id of 0.
     */
    private int occupyId;//客仓编号
    /**
     * occupyStatus and subStatus are raw int codes, and this class defines none of their values.
     */
    private int occupyStatus;
    private int publishId;//车辆编号
    private int carId; //车源主键--》卖方id
    private int seatId;
    private int tvaId;
    private int tvuId;
    private int activeDeal;//是否活跃
    private int subStatus;
    /**
     * createTime and the other time fields are plain long values. Their unit is whatever the
     * caller supplies, and an unset time reads as 0.
     */
    private long createTime;
    private long brandId;
    private String brandName;
    private long serieId;
    private String serieName;
    private long modelId;
    private String modelName;
    private String reserveProvinceAddress;//省
    private String reserveCityAddress;//城市
    private String reserveAreaAddress;//区
    /**
     * reserveTimeBegin with reserveTimeEnd, and expectBeginTime with expectEndTime, form two
     * windows. Nothing here checks that a begin is not after its end.
     */
    private long reserveTimeBegin;//预约出售时间
    private long reserveTimeEnd;//预约结束时间
    private long expectBeginTime;//意向出售时间开始
    private long expectEndTime;//意向出售时间结束
    private long licenseYear;//上牌地年份吧
    private int practicalMileage;//实际里程
    private String licenseShortNo;//上牌地编号
    private String ownerPhone;//拨打电话的号啊
    /**
     * reservationPrice and bidPrice are int here but strings in OrderDetailBean, so values copied
     * between the two need conversion.
     */
    private int reservationPrice;//意向价
    private long honorCluesId;
    private String orderSerial;
    private int bidPrice;
    /**
     * Starts from the value passed in. It is lowered only by changeUseTime or replaced by
     * setContactTimeLeft.
     */
    private long contactTimeLeft;
    private String reserveAddressPoint;
    private String activityIcon;
    /**
     * mileage is separate from practicalMileage. The long constructor fills only practicalMileage,
     * so mileage stays 0 until setMileage is called.
     */
    private int mileage;
    private String publishSerial;
    private int followUpLevel;

    //获取忽略车辆接口
    private boolean isTip;//默认是false ，如果是true的话,就是忽略车辆tip的那个
    /**
     * Stays 0 unless setLinkSellerStatusOnDiscard is called, because no constructor takes it.
     */
    private int linkSellerStatusOnDiscard;//忽略车辆之后,根据这个值来调整卖方UI

    /**
     * Leaves every field at its default: 0 for numbers, false for isTip and null for strings.
     */
    public OrderListItemInfoBean() {

    }

    /**
     * Only isTip is set, and every data field stays 0 or null. Code handling such a row should
     * read isTip before using any other getter.
     */
    public OrderListItemInfoBean(boolean isTip) {
        this.isTip = isTip;
    }

    //外部构建了大多数
    public OrderListItemInfoBean(int occupyId, int publishId, int carId, int seatId, int tvaId, int tvuId,
                                 int occupyStatus, int subStatus,
                                 long createTime, long brandId, String brandName,
                                 long serieId, String serieName, long modelId, String modelName,
                                 String reserveProvinceAddress, String reserveCityAddress,
                                 String reserveAreaAddress, long reserveTimeBegin, long reserveTimeEnd,
                                 long expectBeginTime, long expectEndTime,
                                 long licenseYear, int practicalMileage, String licenseShortNo,
                                 String ownerPhone, int reservationPrice,
                                 long honorCluesId, String orderSerial, int bidPrice, long contactTimeLeft, String reserveAddressPoint) {
        // Arguments are assigned one to one, but their order differs from the field order:
        // occupyStatus and subStatus come after tvuId. Swapping two int or long arguments compiles
        // yet stores wrong values.
        this.occupyId = occupyId;//客仓编号
        this.publishId = publishId;
        this.carId = carId;
        this.seatId = seatId;
        this.tvaId = tvaId;
        this.tvuId = tvuId;
        this.occupyStatus = occupyStatus;
        this.subStatus = subStatus;
        this.createTime = createTime;
        this.brandId = brandId;
        this.brandName = brandName;
        this.serieId = serieId;
        this.serieName = serieName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.reserveProvinceAddress = reserveProvinceAddress;
        this.reserveCityAddress = reserveCityAddress;
        this.reserveAreaAddress = reserveAreaAddress;
        this.reserveTimeBegin = reserveTimeBegin;//预约出售时间
        this.reserveTimeEnd = reserveTimeEnd;//预约结束时间
        this.expectBeginTime = expectBeginTime;//意向出售时间开始
        this.expectEndTime = expectEndTime;//意向出售时间结束
        this.licenseYear = licenseYear;//上牌地年份吧
        this.practicalMileage = practicalMileage;//实际里程
        this.licenseShortNo = licenseShortNo;//上牌地编号
        this.ownerPhone = ownerPhone;//拨打电话的号啊
        this.reservationPrice = reservationPrice;
        this.honorCluesId = honorCluesId;
        this.orderSerial = orderSerial;
        this.bidPrice = bidPrice;
        this.contactTimeLeft = contactTimeLeft;
        this.reserveAddressPoint = reserveAddressPoint;
    }

    public int getFollowUpLevel() {
        return followUpLevel;
    }

    public void setFollowUpLevel(int followUpLevel) {
        this.followUpLevel = followUpLevel;
    }

    /**
     * Returns null unless setPublishSerial was called, since no constructor sets it.
     */
    public String getPublishSerial() {
        return publishSerial;
    }

    public void setPublishSerial(String publishSerial) {
        this.publishSerial = publishSerial;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public String getReserveAddressPoint() {
        return reserveAddressPoint;
    }

    public void setReserveAddressPoint(String reserveAddressPoint) {
        this.reserveAddressPoint = reserveAddressPoint;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    /**
     * Lowers contactTimeLeft by one per call, for example 60 becomes 59. There is no lower bound,
     * so from 0 a call gives -1, and the caller decides when to stop calling.
     */
    public void changeUseTime() {
        contactTimeLeft = contactTimeLeft - 1;
    }

    public long getContactTimeLeft() {
        return contactTimeLeft;
    }

    public void setContactTimeLeft(long contactTimeLeft) {
        this.contactTimeLeft = contactTimeLeft;
    }

    public int getOccupyId() {
        return occupyId;
    }

    public void setOccupyId(int occupyId) {
        this.occupyId = occupyId;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getTvaId() {
        return tvaId;
    }

    public void setTvaId(int tvaId) {
        this.tvaId = tvaId;
    }

    public int getTvuId() {
        return tvuId;
    }

    public void setTvuId(int tvuId) {
        this.tvuId = tvuId;
    }

    public int getOccupyStatus() {
        return occupyStatus;
    }

    public void setOccupyStatus(int occupyStatus) {
        this.occupyStatus = occupyStatus;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public long getSerieId() {
        return serieId;
    }

    public void setSerieId(long serieId) {
        this.serieId = serieId;
    }

    public String getSerieName() {
        return serieName;
    }

    public void setSerieName(String serieName) {
        this.serieName = serieName;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getReserveProvinceAddress() {
        return reserveProvinceAddress;
    }

    public void setReserveProvinceAddress(String reserveProvinceAddress) {
        this.reserveProvinceAddress = reserveProvinceAddress;
    }

    /**
     * Returns 0 unless setActiveDeal was called, since no constructor takes activeDeal.
     */
    public int getActiveDeal() {
        return activeDeal;
    }

    public void setActiveDeal(int activeDeal) {
        this.activeDeal = activeDeal;
    }

    public String getReserveCityAddress() {
        return reserveCityAddress;
    }

    public void setReserveCityAddress(String reserveCityAddress) {
        this.reserveCityAddress = reserveCityAddress;
    }

    public String getReserveAreaAddress() {
        return reserveAreaAddress;
    }

    public void setReserveAreaAddress(String reserveAreaAddress) {
        this.reserveAreaAddress = reserveAreaAddress;
    }

    public long getReserveTimeBegin() {
        return reserveTimeBegin;
    }

    public void setReserveTimeBegin(long reserveTimeBegin) {
        this.reserveTimeBegin = reserveTimeBegin;
    }

    public long getReserveTimeEnd() {
        return reserveTimeEnd;
    }

    public void setReserveTimeEnd(long reserveTimeEnd) {
        this.reserveTimeEnd = reserveTimeEnd;
    }

    public long getExpectBeginTime() {
        return expectBeginTime;
    }

    public void setExpectBeginTime(long expectBeginTime) {
        this.expectBeginTime = expectBeginTime;
    }

    public long getExpectEndTime() {
        return expectEndTime;
    }

    public void setExpectEndTime(long expectEndTime) {
        this.expectEndTime = expectEndTime;
    }

    public long getLicenseYear() {
        return licenseYear;
    }

    public void setLicenseYear(long licenseYear) {
        this.licenseYear = licenseYear;
    }

    public int getPracticalMileage() {
        return practicalMileage;
    }

    public void setPracticalMileage(int practicalMileage) {
        this.practicalMileage = practicalMileage;
    }

    public String getLicenseShortNo() {
        return licenseShortNo;
    }

    public void setLicenseShortNo(String licenseShortNo) {
        this.licenseShortNo = licenseShortNo;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public int getReservationPrice() {
        return reservationPrice;
    }

    public void setReservationPrice(int reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    public long getHonorCluesId() {
        return honorCluesId;
    }

    public void setHonorCluesId(long honorCluesId) {
        this.honorCluesId = honorCluesId;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public boolean isTip() {
        return isTip;
    }

    /**
     * Replaces the tip flag after construction, so a row made by the empty constructor can become
     * a tip row.
     */
    public void setTip(boolean tip) {
        isTip = tip;
    }

    public int getLinkSellerStatusOnDiscard() {
        return linkSellerStatusOnDiscard;
    }

    public void setLinkSellerStatusOnDiscard(int linkSellerStatusOnDiscard) {
        this.linkSellerStatusOnDiscard = linkSellerStatusOnDiscard;
    }
}

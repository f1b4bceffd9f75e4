/*
 * Carries the detail of one order as separate fields: vehicle and order keys, owner phone, prices,
 * two rounds of payment with their pay and confirm times, a reservation address split into parts
 * plus a coordinate string, brand, series and model ids with names, licensing, mileage and
 * transfer data. Each field has only a plain getter and setter, and there is no explicit
 * constructor, so every field starts null. Money values are strings and times are nullable Long,
 * so callers must parse the one and null-check the other before use.
 */
package com.evnero.personalmodule.bean;

/**
 * 订单详情数据
 */
public class OrderDetailBean {
    /**
     * Identifiers here, publishId and orderId among them, are strings. OrderListItemInfoBean keeps
     * the same kinds of ids as int or long, so moving data between the two needs parsing and a
     * null check.
     */
    private String publishId;          //车辆主键
    private String orderId;            //订单主键
    private String ownerPhone;         //车主手机号
    /**
     * reservationPrice, carFee and both payment amounts are strings. Any sum or comparison means
     * parsing first, and the caller has to handle a null or empty value.
     */
    private String reservationPrice;   //车主期望价
    private String carFee;             //订金
    private String firstPayAmount;     //第一次预付款
    /**
     * The pay and confirm times are boxed Long and stay null until set. Unboxing a null one into a
     * long, for example in a comparison, throws NullPointerException.
     */
    private Long firstPayTime;         //第一次付款时间
    private Long firstPayConfirmTime;  //第一次付款确认时间
    /**
     * The final payment amount and its two times are independent of the first payment fields.
     * Nothing here checks that the second payment comes after the first.
     */
    private String finalPayAmount;     //第二次付款
    private Long finalPayTime;         //第二次付款时间
    private Long finalPayConfirmTime;  //第二次付款确认时间
    /**
     * The address is kept both as parts (province, city, area, street) and as the whole
     * reserveAddress string, with reserveAddressPoint for coordinates. Setting one part changes
     * neither the whole string nor the point.
     */
    private String reserveProvinceAddress;
    //省
    private String reserveCityAddress;
    //市
    private String reserveAreaAddress;
    //区
    private String reserveStreetAddress;
    //街道
    private String reserveAddress;
    //预约地址
    private String reserveAddressPoint;
    //预约地址经纬度
    private String tvaId;
    //个人和平均主键
    private String tvuId;
    //个人和平均和对应的U主键的关系
    private String occupyStatus;
    //1 已占用
    private String modelName;
    //车型名称
    private String reserveTimeBegin;
    //预约看车时间
    private Long reserveTimeEnd;
    //预约结束时间
    private String serieName;
    //车系名称
    private String brandName;
    //品牌名称
    private String vin;
    //该字段为加密字段
    private String serieId;
    //car_series的主键
    private String modelId;
    //车型主键
    private String buyerTvaId;
    //	买区TV_AREA主键
    private String bidPrice;
    //竞拍金额
    private Long createTime;
    /**
     * brandId, serieId and modelId are string keys stored next to brandName, serieName and
     * modelName. The bean does not check that a name matches its id.
     */
    private String brandId;
    //品牌主键
    private String subStatus;
    private String carId;
    //车辆品牌和车型的组合主键
    private String  status;
    /**
     * orderSerial is a separate string from orderId, and the bean keeps no link between the two.
     */
    private String orderSerial;
    private String  seatId;
    private String  occupyId;//客仓流水号
    private String licenseShortNo;//上牌地编号
    /**
     * licenseYear is a nullable Long here, while the list item bean holds it as a primitive long.
     */
    private Long  licenseYear;//上牌年
    /**
     * practicalMileage (String) and mileage (Integer) are two separate fields. Setting one leaves
     * the other as it was, so readers must choose which one to use.
     */
    private String practicalMileage;//实际里路程
    private Integer mileage;//实际里路程
    /**
     * transferTime and transferDate are stored separately, and neither is derived from the other
     * here.
     */
    private Long transferTime;//过户时间
    private String transferDate;//过户日期
    private String honorCluesId;//优先单主键

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getBuyerTvaId() {
        return buyerTvaId;
    }

    public void setBuyerTvaId(String buyerTvaId) {
        this.buyerTvaId = buyerTvaId;
    }

    public String getCarFee() {
        return carFee;
    }

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    public String getVin() {
        return vin;
    }

    /**
     * The vin passes through unchanged in both directions. Whatever form the field holds, such as
     * the encrypted value noted on the field, is what callers get back.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(String firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public Long getFirstPayTime() {
        return firstPayTime;
    }

    public void setFirstPayTime(Long firstPayTime) {
        this.firstPayTime = firstPayTime;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public Long getFinalPayTime() {
        return finalPayTime;
    }

    public void setFinalPayTime(Long finalPayTime) {
        this.finalPayTime = finalPayTime;
    }

    public Long getFirstPayConfirmTime() {
        return firstPayConfirmTime;
    }

    public void setFirstPayConfirmTime(Long firstPayConfirmTime) {
        this.firstPayConfirmTime = firstPayConfirmTime;
    }

    public Long getFinalPayConfirmTime() {
        return finalPayConfirmTime;
    }

    public void setFinalPayConfirmTime(Long finalPayConfirmTime) {
        this.finalPayConfirmTime = finalPayConfirmTime;
    }

    public String getTvuId() {
        return tvuId;
    }

    public void setTvuId(String tvuId) {
        this.tvuId = tvuId;
    }

    public String getTvaId() {
        return tvaId;
    }

    public void setTvaId(String tvaId) {
        this.tvaId = tvaId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getReserveStreetAddress() {
        return reserveStreetAddress;
    }

    public void setReserveStreetAddress(String reserveStreetAddress) {
        this.reserveStreetAddress = reserveStreetAddress;
    }

    /**
     * reserveTimeEnd is a Long while reserveTimeBegin is a String, so the two ends of the window
     * need different handling.
     */
    public Long getReserveTimeEnd() {
        return reserveTimeEnd;
    }

    public void setReserveTimeEnd(Long reserveTimeEnd) {
        this.reserveTimeEnd = reserveTimeEnd;
    }

    public String getHonorCluesId() {
        return honorCluesId;
    }

    public void setHonorCluesId(String honorCluesId) {
        this.honorCluesId = honorCluesId;
    }

    public String getOccupyId() {
        return occupyId;
    }

    public void setOccupyId(String occupyId) {
        this.occupyId = occupyId;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public String getOccupyStatus() {
        return occupyStatus;
    }

    public void setOccupyStatus(String occupyStatus) {
        this.occupyStatus = occupyStatus;
    }

    public String getLicenseShortNo() {
        return licenseShortNo;
    }

    public void setLicenseShortNo(String licenseShortNo) {
        this.licenseShortNo = licenseShortNo;
    }

    public Long getLicenseYear() {
        return licenseYear;
    }

    public void setLicenseYear(Long licenseYear) {
        this.licenseYear = licenseYear;
    }

    public String getReserveTimeBegin() {
        return reserveTimeBegin;
    }

    public void setReserveTimeBegin(String reserveTimeBegin) {
        this.reserveTimeBegin = reserveTimeBegin;
    }

    public String getSerieName() {
        return serieName;
    }

    public void setSerieName(String serieName) {
        this.serieName = serieName;
    }

    public String getPracticalMileage() {
        return practicalMileage;
    }

    public void setPracticalMileage(String practicalMileage) {
        this.practicalMileage = practicalMileage;
    }

    /**
     * May return null, since mileage is a boxed Integer with no default.
     */
    public Integer getMileage() {
        return mileage;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    public String getReserveProvinceAddress() {
        return reserveProvinceAddress;
    }

    public void setReserveProvinceAddress(String reserveProvinceAddress) {
        this.reserveProvinceAddress = reserveProvinceAddress;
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

    public String getReserveAddress() {
        return reserveAddress;
    }

    public void setReserveAddress(String reserveAddress) {
        this.reserveAddress = reserveAddress;
    }

    public String getReserveAddressPoint() {
        return reserveAddressPoint;
    }

    public void setReserveAddressPoint(String reserveAddressPoint) {
        this.reserveAddressPoint = reserveAddressPoint;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getReservationPrice() {
        return reservationPrice;
    }

    public void setReservationPrice(String reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns null until set, like the other Long time fields.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public Long getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(Long transferTime) {
        this.transferTime = transferTime;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status and subStatus are stored as the strings given. No set of allowed values is enforced
     * here.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}

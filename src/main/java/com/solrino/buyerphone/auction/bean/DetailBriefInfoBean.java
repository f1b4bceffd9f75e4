/*
 * Holds the summary values of one auction listing: identifiers, car name, follow state, start and
 * bid prices with their prefixes, and registration, use, emission, mileage, colour and fuel
 * details. All values are stored as ready strings or flags. The class does no parsing, formatting
 * or validation, so whoever fills it does any conversion.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailBriefInfoBean {
    /**
     * Both identifiers are kept as strings, so nothing here limits them to numeric values.
     */
    private String publishId;
    private String carSourceId;
    private String carName;//车型名称
    /**
     * The show flag and the followed flag are independent: nothing in this class forces
     * isAttention to false when isShowAttention is false.
     */
    private boolean isShowAttention;//是否展示关注
    private boolean isAttention;//是否已关注
    /**
     * Like every boolean here, this is false until set, since Java defaults unset boolean fields
     * to false.
     */
    private boolean isNoReservePrice;//无保留价拍卖
    /**
     * The prefix and the price are separate strings, so a caller builds the displayed text from
     * the pair. The price is not a number and cannot be compared or summed without parsing.
     */
    private String startPricePrefix;//起拍价前缀
    private String startPrice;//起拍价
    /**
     * Nothing here clears bidPricePrefix or bidPrice when this flag is false; the flag and the
     * values are set separately.
     */
    private boolean isShowBidPrice;//展示竞拍价
    private String bidPricePrefix;//竞拍价前缀
    private String bidPrice;//竞拍价
    private String ownerProperty;//证件类型及归属
    private String useProperty;//使用性质：营运或非营运
    private String transferType;//过户类型
    private String emissionStandard;//排放标准
    private String carLicense;//牌照
    private boolean isShowCarLicenseTip;//是否展示牌照后的tip
    private String carLicenseDate;//上牌时间
    /**
     * Mileage is kept as display text. Whether it is abnormal is a separate flag,
     * isMillageException, and is not derived from this string.
     */
    private String carMileage;//表显里程
    /**
     * The accessors are isMillageException and setMillageException, spelled as the field is.
     */
    private boolean isMillageException;//是否记录异常,true-异常,false-正常
    private String carColor;//颜色
    private String fuelType;//燃油类型
    /**
     * Uses the same 1/0 encoding as DetailBackChannelBean's isPartner; an unset bean reads 0.
     */
    private int isPartner;//是否来自于外部渠道:1-是,0-否

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public boolean isShowAttention() {
        return isShowAttention;
    }

    /**
     * Setter names drop the is prefix of the field: setShowAttention writes isShowAttention, and
     * the same pattern holds for the other flags.
     */
    public void setShowAttention(boolean showAttention) {
        isShowAttention = showAttention;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public boolean isNoReservePrice() {
        return isNoReservePrice;
    }

    public void setNoReservePrice(boolean noReservePrice) {
        isNoReservePrice = noReservePrice;
    }

    public String getOwnerProperty() {
        return ownerProperty;
    }

    public void setOwnerProperty(String ownerProperty) {
        this.ownerProperty = ownerProperty;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public boolean isShowCarLicenseTip() {
        return isShowCarLicenseTip;
    }

    public void setShowCarLicenseTip(boolean showCarLicenseTip) {
        isShowCarLicenseTip = showCarLicenseTip;
    }

    public String getCarLicenseDate() {
        return carLicenseDate;
    }

    public void setCarLicenseDate(String carLicenseDate) {
        this.carLicenseDate = carLicenseDate;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        this.carMileage = carMileage;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public boolean isMillageException() {
        return isMillageException;
    }

    public void setMillageException(boolean millageException) {
        isMillageException = millageException;
    }

    public String getStartPricePrefix() {
        return startPricePrefix;
    }

    public void setStartPricePrefix(String startPricePrefix) {
        this.startPricePrefix = startPricePrefix;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public boolean isShowBidPrice() {
        return isShowBidPrice;
    }

    public void setShowBidPrice(boolean showBidPrice) {
        isShowBidPrice = showBidPrice;
    }

    public String getBidPricePrefix() {
        return bidPricePrefix;
    }

    public void setBidPricePrefix(String bidPricePrefix) {
        this.bidPricePrefix = bidPricePrefix;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }
}

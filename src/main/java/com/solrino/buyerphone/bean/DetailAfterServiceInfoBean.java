/*
 * Holds the after-sale and delivery details of a car source: urgency, nature, transfer deadline,
 * documents, seller and parking city, payment type, logistics mode and relocation. Int codes
 * follow the values listed in their field comments, and the three booleans use is-style getters
 * with setters named without "is" (isFee/setFee). Accessors store and return values unchanged.
 */
package com.solrino.buyerphone.bean;

import java.util.ArrayList;

public class DetailAfterServiceInfoBean {


    /**
     * Stored as an int flag with no meaning fixed in this class.
     */
    private int isNissanLiveAuction;
    /**
     * Returned and stored by reference, so changes to the list through the getter show up in this
     * bean.
     */
    private ArrayList<String> specialItems;
    private int carDemand; //车辆是否急卖 0:不急卖, 1:急卖车
    private int carSourceType; //车辆性质 0:生产 1:营销 2:公司
    private int expectTransferExpired; //要求过户期限 0:无 1:月 2:年
    private int documentProvided; //提供车辆资料 0:无 1:有
    /**
     * An int id, while carPlaceCity is held as a city name string.
     */
    private int sellerCityId; //卖家城市

    private int payTypeSelect; //支付类型
    private String placeAddress;    //车辆停放地址
    private String carPlaceCity;    //车辆停放城市
    private int isAgentTransfer; //是否委托转入
    private int transferType; //物流模式
    private String transferAddr; //物流地
    private boolean isFee;  //是否有费用
    private boolean isVirtualBuyer;  //是否强制虚拟
    private boolean isC2BCar;   //是否为C2B车
    /**
     * Held as an int here, unlike the String publishId in the title beans.
     */
    private int publishId;     //车源id
    private int productType;    //产品类型
    /**
     * Read together with vendorCityName, which names the destination city when a car is relocated.
     */
    private int isRelocation;   //是否搬车
    private String vendorCityName; //运达城市名（搬车）


    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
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

    public int getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(int isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public int getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(int isRelocation) {
        this.isRelocation = isRelocation;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String getTransferAddr() {
        return transferAddr;
    }

    public void setTransferAddr(String transferAddr) {
        this.transferAddr = transferAddr;
    }

    public int getIsNissanLiveAuction() {
        return isNissanLiveAuction;
    }

    public void setIsNissanLiveAuction(int isNissanLiveAuction) {
        this.isNissanLiveAuction = isNissanLiveAuction;
    }


    public ArrayList<String> getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(ArrayList<String> specialItems) {
        this.specialItems = specialItems;
    }

    public int getCarDemand() {
        return carDemand;
    }

    public void setCarDemand(int carDemand) {
        this.carDemand = carDemand;
    }

    public int getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(int carSourceType) {
        this.carSourceType = carSourceType;
    }

    public int getExpectTransferExpired() {
        return expectTransferExpired;
    }

    public void setExpectTransferExpired(int expectTransferExpired) {
        this.expectTransferExpired = expectTransferExpired;
    }

    public int getDocumentProvided() {
        return documentProvided;
    }

    public void setDocumentProvided(int documentProvided) {
        this.documentProvided = documentProvided;
    }

    public int getSellerCityId() {
        return sellerCityId;
    }

    public void setSellerCityId(int sellerCityId) {
        this.sellerCityId = sellerCityId;
    }

    /**
     * Named isFee with setter setFee, in the common boolean bean style.
     */
    public boolean isFee() {
        return isFee;
    }

    public void setFee(boolean fee) {
        isFee = fee;
    }

    public boolean isVirtualBuyer() {
        return isVirtualBuyer;
    }

    public void setVirtualBuyer(boolean virtualBuyer) {
        isVirtualBuyer = virtualBuyer;
    }

    public boolean isC2BCar() {
        return isC2BCar;
    }

    public void setC2BCar(boolean c2BCar) {
        isC2BCar = c2BCar;
    }
}

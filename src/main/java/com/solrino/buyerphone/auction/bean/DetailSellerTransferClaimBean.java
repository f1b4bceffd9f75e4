/*
 * Groups the seller's text about transferring ownership of a car: place, procedure, requirements,
 * notes, delivery type, time, owner documents and violation notes, plus one flag. Each text field
 * is a free-form string that is stored and returned as set, with no parsing or checks, so any of
 * them may be null when the data lacked it.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailSellerTransferClaimBean {
    /**
     * All text fields default to null; a view filling labels from them must handle null as well as
     * empty strings.
     */
    private String transferAddress;       //	过户地点
    private String transferHandle;      //	过户手续
    private String transferClaim;       //	过户要求
    private String transferDescription; //	过户说明
    private String specialItem;     //	特殊说明
    private String mentionCarClaim;  //	提档要求
    /**
     * The delivery type is a free string rather than a numeric code, so matching it means
     * comparing text.
     */
    private String deliveryType;//	送车类型
    private String transferTime;//	过户时间
    private String carOwnerDocuments;//	车主过户资料
    private String illegalDescription;    //  违章说明
    /**
     * The only boolean here, defaulting to false when unset, so a car is treated as not centrally
     * delivered unless the flag was set to true.
     */
    private boolean isCentralDelivery;		//是否为集中送（用于控制过户资料布局）

    public boolean isCentralDelivery() {
        return isCentralDelivery;
    }

    public void setCentralDelivery(boolean centralDelivery) {
        isCentralDelivery = centralDelivery;
    }

    public String getIllegalDescription() {
        return illegalDescription;
    }

    public void setIllegalDescription(String illegalDescription) {
        this.illegalDescription = illegalDescription;
    }

    public String getTransferAddress() {
        return transferAddress;
    }

    public void setTransferAddress(String transferAddress) {
        this.transferAddress = transferAddress;
    }

    public String getTransferHandle() {
        return transferHandle;
    }

    public void setTransferHandle(String transferHandle) {
        this.transferHandle = transferHandle;
    }

    public String getTransferClaim() {
        return transferClaim;
    }

    public void setTransferClaim(String transferClaim) {
        this.transferClaim = transferClaim;
    }

    public String getTransferDescription() {
        return transferDescription;
    }

    public void setTransferDescription(String transferDescription) {
        this.transferDescription = transferDescription;
    }

    public String getSpecialItem() {
        return specialItem;
    }

    public void setSpecialItem(String specialItem) {
        this.specialItem = specialItem;
    }

    public String getMentionCarClaim() {
        return mentionCarClaim;
    }

    public void setMentionCarClaim(String mentionCarClaim) {
        this.mentionCarClaim = mentionCarClaim;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getCarOwnerDocuments() {
        return carOwnerDocuments;
    }

    public void setCarOwnerDocuments(String carOwnerDocuments) {
        this.carOwnerDocuments = carOwnerDocuments;
    }
}

/*
 * Pairs a set of display strings with an IncallBean held in linkData. The outer fields come in
 * value and unit pairs (price with priceUnit, shangPaiRiQi with shangPaiUnit, liCheng with
 * liChengUnit) kept as separate strings, so no parsing or unit conversion happens here. IncallBean
 * gathers ids, phone strings, int status codes, long times and text for one record. Every member
 * is a field with a plain getter and setter and no checks, and the two classes share state only
 * through the linkData reference.
 */
package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * Neither this class nor IncallBean declares a serialVersionUID, so the runtime derives each one
 * from its class shape. Adding, removing or retyping a field therefore makes older serialized
 * copies fail to load.
 */
public class InfoPhonebean implements Serializable {

    /**
     * Values are kept as strings beside their unit strings, so a caller that needs arithmetic must
     * parse them itself and handle null or non-numeric text.
     */
    private String price;
    private String priceUnit;
    private String shangPaiRiQi;
    private String shangPaiUnit;
    private String liCheng;
    private String liChengUnit;
    private String brandChexi;
    /**
     * Held by reference, so the getter returns the same IncallBean and edits made through it
     * change this object; null until set.
     */
    private IncallBean linkData;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getShangPaiRiQi() {
        return shangPaiRiQi;
    }

    public void setShangPaiRiQi(String shangPaiRiQi) {
        this.shangPaiRiQi = shangPaiRiQi;
    }

    public String getShangPaiUnit() {
        return shangPaiUnit;
    }

    public void setShangPaiUnit(String shangPaiUnit) {
        this.shangPaiUnit = shangPaiUnit;
    }

    public String getLiCheng() {
        return liCheng;
    }

    public void setLiCheng(String liCheng) {
        this.liCheng = liCheng;
    }

    public String getLiChengUnit() {
        return liChengUnit;
    }

    public void setLiChengUnit(String liChengUnit) {
        this.liChengUnit = liChengUnit;
    }

    public IncallBean getLinkData() {
        return linkData;
    }

    public void setLinkData(IncallBean linkData) {
        this.linkData = linkData;
    }

    public String getBrandChexi() {
        return brandChexi;
    }

    public void setBrandChexi(String brandChexi) {
        this.brandChexi = brandChexi;
    }

    /**
     * Because it is static nested, it can be built and serialized on its own without an enclosing
     * InfoPhonebean. When linkData is set, it is written along with the outer object.
     */
    public static class IncallBean implements Serializable {
        /**
         * Identifier types differ. id, callLogId and infoId are strings that read null until set,
         * while businessUserId, recordId and customerId are longs that read 0, so a missing long
         * id cannot be told from an id of 0.
         */
        private String id;
        private long businessUserId;
        private String customerName;
        private String telephone;
        /**
         * callStatus and the other int codes (intention, showStatus, deductionStatus,
         * callBackStatus, sourceType) are stored unchecked, so the setters accept any int,
         * including negatives.
         */
        private int callStatus;
        /**
         * timeLength is an int while calledBeginTime and createTime are longs. showTime is a
         * separate string, and nothing here keeps it in step with those numbers.
         */
        private int timeLength;
        private long calledBeginTime;
        private String showTime;
        private String infoBrand;
        private long recordId;
        private long createTime;
        private int intention;
        /**
         * virtualPhone, telephone and merchantPhone are three independent strings; setting one
         * never updates another.
         */
        private String virtualPhone;
        private int showStatus;
        private String callLogId;
        private String infoId;
        private int deductionStatus;
        private String remark;
        private int callBackStatus;
        private String merchantPhone;
        private String picUrl;
        private int sourceType;
        private String businessName;
        private long customerId;

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getDeductionStatus() {
            return deductionStatus;
        }

        public void setDeductionStatus(int deductionStatus) {
            this.deductionStatus = deductionStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCallBackStatus() {
            return callBackStatus;
        }

        public void setCallBackStatus(int callBackStatus) {
            this.callBackStatus = callBackStatus;
        }

        public String getMerchantPhone() {
            return merchantPhone;
        }

        public void setMerchantPhone(String merchantPhone) {
            this.merchantPhone = merchantPhone;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getBusinessUserId() {
            return businessUserId;
        }

        public void setBusinessUserId(long businessUserId) {
            this.businessUserId = businessUserId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public long getCalledBeginTime() {
            return calledBeginTime;
        }

        public void setCalledBeginTime(long calledBeginTime) {
            this.calledBeginTime = calledBeginTime;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getInfoBrand() {
            return infoBrand;
        }

        public void setInfoBrand(String infoBrand) {
            this.infoBrand = infoBrand;
        }

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIntention() {
            return intention;
        }

        public void setIntention(int intention) {
            this.intention = intention;
        }

        public String getVirtualPhone() {
            return virtualPhone;
        }

        public void setVirtualPhone(String virtualPhone) {
            this.virtualPhone = virtualPhone;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public String getCallLogId() {
            return callLogId;
        }

        public void setCallLogId(String callLogId) {
            this.callLogId = callLogId;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public long getCustomerId() {
            return customerId;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }
    }
}

/*
 * Holds one order's deposit refund detail: the vehicle name and image, two order identifiers,
 * transfer and refund times, bank card data, a status code, an overall deposit type and amount,
 * and a list of per-fee entries in the nested DepositDetailBean. Every date and time is a String,
 * so nothing here parses, orders or compares them. The bean only stores what its setters receive,
 * and getDepositList hands back the same list reference that setDepositList stored, so a caller
 * who changes that list also changes this bean.
 */
package com.solrino.buyerphone.bean;

import java.util.List;

public class LicenseDepositUseDetailBeanWithJava {

    private String auctionName;//车辆名称
    private String auctionImgUrl;//车辆图片
    private String orderSerial;//订单编号
    /**
     * An int identifier kept apart from the String orderSerial; nothing links the two, and it
     * reads 0 if never set.
     */
    private int orderId;//订单号
    private String transferEndDate;//过户截止日期
    private String transferRealDate;//过户完成日期
    private String submitRefundTime;//申请退款时间
    private String refundTime;//退款完成时间
    private String bankNo;//银行卡号
    private String bankName;//银行名称
    /**
     * Card type is free text with no check against bankNo or bankName.
     */
    private String cardType;
    /**
     * Defaults to 0 when never set, so a real status of 0 cannot be told apart from an unset one.
     */
    private int status;
    /**
     * Null until setDepositList runs, so callers must check it before iterating.
     */
    private List<DepositDetailBean> depositList;
    /**
     * The code and depositTypeName are stored separately; nothing keeps the code and its name in
     * step.
     */
    private int depositType;
    private String depositTypeName;
    private boolean overdue;
    /**
     * A float holds about seven significant digits, so a value like 123456.78 is kept as the
     * nearest float and needs rounding for display.
     */
    private float depositAmount;

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionImgUrl() {
        return auctionImgUrl;
    }

    public void setAuctionImgUrl(String auctionImgUrl) {
        this.auctionImgUrl = auctionImgUrl;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTransferEndDate() {
        return transferEndDate;
    }

    public void setTransferEndDate(String transferEndDate) {
        this.transferEndDate = transferEndDate;
    }

    public String getTransferRealDate() {
        return transferRealDate;
    }

    public void setTransferRealDate(String transferRealDate) {
        this.transferRealDate = transferRealDate;
    }

    public String getSubmitRefundTime() {
        return submitRefundTime;
    }

    public void setSubmitRefundTime(String submitRefundTime) {
        this.submitRefundTime = submitRefundTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DepositDetailBean> getDepositList() {
        return depositList;
    }

    public void setDepositList(List<DepositDetailBean> depositList) {
        this.depositList = depositList;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public String getDepositTypeName() {
        return depositTypeName;
    }

    public void setDepositTypeName(String depositTypeName) {
        this.depositTypeName = depositTypeName;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public float getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(float depositAmount) {
        this.depositAmount = depositAmount;
    }
    //费用明细
    public static class DepositDetailBean {
        /**
         * Kept as a String here while the outer depositAmount is a float; no conversion happens
         * between them.
         */
        private String depositAmount;//费用
        private int depositType;//费用类型标记
        private String depositTypeName;//费用名称

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

        public int getDepositType() {
            return depositType;
        }

        public void setDepositType(int depositType) {
            this.depositType = depositType;
        }

        public String getDepositTypeName() {
            return depositTypeName;
        }

        public void setDepositTypeName(String depositTypeName) {
            this.depositTypeName = depositTypeName;
        }
    }
}

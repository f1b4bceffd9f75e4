/*
 * Describes one repayment item for a purchased car: a payment detail id, the total to repay, the
 * service fee and car price as int amounts, and the order number, operation time and deadline as
 * strings. It also holds the days overdue, a text car description and an int status code. Values
 * are stored exactly as set; the total is not computed from price and fee here, and expireDays is
 * not derived from repaymentEndDate.
 */
package com.solrino.buyerphone.bean;

public class RespSuperSaleRepaymentBean {

    private long payDetailId;
    private int payAmount;// 应还款总额
    private int serviceFee;// 拍卖服务费
    private int price;// 车辆价格
    /**
     * Times and dates are plain strings, so comparing or sorting them depends on the text format
     * the producer uses.
     */
    private String operationTime;// 操作时间
    private String orderNumber;// 订单编号
    private String repaymentEndDate;// 还款截止日期
    private int expireDays;// 逾期天数
    private String carInfo;// 车辆详情
    private int repaymentStatus;// 还款状态

    public long getPayDetailId() {
        return payDetailId;
    }

    public void setPayDetailId(long payDetailId) {
        this.payDetailId = payDetailId;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRepaymentEndDate() {
        return repaymentEndDate;
    }

    public void setRepaymentEndDate(String repaymentEndDate) {
        this.repaymentEndDate = repaymentEndDate;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public int getRepaymentStatus() {
        return repaymentStatus;
    }

    public void setRepaymentStatus(int repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }
}

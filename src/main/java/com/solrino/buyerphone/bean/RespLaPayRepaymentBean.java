/*
 * Holds one repayment result: code, errorDesc, message, order and repay status, interest, penalty,
 * principal, a time string and a total, each with a getter and setter. Nothing here checks that
 * the total matches its parts; in the sample above, 10000 principal plus 320 interest plus 0
 * penalty gives 10320.
 */
package com.solrino.buyerphone.bean;

public class RespLaPayRepaymentBean {
    /**
     * errorDesc : null
     * message : 通过
     * orderStatus : 2
     * repayStatus : 1
     * interest : 320
     * penalty : 0
     * code : 0
     * principal : 10000
     * time : 2018-01-18
     * totalRepaymentAmount : 10320
     */

    private int code;
    private String errorDesc;
    private String message;
    /**
     * A plain int with no listed meanings; any value the setter receives is kept as is.
     */
    private int orderStatus;
    //1还款通过，2还款处理中，3还款失败，4未进行还款
    private int repayStatus;
    //利息
    private int interest;
    //逾期金额
    private double penalty;
    //本金
    private double principal;
    //还款时间
    private String time;
    //总还款金额
    private double totalRepaymentAmount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public int getInterest() {
        return interest;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPenalty() {
        return penalty;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getTotalRepaymentAmount() {
        return totalRepaymentAmount;
    }

    public void setTotalRepaymentAmount(double totalRepaymentAmount) {
        this.totalRepaymentAmount = totalRepaymentAmount;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}

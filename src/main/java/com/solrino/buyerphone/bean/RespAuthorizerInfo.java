/*
 * Carries an identity number, mobile number, full name and a current date, all as plain Strings
 * with matching getters and setters and no validation.
 */
package com.solrino.buyerphone.bean;

public class RespAuthorizerInfo {
    private String identityNum;    //身份证号
    private String mobileNumber;   //手机号
    private String userFullName;   //姓名
    /**
     * Stored as text, so any date comparison must parse it first; the bean does no parsing.
     */
    private String currentDate;    //服务器当前时间

    public String getIdentityNum() {
        return identityNum;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}

/*
 * Holds a user's profile and account summary as plain fields: login name, mobile, full name, face
 * picture reference, user type, grade and credit rating names, and vendor short name. It also
 * holds a double balance, an int coin count, counts of attended, bid-on and bought cars, and an
 * int sign status. Nothing is validated or derived; each getter returns the value last given to
 * its setter, or the Java default (null, 0 or 0.0) before that.
 */
package com.solrino.buyerphone.bean;

public class UserInfo {
    private String loginName;
    private String mobile;
    private String userFullName;
    private String facePic;
    /**
     * userType is a String, not a number, so comparisons against it must use equals.
     */
    private String userType;
    /**
     * This is the only double field; the coin count and the car counts are int.
     */
    private double currActiveBalance;
    private String gradeName;
    private String creditRatingName;
    private int currUCoin;
    private String vendorShortName;
    /**
     * These are three independent counters; none is computed from the others, so each must be set
     * separately.
     */
    private int attentionCarNum;
    private int bidCarNum;
    private int buyCarNum;
    /**
     * A plain int status code; this class defines no named constants for its values.
     */
    private int signStatus;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public double getCurrActiveBalance() {
        return currActiveBalance;
    }

    public void setCurrActiveBalance(double currActiveBalance) {
        this.currActiveBalance = currActiveBalance;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCreditRatingName() {
        return creditRatingName;
    }

    public void setCreditRatingName(String creditRatingName) {
        this.creditRatingName = creditRatingName;
    }

    public int getCurrUCoin() {
        return currUCoin;
    }

    public void setCurrUCoin(int currUCoin) {
        this.currUCoin = currUCoin;
    }

    public String getVendorShortName() {
        return vendorShortName;
    }

    public void setVendorShortName(String vendorShortName) {
        this.vendorShortName = vendorShortName;
    }

    public int getAttentionCarNum() {
        return attentionCarNum;
    }

    public void setAttentionCarNum(int attentionCarNum) {
        this.attentionCarNum = attentionCarNum;
    }

    public int getBidCarNum() {
        return bidCarNum;
    }

    public void setBidCarNum(int bidCarNum) {
        this.bidCarNum = bidCarNum;
    }

    public int getBuyCarNum() {
        return buyCarNum;
    }

    public void setBuyCarNum(int buyCarNum) {
        this.buyCarNum = buyCarNum;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}

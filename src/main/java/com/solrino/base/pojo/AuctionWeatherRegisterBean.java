/*
 * Response wrapper pairing a result string, an int status and a success flag with the registered
 * user's AuctionRegisterBean, plus a toString that prints all four.
 */
package com.solrino.base.pojo;

public class AuctionWeatherRegisterBean {

    private String result;
    private AuctionRegisterBean userInfo;
    /**
     * status and IsSuccess are set separately; neither is computed from the other.
     */
    private int status;
    /**
     * Defaults to false; its accessors are isSuccess and setSuccess even though the field name
     * starts with a capital I.
     */
    private boolean IsSuccess;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public AuctionRegisterBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AuctionRegisterBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    @Override
    public String toString() {
        // userInfo prints through AuctionRegisterBean's toString, which that class does not
        // override, so it shows the class name and hash code, or null.
        return "AuctionWeatherRegisterBean{" +
                "result='" + result + '\'' +
                ", userInfo=" + userInfo +
                ", status=" + status +
                ", IsSuccess=" + IsSuccess +
                '}';
    }
}

/*
 * Holds one fee rule set: int ids and flags, String amounts and descriptions, and a list of
 * RespChargeRuleItem rows. Each field has a plain getter and setter pair that does no checking.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespChargeRule {

    /**
     * tvaid, isIntroSeller and sellerCityID are primitive ints, so they read 0 until set and can
     * never be null.
     */
    private int tvaid;
    /**
     * isIntroSeller is an int rather than a boolean, and this class gives its values no meaning.
     */
    private int isIntroSeller;
    /**
     * sellerCityID and sellerCityName are stored separately, so setting one never updates the
     * other.
     */
    private int sellerCityID;
    private String sellerCityName;
    /**
     * The transfer amounts are Strings, so any arithmetic needs parsing first; Double.parseDouble
     * would throw NumberFormatException on text such as "abc".
     */
    private String transferDeposit;
    private String transferMoney;
    private String transferInstr;
    private String tradeType;
    private String feeRuleAttention;
    private String deliveryType;
    /**
     * Starts null, and the setter stores the caller's list reference itself, so later changes to
     * that list show through getAuctionFeeRuleList.
     */
    private List<RespChargeRuleItem> auctionFeeRuleList;


    public int getIsIntroSeller() {
        return isIntroSeller;
    }

    public void setIsIntroSeller(int isIntroSeller) {
        this.isIntroSeller = isIntroSeller;
    }

    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
    }

    public String getSellerCityName() {
        return sellerCityName;
    }

    public void setSellerCityName(String sellerCityName) {
        this.sellerCityName = sellerCityName;
    }

    public String getTransferDeposit() {
        return transferDeposit;
    }

    public void setTransferDeposit(String transferDeposit) {
        this.transferDeposit = transferDeposit;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }

    public String getTransferInstr() {
        return transferInstr;
    }

    public void setTransferInstr(String transferInstr) {
        this.transferInstr = transferInstr;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getFeeRuleAttention() {
        return feeRuleAttention;
    }

    public void setFeeRuleAttention(String feeRuleAttention) {
        this.feeRuleAttention = feeRuleAttention;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public List<RespChargeRuleItem> getAuctionFeeRuleList() {
        return auctionFeeRuleList;
    }

    public void setAuctionFeeRuleList(List<RespChargeRuleItem> auctionFeeRuleList) {
        this.auctionFeeRuleList = auctionFeeRuleList;
    }
}

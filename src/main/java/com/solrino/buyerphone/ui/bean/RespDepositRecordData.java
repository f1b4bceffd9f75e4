/*
 * Describes one deposit record entry with money, automobile info, use time, type and current
 * active balance as Strings, plus an int position.
 */
package com.solrino.buyerphone.ui.bean;

public class RespDepositRecordData {

    /**
     * money and currActiveBalance are Strings, so summing records needs parsing, and nothing here
     * keeps the balance in step with money.
     */
    private String money;
    private String automobileInfo;
    private String useTime;
    private String type;
    private String currActiveBalance;
    /**
     * position is a primitive int, so it is 0 until setPosition is called.
     */
    private int position;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAutomobileInfo() {
        return automobileInfo;
    }

    public void setAutomobileInfo(String automobileInfo) {
        this.automobileInfo = automobileInfo;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrActiveBalance() {
        return currActiveBalance;
    }

    public void setCurrActiveBalance(String currActiveBalance) {
        this.currActiveBalance = currActiveBalance;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}

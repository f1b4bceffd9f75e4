/*
 * Holds two amount strings, amount and currActiveBalance, kept unparsed; only currActiveBalance
 * has a setter.
 */
package com.solrino.base.pojo;

public class DepositTotalBean  {
    private String amount;
    //活动保证金
    private String currActiveBalance;

    public String getAmount() {
        return amount;
    }

    public String getCurrActiveBalance() {
        return currActiveBalance;
    }

    public void setCurrActiveBalance(String currActiveBalance) {
        this.currActiveBalance = currActiveBalance;
    }
}

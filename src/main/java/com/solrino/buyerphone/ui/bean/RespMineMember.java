/*
 * Holds a member's VIP and credit standing: level number and name, credit level, growth value, the
 * next level and its value, the next credit level, and an int isAchieve flag. Getters and setters
 * pass values through unchanged, and getThis returns the object itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespMineMember extends BaseBean {
    /**
     * The capitalised field name is repeated in getVIPLevel and setVIPLevel, so change all three
     * together when renaming.
     */
    private int VIPLevel;
    private String VIPLevelName;
    private String creditLevel;
    /**
     * growthValue and nextLevelValue are ints that default to 0. No method here relates them, so
     * any progress figure, such as 300 of 500, must be worked out by the caller.
     */
    private int growthValue;
    private String nextLevel;
    private int nextLevelValue;
    private String nextCreditLevel;
    private int isAchieve;

    public int getVIPLevel() {
        return VIPLevel;
    }

    public void setVIPLevel(int VIPLevel) {
        this.VIPLevel = VIPLevel;
    }

    public String getVIPLevelName() {
        return VIPLevelName;
    }

    public void setVIPLevelName(String VIPLevelName) {
        this.VIPLevelName = VIPLevelName;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getNextLevelValue() {
        return nextLevelValue;
    }

    public void setNextLevelValue(int nextLevelValue) {
        this.nextLevelValue = nextLevelValue;
    }

    public String getNextCreditLevel() {
        return nextCreditLevel;
    }

    public void setNextCreditLevel(String nextCreditLevel) {
        this.nextCreditLevel = nextCreditLevel;
    }

    public int getIsAchieve() {
        return isAchieve;
    }

    public void setIsAchieve(int isAchieve) {
        this.isAchieve = isAchieve;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}

/*
 * Carries five integer switch values as a BaseBean. All five are supplied together through the
 * only constructor, and the setters can change any one of them afterwards.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqSavePushSwitch extends BaseBean {

    /**
     * The zero initialisers never survive construction, because the only constructor assigns every
     * field, so a field is 0 only when the caller passed 0.
     */
    private int mainSwitch = 0;
    private int favoriteSwitch = 0;
    private int interestSwitch = 0;
    private int wishSwitch = 0;
    private int personalSwitch = 0;

    /**
     * Arguments run in the same order as the fields: main, favorite, interest, wish, personal.
     * Swapping two ints still compiles, so a call with transposed arguments silently stores the
     * wrong switch values.
     */
    public ReqSavePushSwitch(int mainSwitch, int favoriteSwitch, int interestSwitch, int wishSwitch, int personalSwitch) {
        this.mainSwitch = mainSwitch;
        this.favoriteSwitch = favoriteSwitch;
        this.interestSwitch = interestSwitch;
        this.wishSwitch = wishSwitch;
        this.personalSwitch = personalSwitch;
    }

    public int getMainSwitch() {
        return mainSwitch;
    }

    public void setMainSwitch(int mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public int getFavoriteSwitch() {
        return favoriteSwitch;
    }

    public void setFavoriteSwitch(int favoriteSwitch) {
        this.favoriteSwitch = favoriteSwitch;
    }

    public int getInterestSwitch() {
        return interestSwitch;
    }

    public void setInterestSwitch(int interestSwitch) {
        this.interestSwitch = interestSwitch;
    }

    public int getWishSwitch() {
        return wishSwitch;
    }

    public void setWishSwitch(int wishSwitch) {
        this.wishSwitch = wishSwitch;
    }

    public int getPersonalSwitch() {
        return personalSwitch;
    }

    public void setPersonalSwitch(int personalSwitch) {
        this.personalSwitch = personalSwitch;
    }

    /**
     * Returns this same instance typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

/*
 * Holds two ints and a phone-type string, all set together by the only constructor and changeable
 * later through setters; it extends BaseBean.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class TestPushModel extends BaseBean {

    private int Tvaid;
    private int Tvuid;

    /**
     * The parameter order is tvuid then tvaid, the reverse of the field declarations, so swapping
     * the two int arguments still compiles but stores each value in the other field.
     */
    public TestPushModel(int tvuid, int tvaid,String phoneType ) {
        this.Tvuid = tvuid;
        this.Tvaid = tvaid;
        this.PhoneType = phoneType;

    }

    private String PhoneType;

    public int getTvaid() {
        return Tvaid;
    }

    public void setTvaid(int tvaid) {
        Tvaid = tvaid;
    }

    public int getTvuid() {
        return Tvuid;
    }

    public void setTvuid(int tvuid) {
        Tvuid = tvuid;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}

/*
 * Holds three text items as separate String fields with plain accessors; each reads null until
 * set, and no method combines or checks them.
 */
package com.solrino.buyerphone.auction.bean.resp;

/**
 * 描述: 条件项
 */
public class RespConditionItemBean {

    private String m_Item1;

    private String m_Item2;

    private String m_Item3;

    public String getM_Item1() {
        return m_Item1;
    }

    public void setM_Item1(String m_Item1) {
        this.m_Item1 = m_Item1;
    }

    public String getM_Item2() {
        return m_Item2;
    }

    public void setM_Item2(String m_Item2) {
        this.m_Item2 = m_Item2;
    }

    public String getM_Item3() {
        return m_Item3;
    }

    public void setM_Item3(String m_Item3) {
        this.m_Item3 = m_Item3;
    }
}

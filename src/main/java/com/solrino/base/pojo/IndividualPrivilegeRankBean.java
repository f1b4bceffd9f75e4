/*
 * Holds a dealer level record with status texts and a C2B flag; only the level description has a
 * getter.
 */
package com.solrino.base.pojo;

public class IndividualPrivilegeRankBean {

    private String desc;
    private String dealerLevelDesc;
    private String dealerLevel;
    private String status;
    private String statusDesc;
    private boolean openC2BStatus;

    public String getDealerLevelDesc() {
        return dealerLevelDesc;
    }
}

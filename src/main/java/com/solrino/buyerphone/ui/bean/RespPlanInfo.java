/*
 * Holds an int red-dot flag and a list of RespPlanItemInfo, each passed through its getter and
 * setter unchanged.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespPlanInfo {

    /**
     * An int, so an unset flag reads as 0.
     */
    private int isDisplayRedDot;
    private List<RespPlanItemInfo> packageDetails;

    public int getIsDisplayRedDot() {
        return isDisplayRedDot;
    }

    public void setIsDisplayRedDot(int isDisplayRedDot) {
        this.isDisplayRedDot = isDisplayRedDot;
    }

    public List<RespPlanItemInfo> getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(List<RespPlanItemInfo> packageDetails) {
        this.packageDetails = packageDetails;
    }


}

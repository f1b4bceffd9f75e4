/*
 * Stores one maintenance package: effective time, purchase date and details as strings and the
 * allowance as an int, with getters, setters and a getThis that returns itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespMaintenancePackageBean extends BaseBean {
    private String effectiveTime;
    /**
     * An int, so an unset allowance reads as 0. The date fields are plain strings, with no parsing
     * or format check here.
     */
    private int packageAllowance;
    private String packageDetails;
    private String purchaseDate;

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getPackageAllowance() {
        return packageAllowance;
    }

    public void setPackageAllowance(int packageAllowance) {
        this.packageAllowance = packageAllowance;
    }

    public String getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(String packageDetails) {
        this.packageDetails = packageDetails;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}

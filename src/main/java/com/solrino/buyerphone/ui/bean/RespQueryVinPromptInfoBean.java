/*
 * Holds the fields of one prompt-info response as plain values: two int flags, four strings and a
 * list of brand ids. Each field has a getter and setter, and the class extends BaseBean, whose
 * getThis it overrides.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespQueryVinPromptInfoBean extends BaseBean {

    private String effectiveTime;
    /**
     * Kept as an int rather than a boolean, and the setter checks no range, so any number can be
     * stored here.
     */
    private int isDisplayPrompt;
    /**
     * Another unchecked int flag, set independently of isDisplayPrompt, so any combination of the
     * two can occur.
     */
    private int isDisplayRedDot;
    private String packageAllowance;
    private String promptInfo;
    private String wbOrderId;
    /**
     * Starts null until setBrandIdList runs; the list passed in is stored as given, so later
     * changes to it show through the getter.
     */
    private List<String> brandIdList;


    public List<String> getBrandIdList() {
        return brandIdList;
    }

    public void setBrandIdList(List<String> brandIdList) {
        this.brandIdList = brandIdList;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getIsDisplayPrompt() {
        return isDisplayPrompt;
    }

    public void setIsDisplayPrompt(int isDisplayPrompt) {
        this.isDisplayPrompt = isDisplayPrompt;
    }

    public int getIsDisplayRedDot() {
        return isDisplayRedDot;
    }

    public void setIsDisplayRedDot(int isDisplayRedDot) {
        this.isDisplayRedDot = isDisplayRedDot;
    }

    public String getPackageAllowance() {
        return packageAllowance;
    }

    public void setPackageAllowance(String packageAllowance) {
        this.packageAllowance = packageAllowance;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public String getWbOrderId() {
        return wbOrderId;
    }

    public void setWbOrderId(String wbOrderId) {
        this.wbOrderId = wbOrderId;
    }

    /**
     * Returns this same object typed as BaseBean, not a copy.
     */
    @Override
    public BaseBean getThis() {
        return  this;
    }
}

/*
 * Describes an activity entry for a car detail view: an icon URL, a description, a no-activity
 * description and an H5 page URL, each readable and settable.
 */
package com.solrino.base.pojo.filter;

public class CarDetailActivityBean {
    private String activityH5Url;

    public String getActivityH5Url() {
        return activityH5Url;
    }

    public void setActivityH5Url(String activityH5Url) {
        this.activityH5Url = activityH5Url;
    }

    /**
     * Leaves every field null.
     */
    public CarDetailActivityBean() {

    }

    /**
     * Fills the three display fields but leaves activityH5Url null; set it separately when needed.
     */
    public CarDetailActivityBean(String iconUrl, String desc, String noActivityDesc) {
        this.iconUrl = iconUrl;
        this.desc = desc;
        this.noActivityDesc = noActivityDesc;
    }

    private String iconUrl;
    private String desc;

    private String noActivityDesc;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNoActivityDesc() {
        return noActivityDesc;
    }

    public void setNoActivityDesc(String noActivityDesc) {
        this.noActivityDesc = noActivityDesc;
    }
}

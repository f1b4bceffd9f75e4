/*
 * Holds the values of a review submission as plain strings, each with a getter and setter, and
 * extends BaseBean so it can be passed wherever a BaseBean is expected. It does no validation or
 * conversion: every field starts null and keeps exactly the string last set.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqReviews extends BaseBean {

    private String publishid;
    private String reportType;
    /**
     * isReport and the other flag-like fields are typed String, so the caller chooses the text for
     * each state and nothing here restricts the values.
     */
    private String isReport;
    private String carReport;
    private String guideService;
    private String commentDetail;
    private String guideName;
    private String guideID;

    public String getPublishid() {
        return publishid;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public String getCarReport() {
        return carReport;
    }

    public void setCarReport(String carReport) {
        this.carReport = carReport;
    }

    public String getGuideService() {
        return guideService;
    }

    public void setGuideService(String guideService) {
        this.guideService = guideService;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideID() {
        return guideID;
    }

    public void setGuideID(String guideID) {
        this.guideID = guideID;
    }

    /**
     * Overrides BaseBean's getThis by returning this same object typed as BaseBean, with no copy
     * made.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

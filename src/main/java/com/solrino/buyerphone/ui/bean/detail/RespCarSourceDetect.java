/*
 * Carries one detection entry for a car source as plain mutable state: item and mapping
 * identifiers, defect degree and description, a defect picture, a mark, a repair type, an area
 * type, and session, user and source identifiers. Each field has a getter and setter that store
 * and return the value unchanged, with no validation and no defaults, so any field never set stays
 * null.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class RespCarSourceDetect extends BaseBean {
    /**
     * Identifier fields such as detectItemID are Strings, so compare them with equals, not ==;
     * nothing here trims or parses them.
     */
    private String detectItemID;
    private String detectItemMapID;
    private String defectDegreeValue;
    private String defectDefreeDesc;
    private String defectPic;
    private String detectDefectID;
    private String detectMark;
    private String repairTypeID;
    /**
     * detectAreaType, userid, carSourceDetectID and darSourceID are boxed Integers that stay null
     * until set; code that unboxes one into an int must check for null first or it throws a
     * NullPointerException.
     */
    private Integer detectAreaType;
    private String sessionId;
    private Integer userid;
    private Integer carSourceDetectID;
    private Integer darSourceID;

    public Integer getCarSourceDetectID() {
        return carSourceDetectID;
    }

    public void setCarSourceDetectID(Integer carSourceDetectID) {
        this.carSourceDetectID = carSourceDetectID;
    }

    public Integer getDarSourceID() {
        return darSourceID;
    }

    public void setDarSourceID(Integer darSourceID) {
        this.darSourceID = darSourceID;
    }

    public String getDefectDefreeDesc() {
        return defectDefreeDesc;
    }

    public void setDefectDefreeDesc(String defectDefreeDesc) {
        this.defectDefreeDesc = defectDefreeDesc;
    }

    public String getDefectDegreeValue() {
        return defectDegreeValue;
    }

    public void setDefectDegreeValue(String defectDegreeValue) {
        this.defectDegreeValue = defectDegreeValue;
    }

    public String getDefectPic() {
        return defectPic;
    }

    public void setDefectPic(String defectPic) {
        this.defectPic = defectPic;
    }

    public Integer getDetectAreaType() {
        return detectAreaType;
    }

    public void setDetectAreaType(Integer detectAreaType) {
        this.detectAreaType = detectAreaType;
    }

    public String getDetectDefectID() {
        return detectDefectID;
    }

    public void setDetectDefectID(String detectDefectID) {
        this.detectDefectID = detectDefectID;
    }

    public String getDetectItemID() {
        return detectItemID;
    }

    public void setDetectItemID(String detectItemID) {
        this.detectItemID = detectItemID;
    }

    public String getDetectItemMapID() {
        return detectItemMapID;
    }

    public void setDetectItemMapID(String detectItemMapID) {
        this.detectItemMapID = detectItemMapID;
    }

    public String getDetectMark() {
        return detectMark;
    }

    public void setDetectMark(String detectMark) {
        this.detectMark = detectMark;
    }

    public String getRepairTypeID() {
        return repairTypeID;
    }

    public void setRepairTypeID(String repairTypeID) {
        this.repairTypeID = repairTypeID;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    /**
     * Satisfies BaseBean's getThis by returning this very instance; no copy is made, so changes
     * through the returned reference change this entry.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

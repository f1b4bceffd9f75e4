/*
 * Holds the text blocks of a car's basic-info section as plain fields with no logic: car info,
 * modification and motorhome notes, and supplementary notes. It also carries a visibility config
 * string and a small-report flag.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailBasicInfoBean {
    private String visibleConfig;
    /**
     * Defaults to false. DetailPicturesBean has its own isSmallReport field, which its
     * initOtherData() reads, and nothing here copies this value into it.
     */
    private boolean isSmallReport;
    private String carInfo;//车源信息
    private String modifiedInfo;//改装车补充描述
    private String carTypeInfo;//房车补充描述
    private String supplementInfo;//车源补充描述/特殊车辆补充描述

    public boolean isSmallReport() {
        return isSmallReport;
    }

    public void setSmallReport(boolean smallReport) {
        isSmallReport = smallReport;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getVisibleConfig() {
        return visibleConfig;
    }

    public void setVisibleConfig(String visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    public String getModifiedInfo() {
        return modifiedInfo;
    }

    public void setModifiedInfo(String modifiedInfo) {
        this.modifiedInfo = modifiedInfo;
    }

    public String getCarTypeInfo() {
        return carTypeInfo;
    }

    public void setCarTypeInfo(String carTypeInfo) {
        this.carTypeInfo = carTypeInfo;
    }

    public String getSupplementInfo() {
        return supplementInfo;
    }

    public void setSupplementInfo(String supplementInfo) {
        this.supplementInfo = supplementInfo;
    }
}

/*
 * Describes one car source inside an auction package: its sub-order serial, id, image, descriptive
 * text and grade, plus a few delivery and dispute fields. RespPCDetail holds a list of these.
 */
package com.solrino.buyerphone.bean;

public class RespPCReportBean {
    private String tstSubOrderSerial;//	流水号
    /**
     * Defaults to 0 when no value is set, so a 0 cannot be told apart from an id that was never
     * filled.
     */
    private int carSourceId;//	车源ID
    private String carImageUrl;//车源图片地址
    private String carInfo;//	车型信息
    private String carInfoDigest;//	车型信息摘要
    private String conditionGrade;//	评级
    private String licenseNumber; //	过户证信息 车型简述
    private String carTitle;//	标题
    /**
     * This field and the four below it are public with no accessors, so callers read and write
     * them directly, unlike the private fields above. Anything that works only through getters and
     * setters will not see them.
     */
    public String cityName;//	车辆所在城市
    public int ghfs;//	过户方式
    public int appealStatus;//	交付争议申诉状态
    public int showFieldLicenseDespositButton;//	异地牌照保证金按钮
    public String arbAddress;//	交付争议页地址

    public String getTstSubOrderSerial() {
        return tstSubOrderSerial;
    }

    public void setTstSubOrderSerial(String tstSubOrderSerial) {
        this.tstSubOrderSerial = tstSubOrderSerial;
    }

    public int getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(int carSourceId) {
        this.carSourceId = carSourceId;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getCarInfoDigest() {
        return carInfoDigest;
    }

    public void setCarInfoDigest(String carInfoDigest) {
        this.carInfoDigest = carInfoDigest;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

}

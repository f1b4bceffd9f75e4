/*
 * Holds one vehicle inspection report as bean data: publish id, condition grade, names and colour,
 * a detail block, summary lines, several picture lists, and maintenance and diagnostic
 * sub-objects. Besides plain getters and setters, it carries a derived reportType. A caller fills
 * isNewCar, then passes the car source type to setReportType, and reads the result back through
 * getReportType as one of the int constants. getCarConditionPicInfo never returns null, while the
 * other list getters may.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class RespReport3PubInfo extends BaseBean{
    /**
     * Starts as DETAILED_REPORT (0) and stays that way until setReportType runs. It can name the
     * constant declared below because a static final compile-time constant is inlined.
     */
    private int reportType = DETAILED_REPORT;
    public static final int DETAILED_REPORT = 0;
    public static final int SIMPLE_REPORT = 1;
    /**
     * 0 新车 1 二手车
     */
    private Integer isNewCar;


    /**
     * ConditionGrade is public and also has accessors, so it can be written directly as well as
     * through setConditionGrade.
     */
    public String ConditionGrade;
    private String PublishId;
    private String nameInfo;
    private String originalColor;
    private String ParkingNumber;
    private com.solrino.buyerphone.ui.bean.detail.RespReport3Detail Detail;
    private RespReport3PicsInfo defaultPic;
    private List<String> Summary;
    private List<com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo> carConditionPicInfo;
    private List<com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo> carConfigPicsInfo;
    private List<com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo> carProcedurePicsInfo;
    private RespMaintenanceRecord carMaintenanceRecord;
    private RespReport3OBD diagData;

    /**
     * @return
     * The ConditionGrade
     */
    public String getConditionGrade() {
        return ConditionGrade;
    }

    /**
     *
     * @param ConditionGrade
     * The ConditionGrade
     */
    public void setConditionGrade(String ConditionGrade) {
        this.ConditionGrade = ConditionGrade;
    }

    /**
     *
     * @return
     * The Detail
     */
    public com.solrino.buyerphone.ui.bean.detail.RespReport3Detail getDetail() {
        return Detail;
    }

    /**
     *
     * @param Detail
     * The Detail
     */
    public void setDetail(com.solrino.buyerphone.ui.bean.detail.RespReport3Detail Detail) {
        this.Detail = Detail;
    }

    /**
     *
     * @return
     * The ParkingNumber
     */
    public String getParkingNumber() {
        return ParkingNumber;
    }

    /**
     *
     * @param ParkingNumber
     * The ParkingNumber
     */
    public void setParkingNumber(String ParkingNumber) {
        this.ParkingNumber = ParkingNumber;
    }

    /**
     *
     * @return
     * The PublishId
     */
    public String getPublishId() {
        return PublishId;
    }

    /**
     *
     * @param PublishId
     * The PublishId
     */
    public void setPublishId(String PublishId) {
        this.PublishId = PublishId;
    }

    /**
     *
     * @return
     * The Summary
     */
    public List<String> getSummary() {
        return Summary;
    }

    /**
     *
     * @param Summary
     * The Summary
     */
    public void setSummary(List<String> Summary) {
        this.Summary = Summary;
    }

    /**
     * Returns a fresh empty list when the field is null, so callers can loop without a null check.
     * Items added to that empty list are not stored in the bean, so pictures must be attached with
     * setCarConditionPicInfo.
     */
    public List<RespReport3PicsInfo> getCarConditionPicInfo() {
        if(carConditionPicInfo==null){
            return new ArrayList<>();
        }
        return carConditionPicInfo;
    }

    public void setCarConditionPicInfo(List<RespReport3PicsInfo> carConditionPicInfo) {
        this.carConditionPicInfo = carConditionPicInfo;
    }

    public List<RespReport3PicsInfo> getCarConfigPicsInfo() {
        return carConfigPicsInfo;
    }

    public void setCarConfigPicsInfo(List<RespReport3PicsInfo> carConfigPicsInfo) {
        this.carConfigPicsInfo = carConfigPicsInfo;
    }

    public List<RespReport3PicsInfo> getCarProcedurePicsInfo() {
        return carProcedurePicsInfo;
    }

    public void setCarProcedurePicsInfo(List<RespReport3PicsInfo> carProcedurePicsInfo) {
        this.carProcedurePicsInfo = carProcedurePicsInfo;
    }

    public RespReport3PicsInfo getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(RespReport3PicsInfo defaultPic) {
        this.defaultPic = defaultPic;
    }


    public String getNameInfo() {
        return nameInfo;
    }

    public void setNameInfo(String nameInfo) {
        this.nameInfo = nameInfo;
    }

    public String getOriginalColor() {
        return originalColor;
    }

    public void setOriginalColor(String originalColor) {
        this.originalColor = originalColor;
    }

    public Integer getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(Integer isNewCar) {
        this.isNewCar = isNewCar;
    }

    /**
     * The order of checks decides the result, and a new car wins over the source type. isNewCar 0
     * with "需看车" gives NEW_CAR_DETAILED_REPORT (2). isNewCar 1 or null with "需看车" gives
     * SIMPLE_REPORT (1). Any other source type, including null, gives DETAILED_REPORT (0). Call
     * this after setIsNewCar, because it reads isNewCar only at call time and nothing recomputes
     * it later.
     */
    public void setReportType(String carSourceType) {
        // The null test must come first, because comparing a null Integer with 0 unboxes it and
        // throws.
        if (this.isNewCar!=null && isNewCar == 0) {
            this.reportType = NEW_CAR_DETAILED_REPORT;
        } else  if ("需看车".equals(carSourceType)) {
            this.reportType = SIMPLE_REPORT;
        } else {
            this.reportType = DETAILED_REPORT;
        }
    }

    public int getReportType() {
        return reportType;
    }

    public static final int NEW_CAR_DETAILED_REPORT = 2;
    public static final int NEW_CAR_SIMPLE_REPORT = 3;

    public RespMaintenanceRecord getCarMaintenanceRecord() {
        return carMaintenanceRecord;
    }

    public void setCarMaintenanceRecord(RespMaintenanceRecord carMaintenanceRecord) {
        this.carMaintenanceRecord = carMaintenanceRecord;
    }

    public RespReport3OBD getDiagData() {
        return diagData;
    }

    public void setDiagData(RespReport3OBD diagData) {
        this.diagData = diagData;
    }

    /**
     * return BaseBean中的getThis()类
     * @return
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}

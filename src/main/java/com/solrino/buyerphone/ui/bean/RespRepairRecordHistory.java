/*
 * Holds one history entry as plain fields: an int id, int read and source-type values, and strings
 * for the car name, query time, source-type text and vin. Unlike several beans here, it does not
 * extend BaseBean.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 作用：配件询价历史记录
 */
public class RespRepairRecordHistory {

    private int id;
    /**
     * Stored as an int, not a boolean, and the setter accepts any value without a range check.
     */
    private int isRead;
    /**
     * sourceType and sourceTypeStr are set separately, and nothing here keeps the text in step
     * with the number.
     */
    private int sourceType;
    private String carName;
    private String queryTime;
    private String sourceTypeStr;
    private String vin;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public String getSourceTypeStr() {
        return sourceTypeStr;
    }

    public void setSourceTypeStr(String sourceTypeStr) {
        this.sourceTypeStr = sourceTypeStr;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

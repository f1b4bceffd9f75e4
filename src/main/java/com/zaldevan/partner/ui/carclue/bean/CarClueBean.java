package com.zaldevan.partner.ui.carclue.bean;

import java.io.Serializable;

public class CarClueBean implements Serializable {

    private String detailName;
    private String consumed;
    private String dateFmt;
    private String surplus;
    private String scanConsumeRecords;

    public String getDetailName() {
        return detailName;
    }

    public String getConsumed() {
        return consumed;
    }

    public String getDateFmt() {
        return dateFmt;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getScanConsumeRecords() {
        return scanConsumeRecords;
    }
}

package com.zaldevan.partner.ui.backflow.bean;

import java.io.Serializable;

public class BackFlowOrderItemBean implements Serializable {

    private String city;
    private String areaName;
    private String rrcId;
    private String carDesc;
    private String allocateTime;
    private String inspectorName;
    private String carStatus;
    public boolean isChecked;

    public String getCity() {
        return city;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getRrcId() {
        return rrcId;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public String getAllocateTime() {
        return allocateTime;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public String getCarStatus() {
        return carStatus;
    }
}

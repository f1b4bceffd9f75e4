package com.zaldevan.partner.ui.compensation.detail.bean;

import java.io.Serializable;

public class WorkOrderCompensationDetailBean implements Serializable {

    private String rrcId;
    private String distributeTime;
    private String inspectorName;
    private String compensationRrcId;

    public String getRrcId() {
        return rrcId;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public String getCompensationRrcId() {
        return compensationRrcId;
    }
}

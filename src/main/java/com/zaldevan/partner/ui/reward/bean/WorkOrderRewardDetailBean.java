package com.zaldevan.partner.ui.reward.bean;

import java.io.Serializable;

public class WorkOrderRewardDetailBean implements Serializable {

    private String rrcId;
    private String distributeTime;
    private String inspectorName;
    private String partnerName;

    public String getRrcId() {
        return rrcId;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public String getPartnerName() {
        return partnerName;
    }
}

package com.zaldevan.partner.ui.packet.detail.bean;

import java.io.Serializable;

public class PacketDetailClueBean implements Serializable {

    private String refluxTag;
    private String rrcId;
    private String carInfo;
    private String carOwnerName;
    private String inspectorName;
    private int clueTag;

    public String getRefluxTag() {
        return refluxTag;
    }

    public String getRrcId() {
        return rrcId;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public int getClueTag() {
        return clueTag;
    }
}

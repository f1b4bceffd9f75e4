package com.zaldevan.partner.ui.carclue.bean;

import java.io.Serializable;

public class SingleDayCarClueBean implements Serializable {

    private String carTitle;
    private String inspectorName;
    private String carOwnerName;
    private String carOwnerPhone;
    private String consumeTime;
    private String rrcId;
    private String clueQuality;
    private int textType;
    private String hasUnReadcount;
    private String text;
    private String id;
    private int displayType;
    private String displayTypeText;

    public String getCarTitle() {
        return carTitle;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public String getRrcId() {
        return rrcId;
    }

    public String getClueQuality() {
        return clueQuality;
    }

    public int getTextType() {
        return textType;
    }

    public String getHasUnReadcount() {
        return hasUnReadcount;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getDisplayTypeText() {
        return displayTypeText;
    }
}

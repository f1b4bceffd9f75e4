package com.zaldevan.partner.ui.ticket.bean;

import java.io.Serializable;

public class DetailProblemDesBean implements Serializable {

    private String rrcId;
    private String carTitle;
    private String compensateMoney;
    private String description;
    private String remark;

    public String getRrcId() {
        return rrcId;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public String getCompensateMoney() {
        return compensateMoney;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }
}

package com.zaldevan.partner.ui.ticket.bean;

import java.io.Serializable;

public class DetailTitleBean implements Serializable {

    private String detailTitle;

    public String getDetailTitle() {
        return detailTitle;
    }
}

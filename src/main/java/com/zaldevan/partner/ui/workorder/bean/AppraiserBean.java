package com.zaldevan.partner.ui.workorder.bean;

import java.io.Serializable;

public class AppraiserBean implements Serializable {

    private String appraiserArea;
    private String appraiserName;
    private String userName;

    public String getAppraiserArea() {
        return appraiserArea;
    }

    public String getAppraiserName() {
        return appraiserName;
    }

    public String getUserName() {
        return userName;
    }
}

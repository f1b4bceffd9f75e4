package com.zaldevan.partner.ui.main.bean;

import java.io.Serializable;

public class LicenseTypeBean implements Serializable {

    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}

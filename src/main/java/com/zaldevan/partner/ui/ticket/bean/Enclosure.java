package com.zaldevan.partner.ui.ticket.bean;

import java.io.Serializable;

public class Enclosure implements Serializable {

    private String enclName;
    private String enclPath;
    private String enclAllPath;
    private String enclKey;

    public String getEnclName() {
        return enclName;
    }

    public String getEnclPath() {
        return enclPath;
    }

    public String getEnclAllPath() {
        return enclAllPath;
    }

    public String getEnclKey() {
        return enclKey;
    }
}

package com.solrino.base.bean;

import java.io.Serializable;

public class CarSerialBean implements Serializable {
    private String serialId;
    private String serialName;

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}

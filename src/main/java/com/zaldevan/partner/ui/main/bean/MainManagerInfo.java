package com.zaldevan.partner.ui.main.bean;

import java.io.Serializable;

public class MainManagerInfo implements Serializable {

    private String name;
    private int resourceId;
    private boolean isShowRed;

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean getIsShowRed() {
        return isShowRed;
    }
}

package com.zaldevan.partner.ui.account.accountmanage.bean;

import java.io.Serializable;

public class SelectRoleBean implements Serializable {

    private boolean enable;
    private String roleName;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isEnable() {
        return enable;
    }
}

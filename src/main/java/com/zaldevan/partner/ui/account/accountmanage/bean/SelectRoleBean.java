package com.zaldevan.partner.ui.account.accountmanage.bean;

import java.io.Serializable;

public class SelectRoleBean implements Serializable {

    private boolean enable;
    private String roleName;
    private String roleMark;

    public SelectRoleBean(String roleName, boolean enable, String roleMark) {
        this.roleName = roleName;
        this.enable = enable;
        this.roleMark = roleMark;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleMark() {
        return roleMark;
    }

    public boolean isEnable() {
        return enable;
    }
}

package com.zaldevan.partner.ui.profile.view;

import java.io.Serializable;

public class RoleBean implements Serializable {

    private String roleName;

    public String getRoleName() {
        return roleName;
    }
}

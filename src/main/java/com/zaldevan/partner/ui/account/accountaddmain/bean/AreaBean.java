package com.zaldevan.partner.ui.account.accountaddmain.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}

package com.zaldevan.partner.ui.account.accountmanage.bean;

import java.io.Serializable;

public class GroupListBean implements Serializable {

    private String contractTypeName;
    private String name;
    private String phone;
    private String city;

    public String getContractTypeName() {
        return contractTypeName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }
}

package com.zaldevan.partner.widget.pickerlistview.bean;

import java.io.Serializable;

public class SimpleBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}

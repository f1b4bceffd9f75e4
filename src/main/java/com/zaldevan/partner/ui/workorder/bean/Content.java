package com.zaldevan.partner.ui.workorder.bean;

import java.io.Serializable;

public class Content implements Serializable {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

package com.zaldevan.partner.ui.packet.allocation.bean;

import java.io.Serializable;

public class PacketAllocationDetailBean implements Serializable {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

package com.zaldevan.partner.ui.packet.allocation.bean;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {

    private List<Integer> businessTypes;

    public List<Integer> getBusinessTypes() {
        return businessTypes;
    }
}

package com.evnero.personalmodule.bean;

import java.io.Serializable;

/**
 * One seat of a car's competition, as the car lists carry it.
 */
public class SeatInfoBean implements Serializable {
    //坑位状态：0 空，其他已被占
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

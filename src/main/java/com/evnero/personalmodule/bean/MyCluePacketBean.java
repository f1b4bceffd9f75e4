package com.evnero.personalmodule.bean;

/**
 * One clue package the dealer bought: its name, the clues it holds, those left and the last day it is valid.
 */
public class MyCluePacketBean {
    private String packetName;
    private int clueNum;
    private int surplusNum;
    private String endTime;

    public String getPacketName() {
        return packetName;
    }

    public int getClueNum() {
        return clueNum;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public String getEndTime() {
        return endTime;
    }
}

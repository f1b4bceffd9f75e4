/*
 * Holds a booking's contract time with the publish and occupy ids, all as strings that stay null
 * until set.
 */
package com.evnero.personalmodule.bean;

public class RespRobbedCarSubBean {
    //	预约时间
    private String contractTime;
    /**
     * Ids are kept as text, so compare them with equals rather than ==.
     */
    private String publishId;
    private String occupyId;

    public String getContractTime() {
        return contractTime;
    }

    public void setContractTime(String contractTime) {
        this.contractTime = contractTime;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getOccupyId() {
        return occupyId;
    }

    public void setOccupyId(String occupyId) {
        this.occupyId = occupyId;
    }
}

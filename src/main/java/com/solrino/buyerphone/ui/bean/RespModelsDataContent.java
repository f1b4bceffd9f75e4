/*
 * Holds one car model record as nine strings, among them displacement, transmission and several
 * ids, and offers only plain getters and setters. Unlike most beans beside it, it does not extend
 * BaseBean, so it has no getThis.
 */
package com.solrino.buyerphone.ui.bean;

public class RespModelsDataContent {
    private String displacement;
    /**
     * Field names keep their underscores and each accessor repeats that spelling, as in
     * getFld_ccsj, so a rename must change the field and both accessors together.
     */
    private String fld_ccsj;
    private String fld_makeid;
    private String fld_trim;
    private String fld_trimid;
    /**
     * The ids are kept as strings, so comparing two of them needs equals rather than ==, and their
     * text order is not numeric order.
     */
    private String modelid;
    private String serialid;
    private String transmission;
    private String yxp_status;

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFld_ccsj() {
        return fld_ccsj;
    }

    public void setFld_ccsj(String fld_ccsj) {
        this.fld_ccsj = fld_ccsj;
    }

    public String getFld_makeid() {
        return fld_makeid;
    }

    public void setFld_makeid(String fld_makeid) {
        this.fld_makeid = fld_makeid;
    }

    public String getFld_trim() {
        return fld_trim;
    }

    public void setFld_trim(String fld_trim) {
        this.fld_trim = fld_trim;
    }

    public String getFld_trimid() {
        return fld_trimid;
    }

    public void setFld_trimid(String fld_trimid) {
        this.fld_trimid = fld_trimid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getYxp_status() {
        return yxp_status;
    }

    public void setYxp_status(String yxp_status) {
        this.yxp_status = yxp_status;
    }
}

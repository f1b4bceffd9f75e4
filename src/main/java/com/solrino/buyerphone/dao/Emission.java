package com.solrino.buyerphone.dao;

/**
 * One saved emission-standard query (table EMISSION, mapped by EmissionDao): the car model asked about, by its code
 * or its trim, and the buyer who asked. selected is the history list's tick, not stored.
 */
public class Emission {
    private Long id;
    private String userid;
    private String code;  // the model code typed in, "" when the trim was picked
    private String carTrimID;
    private String carTitle;
    private boolean selected;

    public Emission() {
    }

    public Emission(Long id, String userid, String code, String carTrimID, String carTitle) {
        this.id = id;
        this.userid = userid;
        this.code = code;
        this.carTrimID = carTrimID;
        this.carTitle = carTitle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCarTrimID() {
        return carTrimID;
    }

    public void setCarTrimID(String carTrimID) {
        this.carTrimID = carTrimID;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.solrino.buyerphone.dao;

/**
 * One saved price check (table ASSESSMENT, mapped by AssessmentDao): the model, city, registration month, mileage
 * code and car condition asked about, when, and the buyer who asked. selected is the history list's tick, not stored.
 */
public class Assessment {
    private Long id;
    private String userid;
    private String carname;
    private String cartrimid;
    private String provincename;
    private String cityname;
    private String cityid;
    private String buycardate;
    private String mileage;
    private String carcondition;
    private String time;
    private boolean selected;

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

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getCartrimid() {
        return cartrimid;
    }

    public void setCartrimid(String cartrimid) {
        this.cartrimid = cartrimid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getBuycardate() {
        return buycardate;
    }

    public void setBuycardate(String buycardate) {
        this.buycardate = buycardate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCarcondition() {
        return carcondition;
    }

    public void setCarcondition(String carcondition) {
        this.carcondition = carcondition;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

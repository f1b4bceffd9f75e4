package com.solrino.base.bean.resp;

public class RespCityBean extends BaseBean {
    private String cityID;
    private String cityName;
    private boolean checked;

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}

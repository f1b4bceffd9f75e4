package com.solrino.base.bean.resp;

import java.util.List;

public class RespManufacturersList extends BaseBean {
    private long manufacturerID;
    private String manufacturerName;
    private List<RespCarSeries> series;

    public long getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(long manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public List<RespCarSeries> getSeries() {
        return series;
    }

    public void setSeries(List<RespCarSeries> series) {
        this.series = series;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}

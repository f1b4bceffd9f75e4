/*
 * Collects the filter, sort and paging values of a car list request: a refresh flag, string lists
 * of selected ids and filter values, an order type, a request timestamp, and page number and size.
 * Fields are only stored and returned; nothing here checks or combines them.
 */
package com.evnero.personalmodule.bean;

import java.util.ArrayList;

public class ReqPersonalCarListBean {

    private int refresh;
    /**
     * Each filter list starts as null, not empty, so a caller that skips a filter sends no list at
     * all when serialized by a default Gson, while an empty list would be sent as [].
     */
    private ArrayList<String> cityIdArry;
    private ArrayList<String> brandIdArry;
    private ArrayList<String> serieIdArry;
    private ArrayList<String> statusArry;
    private ArrayList<String> priceArry;
    private ArrayList<String> carAgeArry;
    private ArrayList<String> owenerArry;
    private ArrayList<String> carUseTypeArry;
    private ArrayList<String> gearBoxArry;
    private ArrayList<String> labelArry;
    /**
     * Sort choice as text; null unless set.
     */
    private String orderByType;
    /**
     * Long so it can hold a millisecond timestamp, which overflows an int after about 24.8 days.
     */
    private long reqTimeMillis;
    /**
     * Both default to 0 when never set, so a request built without setPage and setPageSize carries
     * 0 for each.
     */
    private int page;
    private int pageSize;

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns the stored list itself, so adding to it changes the request in place; it is null
     * until setCityIdArry is called.
     */
    public ArrayList<String> getCityIdArry() {
        return cityIdArry;
    }

    public void setCityIdArry(ArrayList<String> cityIdArry) {
        this.cityIdArry = cityIdArry;
    }

    public ArrayList<String> getBrandIdArry() {
        return brandIdArry;
    }

    public void setBrandIdArry(ArrayList<String> brandIdArry) {
        this.brandIdArry = brandIdArry;
    }

    public ArrayList<String> getSerieIdArry() {
        return serieIdArry;
    }

    public void setSerieIdArry(ArrayList<String> serieIdArry) {
        this.serieIdArry = serieIdArry;
    }

    public ArrayList<String> getStatusArry() {
        return statusArry;
    }

    public void setStatusArry(ArrayList<String> statusArry) {
        this.statusArry = statusArry;
    }

    public ArrayList<String> getPriceArry() {
        return priceArry;
    }

    public void setPriceArry(ArrayList<String> priceArry) {
        this.priceArry = priceArry;
    }

    public ArrayList<String> getCarAgeArry() {
        return carAgeArry;
    }

    public void setCarAgeArry(ArrayList<String> carAgeArry) {
        this.carAgeArry = carAgeArry;
    }

    public ArrayList<String> getOwenerArry() {
        return owenerArry;
    }

    public void setOwenerArry(ArrayList<String> owenerArry) {
        this.owenerArry = owenerArry;
    }

    public ArrayList<String> getCarUseTypeArry() {
        return carUseTypeArry;
    }

    public void setCarUseTypeArry(ArrayList<String> carUseTypeArry) {
        this.carUseTypeArry = carUseTypeArry;
    }

    public ArrayList<String> getGearBoxArry() {
        return gearBoxArry;
    }

    public void setGearBoxArry(ArrayList<String> gearBoxArry) {
        this.gearBoxArry = gearBoxArry;
    }

    public ArrayList<String> getLabelArry() {
        return labelArry;
    }

    public void setLabelArry(ArrayList<String> labelArry) {
        this.labelArry = labelArry;
    }

    public String getOrderByType() {
        return orderByType;
    }

    public void setOrderByType(String orderByType) {
        this.orderByType = orderByType;
    }

    public long getReqTimeMillis() {
        return reqTimeMillis;
    }

    public void setReqTimeMillis(long reqTimeMillis) {
        this.reqTimeMillis = reqTimeMillis;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

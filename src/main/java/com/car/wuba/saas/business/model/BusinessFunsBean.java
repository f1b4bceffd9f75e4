/*
 * Groups a titled list of BusinessFunBean items with an int viewType that reads 0 until set; the
 * list is stored and returned by reference, not copied.
 */
package com.car.wuba.saas.business.model;

import java.io.Serializable;
import java.util.List;

public class BusinessFunsBean implements Serializable{
    private String title;
    private List<BusinessFunBean> items;
    private int viewType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BusinessFunBean> getItems() {
        return items;
    }

    public void setItems(List<BusinessFunBean> items) {
        this.items = items;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

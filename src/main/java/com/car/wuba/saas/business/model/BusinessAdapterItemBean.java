package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * One row of the business list: the view type that picks its holder and the card data the holder
 * binds (a {@link BusinessCardNewBean} for the card rows).
 */
public class BusinessAdapterItemBean implements Serializable {
    private int viewType;
    private Object data;

    public BusinessAdapterItemBean(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}

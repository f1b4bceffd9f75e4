package com.zaldevan.partner.ui.goods.orderdetail.bean;

import java.io.Serializable;

public class GoodsOrderBean implements Serializable {

    private String productPlanName;
    private String orderNumber;
    private String startDate;
    private String productPrice;
    private int orderStatus;

    public String getProductPlanName() {
        return productPlanName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}

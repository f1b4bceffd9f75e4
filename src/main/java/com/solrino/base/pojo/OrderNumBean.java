/*
 * Pairs an order status code with its count, both boxed so either may be null.
 */
package com.solrino.base.pojo;

public class OrderNumBean {
    private Integer orderStatus;
    private Integer count;

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getCount() {
        return count;
    }
}

/*
 * Pairs a list of OrderCarrierBeanWithJava entries with an int canSelectCarrier flag; the class
 * stores both as given and never interprets the flag, which is 0 until set.
 */
package com.solrino.buyerphone.bean;

import java.util.List;

public class OrderCarrierListBeanWithJava {

    private int canSelectCarrier;
    private List<OrderCarrierBeanWithJava> list;

    public int getCanSelectCarrier() {
        return canSelectCarrier;
    }

    public void setCanSelectCarrier(int canSelectCarrier) {
        this.canSelectCarrier = canSelectCarrier;
    }

    public List<OrderCarrierBeanWithJava> getList() {
        return list;
    }

    public void setList(List<OrderCarrierBeanWithJava> list) {
        this.list = list;
    }

}

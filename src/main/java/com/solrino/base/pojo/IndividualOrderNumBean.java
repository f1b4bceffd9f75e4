/*
 * Wraps a list of per-status order counts held under a result field.
 */
package com.solrino.base.pojo;

import java.util.ArrayList;

public class IndividualOrderNumBean {
    private ArrayList<OrderNumBean> result;

    public ArrayList<OrderNumBean> getResult() {
        return result;
    }
}

package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reply as the screen reads it: the cars the buyer has bought.
 */
public class RespCarbuy implements Serializable {
    private List<RespCarbuyData> boughtCarList;

    public List<RespCarbuyData> getBoughtCarList() {
        return boughtCarList;
    }
}

package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * The car brands of the price check (api/CAR_BRANDS): one group a first letter.
 */
public class RespBrand {
    private List<RespBrandData> data;

    public List<RespBrandData> getData() {
        return data;
    }
}

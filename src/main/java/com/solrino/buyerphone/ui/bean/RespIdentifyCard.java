package com.solrino.buyerphone.ui.bean;

/**
 * The dealer's verified identity, which a new bank card is bound to: the name and the ID number.
 */
public class RespIdentifyCard {
    private String vendorName;
    private String vendorCre;

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorCre() {
        return vendorCre;
    }
}

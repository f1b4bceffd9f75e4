package com.solrino.base.pojo;

import java.io.Serializable;

/**
 * Whether the dealer account is bound to an auction account: bussCode 1 means bound and signed in.
 */
public class AuctionThirdBindBean implements Serializable {
    private int bussCode;

    public int getBussCode() {
        return bussCode;
    }

    public void setBussCode(int bussCode) {
        this.bussCode = bussCode;
    }
}

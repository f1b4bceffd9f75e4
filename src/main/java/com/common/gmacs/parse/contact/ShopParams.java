package com.common.gmacs.parse.contact;

/** The shop a talk or message belongs to: its id and source (9999 for a shop). */
public class ShopParams {
    private final String shopId;
    private final int shopSource;
    private int shopType;

    public ShopParams(String shopId, int shopSource) {
        this.shopId = shopId;
        this.shopSource = shopSource;
    }

    public String getShopId() {
        return shopId;
    }

    public int getShopSource() {
        return shopSource;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }
}

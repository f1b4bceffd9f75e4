package com.android.gmacs.logic;

import com.common.gmacs.parse.contact.ShopParams;

/**
 * The signed-in user's own shop on a client, and whether the user may answer for it (the quick
 * reply and AI marks of the chat rows).
 */
public class PersonShopParams extends ShopParams {

    private final boolean shopAbility;

    public PersonShopParams(String shopId, int shopSource, boolean shopAbility) {
        super(shopId, shopSource);
        this.shopAbility = shopAbility;
    }

    public boolean hasShopAbility() {
        return shopAbility;
    }
}

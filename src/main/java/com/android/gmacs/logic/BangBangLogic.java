package com.android.gmacs.logic;

import com.common.gmacs.core.WChatClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop (bangbang) side of a client: the signed-in user's own shop, kept per client once
 * known. None is known until one is kept, so the chat rows show no shop marks.
 */
public class BangBangLogic {

    private static final Map<String, PersonShopParams> personShops = new HashMap<>();

    private final WChatClient client;

    public BangBangLogic(WChatClient client) {
        this.client = client;
    }

    public PersonShopParams getPersonShopParams() {
        if (client == null) {
            return null;
        }
        synchronized (personShops) {
            return personShops.get(client.getUserId());
        }
    }

    public void setPersonShopParams(PersonShopParams params) {
        if (client == null) {
            return;
        }
        synchronized (personShops) {
            personShops.put(client.getUserId(), params);
        }
    }
}

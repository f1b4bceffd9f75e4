package com.solrino.base.g;

import com.google.gson.reflect.TypeToken;
import com.solrino.base.pojo.ContinuePurchaseBean;
import com.solrino.library.http.NetworkCallback;
import java.util.ArrayList;

/**
 * Loads a list of ContinuePurchaseBean for the home model (notify id 16094).
 */
public class ContinuePurchaseLoader extends HomeLoader {
    public ContinuePurchaseLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/continuePurchase", 16094, new TypeToken<ArrayList<ContinuePurchaseBean>>() {
        }.getType());
    }
}

package com.solrino.base.g;

import com.solrino.base.pojo.LowestDiscountBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a LowestDiscountBean for the home model (notify id 16093).
 */
public class LowestDiscountLoader extends HomeLoader {
    public LowestDiscountLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/lowestDiscount", 16093, LowestDiscountBean.class);
    }
}

package com.solrino.base.g;

import com.solrino.base.pojo.PopCountBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a PopCountBean for the home model (notify id 16098).
 */
public class PopCountLoader extends HomeLoader {
    public PopCountLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/popCount", 16098, PopCountBean.class);
    }
}

package com.solrino.base.g;

import com.solrino.base.pojo.DepositTotalBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a DepositTotalBean for the home model (notify id 16038).
 */
public class DepositTotalLoader extends HomeLoader {
    public DepositTotalLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/depositTotal", 16038, DepositTotalBean.class);
    }
}

package com.solrino.base.g;

import com.solrino.base.pojo.NewSignUrlBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a NewSignUrlBean for the home model (notify id 16096).
 */
public class ContractInfoLoader extends HomeLoader {
    public ContractInfoLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/newSignUrl", 16096, NewSignUrlBean.class);
    }
}

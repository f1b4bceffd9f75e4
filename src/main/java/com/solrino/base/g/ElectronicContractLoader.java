package com.solrino.base.g;

import com.solrino.base.pojo.ElectronicContractBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a ElectronicContractBean for the home model (notify id 16033).
 */
public class ElectronicContractLoader extends HomeLoader {
    public ElectronicContractLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/electronicContract", 16033, ElectronicContractBean.class);
    }
}

package com.solrino.base.g;

import com.solrino.base.pojo.IndividualOrderNumBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a IndividualOrderNumBean for the home model (notify id 16048).
 */
public class IndividualOrderNumLoader extends HomeLoader {
    public IndividualOrderNumLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/individualOrderNum", 16048, IndividualOrderNumBean.class);
    }
}

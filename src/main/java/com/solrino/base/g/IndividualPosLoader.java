package com.solrino.base.g;

import com.solrino.base.pojo.IndividualPosManageStateBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a IndividualPosManageStateBean for the home model (notify id 16049).
 */
public class IndividualPosLoader extends HomeLoader {
    public IndividualPosLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/posManageState", 16049, IndividualPosManageStateBean.class);
    }
}

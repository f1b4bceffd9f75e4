package com.solrino.base.g;

import com.solrino.base.pojo.IndividualPrivilegeRankBean;
import com.solrino.library.http.NetworkCallback;

/**
 * Loads a IndividualPrivilegeRankBean for the home model (notify id 16076).
 */
public class PrivilegeRankLoader extends HomeLoader {
    public PrivilegeRankLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/privilegeRank", 16076, IndividualPrivilegeRankBean.class);
    }
}

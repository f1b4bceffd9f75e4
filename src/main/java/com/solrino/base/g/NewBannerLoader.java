package com.solrino.base.g;

import com.google.gson.reflect.TypeToken;
import com.solrino.base.bean.resp.RespNewBannerBean;
import com.solrino.library.http.NetworkCallback;
import java.util.ArrayList;

/**
 * Loads a list of RespNewBannerBean for the home model (notify id 14041).
 */
public class NewBannerLoader extends HomeLoader {
    public NewBannerLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/newBanners", 14041, new TypeToken<ArrayList<RespNewBannerBean>>() {
        }.getType());
    }
}
